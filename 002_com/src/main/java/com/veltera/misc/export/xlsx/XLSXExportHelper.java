/*
 * Adapts the shared spreadsheet export helper to Excel 2007+ files written through a streaming
 * SXSSFWorkbook. Colors become XSSFColor objects cached per RGB, and borders and anchors are
 * derived from pixel sizes. Merged regions are collected as mergeCell XML, one buffer per sheet
 * made by createSheet. write saves the workbook and, when any buffer has content, copies the saved
 * archive to the target while inserting each sheet's buffer after its closing sheetData tag.
 */
package com.veltera.misc.export.xlsx;

import com.veltera.misc.export.UnitConverter;
import com.veltera.misc.export.ss.SSExportHelper;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

/**
 * Excel 2007 helper class.
 * This class contains common functionalities to be reused by the
 * various Grid Exporters for Excel 2007.
 */
public class XLSXExportHelper extends SSExportHelper {
	
	/**
	 * Keyed by RGB with alpha masked off, so one XSSFColor object is shared by every style using
	 * that color.
	 */
	private final Map<Integer, XSSFColor> COLORS = new HashMap<Integer, XSSFColor>();
	
	/* Merged cells xml content. */
	private List<StringBuilder> mergedCellsXml = new ArrayList<StringBuilder>();

	/**
	 * The cell size is ignored; the offset is scaled by 9525 per pixel, so 10 px gives 95250.
	 */
	public int computeAnchorX(int cellWidth, int offsetX) {
		return offsetX * 9525;
	}
	
	public int computeAnchorY(int cellHeight, int offsetY) {
		return offsetY * 9525;
	}
	
	public void setBorderedCellStyleAttrs(CellStyle baseCellStyle, 
										  boolean top, boolean bottom,
										  boolean left, boolean right,
										  int size, Color color) {
		XSSFCellStyle cellStyle = (XSSFCellStyle)baseCellStyle;
		BorderStyle border = getBorder(size);
		XSSFColor excelColor = getColor(color.getRGB());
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
		((XSSFFont)font).setColor(getColor(color.getRGB()));
	}
	
	/**
	 * Alpha is masked off before the lookup, so 0x80336699 and 0xFF336699 share the key 0x336699
	 * and the same opaque XSSFColor.
	 */
	public XSSFColor getColor(int rgb) {
		rgb = rgb & 0xFFFFFF;
		Integer key = new Integer(rgb);
		XSSFColor value = COLORS.get(key);
		if (value == null) {
			value = new XSSFColor(new Color(rgb));
			COLORS.put(key, value);
		}
		return value;
	}
	
	public int getSheetColorCount() {
		return COLORS.size();
	}
	
