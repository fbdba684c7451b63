/*
 * Converts screen pixels and inches into spreadsheet column-width units and row-height points at a
 * fixed 96 DPI. Width conversion works in whole 6-pixel steps of 256 units, plus a table offset
 * for the leftover pixels. The inch methods go through inchToPixel first.
 */
package com.veltera.misc.export;

public class UnitConverter {

	private static final float INCH_CM = 2.54f;
	private static final int DPI = 96;
	public static final int EXCEL_COLUMN_WIDTH_FACTOR = 256;
	public static final int EXCEL_MAX_COLUMN_WIDTH = 255 * EXCEL_COLUMN_WIDTH_FACTOR;
	private static final int UNIT_OFFSET_LENGTH = 6;
	/**
	 * Offsets for 0 to 5 leftover pixels, each about 256/6 units apart, so partial pixels within a
	 * 6-pixel step still widen the column.
	 */
	private static final int[] UNIT_OFFSET_MAP = new int[] { 0, 43, 85, 128, 171,
			213 };
	
	public static final int TOTAL_COLUMN_COORDINATE_POSITIONS = 1023;
    public static final int TOTAL_ROW_COORDINATE_POSITIONS = 255;

	private UnitConverter() {
	}

	public static int pixel2ExcelWidthUnits(int pixels) {
		// For 100 pixels: 100/6 = 16 steps give 4096, 100%6 = 4 adds UNIT_OFFSET_MAP[4] = 171, for
		// 4267. The result is capped at EXCEL_MAX_COLUMN_WIDTH, which is 65280.
		return Math.min(EXCEL_COLUMN_WIDTH_FACTOR
				* (pixels / UNIT_OFFSET_LENGTH)
				+ UNIT_OFFSET_MAP[pixels
						% UNIT_OFFSET_LENGTH], EXCEL_MAX_COLUMN_WIDTH);
	}


	
    public static int inch2ExcelWidthUnits(float inches) {
        return pixel2ExcelWidthUnits(inchToPixel(inches));
    }

    /**
     * The pixel count is converted to points at 72 points per inch, rounded to the nearest point.
     */
    public static int pixel2ExcelHeightPoints(int pixels) {
        return Math.round(pixels * 72f / DPI);
    }
    
    public static int inch2ExcelHeightPoints(float inches) {
        return pixel2ExcelHeightPoints(inchToPixel(inches));
    }
    
    public static int inchToPixel(float inches) {
        return Math.round(inches * DPI);
    }

    public static float pixelToCentimeter(int pix) {
        return inchToCentimeter(pixelToInch(pix));
    }

    public static float pixelToInch(int pix) {
        return (float) pix / DPI;
    }

    public static float inchToCentimeter(float inches) {
        return inches * INCH_CM;
    }
}
