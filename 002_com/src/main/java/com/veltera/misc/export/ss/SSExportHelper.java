package com.veltera.misc.export.ss;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Base helper that builds a spreadsheet workbook. It uses Apache POI library.
 * 
 */
public abstract class SSExportHelper {

	private static final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
	public static final int NOT_NUMERIC = 0;
	public static final int NUMERIC_INT = 1;
	public static final int NUMERIC_FLT = 2;

	public static final String DEFAULT_INT_FORMAT = "#,###";
	public static final String DEFAULT_FLT_FORMAT = "#,###.##########";

	private Workbook workbook;
	private List<Sheet> sheets = new ArrayList<>();
	private final Map<String, Font> FONTS = new HashMap<>();
	protected DataFormat dataFormat;

	public SSExportHelper() {
	}

	/**
	 * @return max number of rows per sheet for the relative file format
	 */
	public abstract int getMaxRowsPerSheet();
	/**
	 * @return max number of colors in a sheet for the relative file format
	 */
	public abstract int getSheetColorCount();

	/**
	 * compute the X position of an image anchor from the col number
	 * 
	 * @param col
	 * @param numCol
	 * 
	 * @return
	 */
	public abstract int computeAnchorX(int col, int numCol);

	/**
	 * compute the Y position of an image anchor from the row number
	 * 
	 * @param row
	 * @param numRow
	 * 
	 * @return
	 */
	public abstract int computeAnchorY(int row, int numRow);

	/**
	 * set the attributes relative to a cell style for the Spreadsheet
	 */
	public abstract void setBorderedCellStyleAttrs(CellStyle cellStyle,
			boolean setTopBorderColor, boolean setBottomBorderColor,
			boolean setLeftBorderColor, boolean setRightBorderColor,
			int format, Color foreground);
 
	/**
	 * sets the font color in the Workbook
	 * 
	 * @param font
	 * @param foreground
	 */
	public abstract void setFontColor(org.apache.poi.ss.usermodel.Font font,
			Color foreground);

	/**
	 * create a Workbook according to Apache POI format requirement
	 */
	protected abstract Workbook createWorkbook();

	/**
	 * set the background attributes of the cell for the format
	 * 
	 * @param cellStyle
	 * @param background
	 */
	public abstract void setBackgroundAttrs(CellStyle cellStyle,
			Color background);

	/**
	 * {@link SSExportHelper#setBackgroundAttrs(CellStyle, Color)}
	 * retrieve the background color of the cell for the format
	 * 
	 * @param cellStyle
	 */
	public abstract Color getBackgroundColor(final CellStyle cellStyle);

	/**
	 * join the cells delimited by the range
	 * 
	 * @param sheet
	 * @param firstRow
	 * @param lastRow
	 * @param firstCol
	 * @param lastCol
	 *
	 */
	public void addMergedRegion(Sheet sheet, int firstRow, int lastRow,
			int firstCol, int lastCol) {
		CellRangeAddress region = new CellRangeAddress(firstRow, lastRow, firstCol,
				lastCol);
		sheet.addMergedRegion(region);
	}

	/**
	 * returns the Workbook to edit
	 * 
	 * @return
	 */
	public final Workbook getWorkbook() {
		// Workbook is created lazily on first use and then reused until dispose().
		if (this.workbook == null) {
			this.workbook = createWorkbook();
		}
		return this.workbook;
	}

	/**
	 * retrieve the number of sheets in the book
	 * 
	 * @return
	 */
	public final int getSheetCount() {
		return this.sheets.size();
	}

	/**
	 * retrieve the number of fonts font in the book
	 * 
	 * @return
	 */
	public final int getFontCount() {
		return this.FONTS.size();
	}

	public void flushRows(Sheet sheet) {
	}

	/**
	 * retrieve the Sheet at the specific index
	 * 
	 * @param index
	 * @return
	 */
	public final Sheet getSheetAt(int index) {
		// Returns null for an index past the last created sheet instead of throwing.
		if (index < sheets.size()) {
			return this.sheets.get(index);
		}
		return null;
	}

	/**
	 * create a sheet in the workbook and set the Name
	 * 
	 * @param sheetName
	 * @return
	 */
	public Sheet createSheet(String sheetName) {
		// Reads the field directly, so getWorkbook() must have run first; export() guarantees this
		// by creating a cell style up front.
		Sheet sheet = this.workbook.createSheet(sheetName);
		// Sheets are kept in creation order, so getSheetAt(i) matches the i-th sheet this helper
		// created.
		sheets.add(sheet);
		return sheet;
	}