	/**
	 * A converted size of 4 or more gives THICK, 2 or 3 gives MEDIUM, less gives THIN; zero or
	 * negative sizes give NONE.
	 */
	public BorderStyle getBorder(int size) {
		BorderStyle border;
		if (size > 0) {
			short excelSize = (short)UnitConverter.pixel2ExcelHeightPoints(size);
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
		// No template, a row window of -1 so rows stay in memory until flushRows is called, no
		// temp-file compression, and a shared strings table.
		return new SXSSFWorkbook(null, -1, false, true);
	}
	
	/**
	 * An IOException is printed and not rethrown, so the export carries on.
	 */
	public void flushRows(Sheet sheet) {
		try { 
			((SXSSFSheet)sheet).flushRows(); 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getMaxRowsPerSheet() {
		return 1048576;
	}
	
	/**
	 * Adds one merge buffer per sheet so that a buffer's list position equals the sheet index
	 * addMergedRegion looks up; this holds only for sheets created here.
	 */
	public Sheet createSheet(String sheetName) {
		SXSSFSheet sheet =  (SXSSFSheet)super.createSheet(sheetName);
	    sheet.setRandomAccessWindowSize(-1);
		mergedCellsXml.add(new StringBuilder());
		return sheet;
	}
	
	/**
	 * Appends one mergeCell element with 1-based A1 references: rows 0-1 and columns 0-2 give
	 * ref="A1:C2". The opening mergeCells tag comes with a sheet's first merge, and write adds the
	 * closing one.
	 */
	public void addMergedRegion(Sheet sheet, int fromRow, int toRow, int fromCol, int toCol) {		
		int sheetAt = getWorkbook().getSheetIndex(sheet);
		StringBuilder sb = mergedCellsXml.get(sheetAt);
		if (sb.length() == 0) {			
			sb.append("<mergeCells>");
		}
		sb.append("<mergeCell ref=\"");
		sb.append(getColRef(fromCol)).append(fromRow + 1).append(":")
		  .append(getColRef(toCol)).append(toRow + 1);
		sb.append("\"/>");	
	}
	
	/**
	 * Builds letters from the last one backwards: 0 gives A, 25 Z, and 26 gives AA (26 % 26 = 0 is
	 * A, then 26 / 26 - 1 = 0 is A); 701 gives ZZ.
	 */
	private static String getColRef(int idx) {
		StringBuilder sb = new StringBuilder();
		while (idx >= 26) {
			sb.insert(0, (char)('A' + (idx % 26)));
			idx = (idx / 26) - 1;
		}
		sb.insert(0, (char)('A' + (idx % 26)));
		return sb.toString();
	}
	
	public void write(String file) throws IOException {
		flushRows(getSheetAt(getSheetCount() - 1));
		boolean rewrite = false;
		for (StringBuilder sb : mergedCellsXml) {
			if (sb.length() > 0) {
				rewrite = true;
				break;
			}
		}
		File tmpFile = null;
		FileOutputStream out;
		// With merges the workbook is first saved to a temporary file, because its sheet XML must
		// be edited while copying; without any it is saved straight to the target.
		if (rewrite) {
			tmpFile = File.createTempFile("tmp", ".xlsx");
			out = new FileOutputStream(tmpFile);
		} else {
			out = new FileOutputStream(file);
		}		
		SXSSFWorkbook wb = (SXSSFWorkbook)getWorkbook();
		wb.write(out);
		out.close();		
		wb.close();
		wb.dispose();
		if (!rewrite) {
			return;
		}
		// copy the temporary archive, injecting the merged cells after each sheet's data
		ZipFile zip = new ZipFile(tmpFile);
		FileOutputStream fos = new FileOutputStream(file);
		ZipOutputStream zos = new ZipOutputStream(fos);
		BufferedOutputStream bos = new BufferedOutputStream(zos);
		// Matches worksheet entries such as sheet3.xml; the number minus one indexes
		// mergedCellsXml.
		Pattern p = Pattern.compile("sheet(\\d+)\\.xml$");
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while(entries.hasMoreElements()){
			ZipEntry entry = entries.nextElement();
			if (entry.isDirectory()) {
				continue;
			}
			String name = new File(entry.getName()).getName();
			InputStream in = new BufferedInputStream(zip.getInputStream(entry));
			zos.putNextEntry(new ZipEntry(entry.getName()));
			Matcher m = p.matcher(name);
			if (m.find()) {
				int sheetNumber = Integer.parseInt(m.group(1)) - 1;
				StringBuilder sb = mergedCellsXml.get(sheetNumber);
				if (sb.length() > 0) {
					byte[] end = "</sheetData>".getBytes();
					int count = 0;
					sb.append("</mergeCells>");
					// Copies byte by byte while count tracks how many bytes of </sheetData> have
					// matched so far; once the last byte matches, the merge XML is written right
					// after the closing tag.
					for (int c=in.read(); c>=0; c=in.read()) {
						bos.write(c);
						if (c == end[count]) {
							if (count == end.length - 1) {
								bos.write(sb.toString().getBytes());
							} else {
								count++;
							}
						} else {
							count = 0;
						}
					}					
				} else {
					for (int c=in.read(); c>=0; c=in.read()) {
						bos.write(c);
					}
				}				
			} else  {
				for (int c=in.read(); c>=0; c=in.read()) {
					bos.write(c);
				}
			}
			bos.flush();
			zos.closeEntry();
			in.close();
		}
		tmpFile.deleteOnExit();
		zip.close();
		bos.close();
	}
	
	public void dispose() {
		super.dispose();
		COLORS.clear();
		mergedCellsXml.clear();
	}
	
	public void setBackgroundAttrs(CellStyle baseCellStyle, Color color) {
		XSSFCellStyle cellStyle = (XSSFCellStyle)baseCellStyle;
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		cellStyle.setFillForegroundColor(getColor(color.getRGB()));
	}

	/**
	 * Returns null when the style has no fill color; the signed bytes from getRGB go through
	 * toInt.
	 */
	public Color getBackgroundColor(CellStyle cellStyle) {
		Color color = null;
		XSSFColor fillForegroundColor = 
				((XSSFCellStyle)cellStyle).getFillForegroundColorColor();
		if (fillForegroundColor != null) {
			byte[] rgb = fillForegroundColor.getRGB();
			color = new Color(toInt(rgb[0]), 
					          toInt(rgb[1]), 
					          toInt(rgb[2]));
		}
		return color;
	}
	
	/**
	 * Maps a signed byte to 0-255: -1 gives 255, -128 gives 128, and non-negative values stay as
	 * they are.
	 */
	private int toInt(byte b) {
		return b < 0 ? 256 + (int)b : b;
	}

}
