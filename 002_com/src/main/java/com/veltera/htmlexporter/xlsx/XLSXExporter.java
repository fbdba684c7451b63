/*
 * Builds Excel cell styles in the .xlsx format from a report component's font, colors, alignment
 * and borders, and provides a command-line entry point. The inherited SSExporter drives the
 * export. This class supplies an XLSXExportHelper through createExportHelper. setCellStyleAttrs
 * casts both the style and the helper to their XSSF types so colors can be given as RGB values.
 * flushRows passes the sheet that holds the current row to the helper, and that cast requires the
 * sheet to be a streaming SXSSFSheet.
 */
package com.veltera.htmlexporter.xlsx;

import com.veltera.htmlexporter.RptComponent;
import com.veltera.htmlexporter.RptStyle;
import com.veltera.htmlexporter.ss.SSExporter;
import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.xlsx.XLSXExportHelper;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

public class XLSXExporter extends SSExporter {

	public XLSXExporter(String reportName, String inputFile, String outputFile) {
		super(reportName, inputFile, outputFile);
	}

	/**
	 * Alignment starts as top/left. Components with an inputType get an indent of 2 and are
	 * centred vertically. Any align text other than "left", "right" or "center" leaves left
	 * alignment in place.
	 */
	@Override
	protected void setCellStyleAttrs(CellStyle style, RptComponent component, RptStyle rptStyle, 
			String dataFormat) {
		VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
		HorizontalAlignment align = HorizontalAlignment.LEFT;
		// The cast requires the style passed in to be an XSSFCellStyle, which is what gives access
		// to the RGB color setters used below.
		XSSFCellStyle xssfStyle = (XSSFCellStyle) style;	
		// font, color & background
		xssfStyle.setFont(getFont(component.font, component.foreground));
		XLSXExportHelper exportHelper = (XLSXExportHelper) this.exportHelper;
		if (!ignoreCellBackground) {
			// Unlike the indexed palette of .xls, the background goes through as a full RGB value,
			// so the helper needs no fallback color here.
			xssfStyle.setFillForegroundColor(exportHelper.getColor(component.background.getRGB()));
			xssfStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		// align
		if (component.inputType != null) {
			xssfStyle.setIndention((short) 2);
			verticalAlignment = VerticalAlignment.CENTER;
		}
		if (component.align != null) {
			if (component.align.equals("left")) {
				align = HorizontalAlignment.LEFT;
			} else if (component.align.equals("right")) {
				align = HorizontalAlignment.RIGHT;
			} else if (component.align.equals("center")) {
				align = HorizontalAlignment.CENTER;
			}
		}
		xssfStyle.setAlignment(align);
		xssfStyle.setVerticalAlignment(verticalAlignment);
		// border
		if (rptStyle.border != null && !ignoreCellBorder) {
			BorderStyle bordersize = exportHelper.getBorder(rptStyle.border.width);
			// A border with no color falls back to the component's foreground. The value is stored
			// back into the shared rptStyle.border, so it stays set for later calls.
			if (rptStyle.border.color == null) {
				rptStyle.border.color = component.foreground;
			}
			XSSFColor bordercolor = exportHelper.getColor(rptStyle.border.color.getRGB());
			// One size and one color serve all sides, and only the sides whose flag is true are
			// set.
			if (rptStyle.border.top) {
				xssfStyle.setBorderTop(bordersize);
				xssfStyle.setTopBorderColor(bordercolor);
			}
			if (rptStyle.border.left) {
				xssfStyle.setBorderLeft(bordersize);
				xssfStyle.setLeftBorderColor(bordercolor);
			}
			if (rptStyle.border.right) {
				xssfStyle.setRightBorderColor(bordercolor);
				xssfStyle.setBorderRight(bordersize);
			}
			if (rptStyle.border.bottom) {
				xssfStyle.setBottomBorderColor(bordercolor);
				xssfStyle.setBorderBottom(bordersize);
			}
		}
		xssfStyle.setWrapText(true);
		if (dataFormat != null) {
			xssfStyle.setDataFormat(exportHelper.getFormat(dataFormat));
		}
		// This later call sets the final wrap setting from cellWrap. Locking also comes from the
		// exporter-wide setting.
		xssfStyle.setWrapText(cellWrap);
		xssfStyle.setLocked(cellLock);
	}

	/**
	 * The sheet is looked up by currentRowIndex and cast to SXSSFSheet so the helper can flush the
	 * rows it has buffered.
	 */
	@Override
	protected void flushRows() {
		SXSSFSheet sheet = (SXSSFSheet) getSheet(currentRowIndex);
		exportHelper.flushRows(sheet);
	}
	
	/**
	 * Takes reportName, inputFile and outputFile, plus options for setupPage, and exits with
	 * status 1 if fewer than three are given. It exports, logs, then disposes before printing the
	 * output path.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("Usage: java com.veltera.htmlexporter.xlsx.XLSXExporter reportName inputFile outputFile [options]");
			System.exit(1);
		}
		XLSXExporter xlsxExporter = new XLSXExporter(args[0], args[1], args[2]);
		xlsxExporter.setupPage(args);		
		xlsxExporter.export();
		xlsxExporter.log();
		xlsxExporter.dispose();
		System.out.println("Created file '" + xlsxExporter.getOutputFile() + "'");
		System.exit(0);
	}

	/**
	 * setCellStyleAttrs casts the helper back to XLSXExportHelper, so the type returned here must
	 * match.
	 */
	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSXExportHelper();
	}
}