	/**
	 * writes the content of the book to the selected file.
	 * 
	 * @param outputFile
	 * @throws IOException
	 */
	public void write(String outputFile) throws IOException {
		FileOutputStream out = new FileOutputStream(outputFile);
		// The stream is closed only if writing succeeds; the workbook is closed right after, so
		// this helper cannot write again.
		workbook.write(out);
		out.close();
		workbook.close();
	}

	/**
	 * Drops all cached objects so the helper can be discarded after write().
	 */
	public void dispose() {
		workbook = null;
		dataFormat = null;
		sheets.clear();
		FONTS.clear();
	}

	public Double getNumericValue(String value) {
		// Strips every locale grouping separator, then turns commas into dots. With ',' grouping,
		// "1,234.5" becomes "1234.5"; text that still fails to parse yields null.
		if (value == null) {
			return null;
		}
		String thousandsC = removeChar(value, dfs.getGroupingSeparator());
		String decimalC = thousandsC.replace(',', '.');
		try {
			return Double.valueOf(decimalC);
		} catch (NumberFormatException n) {
			// not numeric
			return null;
		}
	}

	public int getNumericType(String value) {
		// Without a grouping separator the value is reported as NOT_NUMERIC, even if it parses as
		// a number.
		if (value.indexOf(dfs.getGroupingSeparator()) >= 0) {
			if (value.indexOf(dfs.getDecimalSeparator()) >= 0) {
				return NUMERIC_FLT;
			}
			return NUMERIC_INT;
		}
		return NOT_NUMERIC;
	}

	/**
	 * Returns {decimal digits, has grouping}: digits after the first decimal separator, and 1 if
	 * any grouping separator appears. With ',' grouping and '.' decimal, "1,234.56" gives {2, 1}.
	 */
	public int[] getDecimals(String value) {
		int[] decimals = new int[2];
		int decimalSeparator = value.indexOf(dfs.getDecimalSeparator());
		if (decimalSeparator >= 0) {
			decimals[0] = value.length() - decimalSeparator - 1;
		}
		int thousandSeparator = value.indexOf(dfs.getGroupingSeparator());
		if (thousandSeparator >= 0) {
			decimals[1] = 1;
		}
		return decimals;
	}

	private static String removeChar(String str, char c) {
		StringBuilder sb = new StringBuilder();
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] != c) {
				sb.append(chars[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * builds the Font for the Spreadsheet to the selected specs:
	 * 
	 * @param fontFamily
	 * @param fontSize
	 * @param isBold
	 * @param isItalic
	 * @param isUnderlined
	 * @param foreground
	 * @return
	 */
	public Font getFont(String fontFamily, float fontSize, boolean isBold,
			boolean isItalic, boolean isUnderlined, Color foreground) {
		// Fonts are cached by family, size, style flags and RGB so equal specs share one workbook
		// font; foreground must not be null.
		StringBuilder fontKey = new StringBuilder();
		fontKey.append(fontFamily);
		fontKey.append('-');
		fontKey.append(fontSize);
		if (isBold) {
			fontKey.append("-b");
		}
		if (isItalic) {
			fontKey.append("-i");
		}
		if (isUnderlined) {
			fontKey.append("-u");
		}
		fontKey.append(foreground.getRGB());
		final String fontKeyString = fontKey.toString();
		Font font = FONTS.get(fontKeyString);
		if (font == null) {
			font = getWorkbook().createFont();
			font.setFontName(fontFamily);
			// Size is truncated to whole points, so 9.75 becomes a 9 pt font while the key keeps
			// 9.75.
			font.setFontHeightInPoints((short) fontSize);
			font.setBold(isBold);
			font.setItalic(isItalic);
			if (isUnderlined) {
				font.setUnderline(Font.U_SINGLE);
			}
			setFontColor(font, foreground);
			FONTS.put(fontKeyString, font);
		}
		return font;
	}

	/**
	 * return the format code for a specific key
	 * 
	 * @param format
	 * @return
	 */
	public short getFormat(String format) {
		// DataFormat is created once and reused for every lookup.
		if (dataFormat == null) {
			dataFormat = getWorkbook().createDataFormat();
		}
		return dataFormat.getFormat(format);
	}

}
