/*
 * Adapts the shared spreadsheet export helper to Excel 97-2003 files: it creates an HSSFWorkbook,
 * maps AWT colors onto the workbook's custom palette, turns pixel sizes into border styles and
 * anchor offsets, and applies borders, font colors and fills to cell styles. All color handling
 * goes through getColor. getColor caches each RGB in COLORS and reserves palette slots in
 * COLORS_INDEXES, so getWorkbook() must already return the workbook. dispose empties both caches
 * and seeds white and black again.
 */
package com.veltera.misc.export.xls;

import com.veltera.misc.export.UnitConverter;
import com.veltera.misc.export.ss.SSExportHelper;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Excel 2003 helper class.
 * This class contains common functionalities to be reused by the
 * various Grid Exporters for Excel 2003.
 */
public class XLSExportHelper extends SSExportHelper {
	
	/**
	 * Maps an RGB value with alpha masked off to a palette index, fallback indexes included.
	 */
	private final Map<Integer, Short> COLORS = new HashMap<Integer, Short>();
	/**
	 * Palette slots already bound to a color, which the free-slot search in getColor skips.
	 */
	private final Set<Short> COLORS_INDEXES = new HashSet<Short>();
	
	public XLSExportHelper() {
		super();
		init();
	}
	
	/**
	 * White and black keep their predefined slots and are reserved, so the free-slot search never
	 * repaints them.
	 */
	private void init() {
		COLORS_INDEXES.add(new Short(HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		COLORS.put(new Integer(Color.white.getRGB() & 0xFFFFFF), 
				   new Short(HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		COLORS_INDEXES.add(new Short(HSSFColor.HSSFColorPredefined.BLACK.getIndex()));
		COLORS.put(new Integer(Color.black.getRGB() & 0xFFFFFF), 
				   new Short(HSSFColor.HSSFColorPredefined.BLACK.getIndex()));				
	}
	
	public void dispose() {
		super.dispose();
		COLORS.clear();
		COLORS_INDEXES.clear();
		init();
	}
	
	public int getSheetColorCount() {
		return COLORS.size();
	}
	
	/**
	 * The two *10 factors cancel, so the result is 1023 times the ratio of the converted offset to
	 * the converted cell width, capped at 1023: an offset at half the width gives round(511.5) =
	 * 512.
	 */
	public int computeAnchorX(int cellWidth, int offsetX) {
		return Math.min(1023, 
						Math.round(1023.0f / (UnitConverter.pixelToCentimeter(cellWidth) * 10)
								* (UnitConverter.pixelToCentimeter(offsetX) * 10)));
	}
	
	/**
	 * Same scaling as computeAnchorX but capped at 255: an offset at a quarter of the cell height
	 * gives round(63.75) = 64.
	 */
	public int computeAnchorY(int cellHeight, int offsetY) {
		return Math.min(255, 
						Math.round(255.0f / (UnitConverter.pixelToCentimeter(cellHeight) * 10)
								* (UnitConverter.pixelToCentimeter(offsetY) * 10)));
	}
		
	public void setBorderedCellStyleAttrs(CellStyle cellStyle, 
										  boolean top, boolean bottom, 
										  boolean left, boolean right, 
										  int size, Color color) {
		BorderStyle border = getBorder(size);
		// Every selected side gets the same style and color; sides passed as false keep what the
		// style already had.
		short excelColor = getColor(color, HSSFColor.HSSFColorPredefined.BLACK.getIndex());
		if (top) {
			cellStyle.setBorderTop(border);
			cellStyle.setTopBorderColor(excelColor);
		}
		if (bottom) {
			cellStyle.setBorderBottom(border);
			cellStyle.setBottomBorderColor(excelColor);
		}
		if (left) {
			cellStyle.setBorderLeft(border);
			cellStyle.setLeftBorderColor(excelColor);
		}
		if (right) {
			cellStyle.setBorderRight(border);
			cellStyle.setRightBorderColor(excelColor);
		}
	}
	
	public void setFontColor(Font font, Color color) {
		font.setColor(getColor(color, HSSFColor.HSSFColorPredefined.BLACK.getIndex()));
	}
	
	/**
	 * Tries the cache first, then an exact match already in the custom palette, then the first
	 * slot from 8 to 64 not yet reserved, which is repainted with this color. idx is used only if
	 * all of these fail; it is then cached for this RGB but not reserved.
	 */
	public short getColor(Color color, short idx) {
		Integer key = new Integer(color.getRGB() & 0xFFFFFF);
		Short value = COLORS.get(key);
		if (value == null) {
			HSSFPalette customPal = ((HSSFWorkbook)getWorkbook()).getCustomPalette();
	    	HSSFColor hssfColor = customPal.findColor((byte)color.getRed(), 
										  			  (byte)color.getGreen(), 
										  			  (byte)color.getBlue());
			if (hssfColor != null) {
				value = new Short(hssfColor.getIndex());
			} else {
				// new color
				for (short i=8; (i<=64) && (value == null); i++) {
					Short iobj = new Short(i);
					if (!COLORS_INDEXES.contains(iobj)) {							
						int rgb = key.intValue();
		    			customPal.setColorAtIndex(i, (byte) ((rgb & 0xFF0000) >>> 16), 
		    										 (byte) ((rgb & 0xFF00) >>> 8), 
		    										 (byte) (rgb & 0xFF));					
		    			value = iobj;
					}
				}
			}
			if (value != null) {
				COLORS_INDEXES.add(value);
			} else {
				value = new Short(idx);
			}
			COLORS.put(key, value);
		}
		return value.shortValue();
	}
	
	/**
	 * Positive widths are converted to points and truncated to a short: 4 or more gives THICK, 2
	 * or 3 gives MEDIUM, anything less gives THIN; zero or negative gives NONE.
	 */
	public BorderStyle getBorder(int pixels) {
		BorderStyle border;
		if (pixels > 0) {
			short excelSize = (short)UnitConverter.pixel2ExcelHeightPoints(pixels);
			if (excelSize >= 4) {
				border = BorderStyle.THICK;
			} else if (excelSize >= 2) {
				border = BorderStyle.MEDIUM;
			} else {
				border = BorderStyle.THIN;
			}
		} else {
			border = BorderStyle.NONE;
		}
		return border;
	}
	
	protected Workbook createWorkbook() {
		return new HSSFWorkbook();
	}
	
	public void setBackgroundAttrs(CellStyle cellStyle, Color color) {		
		// The fill color only shows with a solid pattern; white is the fallback when no palette
		// slot is free.
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		cellStyle.setFillForegroundColor(getColor(color, HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
	}
	
	public Color getBackgroundColor(CellStyle cellStyle) {
		Color color = null;
		short idx = cellStyle.getFillForegroundColor();
		// A negative index gives null; otherwise the triplet of that palette entry becomes the AWT
		// color.
		if (idx >= 0) {			
			short[] rgb = ((HSSFWorkbook)getWorkbook()).getCustomPalette().getColor(idx).getTriplet();
			color = new Color(rgb[0], rgb[1], rgb[2]);
		}
		return color;
	}
	
	/**
	 * 65536.
	 */
	public int getMaxRowsPerSheet() {
		return 65536;
	}
	
}
