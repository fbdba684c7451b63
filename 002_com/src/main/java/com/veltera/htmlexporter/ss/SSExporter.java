/*
 * Turns a parsed HTML report into a spreadsheet workbook by placing absolutely positioned boxes on
 * a grid of cells. The parser calls addStyle for every layout style, then newPage, addComponent
 * and addGroupComponent as content arrives. The first newPage turns the style set into column
 * edges shared by all sections. Each section's components are buffered until a different section,
 * or the same one at another height, begins; drawSection then lays out its rows and writes cells,
 * merges, borders and pictures. Rows use one global index split across sheets by
 * sheetLastRowIndexes, and styles and pictures are cached for reuse; subclasses supply the
 * format-specific SSExportHelper, cell style attributes and optional row flushing.
 */
package com.veltera.htmlexporter.ss;

import com.veltera.htmlexporter.HTMLParser;
import com.veltera.htmlexporter.RptBorder;
import com.veltera.htmlexporter.RptComponent;
import com.veltera.htmlexporter.RptExporter;
import com.veltera.htmlexporter.RptFont;
import com.veltera.htmlexporter.RptStyle;
import com.veltera.htmlrenderer.CheckBoxImage;
import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.htmlrenderer.RadioButtonImage;
import com.veltera.htmlrenderer.UncheckBoxImage;
import com.veltera.htmlrenderer.UnradioButtonImage;
import com.veltera.misc.export.UnitConverter;
import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.rts.Config;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public abstract class SSExporter implements RptExporter {

	/**
	 * Prefix added to a property name when falling back to the global Config settings.
	 */
	private static final String PROP_PREFIX = "veltera.export.";
	/**
	 * Cap on manual page breaks per sheet; newPage stops adding row breaks once a sheet holds this
	 * many.
	 */
	private static final int MAX_ROW_BREAKS_PER_SHEET = 1024;

	/**
	 * Codes stored in a section's occupiedCells grid: a free cell, a cell covered by a text or
	 * image component, an inner cell of a component whose column may be merged away, and a cell
	 * painted by a box or line.
	 */
	private static final byte EMPTY = 0;
	private static final byte OCCUPIED_BY_COMPONENT = 1;
	private static final byte COLLAPSABLE = 2;
	private static final byte OCCUPIED_BY_BOX = 3;

	/**
	 * Modes for removeRowsSpace and removeColumnsSpace: keep spacing, drop empty rows or columns,
	 * or also merge columns lying inside a single component.
	 */
	private static final int NONE = 0;
	private static final int COLLAPSE_BOX = 1;
	private static final int COLLAPSE_ALL = 2;

	/**
	 * Workbook picture index per image file name, so each image is added once.
	 */
	private final Map<String, Integer> IMAGES = new HashMap<String, Integer>();
	/**
	 * Cell styles keyed by a descriptive string: the component's CSS class (with a numeric-type
	 * suffix), or a "brd[...]" key built from border and background settings.
	 */
	private final Map<String, CellStyle> CELL_STYLES = new TreeMap<String, CellStyle>();

	private double topMargin;
	private double leftMargin;
	private double rightMargin;
	private double bottomMargin;
	private String paperSize;
	private boolean landscape;

	/**
	 * Sorted distinct x edges of every style in every section; the gap between consecutive entries
	 * is one sheet column, and a leading 0 edge is a boundary rather than a column.
	 */
	private List<Integer> columnOffsets = new ArrayList<Integer>();
	/**
	 * Sections by section id in insertion order; each keeps its base styles and the grid for the
	 * instance currently being drawn.
	 */
	private Map<String, RptSection> sections = new LinkedHashMap<String, RptSection>();
	/**
	 * Every style by lower-cased name across all sections, used to resolve parent styles and to
	 * find a component's style by CSS class.
	 */
	private Map<String, RptStyle> allStyles = new LinkedHashMap<String, RptStyle>();
	protected int pageCount;

	private HTMLParser hr;
	private String inputFile;
	protected String outputFile;
	private String reportName;

	protected CreationHelper creationHelper;
	protected List<Drawing> patriarchs = new ArrayList<Drawing>();
	private CellStyle defaultCellStyle;

	/**
	 * Global row index across all sheets; after drawSection it points at the first free row.
	 */
	protected int currentRowIndex;
	protected Properties properties = new Properties();

	protected boolean cellWrap;
	protected boolean cellLock;
	protected boolean detectCellType;
	protected boolean ignoreCellBackground;
	protected boolean ignoreCellBorder;
	protected boolean ignoreImages;
	protected boolean collapseRowSpan;
	protected int removeRowsSpace;
	protected int removeColumnsSpace;
	protected boolean whitePageBackground;
	protected boolean freezePageHeader;
	protected boolean addPageBreaks;
	protected String cellNumericFormat;

	/**
	 * Set once a page header has been drawn; with freezePageHeader, identical later headers are
	 * skipped.
	 */
	private boolean pageHeaderFound;
	/**
	 * Section whose components are still being collected and which has not been drawn yet.
	 */
	private RptSection lastSection;
	/**
	 * Snapshot of the last page header's component list, compared to detect a changed header.
	 */
	private RptSection lastPageHeaderSection;
	/**
	 * Page y of the bottom edge of the last drawn section, used to size the spacer row before the
	 * next one.
	 */
	private int currTopOffset;
	/**
	 * Base names of the styles added to the pending section, used as a layout signature.
	 */
	private StringBuilder visibleComponents;

	protected SSExportHelper exportHelper;
	/**
	 * Global index of the last row on each sheet; entry i is the last row of sheet i, which lets a
	 * global row be mapped to a sheet and a sheet-relative row.
	 */
	protected List<Integer> sheetLastRowIndexes = new ArrayList<Integer>();

	/**
	 * One report section type: styles come from addStyle, while components, rowOffset and
	 * topOffset describe the instance now being collected, and currStyles and lineOffsets hold the
	 * layout derived for the current set of visible components.
	 */
	private static class RptSection {
		String typeName;
		Map<String, RptStyle> styles = new LinkedHashMap<String, RptStyle>();
		/**
		 * Copies of the styles of the components present, trimmed for overlaps and stretched for
		 * collapsed rows; drawing works on these, not on styles.
		 */
		Map<String, RptStyle> currStyles;
		List<RptComponent> components;
		/**
		 * Sorted distinct y edges of the section's components relative to its top, with the same
		 * leading-0 rule as columnOffsets.
		 */
		List<Integer> lineOffsets = new ArrayList<Integer>();
		byte[][] occupiedCells;
		/**
		 * Global row where this instance starts.
		 */
		int rowOffset;
		/**
		 * Page y of the instance, taken from the enclosing section component.
		 */
		int topOffset;
		int pageIndex;
		/**
		 * Signature of the component set the cached layout was built for; empty until the first
		 * layout.
		 */
		String visComponents = "";

		RptSection(String name) {
			typeName = name;
		}

		boolean isPageHeader() {
			return "ph".equals(typeName);
		}

		/**
		 * Compares component lists element by element with RptComponent.equalTo; drawSection uses
		 * it to tell whether a page header changed.
		 */
		boolean equalTo(RptSection section) {
			int size;
			if ((size = components.size()) != section.components.size()) {
				return false;
			}
			for (int j = 0; j < size; j++) {
				if (!components.get(j).equalTo(section.components.get(j))) {
					return false;
				}
			}
			return true;
		}

		@Override
		public String toString() {
			return "Section: name='" + typeName + "', componentCount="
					+ styles.size();
		}

	}

	/**
	 * Per-style layout state kept in RptStyle.customData.
	 */
	private static class RptStyleInfo {

		/**
		 * Negative width and height and positive x and y shifts that trim the style out of
		 * overlapping components; initTables applies them.
		 */
		Rectangle adjustBounds;
		/**
		 * Set when trimming leaves no area; draw then skips the style.
		 */
		boolean discarded;
		/**
		 * Set after the occupancy pass has handled the style, so a repeated pass skips it.
		 */
		boolean discarded2;
		/**
		 * True for boxes, tables and styles of type "tc", which are drawn as borders and
		 * background around other cells.
		 */
		boolean isFrame;
		boolean isFrameOrLine;
		/**
		 * Cell range of a frame or line from the occupancy pass, packed as x = first column, y =
		 * first row, width = last column, height = last row; used to shrink it when empty columns
		 * or rows are removed.
		 */
		Rectangle excelRC;

		RptStyleInfo(RptStyle comp) {
			adjustBounds = new Rectangle();
			isFrame = comp.isBoxComponent() || comp.isTableComponent()
					|| comp.getType().equals("tc");
			isFrameOrLine = isFrame || comp.isLineComponent();
		}
	}

	public SSExporter(String reportName, String source, String output) {
		this.reportName = reportName;
		this.inputFile = source;
		this.outputFile = output;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public double getBottomMargin() {
		return 0;
	}

	public double getRightMargin() {
		return 0;
	}

	public boolean isLandscape() {
		return false;
	}

	public String getPaperSize() {
		return paperSize;
	}

	/**
	 * Counts rows over all sheets as each sheet's last row number plus one, so gaps inside a sheet
	 * count too.
	 */
	public int getSheetLineCount() {
		int repLines = 0;
		Workbook wb = exportHelper.getWorkbook();
		for (int sh = 0; sh < wb.getNumberOfSheets(); sh++) {
			Sheet sheet = wb.getSheetAt(sh);
			repLines += (sheet.getLastRowNum() + 1);
		}
		return repLines;
	}

	/**
	 * One column per edge, less one when the first edge is 0. Example: edges [0, 50, 120] give 2
	 * columns, and edges [10, 50] also give 2 (0 to 10 and 10 to 50).
	 */
	public int getSheetColumnCount() {
		int length = columnOffsets.size();
		if (length > 0 && columnOffsets.get(0) == 0) {
			--length;
		}
		return length;
	}

	public int getSheetImageCount() {
		return IMAGES.size();
	}

	public int getSheetFontCount() {
		return exportHelper.getFontCount();
	}

	public int getSheetCellStyleCount() {
		return CELL_STYLES.size();
	}

	public String getInputFile() {
		return inputFile;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public int getSheetColorCount() {
		return exportHelper.getSheetColorCount();
	}

	/**
	 * Prints the workbook statistics on one line to standard output.
	 */
	protected void log() {
		System.out.println("image count = " + getSheetImageCount()
				+ ", font count = " + getSheetFontCount()
				+ ", color count = " + getSheetColorCount()
				+ ", cell style count = " + getSheetCellStyleCount()
				+ ", column count = " + getSheetColumnCount()
				+ ", line count = " + getSheetLineCount());
	}

	/**
	 * Prints the milliseconds since tim and returns the current time, so calls can be chained to
	 * time successive steps.
	 */
	protected long log(String msg, long tim) {
		long newTim = System.currentTimeMillis();
		System.out.println(msg + " time = " + (newTim - tim));
		return newTim;
	}

	/**
	 * Supplies the workbook wrapper for the concrete format; called once from initializeReport,
	 * before any sheet exists.
	 */
	protected abstract SSExportHelper createExportHelper();

	private void initializeReport() {

		// Runs on the first newPage, after the parser has delivered all styles through addStyle.
		currentRowIndex = 0;
		pageHeaderFound = false;
		lastSection = null;
		cellWrap = getExportProperty("excel.cell_wrap_text", true);
		cellLock = getExportProperty("excel.cell_locked", true);
		detectCellType = getExportProperty("excel.detect_cell_type", true);
		cellNumericFormat = getExportProperty("excel.cell_numeric_format", null);
		ignoreCellBackground = getExportProperty(
				"excel.cell_ignore_background", false);
		ignoreCellBorder = getExportProperty("excel.cell_ignore_border", false);
		ignoreImages = getExportProperty("excel.ignore_images", false);
		collapseRowSpan = getExportProperty("excel.collapse_row_span", false);
		removeRowsSpace = getExportProperty("excel.remove_rows_space", 0);
		// Row removal is capped at 1, so removeRowsSpace never reaches COLLAPSE_ALL; negative
		// values pass through unchanged.
		removeRowsSpace = Math.min(1, removeRowsSpace);
		removeColumnsSpace = getExportProperty("excel.remove_columns_space", 0);
		whitePageBackground = getExportProperty("excel.whitepage_background",
				true);
		freezePageHeader = getExportProperty("excel.freeze_page_header", false);
		addPageBreaks = getExportProperty("excel.force_page_breaks", true);

		exportHelper = createExportHelper();
		creationHelper = exportHelper.getWorkbook().getCreationHelper();
		defaultCellStyle = exportHelper.getWorkbook().createCellStyle();

		// Column edges are shared by every section, so all sections line up on the same columns;
		// row edges are kept per section.
		TreeSet<Integer> xSet = new TreeSet<Integer>();

		for (RptSection s : sections.values()) {
			TreeSet<Integer> ySet = new TreeSet<Integer>();
			initTables(s.styles.values(), xSet, ySet, false);
			s.lineOffsets = new ArrayList<Integer>(ySet);
		}
		columnOffsets = new ArrayList<Integer>(xSet);
		int length = columnOffsets.size();
		if (columnOffsets.size() > 0 && columnOffsets.get(0) == 0) {
			--length;
		}

		for (RptSection s : sections.values()) {
			int rows = s.lineOffsets.size();
			if (s.lineOffsets.size() > 0 && s.lineOffsets.get(0) == 0) {
				--rows;
			}
			// Grid of rows by columns relative to the section; the leading-0 rule applies on both
			// axes.
			s.occupiedCells = new byte[rows][length];

			// Occupancy pass that writes nothing: with adjusting true, draw only marks cells and
			// records frame ranges, which removeUnusedColumns reads next.
			if (collapseRowSpan || removeRowsSpace != 0
					|| removeColumnsSpace != 0 || whitePageBackground) {
				// Force to collapse cells at first
				for (RptStyle comp : s.styles.values()) {
					draw(null, true, comp, s, columnOffsets, null);
				}
			}
		}
		// Column removal reads every section's grid, so it must follow the occupancy pass and
		// precede createSheet, which sets column widths from columnOffsets.
		if (removeColumnsSpace != 0) {
			removeUnusedColumns(length);
		}

		createSheet(reportName);

		return;
	}

	protected Sheet createSheet(String name) {
		// Appends the new sheet's last global row: the first sheet ends at maxRows - 1 and each
		// later one maxRows further. Example: with 65536 rows per sheet the list becomes [65535],
		// then [65535, 131071].
		Sheet sheet = exportHelper.createSheet(name);

		if (sheetLastRowIndexes.size() == 0) {
			sheetLastRowIndexes
					.add(new Integer(exportHelper.getMaxRowsPerSheet() - 1));
		} else {
			sheetLastRowIndexes
					.add(new Integer(sheetLastRowIndexes.get(sheetLastRowIndexes
							.size() - 1) + exportHelper.getMaxRowsPerSheet()));
		}

		PrintSetup printSetup = sheet.getPrintSetup();
		setPaperSize(printSetup);
		printSetup.setLandscape(landscape);
		sheet.setMargin(Sheet.RightMargin, rightMargin);
		sheet.setMargin(Sheet.LeftMargin, leftMargin);
		sheet.setMargin(Sheet.TopMargin, topMargin);
		sheet.setMargin(Sheet.BottomMargin, bottomMargin);

		// Prints at 75 percent.
		printSetup.setScale((short) 75);
		// One drawing per sheet, kept in sheet order so patriarchs.get(sheetIndex) finds the
		// drawing for pictures on that sheet.
		Drawing d = sheet.createDrawingPatriarch();
		patriarchs.add(d);

		// Each positive gap between edges, counted from 0, becomes one column width; equal edges
		// add nothing.
		int colId = 0;
		int prevOffset = 0;
		int len = columnOffsets.size();
		for (int i = 0; i < len; ++i) {
			int offset = columnOffsets.get(i);
			if (offset > prevOffset) {
				sheet.setColumnWidth(colId++, UnitConverter
						.pixel2ExcelWidthUnits(offset - prevOffset));
			}
			prevOffset = offset;
		}
		return sheet;
	}

	/**
	 * Starts a new instance of the section at page y topOffset, with rows from the current global
	 * row; the fresh component list leaves any list kept by lastPageHeaderSection untouched.
	 */
	private void initSection(RptSection section, int topOffset) {
		section.topOffset = topOffset;
		section.pageIndex = pageCount;
		section.rowOffset = currentRowIndex;
		section.components = new ArrayList<RptComponent>();
	}

	/**
	 * Parsing drives the callbacks; the last section is still pending when the parser returns, so
	 * it is drawn here before the workbook is written.
	 */
	public void export() throws IOException {
		hr = new HTMLParser();
		InputStream input = HTMLRenderer.getInputStream(inputFile);
		hr.parseStream(input, this);
		if (lastSection != null) {
			drawSection(lastSection);
		}
		exportHelper.write(outputFile);

	}

	/**
	 * Maps the paper name to the numeric paper-size code that PrintSetup takes; null or unlisted
	 * names give 0.
	 */
	protected void setPaperSize(PrintSetup setup) {
		String paperSize = getPaperSize();
		short winCode;
		if (paperSize == null) {
			winCode = 0;
		} else if (paperSize.equals("Letter")) {
			winCode = 1;
		} else if (paperSize.equals("Letter small")) {
			winCode = 2;
		} else if (paperSize.equals("Tabloid")) {
			winCode = 3;
		} else if (paperSize.equals("Ledger")) {
			winCode = 4;
		} else if (paperSize.equals("Legal")) {
			winCode = 5;
		} else if (paperSize.equals("Statement")) {
			winCode = 6;
		} else if (paperSize.equals("Executive")) {
			winCode = 7;
		} else if (paperSize.equals("A3")) {
			winCode = 8;
		} else if (paperSize.equals("A4")) {
			winCode = 9;
		} else if (paperSize.equals("A4 small")) {
			winCode = 10;
		} else if (paperSize.equals("A5")) {
			winCode = 11;
		} else if (paperSize.equals("B4")) {
			winCode = 12;
		} else if (paperSize.equals("B5")) {
			winCode = 13;
		} else if (paperSize.equals("Folio")) {
			winCode = 14;
		} else if (paperSize.equals("Quarto")) {
			winCode = 15;
		} else if (paperSize.equals("10x14")) {
			winCode = 16;
		} else if (paperSize.equals("11x17")) {
			winCode = 17;
		} else if (paperSize.equals("Note")) {
			winCode = 18;
		} else if (paperSize.equals("Envelope #9")) {
			winCode = 19;
		} else if (paperSize.equals("Envelope #10")) {
			winCode = 20;
		} else if (paperSize.equals("Envelope C3")) {
			winCode = 29;
		} else if (paperSize.equals("Envelope C4")) {
			winCode = 30;
		} else if (paperSize.equals("Envelope C5")) {
			winCode = 28;
		} else if (paperSize.equals("Envelope C6")) {
			winCode = 31;
		} else if (paperSize.equals("Envelope C65")) {
			winCode = 28;
		} else if (paperSize.equals("Envelope Dl")) {
			winCode = 27;
		} else if (paperSize.equals("Envelope Monarch")) {
			winCode = 37;
		} else {
			winCode = 0;
		}
		setup.setPaperSize(winCode);
	}

	/**
	 * Clears cached styles, images and layout state and disposes the helper.
	 */
	public void dispose() {
		IMAGES.clear();
		CELL_STYLES.clear();
		sections.clear();
		topMargin = 0;
		leftMargin = 0;
		columnOffsets = new ArrayList<Integer>();
		hr = null;
		exportHelper.dispose();
		exportHelper = null;
		patriarchs.clear();
		defaultCellStyle = null;
		creationHelper = null;
		sheetLastRowIndexes = new ArrayList<Integer>();
		lastSection = null;
		lastPageHeaderSection = null;
	}

	/**
	 * Fills with white every cell that no box, line or component touched.
	 */
	private void setWhitePageBackground(RptSection curr) {
		if (whitePageBackground) {
			for (int i = 0; i < curr.occupiedCells.length; i++) {
				for (int j = 0; j < curr.occupiedCells[i].length; j++) {
					if (curr.occupiedCells[i][j] == EMPTY) {
						setBorderedCellStyle(i + curr.rowOffset, j, false,
								false, false, false, 0, null, Color.white);
					}
				}
			}
		}
	}

	/**
	 * For each recorded row, makes it as tall as the tallest multi-row component starting there
	 * and shifts everything below. Example: edges [0, 20, 50] and a component at y 0 with height
	 * 50 give row 0 height 50 and diff 30; styles at y 20 move to y 50 and the edges become [0,
	 * 50, 80], so the component ends on edge 1 and fills one row.
	 */
	private void adjustRowsHeights(RptSection curr,
			TreeMap<Integer, Integer> rowOffsets) {

		for (Integer idx : rowOffsets.keySet()) {

			int y = curr.lineOffsets.get(idx);
			int oldRowHeight = curr.lineOffsets.get(idx + 1) - y;
			int newRowHeight = rowOffsets.get(idx);
			int diff = newRowHeight - oldRowHeight;

			for (RptStyle comp : curr.currStyles.values()) {
				// Styles crossing the row's top edge from above grow by the difference, those
				// starting on it take the new height, and those below move down.
				if (comp.y < y) {
					if (comp.y + comp.height > y) {
						comp.height += diff;
					}
				} else if (comp.y == y) {
					comp.height = newRowHeight;
				} else {
					comp.y += diff;
				}
			}
			// Move all of the rows below
			for (int i = idx + 1; i < curr.lineOffsets.size(); ++i) {
				curr.lineOffsets.set(i, new Integer(curr.lineOffsets.get(i)
						+ diff));
			}
		}
		return;
	}

	/**
	 * Classifies each column over all sections, then deletes every column that holds no component,
	 * rebuilding the grids and shifting column edges and style x values.
	 */
	private void removeUnusedColumns(int length) {
		byte[] unused = new byte[length];
		int unusedCount = 0;

		// A column is OCCUPIED_BY_COMPONENT if any section has a component cell in it, else
		// COLLAPSABLE if any cell may merge, else EMPTY; box cells do not keep a column.
		for (int i = 0; i < length; ++i) {
			for (RptSection s : sections.values()) {
				for (int j = 0; j < s.occupiedCells.length; j++) {
					if (unused[i] == OCCUPIED_BY_COMPONENT) {
						break;
					}
					switch (s.occupiedCells[j][i]) {
					case OCCUPIED_BY_COMPONENT:
						unused[i] = OCCUPIED_BY_COMPONENT;
						break;
					case COLLAPSABLE:
						if (unused[i] == EMPTY) {
							unused[i] = COLLAPSABLE;
						}
						break;
					}
				}
			}
			if (unused[i] != OCCUPIED_BY_COMPONENT) {
				unusedCount++;
			}
		}

		if (unusedCount > 0) {
			Map<RptSection, byte[][]> oldArrays = new HashMap<RptSection, byte[][]>();
			for (RptSection s : sections.values()) {
				oldArrays.put(s, s.occupiedCells);
				s.occupiedCells = new byte[s.occupiedCells.length][length
						- unusedCount];
			}

			// With the leading 0 removed, entry j is the right edge of the jth kept column.
			if (columnOffsets.get(0) == 0) {
				columnOffsets.remove(0);
			}

			// prevDiff is the total width of the EMPTY columns removed so far; it is subtracted
			// from every later edge and style x.
			int removed = 0;
			int prevOffset = 0;
			int prevDiff = 0;
			boolean gotZero = false;
			for (int i = 0; i < length; ++i) {
				int j = i - removed;
				int curOffset = columnOffsets.get(j);
				columnOffsets.set(j, curOffset - prevDiff);
				switch (unused[i]) {
				case OCCUPIED_BY_COMPONENT:
					for (RptSection s : sections.values()) {
						byte[][] tmp = oldArrays.get(s);
						for (int k = 0; k < tmp.length; k++) {
							s.occupiedCells[k][j] = tmp[k][i];
						}
					}
					break;
				// A collapsable column keeps its width but loses its right edge, merging it with
				// the next column; a style starting at that edge is stretched back to the previous
				// edge, and a zero-width one moves to the next edge.
				case COLLAPSABLE:
					columnOffsets.remove(j);
					for (RptSection s : sections.values()) {
						for (RptStyle comp : s.styles.values()) {
							if (comp.x + prevDiff == curOffset) {
								if (comp.width > 0) {
									if (j > 0) {
										int oldX = comp.x;
										comp.x = columnOffsets.get(j - 1);
										comp.width += oldX - comp.x;
									}
								} else if (j < columnOffsets.size()) {
									comp.x = columnOffsets.get(j) - prevDiff;
								}
							}
							if (comp.x == 0) {
								gotZero = true;
							}
						}
					}
					removed++;
					break;
				// An empty column is cut out: styles at or right of it move left by its width, and
				// frames or lines whose recorded column range covers it shrink by that width.
				case EMPTY:
					columnOffsets.remove(j);
					for (RptSection s : sections.values()) {
						for (RptStyle comp : s.styles.values()) {
							if (comp.x + prevDiff >= curOffset) {
								comp.x -= (curOffset - prevOffset);
							}
							if (comp.x == 0) {
								gotZero = true;
							}
							RptStyleInfo extra = ((RptStyleInfo) comp.customData);
							if (extra.isFrameOrLine && extra.excelRC != null) {
								if (i >= extra.excelRC.x
										&& i <= extra.excelRC.width) {
									comp.width -= (curOffset - prevOffset);
								}
							}
						}
					}
					removed++;
					prevDiff += (curOffset - prevOffset);
					break;
				}
				prevOffset = curOffset;
			}
			// Puts back the 0 edge when some style now starts at x 0, keeping the leading-0
			// convention that draw relies on.
			if (gotZero) {
				columnOffsets.add(0, 0);
			}
		}
	}

	/**
	 * Deletes the section rows that hold no component or collapsable cell, moving the current
	 * styles up and shrinking frames that span them; unlike columns, a collapsable cell keeps its
	 * row.
	 */
	private void removeUnusedRows(RptSection s) {
		byte[] unused = new byte[s.occupiedCells.length];
		int unusedCount = 0;

		for (int i = 0; i < s.occupiedCells.length; ++i) {
			for (int j = 0; j < s.occupiedCells[i].length; j++) {
				if (unused[i] == OCCUPIED_BY_COMPONENT) {
					break;
				}
				switch (s.occupiedCells[i][j]) {
				case OCCUPIED_BY_COMPONENT:
				case COLLAPSABLE:
					unused[i] = OCCUPIED_BY_COMPONENT;
					break;
				}
			}
			if (unused[i] == EMPTY) {
				unusedCount++;
			}
		}

		if (unusedCount > 0) {
			// Strips the leading 0 so entry i is the bottom edge of row i, matching the grid rows.
			if (s.lineOffsets.get(0) == 0) {
				s.lineOffsets.remove(0);
			}
			byte[][] tmp = s.occupiedCells;
			s.occupiedCells = new byte[tmp.length - unusedCount][tmp[0].length];

			int removed = 0;
			int prevOffset = 0;
			int prevDiff = 0;
			boolean gotZero = false;
			int len = s.lineOffsets.size();
			for (int i = 0; i < len; ++i) {
				int j = i - removed;
				int curOffset = s.lineOffsets.get(j);
				s.lineOffsets.set(j, curOffset - prevDiff);
				switch (unused[i]) {
				case OCCUPIED_BY_COMPONENT:
					for (int k = 0; k < tmp[i].length; k++) {
						s.occupiedCells[j][k] = tmp[i][k];
					}
					break;
				case EMPTY:
					s.lineOffsets.remove(j);
					for (RptStyle comp : s.currStyles.values()) {
						if (comp.y + prevDiff >= curOffset) {
							comp.y -= (curOffset - prevOffset);
						}
						if (comp.y == 0) {
							gotZero = true;
						}
						RptStyleInfo extra = ((RptStyleInfo) comp.customData);
						if (extra.isFrameOrLine && extra.excelRC != null) {
							if (i >= extra.excelRC.y && i <= extra.excelRC.height) {
								comp.height -= (curOffset - prevOffset);
							}
						}
					}
					removed++;
					prevDiff += (curOffset - prevOffset);
					break;
				}
				prevOffset = curOffset;
			}
			// Restores the leading 0 edge if any style now starts at y 0.
			if (gotZero) {
				s.lineOffsets.add(0, 0);
			}
		}
	}

	/**
	 * Merges a range given in global rows; a range that would cross into the next sheet is cut at
	 * the first sheet's last row. Example: with 65536 rows per sheet, rows 65534 to 65537 become
	 * 65534 to 65535 on sheet 0; if the cut leaves a single cell, nothing is merged and false is
	 * returned.
	 */
	private boolean addMergedRegion(int rowIdx, int rowIdx2, int col, int col2) {
		int idx = getSheetIndex(rowIdx);
		int lastIdx = getSheetIndex(rowIdx2);
		if (idx < lastIdx) {
			rowIdx2 = sheetLastRowIndexes.get(idx);
			if (rowIdx == rowIdx2 && col == col2) {
				return false;
			}
		}
		exportHelper.addMergedRegion(getSheet(rowIdx),
				getSheetRelativeRowIndex(rowIdx, idx),
				getSheetRelativeRowIndex(rowIdx2, idx), col, col2);
		return true;
	}

	/**
	 * Collects x edges into xSet and y edges into ySet; either set may be null to skip that axis.
	 * When ySet is given and addAdjustBounds is true, overlap trims are applied first to non-frame
	 * styles, and any left without width or height (lines excepted) is marked discarded and adds
	 * no y edges.
	 */
	private void initTables(Collection<RptStyle> comps, TreeSet<Integer> xSet,
			TreeSet<Integer> ySet, boolean addAdjustBounds) {

		for (RptStyle comp : comps) {
			if (xSet != null) {
				xSet.add(comp.x);
				xSet.add(comp.x + comp.width);
			}
			if (ySet != null) {
				RptStyleInfo extra = ((RptStyleInfo) comp.customData);
				if (addAdjustBounds && extra != null) {
					if (extra.discarded) {
						continue;
					}
					if (!extra.isFrame) {
						comp.x += extra.adjustBounds.x;
						comp.y += extra.adjustBounds.y;
						comp.width += extra.adjustBounds.width;
						comp.height += extra.adjustBounds.height;
						if ((comp.width <= 0 || comp.height <= 0)
								&& !comp.isLineComponent()) {
							extra.discarded = true;
							continue;
						}
					}
				}
				ySet.add(comp.y);
				ySet.add(comp.y + comp.height);
			}
		}
	}

	/**
	 * For each overlapping pair of styles other than frames and lines, records in the first
	 * style's adjustBounds a trim that removes the overlap; recorded trims only ever grow.
	 * Example: r1 at x 0 width 100 and r2 at x 80 width 40, both at y 0 height 20, overlap 20 by
	 * 20; since 20*20 <= 20*100, r1 gets width -20 and ends at x 80.
	 */
	private void checkComponentIntersections(RptStyle[] comps) {
		for (int i = 0; i < comps.length; i++) {
			RptStyle comp = comps[i];
			RptStyleInfo extra = (RptStyleInfo) comp.customData;
			if (extra.isFrameOrLine) {
				continue;
			}
			Rectangle r1 = new Rectangle(comp.x, comp.y, comp.width, comp.height);
			for (int j = i + 1; j < comps.length; j++) {
				RptStyle comp2 = comps[j];
				if (((RptStyleInfo) comp2.customData).isFrameOrLine) {
					continue;
				}
				Rectangle r2 = new Rectangle(comp2.x, comp2.y, comp2.width,
						comp2.height);
				if (!r1.intersection(r2).isEmpty()) {
					Rectangle intersection = new Rectangle();
					// Normally the overlap is cut from r1's right; when r1 starts right of r2, or
					// reaches past r2's right edge by more than r2's right edge lies from r1's
					// left, it is cut from the left, and x shifts the left edge.
					if (r1.x <= r2.x) {
						if ((r1.x + r1.width) - r2.x - r2.width > (r2.x + r2.width)
								- r1.x) {
							intersection.width = (r2.x + r2.width) - r1.x;
							intersection.x = intersection.width;
						} else {
							intersection.width = (r1.x + r1.width) - r2.x;
						}
					} else {
						intersection.width = (r2.x + r2.width) - r1.x;
						intersection.x = intersection.width;
					}
					if (r1.y <= r2.y) {
						if ((r1.y + r1.height) - r2.y - r2.height > (r2.y + r2.height)
								- r1.y) {
							intersection.height = (r2.y + r2.height) - r1.y;
							intersection.y = intersection.height;
						} else {
							intersection.height = (r1.y + r1.height) - r2.y;
						}
					} else {
						intersection.height = (r2.y + r2.height) - r1.y;
						intersection.y = intersection.height;
					}
					// Trims horizontally only if some width remains and the overlap is
					// proportionally no larger across than down; otherwise trims vertically.
					if (intersection.width < r1.width
							&& intersection.width * r1.height <= intersection.height
									* r1.width) {
						extra.adjustBounds.width = Math.min(
								extra.adjustBounds.width, -intersection.width);
						extra.adjustBounds.x = Math.max(extra.adjustBounds.x,
								intersection.x);
					} else {
						extra.adjustBounds.height = Math.min(
								extra.adjustBounds.height, -intersection.height);
						extra.adjustBounds.y = Math.max(extra.adjustBounds.y,
								intersection.y);
					}

				}
			}
		}
		return;
	}

	/**
	 * Expects the row to exist; drawSection creates each section's rows before drawing into them.
	 */
	protected Cell getCell(int rowIdx, int columnIdx) {
		return getRow(rowIdx).getCell(columnIdx);
	}

	protected Row getRow(int rowIdx) {
		int[] idx = new int[1];
		return getSheet(rowIdx, idx)
				.getRow(getSheetRelativeRowIndex(rowIdx, idx[0]));
	}

	/**
	 * Maps a style's box onto section rows and global columns through lineOffsets and xLines, then
	 * works in one of three modes: with yLines it only records the height of multi-row components
	 * per start row; with adjusting it only marks occupiedCells and records frame ranges;
	 * otherwise it writes the component, or paints a frame's or line's borders and background into
	 * cells no component holds.
	 */
	private void draw(RptComponent c, boolean adjusting, RptStyle comp,
			RptSection curr, List<Integer> xLines,
			Map<Integer, Integer> yLines) {
		int startRow = curr.rowOffset;
		int colIdx1;
		int colIdx2;
		int rowIdx1;
		int rowIdx2;
		int condIndex;
		int colCondIndex;
		int lineWidth;
		Color color;

		RptStyleInfo extra = ((RptStyleInfo) comp.customData);
		// Skips trimmed-away styles and, in the occupancy pass, styles already handled.
		if (extra.discarded || (adjusting && extra.discarded2)) {
			return;
		}
		if (yLines != null && extra.isFrameOrLine) {
			return;
		}

		rowIdx1 = rowIdx2 = -1;
		colIdx1 = colIdx2 = -1;
		// When the first edge is above 0, the band above it is row 0, so edge i starts row i+1.
		// Example: edges [0, 20, 50] and a style at y 0 with height 50 give rows 0 to 1 plus
		// startRow; with edges [10, 30], a style at y 10 starts at row 1.
		condIndex = (curr.lineOffsets.get(0) > 0) ? 1 : 0;
		int lineLen = curr.lineOffsets.size();
		for (int i = 0; i < lineLen; ++i) {
			int y = curr.lineOffsets.get(i);
			if (y == comp.y) {
				rowIdx1 = i + condIndex + startRow;
				// A horizontal line has no height, so only its top is looked up and rowIdx2 stays
				// -1.
				if (comp.isLineComponent()) {
					if (comp.width > comp.height) {// Horizontal line
						break;
					}
				}
			} else if (y == comp.y + comp.height) {
				rowIdx2 = i - 1 + condIndex + startRow;
				break;
			}
		}
		if (yLines != null) {
			if (rowIdx2 > rowIdx1) {
				// Keyed by the edge index plus startRow, without condIndex.
				Integer k = rowIdx1 - condIndex;
				Integer v = yLines.get(k);
				if (v == null || v.intValue() < comp.height) {
					yLines.put(k, comp.height);
				}
			}
			return;
		}
		colCondIndex = (xLines.get(0) > 0) ? 1 : 0;
		int size = xLines.size();
		for (int i = 0; i < size; ++i) {
			int x = xLines.get(i);
			if (x == comp.x) {
				colIdx1 = i + colCondIndex;
				// A vertical line has no width, so only its left is looked up and colIdx2 stays
				// -1.
				if (comp.isLineComponent()) {
					if (comp.height > comp.width) {// Vertical line
						break;
					}
				}
			} else if (x == comp.x + comp.width) {
				colIdx2 = i - 1 + colCondIndex;
				break;
			}
		}

		if (extra != null && extra.isFrameOrLine) {
			if (adjusting) {
				// The range keeps end indexes in width and height; removeUnusedColumns and
				// removeUnusedRows read it.
				extra.excelRC = new Rectangle(colIdx1, rowIdx1, colIdx2, rowIdx2);
			} else if (comp.isLineComponent()) {
				if (comp.border != null && !ignoreCellBorder) {
					int currRow, currCol;
					lineWidth = comp.border.width;
					color = (comp.border.color != null) ? comp.border.color
							: c.foreground;
					// A vertical line becomes the right border of the column left of it, or the
					// left border of column 0 when there is none; component cells are left alone,
					// having received borders from checkVLineBorder.
					if (comp.height > comp.width) { // Vertical line
						boolean hasColLeft = true;
						currCol = colIdx1;
						if (currCol > 0) {
							--currCol;
						} else {
							hasColLeft = false;
						}
						for (currRow = rowIdx1; currRow <= rowIdx2; ++currRow) {
							switch (curr.occupiedCells[currRow - startRow][currCol]) {
							// Box-painted cells keep their existing borders and background and
							// gain this line.
							case OCCUPIED_BY_BOX:
								CellStyle s = getCell(currRow, currCol).getCellStyle();
								Color bg;
								if (ignoreCellBackground) {
									bg = whitePageBackground ? Color.white : null;
								} else {
									bg = exportHelper.getBackgroundColor(s);
									if (bg == null && whitePageBackground) {
										bg = Color.white;
									}
								}
								setBorderedCellStyle(currRow, currCol,
										s.getBorderTopEnum() != BorderStyle.NONE,
										s.getBorderBottomEnum() != BorderStyle.NONE,
										!hasColLeft
												|| s.getBorderLeftEnum() != BorderStyle.NONE,
										hasColLeft
												|| s.getBorderRightEnum() != BorderStyle.NONE,
										lineWidth, color, bg);
								break;
							case EMPTY:
								bg = whitePageBackground ? Color.white : null;
								setBorderedCellStyle(currRow, currCol, false, false,
										!hasColLeft, hasColLeft, lineWidth, color, bg);
								// Marks the cell so later frames merge with these borders instead
								// of replacing them.
								curr.occupiedCells[currRow - startRow][currCol] = OCCUPIED_BY_BOX;
								break;
							}
						}
					} else { // Horizontal line
						// A horizontal line becomes the bottom border of the row above, or the top
						// border of the section's first row.
						boolean hasRowAbove = true;
						currRow = rowIdx1;
						if (currRow - startRow > 0) {
							--currRow;
						} else {
							hasRowAbove = false;
						}
						for (currCol = colIdx1; currCol <= colIdx2; ++currCol) {
							switch (curr.occupiedCells[currRow - startRow][currCol]) {
							case OCCUPIED_BY_BOX:
								CellStyle s = getCell(currRow, currCol)
										.getCellStyle();
								Color bg;
								if (ignoreCellBackground) {
									bg = whitePageBackground ? Color.white : null;
								} else {
									bg = exportHelper.getBackgroundColor(s);
									if (bg == null && whitePageBackground) {
										bg = Color.white;
									}
								}
								setBorderedCellStyle(currRow, currCol,
										!hasRowAbove
												|| s.getBorderTopEnum() != BorderStyle.NONE,
										hasRowAbove
												|| s.getBorderBottomEnum() != BorderStyle.NONE,
										s.getBorderLeftEnum() != BorderStyle.NONE,
										s.getBorderRightEnum() != BorderStyle.NONE,
										lineWidth, color, bg);
								break;
							case EMPTY:
								bg = whitePageBackground ? Color.white : null;
								setBorderedCellStyle(currRow, currCol,
										!hasRowAbove, hasRowAbove, false, false,
										lineWidth, color, bg);
								curr.occupiedCells[currRow - startRow][currCol] = OCCUPIED_BY_BOX;
								break;
							}
						}
					}
				}
			} else { // Rectangle
				// A box outlines its outer edge and fills its background on every free or
				// box-painted cell it covers; cells under components are left alone.
				int currRow, currCol;
				if (comp.border != null && !ignoreCellBorder) {
					lineWidth = comp.border.width;
					color = (comp.border.color != null) ? comp.border.color
							: c.foreground;
				} else {
					lineWidth = 0;
					color = null;
				}
				Color bg;
				if (ignoreCellBackground) {
					bg = whitePageBackground ? Color.white : null;
				} else if (c.background != null) {
					bg = c.background;
				} else {
					bg = whitePageBackground ? Color.white : null;
				}
				// With neither a border colour nor a background, nothing is written.
				if (color != null || bg != null) {
					for (currRow = rowIdx1; currRow <= rowIdx2; ++currRow) {
						for (currCol = colIdx1; currCol <= colIdx2; ++currCol) {
							CellStyle s;
							switch (curr.occupiedCells[currRow - startRow][currCol]) {
							case OCCUPIED_BY_BOX:
								s = getCell(currRow, currCol).getCellStyle();
								setBorderedCellStyle(
										currRow,
										currCol,
										s.getBorderTopEnum() != BorderStyle.NONE
												|| currRow == rowIdx1,
										s.getBorderBottomEnum() != BorderStyle.NONE
												|| currRow == rowIdx2,
										s.getBorderLeftEnum() != BorderStyle.NONE
												|| currCol == colIdx1,
										s.getBorderRightEnum() != BorderStyle.NONE
												|| currCol == colIdx2,
										lineWidth, color, bg);
								break;
							case EMPTY:
								setBorderedCellStyle(currRow, currCol,
										currRow == rowIdx1,
										currRow == rowIdx2,
										currCol == colIdx1,
										currCol == colIdx2, lineWidth, color,
										bg);
								curr.occupiedCells[currRow - startRow][currCol] = OCCUPIED_BY_BOX;
								break;
							}
						}
					}
				}
			}
		} else {
			// Records the cell range of plain components too when either axis is in COLLAPSE_ALL
			// mode.
			if (adjusting && (removeRowsSpace == COLLAPSE_ALL || removeColumnsSpace == COLLAPSE_ALL)) {
				extra.excelRC = new Rectangle(colIdx1, rowIdx1, colIdx2, rowIdx2);
			}

			if (adjusting) {
				// Only columns strictly inside the component become COLLAPSABLE, so its first and
				// last columns keep it from being removed. Example: columns 2 to 5 mark 3 and 4.
				boolean deleteInnerCells = removeColumnsSpace == COLLAPSE_ALL;
				for (int currRow = rowIdx1; currRow <= rowIdx2; ++currRow) {
					for (int currCol = colIdx1; currCol <= colIdx2; ++currCol) {
						if (currCol > colIdx1 && currCol < colIdx2 && deleteInnerCells) {
							curr.occupiedCells[currRow - startRow][currCol] = COLLAPSABLE;
						} else {
							curr.occupiedCells[currRow - startRow][currCol] = OCCUPIED_BY_COMPONENT;
						}
					}
				}
			} else {
				for (int currRow = rowIdx1; currRow <= rowIdx2; ++currRow) {
					for (int currCol = colIdx1; currCol <= colIdx2; ++currCol) {
						curr.occupiedCells[currRow - startRow][currCol] = OCCUPIED_BY_COMPONENT;
					}
				}

				// merged cell
				boolean merged = rowIdx2 > rowIdx1 || colIdx2 > colIdx1;
				if (merged) {
					// addMergedRegion can fail due to rows beyond the sheet
					merged = addMergedRegion(rowIdx1, rowIdx2, colIdx1, colIdx2);
				}
				// Value and style go on the top-left cell of the range.
				Cell cell = getRow(rowIdx1).createCell(colIdx1);
				int numericType = 0;
				Double numericValue = null;
				// Text the helper can parse becomes a number cell with a matching number format;
				// numericType 0 means text.
				if (c.text != null && detectCellType) {
					numericValue = exportHelper.getNumericValue(c.text);
					if (numericValue != null) {
						numericType = exportHelper.getNumericType(c.text);
					}
				}
				cell.setCellStyle(getCellStyle(c, comp, numericType));

				// borders for merged cells
				if (comp.border != null && !ignoreCellBorder && merged) {
					lineWidth = comp.border.width;
					color = (comp.border.color != null) ? comp.border.color
							: c.foreground;
					for (int row = rowIdx1; row <= rowIdx2; ++row) {
						for (int col = colIdx1; col <= colIdx2; ++col) {
							if (row > rowIdx1 || col > colIdx1) {
								setBorderedCellStyle(row, col, comp.border.top
										&& row == rowIdx1, comp.border.bottom
										&& row == rowIdx2, comp.border.left
										&& col == colIdx1, comp.border.right
										&& col == colIdx2, lineWidth, color, null);
							}
						}
					}
				}

				// create image
				if (c.image != null) {
					// Form-control placeholders are drawn even when images are ignored.
					if (!ignoreImages || c.inputType != null) {
						drawBitmap(c, curr, colIdx1, rowIdx1, colCondIndex, condIndex);
					}
				}

				if (c.text != null) {
					if (numericValue != null) {
						cell.setCellValue(numericValue.doubleValue());
					} else {
						cell.setCellValue(c.text);
					}
				}

				if (c.hyperlink != null) {
					cell.setHyperlink(getHyperlink(c.hyperlink));
				}
			}
		}
		// The occupancy pass marks the style done; a real draw raises currentRowIndex to the
		// component's last row, so after a section it holds the last row used.
		if (adjusting) {
			extra.discarded2 = true;
		} else {
			if (rowIdx2 > currentRowIndex) {
				currentRowIndex = rowIdx2;
			}
		}
	}

	/**
	 * Anchors the component's image in the grid: from the component's first column and row it
	 * walks the edges, summing the distance from the component's corner, to find the cells holding
	 * the image's start and end and the offsets within them, which the helper turns into anchor
	 * units.
	 */
	private void drawBitmap(RptComponent c, RptSection curr, int colIdx,
			int rowIdx, int colCondIndex, int rowCondIndex) {
		int imgIndex = getImage(c.image.imageFile);
		if (imgIndex >= 0) {
			int rowIdx1, rowIdx2, colIdx1, colIdx2, y1, y2, x1, x2;
			int px, py, idx, len;
			rowIdx1 = rowIdx2 = -1;
			colIdx1 = colIdx2 = -1;
			y1 = y2 = -1;
			x1 = x2 = -1;
			px = 0;
			idx = colIdx - colCondIndex;
			len = columnOffsets.size();
			int x = columnOffsets.get(idx++);
			// Example: component edge at index 2 (x 100), then 130 and 180 with more edges after,
			// and an image at x 5 width 40: at index 3 the distance is 30, so colIdx1 is 3 with
			// offset 5 of 30; at index 4 it is 80, past the image end 45, so colIdx2 is 4 with
			// offset 15 of 50.
			while (idx < len) {
				int cx = columnOffsets.get(idx) - x;
				// The last edge always ends the walk, keeping the anchor inside the grid.
				if (c.image.x + c.image.width > cx && idx != len - 1) {
					if (x1 < 0 && c.image.x <= cx) {
						colIdx1 = idx;
						x1 = exportHelper.computeAnchorX(cx - px, c.image.x - px);
					}
					px = cx;
					idx++;
					continue;
				} else {
					colIdx2 = idx;
					x2 = exportHelper.computeAnchorX(cx - px, (c.image.x + c.image.width) - px);
					if (x1 < 0) {
						colIdx1 = idx;
						x1 = exportHelper.computeAnchorX(cx - px, c.image.x - px);
					}
					break;
				}
			}
			py = 0;
			int sheetIdx = getSheetIndex(rowIdx);
			// The row walk also stops at the sheet's last row, so a picture never spans two
			// sheets.
			int sheetLastRow = sheetLastRowIndexes.get(sheetIdx) - curr.rowOffset;
			idx = rowIdx - rowCondIndex - curr.rowOffset;
			len = curr.lineOffsets.size();
			int y = curr.lineOffsets.get(idx++);
			while (idx < len) {
				int cy = curr.lineOffsets.get(idx) - y;
				if (c.image.y + c.image.height > cy && idx != len - 1 && idx != sheetLastRow) {
					if (y1 < 0 && c.image.y <= cy) {
						rowIdx1 = idx + curr.rowOffset;
						y1 = exportHelper.computeAnchorY(cy - py, c.image.y - py);
					}
					py = cy;
					idx++;
					continue;
				} else {
					rowIdx2 = idx + curr.rowOffset;
					y2 = exportHelper.computeAnchorY(cy - py, (c.image.y + c.image.height) - py);
					if (y1 < 0) {
						rowIdx1 = idx + curr.rowOffset;
						y1 = exportHelper.computeAnchorY(cy - py, c.image.y - py);
					}
					break;
				}
			}
			// Edge indexes become column and row indexes by subtracting 1 and adding the leading-0
			// correction; in the example above, edge 3 gives column 2 when there is a leading 0
			// edge.
			ClientAnchor anchor = createClientAnchor(x1, y1, x2, y2, colIdx1
					- 1 + colCondIndex, rowIdx1 - 1 + rowCondIndex, colIdx2 - 1
					+ colCondIndex, rowIdx2 - 1 + rowCondIndex);
			// The picture keeps its size when rows or columns are resized.
			anchor.setAnchorType(ClientAnchor.AnchorType.DONT_MOVE_AND_RESIZE);
			Drawing drawing = patriarchs.get(getSheetIndex(rowIdx1));
			drawing.createPicture(anchor, imgIndex);
		}
	}

	/**
	 * Rows are global; both are made relative to the sheet of row1.
	 */
	protected ClientAnchor createClientAnchor(int dx1, int dy1, int dx2,
			int dy2, int col1, int row1, int col2, int row2) {
		int sheetIdx = getSheetIndex(row1);
		return patriarchs.get(sheetIdx).createAnchor(dx1, dy1, dx2, dy2, col1,
				getSheetRelativeRowIndex(row1, sheetIdx), col2,
				getSheetRelativeRowIndex(row2, sheetIdx));
	}

	protected Sheet getSheet(int rowIdx) {
		return getSheet(rowIdx, null);
	}

	/**
	 * Names sheets after the report with a 1-based number, so the second sheet is the report name
	 * followed by 2.
	 */
	private Sheet newSheet() {
		return createSheet(reportName + " "
				+ String.valueOf(exportHelper.getSheetCount() + 1));
	}

	/**
	 * Creates at most one sheet per call; idx, when given, receives the sheet index.
	 */
	protected Sheet getSheet(int rowIdx, int[] idx) {
		int sheetIdx = getSheetIndex(rowIdx);
		if (sheetIdx >= exportHelper.getSheetCount()) {
			newSheet();
		}
		if (idx != null) {
			idx[0] = sheetIdx;
		}
		return exportHelper.getSheetAt(sheetIdx);
	}

	/**
	 * Returns the first sheet whose last row is at or after rowIdx, or one past the last sheet.
	 * Example: with [65535, 131071], row 70000 gives 1 and row 200000 gives 2.
	 */
	protected int getSheetIndex(int rowIdx) {
		for (int i = sheetLastRowIndexes.size() - 1; i >= 0; i--) {
			if (rowIdx > sheetLastRowIndexes.get(i)) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * Example: row 70000 on sheet 1, with sheet 0 ending at 65535, becomes 4464.
	 */
	protected int getSheetRelativeRowIndex(int rowIdx, int sheetIdx) {
		return (sheetIdx == 0) ? rowIdx
				: (rowIdx - sheetLastRowIndexes.get(sheetIdx - 1) - 1);
	}

	/**
	 * Gives a cell, created if needed, a style with the given borders and background, sharing one
	 * style per distinct key. Example: width 1, black, top and left, white background give
	 * "brd[1,-16777216,t,l,u-1]"; background only gives "brd[u-1]". If the workbook refuses a new
	 * style, the cell keeps its old one.
	 */
	private void setBorderedCellStyle(int rowIdx, int columnIdx,
			boolean drawTop, boolean drawBottom, boolean drawLeft,
			boolean drawRight, int lineWidth, Color c, Color bckgColor) {
		int[] idx = new int[1];
		Sheet sheet = getSheet(rowIdx, idx);
		int relRowIdx = getSheetRelativeRowIndex(rowIdx, idx[0]);
		Row row = sheet.getRow(relRowIdx);
		if (row == null) {
			row = sheet.createRow(relRowIdx);
		}
		Cell cell = row.getCell(columnIdx);
		if (cell == null) {
			cell = row.createCell(columnIdx);
		}
		StringBuilder bld = new StringBuilder("brd[");
		if (c != null) {
			bld.append(lineWidth).append(",").append(c.getRGB());
			if (drawTop) {
				bld.append(",t");
			}
			if (drawBottom) {
				bld.append(",b");
			}
			if (drawLeft) {
				bld.append(",l");
			}
			if (drawRight) {
				bld.append(",r");
			}
			if (bckgColor != null) {
				bld.append(",u").append(bckgColor.getRGB());
			}
		} else if (bckgColor != null) {
			bld.append("u").append(bckgColor.getRGB());
		}
		bld.append("]");
		CellStyle style = CELL_STYLES.get(bld.toString());
		if (style == null) {
			try {
				style = exportHelper.getWorkbook().createCellStyle();
			} catch (Exception e) {
				return;
			}
			if (c != null) {
				exportHelper.setBorderedCellStyleAttrs(style, drawTop,
						drawBottom, drawLeft, drawRight, lineWidth, c);
			}
			if (bckgColor != null) {
				exportHelper.setBackgroundAttrs(style, bckgColor);
			}
			CELL_STYLES.put(bld.toString(), style);
		}
		cell.setCellStyle(style);
	}

	/**
	 * Implemented per format to fill a component's cell style from its style and number format;
	 * the format is null for text.
	 */
	protected abstract void setCellStyleAttrs(CellStyle style, RptComponent comp,
			RptStyle source, String cellNumericFormat);

	/**
	 * One style per CSS class and numeric type: key "cls" for text, "cls-2" for type 2. A
	 * configured cellNumericFormat overrides the built-in pattern, where type 2 allows up to ten
	 * decimals and other types get a grouped integer pattern; falls back to the shared default
	 * style if creation fails.
	 */
	private CellStyle getCellStyle(RptComponent comp, RptStyle source,
			int numericType) {
		String key = comp.cssClass;
		if (numericType != 0) {
			key += "-" + numericType;
		}
		CellStyle style = CELL_STYLES.get(key);
		if (style == null) {
			try {
				style = exportHelper.getWorkbook().createCellStyle();
			} catch (Exception e) {
				return defaultCellStyle;
			}
			String cellNumericFormat = null;
			if (numericType != 0) {
				if (this.cellNumericFormat != null) {
					cellNumericFormat = this.cellNumericFormat;
				} else {
					switch (numericType) {
					case 1:
						cellNumericFormat = "#,###";
						break;
					case 2:
						cellNumericFormat = "#,###.##########";
						break;
					default:
						cellNumericFormat = "#,###";
					}
				}
			}
			setCellStyleAttrs(style, comp, source, cellNumericFormat);
			CELL_STYLES.put(key, style);
		}
		return style;
	}

	/**
	 * Addresses that java.net.URL accepts become URL links; any other address is treated as a
	 * location inside the workbook.
	 */
	private Hyperlink getHyperlink(String address) {
		HyperlinkType t = HyperlinkType.URL;
		try {
			new URL(address);
		} catch (MalformedURLException e) {
			t = HyperlinkType.DOCUMENT;
		}
		Hyperlink link = createHyperlink(t);
		link.setAddress(address);
		return link;
	}

	protected Hyperlink createHyperlink(HyperlinkType t) {
		return creationHelper.createHyperlink(t);
	}

	/**
	 * Fonts are created and shared through the helper.
	 */
	protected Font getFont(RptFont font, Color color) {
		return exportHelper.getFont(font.family, font.size, font.bold,
				font.italic, font.underline, color);
	}

	/**
	 * Four reserved names stand for built-in form-control images; any other name gives null.
	 */
	private InputStream getStaticImage(String fileName) {
		byte[] b = null;
		if (fileName.equals("$CheckedCheckBox$")) {
			b = CheckBoxImage.getByteStream();
		} else if (fileName.equals("$CheckedRadioButton$")) {
			b = RadioButtonImage.getByteStream();
		} else if (fileName.equals("$UncheckedCheckBox$")) {
			b = UncheckBoxImage.getByteStream();
		} else if (fileName.equals("$UncheckedRadioButton$")) {
			b = UnradioButtonImage.getByteStream();
		}
		return b != null ? new ByteArrayInputStream(b) : null;
	}

	/**
	 * Tries the built-in images, then the name as a URL, then as a file path; the bytes are added
	 * as a PNG picture and its index cached. Returns -1 if nothing could be read; failures are not
	 * cached, so they are retried on each use.
	 */
	private int getImage(String fileName) {
		Integer idx = IMAGES.get(fileName);
		InputStream stream = null;
		if (idx == null) {
			stream = getStaticImage(fileName);
			if (stream == null) {
				try {
					URL url = new URL(fileName);
					stream = url.openStream();
				} catch (MalformedURLException e) {
				} catch (IOException e) {
				}
			}
			if (stream == null) {
				try {
					stream = new FileInputStream(fileName);
				} catch (FileNotFoundException e) {
				}
			}
			if (stream != null) {
				try {
					byte[] bytes = stream.readAllBytes();
					stream.close();
					idx = new Integer(exportHelper.getWorkbook().addPicture(
							bytes, Workbook.PICTURE_TYPE_PNG));
					IMAGES.put(fileName, idx);
				} catch (IOException e) {
				}
			}
		}
		return (idx != null ? idx.intValue() : -1);
	}

	/**
	 * Keeps group components only for tables and direct children of tables; others are ignored.
	 */
	public void addGroupComponent(RptComponent comp) {
		if (comp.isTableComponent()) {
			intAddComponent(comp);
		} else if (comp.parent != null && comp.parent.isTableComponent()) {
			intAddComponent(comp);
		}
		return;
	}

	/**
	 * Ignores title and style elements and anything positioned other than absolutely; a null
	 * position passes.
	 */
	public void addComponent(RptComponent comp) {
		if (comp.name.equals("title") || comp.name.equals("style")
				|| (comp.position != null && !comp.position.equals("absolute"))) {
			return;
		}
		// An image is folded into its nearest div ancestor, which takes the image and its link and
		// is added instead; without a div ancestor the img is added itself.
		if (comp.name.equals("img")) {
			RptComponent parent = comp.parent;
			while (parent != null) {
				if (parent.name.equals("div")) {
					parent.image = comp;
					parent.hyperlink = comp.hyperlink;
					comp = parent;
					break;
				}
				parent = parent.parent;
			}
		}
		intAddComponent(comp);
		return;
	}

	/**
	 * Must run for every style before the first newPage, since initializeReport builds the grid
	 * from them.
	 */
	public void addStyle(RptStyle s) {
		// Styles of type imc and tccc never become cells.
		if (s.getType().equals("imc") || s.getType().equals("tccc")) {
			return;
		}
		RptSection sec = sections.get(s.getSectionId());
		// A child style is placed relative to its parent, which must already have been added; a
		// zero width or height is taken from the parent.
		if (s.getParentName() != null) {
			String pName = s.getParentName().toLowerCase();
			RptStyle parent = allStyles.get(pName);
			s.x += parent.x;
			s.y += parent.y;
			if (s.width == 0) {
				s.width = parent.width;
			}
			if (s.height == 0) {
				s.height = parent.height;
			}
		}
		// Tables and table cells lose their borders; a line keeps only its long dimension, e.g.
		// 200 by 3 becomes 200 by 0, which draw uses to tell horizontal from vertical.
		if (s.isTableComponent() || s.isTableCellComponent()) {
			s.border = null;
		} else if (s.isLineComponent()) {
			if (s.width > s.height) {
				s.height = 0;
			} else {
				s.width = 0;
			}
		}
		// Styles are keyed by lower-cased name; a repeated name replaces the earlier style.
		String key = s.getName().toLowerCase();
		if (sec == null) {
			sec = new RptSection(s.getSectionType());
			sections.put(s.getSectionId(), sec);
		}
		s.customData = new RptStyleInfo(s);
		sec.styles.put(key, s);
		allStyles.put(key, s);
		return;
	}

	/**
	 * The first call builds the layout; later calls draw the pending section and break the page
	 * after the last written row, currentRowIndex - 1.
	 */
	public void newPage() {
		if (pageCount == 0) {
			initializeReport();
		} else {
			if (lastSection != null) {
				drawSection(lastSection);
				lastSection = null;
			}
			if (addPageBreaks) {
				int[] idx = new int[1];
				Sheet sheet = getSheet(currentRowIndex - 1, idx);
				// Stops adding breaks once the sheet has MAX_ROW_BREAKS_PER_SHEET.
				if (sheet.getRowBreaks().length < MAX_ROW_BREAKS_PER_SHEET) {
					sheet.setRowBreak(getSheetRelativeRowIndex(
							currentRowIndex - 1, idx[0]));
				}
			}
		}
		pageCount++;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Appends a component to the pending section instance, drawing the previous instance first
	 * whenever the section changes or the same section reappears at another page y.
	 */
	private void intAddComponent(RptComponent comp) {
		RptStyle style = allStyles.get(comp.cssClass.toLowerCase());
		if (style == null) {
			return;
		}
		RptSection sec = sections.get(style.getSectionId());
		// A form input gets a 17 by 17 pixel image 2 pixels from the left, centred vertically but
		// at least 2 from the top: height 25 gives y 4, height 10 gives y 2.
		if (comp.inputType != null) {
			comp.image = new RptComponent();
			comp.image.imageFile = comp.inputType;
			comp.image.width = 17;
			comp.image.height = 17;
			comp.image.x = 2;
			comp.image.y = Math.max(2, (comp.height - 17) / 2);
		}
		// The instance's page y is that of the nearest section ancestor, or 0 without one.
		int secOffset = 0;
		RptComponent parent = comp.parent;
		while (parent != null) {
			if (parent.isSection()) {
				secOffset = parent.y;
				break;
			}
			parent = parent.parent;
		}
		if (sec != lastSection || secOffset != sec.topOffset) {
			if (lastSection != null) {
				drawSection(lastSection);
			}
			initSection(sec, secOffset);
			lastSection = sec;
			visibleComponents = new StringBuilder();
		}
		sec.components.add(comp);
		visibleComponents.append(" ").append(style.getBaseName());
	}

	/**
	 * Lays out and writes one section instance: rebuilds its layout if the component set changed,
	 * adds a spacer row for any gap after the previous section, creates rows, copies frame and
	 * line borders onto adjacent components, draws the components and then the frames, and fills
	 * the background.
	 */
	private void drawSection(RptSection curr) {
		boolean newSheetCreated = false;
		// With frozen headers, a different page header ends the current sheet at the last written
		// row and starts a new one, so each sheet has its own header; an unchanged header after
		// the first is not drawn again, since setRepeatingRows repeats it.
		if (freezePageHeader && curr.isPageHeader()) {
			if (lastPageHeaderSection != null
					&& !curr.equalTo(lastPageHeaderSection)) {
				sheetLastRowIndexes.set(sheetLastRowIndexes.size() - 1,
						new Integer(currentRowIndex - 1));
				newSheet();
				pageHeaderFound = false;
				newSheetCreated = true;
			} else {
				if (pageHeaderFound) {
					return;
				}
			}
		}
		// initSection gives the section a new list, so this snapshot keeps the header's components
		// for the next comparison.
		if (curr.isPageHeader()) {
			lastPageHeaderSection = new RptSection(curr.typeName);
			lastPageHeaderSection.components = curr.components;
		}
		int colCount = getSheetColumnCount();
		String tmp = visibleComponents.toString();
		// The layout depends only on which components are present, so it is rebuilt only when
		// their signature changes.
		if (!curr.visComponents.equals(tmp)) {
			curr.currStyles = new LinkedHashMap<String, RptStyle>();
			for (RptComponent comp : curr.components) {
				String key = comp.cssClass.toLowerCase();
				// Works on copies so trims and shifts leave the base styles that later instances
				// start from unchanged.
				RptStyle style = new RptStyle(curr.styles.get(key));
				style.customData = new RptStyleInfo(style);
				curr.currStyles.put(key, style);
			}
			this.checkComponentIntersections(curr.currStyles.values().toArray(
					new RptStyle[curr.currStyles.size()]));
			TreeSet<Integer> ySet = new TreeSet<Integer>();
			initTables(curr.currStyles.values(), null, ySet, true);
			curr.lineOffsets = new ArrayList<Integer>(ySet);
			int rows = curr.lineOffsets.size();
			if (curr.lineOffsets.size() > 0 && curr.lineOffsets.get(0) == 0) {
				--rows;
			}
			// Measures multi-row components and stretches rows before the grid is sized.
			if (collapseRowSpan) {
				TreeMap<Integer, Integer> heights = new TreeMap<Integer, Integer>();
				for (RptStyle comp : curr.currStyles.values()) {
					draw(null, false, comp, curr, columnOffsets, heights);
				}
				adjustRowsHeights(curr, heights);
			}
			// The column count is global; rows come from this section's edges.
			curr.occupiedCells = new byte[rows][colCount];
			if (collapseRowSpan || removeRowsSpace != 0
					|| removeColumnsSpace != 0 || whitePageBackground) {
				// Force to collapse cells at first (if requested)
				for (RptStyle comp : curr.currStyles.values()) {
					draw(null, true, comp, curr, columnOffsets, null);
				}
			}
			if (collapseRowSpan || removeRowsSpace != 0) {
				removeUnusedRows(curr);
			}
			curr.visComponents = tmp;
		}
		int rows = curr.lineOffsets.size();
		int j = 0;
		int prevOffset = 0;
		int[] sheetIdx = new int[1];

		// When the section starts below the previous section's bottom, a spacer row covers the
		// gap. If the first edge is above 0, that band joins the spacer and its row is skipped (j
		// = 1); otherwise the section's rows move down one. Example: previous bottom 100, top 130
		// and first edge 12 give a 42 pixel spacer.
		if (!newSheetCreated && (curr.topOffset > currTopOffset)
				&& (removeRowsSpace == NONE)) {
			Sheet sheet = getSheet(currentRowIndex, sheetIdx);
			Row row = sheet.createRow(getSheetRelativeRowIndex(currentRowIndex,
					sheetIdx[0]));
			int baseDiff;
			if (rows > 0 && (prevOffset = curr.lineOffsets.get(j)) > 0) {
				j = 1;
				baseDiff = curr.topOffset - currTopOffset + prevOffset;
			} else {
				++curr.rowOffset;
				baseDiff = curr.topOffset - currTopOffset;
			}
			row.setHeightInPoints(UnitConverter
					.pixel2ExcelHeightPoints(baseDiff));
			if (whitePageBackground) {
				for (int i = 0; i < colCount; i++) {
					setBorderedCellStyle(currentRowIndex, i, false, false,
							false, false, 0, null, Color.white);
				}
			}
			currentRowIndex++;
		}

		int oldRow = currentRowIndex;
		// One sheet row per positive gap between edges, with the gap as its height.
		for (; j < rows; j++) {
			int offset = curr.lineOffsets.get(j);
			if (offset > prevOffset) {
				Row row = getSheet(oldRow, sheetIdx).createRow(
						getSheetRelativeRowIndex(oldRow, sheetIdx[0]));
				row.setHeightInPoints(UnitConverter
						.pixel2ExcelHeightPoints(offset - prevOffset));
				++oldRow;
			}
			prevOffset = offset;
		}
		// Clears the occupancy-pass marks so drawing starts from an empty grid of the same size.
		curr.occupiedCells = new byte[curr.occupiedCells.length][colCount];
		Stack<RptComponent> frames = new Stack<RptComponent>();
		for (RptComponent comp : curr.components) {
			RptStyle s = curr.currStyles.get(comp.cssClass.toLowerCase());
			RptStyleInfo extra = (RptStyleInfo) s.customData;

			// A frame or line with a border first pushes matching borders onto the components
			// along its edges, so those cells carry them in their own style; frames are then drawn
			// after all components, the last pushed first.
			if (extra.isFrameOrLine) {
				if (s.border != null && !ignoreCellBorder) {
					if (extra.isFrame) {
						for (RptComponent c2 : curr.components) {
							if (c2 == comp) {
								continue;
							}
							RptStyle st2 = curr.currStyles.get(c2.cssClass
									.toLowerCase());
							if (((RptStyleInfo) st2.customData).isFrameOrLine) {
								continue;
							}
							checkFrameBorder(s, st2);
						}
					} else {
						for (RptComponent c2 : curr.components) {
							if (c2 == comp) {
								continue;
							}
							RptStyle st2 = curr.currStyles.get(c2.cssClass
									.toLowerCase());
							if (((RptStyleInfo) st2.customData).isFrameOrLine) {
								continue;
							}
							if (s.height > s.width) { // Vertical
								checkVLineBorder(s, comp.foreground, st2);
							} else { // Horizontal
								checkHLineBorder(s, comp.foreground, st2);
							}
						}
					}
				}
				frames.push(comp);
				continue;
			}
			draw(comp, false, s, curr, columnOffsets, null);
		}
		// Draw frames at the end
		while (!frames.isEmpty()) {
			RptComponent comp = frames.pop();
			RptStyle s = curr.currStyles.get(comp.cssClass.toLowerCase());
			draw(comp, false, s, curr, columnOffsets, null);
		}
		setWhitePageBackground(curr);
		// Freezes the rows down to the header's end and repeats the header rows on printed pages;
		// skipped when the header started on an earlier sheet.
		if (curr.isPageHeader() && !pageHeaderFound) {
			pageHeaderFound = true;
			if (freezePageHeader) {
				Sheet sheet = getSheet(currentRowIndex, sheetIdx);
				int relFirstRow = getSheetRelativeRowIndex(curr.rowOffset,
						sheetIdx[0]);
				int relLastRow = getSheetRelativeRowIndex(currentRowIndex,
						sheetIdx[0]);
				if (relFirstRow >= 0) {
					if (relLastRow <= sheetLastRowIndexes.get(sheetIdx[0])) {
						sheet.createFreezePane(0, relLastRow + 1);
					}
					sheet.setRepeatingRows(new CellRangeAddress(relFirstRow,
							relLastRow, -1, -1));
				}
			}
		}
		// Flushes only when the section began on an earlier page than the current count and the
		// count is a multiple of 10.
		if (curr.pageIndex < pageCount) {
			if (pageCount % 10 == 0) {
				flushRows();
			}
		}
		// Moves past the last row used and keeps the section's bottom in page pixels for the next
		// spacer.
		currentRowIndex++;
		currTopOffset = curr.topOffset
				+ curr.lineOffsets.get(curr.lineOffsets.size() - 1);
	}

	/**
	 * Hook for subclasses that can write finished rows early; does nothing here.
	 */
	protected void flushRows() {
	}

	/**
	 * Gives a component the frame's border on each side that lies on a frame edge: left or right
	 * when it sits vertically within the frame and that edge meets either vertical frame edge, top
	 * or bottom likewise. A component with no border gets a new one with the frame's width and
	 * colour and only that side set; an existing border only gains the side.
	 */
	private void checkFrameBorder(RptStyle frame, RptStyle s) {
		if (s.y >= frame.y && s.y + s.height <= frame.y + frame.height) {
			if (s.x == frame.x || s.x == frame.x + frame.width) {
				if (s.border == null) {
					s.border = new RptBorder(frame.border.width,
							frame.border.color, false, true, false, false);
				} else {
					s.border.left = true;
				}
			}
			if (s.x + s.width == frame.x + frame.width || s.x + s.width == frame.x) {
				if (s.border == null) {
					s.border = new RptBorder(frame.border.width,
							frame.border.color, false, false, false, true);
				} else {
					s.border.right = true;
				}
			}
		}
		if (s.x >= frame.x && s.x + s.width <= frame.x + frame.width) {
			if (s.y == frame.y || s.y == frame.y + frame.height) {
				if (s.border == null) {
					s.border = new RptBorder(frame.border.width,
							frame.border.color, true, false, false, false);
				} else {
					s.border.top = true;
				}
			}
			if (s.y + s.height == frame.y + frame.height || s.y + s.height == frame.y) {
				if (s.border == null) {
					s.border = new RptBorder(frame.border.width,
							frame.border.color, false, false, true, false);
				} else {
					s.border.bottom = true;
				}
			}
		}
		return;
	}

	/**
	 * A vertical line gives a left border to components starting on it and a right border to those
	 * ending on it, if they lie within its height; the colour passed in is the line component's
	 * foreground.
	 */
	private void checkVLineBorder(RptStyle line, Color color, RptStyle s) {
		if (s.y >= line.y && s.y + s.height <= line.y + line.height) {
			if (s.x == line.x) {
				if (s.border == null) {
					s.border = new RptBorder(line.border.width, color, false,
							true, false, false);
				} else {
					s.border.left = true;
				}
			}
			if (s.x + s.width == line.x) {
				if (s.border == null) {
					s.border = new RptBorder(line.border.width, color, false,
							false, false, true);
				} else {
					s.border.right = true;
				}
			}
		}
		return;
	}

	/**
	 * A horizontal line gives a top border to components starting on it and a bottom border to
	 * those ending on it, if they lie within its width.
	 */
	private void checkHLineBorder(RptStyle line, Color color, RptStyle s) {
		if (s.x >= line.x && s.x + s.width <= line.x + line.width) {
			if (s.y == line.y) {
				if (s.border == null) {
					s.border = new RptBorder(line.border.width, color, true,
							false, false, false);
				} else {
					s.border.top = true;
				}
			}
			if (s.y + s.height == line.y) {
				if (s.border == null) {
					s.border = new RptBorder(line.border.width, color, false,
							false, true, false);
				} else {
					s.border.bottom = true;
				}
			}
		}
		return;
	}

	public void setupPage(String paperSize, double topMargin,
			double leftMargin, double bottomMargin, double rightMargin,
			boolean landscape) {
		this.topMargin = topMargin;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.paperSize = paperSize;
		this.landscape = landscape;
	}

	/**
	 * Reads -tm, -lm, -bm and -rm margins, -l for landscape and -p for the paper name, defaulting
	 * to A4 portrait with zero margins; a value that fails to parse leaves that margin 0, but its
	 * token is still consumed.
	 */
	protected void setupPage(String[] args) {
		int i;
		double rm = 0;
		double lm = 0;
		double tm = 0;
		double bm = 0;
		String paper = "A4";
		boolean landscape = false;

		for (i = 0; i < args.length; i++) {
			if ("-rm".equals(args[i])) {
				try {
					rm = Double.parseDouble(args[++i]);
				} catch (Exception e) {
				}
			} else if ("-lm".equals(args[i])) {
				try {
					lm = Double.parseDouble(args[++i]);
				} catch (Exception e) {
				}
			} else if ("-tm".equals(args[i])) {
				try {
					tm = Double.parseDouble(args[++i]);
				} catch (Exception e) {
				}
			} else if ("-bm".equals(args[i])) {
				try {
					bm = Double.parseDouble(args[++i]);
				} catch (Exception e) {
				}
			} else if ("-l".equals(args[i])) {
				landscape = true;
			} else if ("-p".equals(args[i])) {
				paper = args[++i];
			}
		}
		setupPage(paper, tm, lm, bm, rm,
				landscape);
		return;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Per-exporter properties win; otherwise the global setting under the prefixed name, then the
	 * default.
	 */
	protected String getExportProperty(String name, String defaultValue) {
		return properties.getProperty(name, Config.getProperty3(PROP_PREFIX
				+ name, defaultValue));
	}

	/**
	 * Accepts an integer, or true and false as 1 and 0; without a local value it reads the global
	 * integer, which defaults to 1 or 0 from the global boolean.
	 */
	protected int getExportProperty(String name, int defaultValue) {
		String value = properties.getProperty(name);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException nfe) {
				return Boolean.parseBoolean(value) ? 1 : 0;
			}
		}
		return Config.getIntProperty(
				PROP_PREFIX + name,
				Config.getBooleanProperty(PROP_PREFIX + name, false) ? 1 : 0);
	}

	/**
	 * A local integer counts as true when non-zero, and other text goes through
	 * Boolean.parseBoolean; otherwise the global boolean with the given default is used.
	 */
	protected boolean getExportProperty(String name, boolean defaultValue) {
		String value = properties.getProperty(name);
		if (value != null) {
			try {
				int val = Integer.parseInt(value);
				return val != 0;
			} catch (NumberFormatException nfe) {
				return Boolean.parseBoolean(value);
			}
		}
		return Config.getBooleanProperty(PROP_PREFIX + name, defaultValue);
	}

}
