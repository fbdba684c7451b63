/*
 * Writes a ListBoxDataProvider's rows into a workbook from a format-specific SSExportHelper,
 * spilling onto extra sheets past the helper's row limit. It follows the same order as the grid
 * exporter but has no headings, spans or freeze panes. Each row's values arrive as one array, and
 * every cell is tried as a number. Styles are cached by the single provider font, the row's
 * colors, the column's alignment and divider, and the decimal layout. Subclasses supply the helper
 * and set style attributes.
 */
package com.veltera.misc.export.ss;

import com.veltera.gui.export.ExportDataProvider;
import com.veltera.gui.export.ExportMonitor;
import com.veltera.gui.export.Exporter;
import com.veltera.gui.export.ListBoxDataProvider;
import com.veltera.misc.export.UnitConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public abstract class SSListBoxExporter implements Exporter {
	private static final int FLUSH_ROW_RATE = 1000;

	private static final float screenResolution = Toolkit.getDefaultToolkit()
			.getScreenResolution();
	/**
	 * Holds styles of the current workbook only and is cleared at the end of export.
	 */
	private final Map<String, CellStyle> CELL_STYLES = new TreeMap<>();
	private String outputFile;
	protected ListBoxDataProvider provider;
	private ExportMonitor monitor;
	private int tickRate;
	protected SSExportHelper helper;
	private String reportName;
	private CellStyle defaultCellStyle;

	public SSListBoxExporter() {
	}

	public abstract void setCellStyleAttrs(CellStyle cellStyle, int row,
			int col, String format);

	@Override
	public void setOutputFile(String file) {
		this.outputFile = file;
	}

	@Override
	public String getOutputFile() {
		return this.outputFile;
	}

	@Override
	public void setDataProvider(ExportDataProvider dataProvider) {
		// Only a ListBoxDataProvider is accepted, because export reads whole rows as arrays.
		if (!(dataProvider instanceof ListBoxDataProvider)) {
			throw new IllegalArgumentException("Invalid Data Provider!");
		}
		provider = (ListBoxDataProvider) dataProvider;
	}

	@Override
	public ExportDataProvider getDataProvider() {
		return this.provider;
	}

	@Override
	public void export() throws Exception {
		if (provider == null) {
			throw new Exception("data provider is null");
		}
		if (outputFile == null) {
			throw new Exception("output file is null");
		}
		helper = createExportHelper();
		defaultCellStyle = helper.getWorkbook().createCellStyle();
		this.reportName = new File(outputFile).getName();
		int rows = provider.getRowCount();
		int columns = provider.getColumnCount();
		// step sets how often progress ticks. When rows are fewer than tickRate-1, it is 0 and
		// only the final tick is sent.
		int step = rows / (tickRate - 1);
		for (int propRow = 0; propRow < rows; propRow++) {

			if (propRow > 0 && propRow % FLUSH_ROW_RATE == 0) {
				// flush intermediate
				this.helper.flushRows(getSheet(propRow));
			}
			if (monitor != null && step > 0 && propRow > 0
					&& (propRow % step == 0)) {
				monitor.worked(propRow / step);
			}
			Row row = getSheet(propRow).createRow(
					propRow % helper.getMaxRowsPerSheet());
			row.setHeightInPoints(UnitConverter
					.pixel2ExcelHeightPoints(provider.getRowHeight(propRow)));

			// The array may be shorter than the column count. Missing or null entries become "",
			// so every column still gets a styled cell.
			String[] values = provider.getCellData(propRow);
			for (int propCol = 0; propCol < columns; propCol++) {
				Cell cell = row.createCell(propCol);
				String value = (propCol < values.length && values[propCol] != null) ? values[propCol]
						: "";
				String trimmed = value.trim();
				// Parsing uses the trimmed text. "3.25" with '.' as decimal separator and no
				// grouping gives 3.25 and decimals {2,0}. Text that does not parse gives null and
				// nt {0,0}.
				Double doubleVal = helper.getNumericValue(trimmed);
				final CellStyle cellStyle = getCellStyle(
						propRow,
						propCol,
						(doubleVal != null) ? helper.getDecimals(trimmed)
								: new int[2]);
				cell.setCellStyle(cellStyle);
				if (doubleVal != null) {
					cell.setCellValue(doubleVal);
				} else {
					// Non-numeric cells keep the untrimmed value.
					cell.setCellValue(value);
				}
			}
		}
		helper.write(outputFile);
		helper.getWorkbook().close();
		CELL_STYLES.clear();
		helper.dispose();
		helper = null;
		defaultCellStyle = null;
		if (monitor != null) {
			monitor.worked(tickRate);
			monitor.done();
		}
	}

	/**
	 * The font is the same for every cell, while colors vary by row. nt is always part of the key,
	 * so numeric and text cells of one column get different styles.
	 */
	private String getStyleKey(int row, int col, final int[] nt) {
		StringBuilder builder = new StringBuilder();
		Font font = provider.getFont();
		builder.append("font=[");
		builder.append(font.getFamily());
		builder.append(",");
		builder.append(font.getSize2D());
		builder.append(",");
		builder.append(font.isBold() ? "1" : "0");
		builder.append(",");
		builder.append(font.isItalic() ? "1]" : "0]");
		builder.append(",color=[");
		Color backColor = provider.getBackgroundColor(row);
		Color foreColor = provider.getForegroundColor(row);
		builder.append(backColor.getRGB());
		builder.append(",");
		builder.append(foreColor.getRGB());
		builder.append("],align=");
		builder.append(provider.getColumnAlignment(col));
		builder.append(",div=");
		builder.append(provider.getColumnDivider(col));
		builder.append(",nt=");
		builder.append(nt[0] + "," + nt[1]);
		return builder.toString();
	}

	private CellStyle getCellStyle(final int row, final int col, final int[] nt) {

		String styleKey = getStyleKey(row, col, nt);
		CellStyle cellStyle = CELL_STYLES.get(styleKey);

		if (cellStyle == null) {

			try {
				cellStyle = helper.getWorkbook().createCellStyle();
			} catch (Exception a) {
				return defaultCellStyle;
			}

			String format = null;
			// nt {2,1} gives "#,##0.00", nt {2,0} gives "0.00", and nt {0,1} gives "#,###". With
			// nt {0,0}, format stays null for setCellStyleAttrs.
			if (nt[0] > 0) {
				// decimals are custom defined
				if (nt[1] > 0) {
					// with thousand separator
					format = "#,##0.";
				} else {
					format = "0.";
				}

				for (int i = 0; i < nt[0]; i++) {
					format += "0";
				}
			} else if (nt[1] > 0) {
				// this is the default format
				format = SSExportHelper.DEFAULT_INT_FORMAT;
			}
			setCellStyleAttrs(cellStyle, row, col, format);
			CELL_STYLES.put(styleKey, cellStyle);
		}
		return cellStyle;
	}

	/**
	 * Picks the sheet by propRow divided by the row limit. A new sheet is created once the index
	 * reaches the sheet count, and it is numbered after the existing sheets.
	 */
	protected Sheet getSheet(int propRow) {
		// as we might split on several sheets
		int sheetIndex = propRow / helper.getMaxRowsPerSheet();
		if (sheetIndex >= helper.getSheetCount()) {
			createSheet(this.reportName + " "
					+ String.valueOf(helper.getSheetCount() + 1));
		}
		return helper.getSheetAt(sheetIndex);
	}

	/**
	 * Create a new sheet and set the columns width
	 * 
	 * @param sheetName
	 * @return
	 */
	protected Sheet createSheet(String sheetName) {
		// Column widths are applied to each new sheet, converted from provider pixels.
		Sheet sheet = helper.createSheet(sheetName);
		int columnNum = provider.getColumnCount();
		for (int i = 0; i < columnNum; i++) {
			sheet.setColumnWidth(i, UnitConverter
					.pixel2ExcelWidthUnits(provider.getColumnWidth(i)));
		}
		return sheet;
	}

	/**
	 * 
	 * @return the export helper for the target file format
	 */
	protected abstract SSExportHelper createExportHelper();

	/**
	 * Converts the AWT font size to points using the screen resolution, never underlined. Repeated
	 * specs come from the helper's font cache.
	 */
	public org.apache.poi.ss.usermodel.Font getFont(Font font, Color color) {
		return helper.getFont(font.getFamily(), font.getSize2D() * 72
				/ screenResolution, font.isBold(), font.isItalic(), false, color);
	}

	@Override
	public void setMonitor(ExportMonitor monitor, int tickRate) {
		this.monitor = monitor;
		// At least 2, so the tickRate - 1 divisor in export is never zero.
		this.tickRate = Math.max(2, tickRate);
	}
}
