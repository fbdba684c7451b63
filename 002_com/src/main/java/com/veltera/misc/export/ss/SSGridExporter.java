/*
 * Writes a GridDataProvider's cells into a workbook made by a format-specific SSExportHelper,
 * spreading rows over several sheets once a sheet's row limit is reached. export() needs
 * setDataProvider and setOutputFile to be called first. It writes every row and cell with a cached
 * CellStyle, then merges the recorded heading spans, freezes the heading panes, writes the file
 * and clears all per-export state. Styles are shared through CELL_STYLES, keyed by a string of
 * font, colors, alignment, divider and number or date layout. Subclasses supply the helper and
 * fill in style attributes.
 */
package com.veltera.misc.export.ss;

import com.veltera.gui.export.ExportDataProvider;
import com.veltera.gui.export.ExportMonitor;
import com.veltera.gui.export.Exporter;
import com.veltera.gui.export.GridDataProvider;
import com.veltera.misc.export.UnitConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public abstract class SSGridExporter implements Exporter {
	/**
	 * Each time the row index reaches a multiple of this, helper.flushRows is called. The base
	 * helper does nothing there.
	 */
	private static final int FLUSH_ROW_RATE = 1000;

	private static final float screenResolution = Toolkit.getDefaultToolkit()
			.getScreenResolution();
	/**
	 * Each CellStyle belongs to the workbook that created it, so the map is cleared at the end of
	 * every export.
	 */
	private final Map<String, CellStyle> CELL_STYLES = new TreeMap<>();
	private String outputFile;
	protected GridDataProvider provider;
	private ExportMonitor monitor;
	/**
	 * Set by setMonitor to at least 2. Stays 0 if setMonitor is never called, which makes step
	 * non-positive, so no progress is reported during the loop.
	 */
	private int tickRate;
	protected SSExportHelper helper;
	private String reportName;
	/**
	 * Returned by getCellStyle when creating a new style throws.
	 */
	private CellStyle defaultCellStyle;

	public SSGridExporter() {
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
		if (!(dataProvider instanceof GridDataProvider)) {
			throw new IllegalArgumentException("Invalid Data Provider!");
		}
		provider = (GridDataProvider) dataProvider;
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
		// A fresh helper is made for each export, and its workbook is created lazily by this first
		// getWorkbook call.
		this.helper = createExportHelper();
		defaultCellStyle = this.helper.getWorkbook().createCellStyle();

		this.reportName = new File(outputFile).getName();
		int rows = provider.getRowCount();
		int columns = provider.getColumnCount();
		int headerRows = provider.getHeadingRowCount();
		int headerColumns = provider.getHeadingColumnCount();
		// With 1000 rows and tickRate 11, step is 100, so monitor.worked gets 1 through 9 at rows
		// 100 to 900. With fewer rows than tickRate-1, step is 0 and only the final tick is
		// reported.
		int step = rows / (tickRate - 1);

		int colSpan, rowSpan;
		// spanned heading cells, merged after all rows are created
		List<int[]> mergeArr = new ArrayList<>();
		for (int propRow = 0; propRow < rows; propRow++) {

			// The flush goes to the sheet that is about to receive this row, before the row is
			// created.
			if (propRow > 0 && propRow % FLUSH_ROW_RATE == 0) {
				// flush intermediate
				this.helper.flushRows(getSheet(propRow));
			}
			if (monitor != null && step > 0 && propRow > 0
					&& (propRow % step == 0)) {
				monitor.worked(propRow / step);
			}
			// getSheet picks or creates the sheet that holds the row; the index is relative to it.
			Row row = getSheet(propRow).createRow(
					propRow % this.helper.getMaxRowsPerSheet());
			row.setHeightInPoints(UnitConverter
					.pixel2ExcelHeightPoints(provider.getRowHeight(propRow)));

			for (int propCol = 0; propCol < columns; propCol++) {
				Cell cell = row.createCell(propCol);
				String value = provider.getCellData(propRow, propCol);
				// Spans are looked up only for rows whose index is below headerColumns. Each entry
				// is {row, col, rowSpan, colSpan}.
				if (propRow < headerColumns) {
					// search for cell span
					rowSpan = provider.getCellRowSpan(propRow, propCol);
					colSpan = provider.getCellColumnSpan(propRow, propCol);
					if (rowSpan > 1 || colSpan > 1) {
						mergeArr.add(new int[] { propRow, propCol, rowSpan,
							colSpan });
					}
				}
				Double doubleVal = null;
				int[] nt = new int[2];
				String dateFormat = null;
				int type;
				// Only cells past both heading bounds use the provider's column type. The raw type
				// (2 or 3) goes on to getCellStyle, where it is tested against NOT_NUMERIC (0) and
				// NUMERIC_INT (1), so both 2 and 3 add a format part. Heading cells are forced to
				// NOT_NUMERIC.
				if (propRow >= headerColumns && propCol >= headerRows) {
					type = provider.getColumnDataType(propCol);

					switch (type) {
					case 2:
						// numeric column
						doubleVal = helper.getNumericValue(value);
						if (doubleVal != null) {
							// nt[0] is the digit count after the locale decimal separator, and
							// nt[1] is 1 when a grouping separator appears. With '.' and ',' as
							// separators, "1,234.50" gives {2,1}.
							nt = helper.getDecimals(value);
						}
						break;
					case 3:
						// date column
						dateFormat = provider.getColumnDateFormat(propCol);
						break;
					default:
						break;
					}
				} else {
					type = SSExportHelper.NOT_NUMERIC;
				}

				CellStyle cellStyle = getCellStyle(propRow, propCol, type, nt,
						dateFormat);
				cell.setCellStyle(cellStyle);
				// A parsed number is stored as a double. Null or empty text leaves the cell
				// without a value, though it is still styled.
				if (doubleVal != null) {
					cell.setCellValue(doubleVal.doubleValue());
				} else if(value!=null && value.length()>0){
					cell.setCellValue(value);
				}
			}
		}

		// Merging Cells
		for (int[] mergeInfo : mergeArr) {
			// single-row span: the texts of the spanned cells are joined
			if (mergeInfo[2] == 1) {
				// Joins the texts of all spanned columns on a single-row span. The style is taken
				// from the first column with non-empty text: if column 2 is empty and column 3
				// holds "Q1", the cell gets column 3's font, colors and alignment. If every column
				// is empty, the first column is used.
				String merge = "";
				int field = mergeInfo[0];
				int align = -1;
				int maxCol = mergeInfo[1] + mergeInfo[3] - 1;
				for (int propCol = mergeInfo[1]; propCol <= maxCol; propCol++) {
					final String value = provider.getCellData(field, propCol);
					if (value != null) {
						merge += value;
						if (value.length() > 0 && align < 0) {
							align = propCol;
						}
					}
				}
				if (align < 0) {
					align = mergeInfo[1];
				}
				Row row = getSheet(field).getRow(field);
				Cell cell = row.getCell(mergeInfo[1]);

				cell.setCellStyle(getCellStyle(field, align,
						SSExportHelper.NOT_NUMERIC, new int[2], null));
				cell.setCellValue(merge);
			}
			// Merging runs after every row exists, because a span can reach into rows created
			// later. Multi-row spans keep only their top-left cell's own value.
			this.helper.addMergedRegion(getSheet(mergeInfo[0]), mergeInfo[0],
					mergeInfo[0] + mergeInfo[2] - 1, mergeInfo[1], mergeInfo[1] + mergeInfo[3] - 1);
		}

		// Freezing Cells
		if (headerColumns > 0 || headerRows > 0) {
			// Both counts are clamped to the grid size. Matching the row loop, the heading column
			// count bounds rows and the heading row count bounds columns. POI's createFreezePane
			// takes the column split first and the row split second.
			int cells = Math.min(provider.getHeadingColumnCount(),
					provider.getColumnCount());
			int rowsx = Math.min(provider.getHeadingRowCount(),
					provider.getRowCount());
			getSheet(0).createFreezePane(rowsx, cells);
		}
		// The helper's write closes both the stream and the workbook. Afterwards the styles,
		// helper and default style are dropped, so the next export starts from a new workbook.
		helper.write(outputFile);
		helper.getWorkbook().close();

		this.CELL_STYLES.clear();
		this.helper.dispose();
		this.helper = null;
		defaultCellStyle = null;
		if (monitor != null) {
			monitor.worked(tickRate);
			monitor.done();
		}
	}

	/**
	 * Builds the cache key for a cell's style. A format part is added only for types other than 0
	 * and 1, that is, for provider types 2 and 3. So text cells of one column with the same font
	 * and colors share a style.
	 */
	private String getStyleKey(final int row, final int col, final int type,
			final int[] nt, final String dateFormat) {
		StringBuilder builder = new StringBuilder();
		Font font = provider.getCellFont(row, col);
		builder.append("font=[");
		builder.append(font.getFamily());
		builder.append(",");
		builder.append(font.getSize2D());
		builder.append(",");
		builder.append(font.isBold() ? "1" : "0");
		builder.append(",");
		builder.append(font.isItalic() ? "1]" : "0]");
		builder.append(",color=[");
		Color colors[] = provider.getCellColor(row, col);
		builder.append(colors[0].getRGB());
		builder.append(",");
		builder.append(colors[1].getRGB());
		builder.append("],align=");
		builder.append(provider.getColumnAlignment(col));
		builder.append(",div=");
		builder.append(provider.getColumnDivider(col));
		if (type != SSExportHelper.NOT_NUMERIC
				&& type != SSExportHelper.NUMERIC_INT) {
			if (dateFormat != null) {
				builder.append(",df=");
				builder.append(dateFormat);
			} else {
				builder.append(",nt=");
				builder.append(nt[0] + "," + nt[1]);
			}
		}
		return builder.toString();
	}

	private CellStyle getCellStyle(final int row, final int col,
			final int type, final int[] nt, final String dateFormat) {

		String styleKey = getStyleKey(row, col, type, nt, dateFormat);
		CellStyle cellStyle = CELL_STYLES.get(styleKey);

		if (cellStyle == null) {

			// If style creation throws, the shared default style is returned without caching, and
			// the next cell with the same key tries again.
			try {
				cellStyle = this.helper.getWorkbook().createCellStyle();
			} catch (Exception a) {
				return defaultCellStyle;
			}

			String format = null;

			// Format choices: nt {3,1} gives "#,##0.000", {0,1} gives "#,###", and {0,0} gives
			// "0". A date column uses the provider's pattern. Types 0 and 1 pass null.
			if (type != SSExportHelper.NOT_NUMERIC
					&& type != SSExportHelper.NUMERIC_INT) {
				if (dateFormat != null) {
					format = dateFormat;
				} else if (nt[0] > 0) {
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
					format = SSExportHelper.DEFAULT_INT_FORMAT;
				} else {
					format = "0";
				}
			}
			setCellStyleAttrs(cellStyle, row, col, format);
			CELL_STYLES.put(styleKey, cellStyle);
		}
		return cellStyle;
	}

	protected Sheet getSheet(int propRow) {
		// as we might split on several sheets
		int sheetIndex = propRow / this.helper.getMaxRowsPerSheet();
		if (sheetIndex >= this.helper.getSheetCount()) {
			createSheet(this.reportName + " "
					+ String.valueOf(this.helper.getSheetCount() + 1));
		}
		return this.helper.getSheetAt(sheetIndex);
	}

	/**
	 * Create a new sheet and set the columns width
	 * 
	 * @param sheetName
	 * @return
	 */
	protected Sheet createSheet(String sheetName) {
		// Every new sheet gets all provider column widths, converted from pixels.
		Sheet sheet = this.helper.createSheet(sheetName);
		int columnNum = provider.getColumnCount();
		for (int i = 0; i < columnNum; i++) {
			sheet.setColumnWidth(
					i,
					UnitConverter.pixel2ExcelWidthUnits(provider
							.getColumnWidth(i)));
		}
		return sheet;
	}

	/**
	 * 
	 * @return the export helper for the target file format
	 */
	protected abstract SSExportHelper createExportHelper();

	/**
	 * Converts the AWT font size to points using the screen resolution; for example, size 12 at 96
	 * DPI gives 9 points. Underline is always off, and the helper caches the result by its spec.
	 */
	public org.apache.poi.ss.usermodel.Font getFont(Font font, Color color) {
		return this.helper.getFont(font.getFamily(), font.getSize2D() * 72
				/ screenResolution, font.isBold(), font.isItalic(), false, color);
	}

	@Override
	public void setMonitor(ExportMonitor monitor, int tickRate) {
		this.monitor = monitor;
		// A minimum of 2 keeps tickRate - 1, the divisor in export, at 1 or more.
		this.tickRate = Math.max(2, tickRate);
	}
}
