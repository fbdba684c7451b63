/*
 * Builds Excel cell styles in the binary .xls format from a report component's font, colors,
 * alignment and borders, and provides a command-line entry point. The inherited SSExporter drives
 * the export. This class plugs in the XLSExportHelper through createExportHelper, and
 * setCellStyleAttrs casts the inherited exportHelper field back to that type for its color, border
 * and data-format lookups.
 */
package com.veltera.htmlexporter.xls;

import com.veltera.htmlexporter.RptComponent;
import com.veltera.htmlexporter.RptStyle;
import com.veltera.htmlexporter.ss.SSExporter;
import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.xls.XLSExportHelper;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class XLSExporter extends SSExporter {

	public XLSExporter(String reportName, String inputFile, String outputFile) {
		super(reportName, inputFile, outputFile);
	}

	/**
	 * Alignment starts as top/left. Components with an inputType get an indent of 2 and are
	 * centred vertically. An align value other than "left", "right" or "center" keeps left
	 * alignment.
	 */
	@Override
	protected void setCellStyleAttrs(CellStyle style, RptComponent component, RptStyle rptStyle, 
			String dataFormat) {
		VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
		HorizontalAlignment align = HorizontalAlignment.LEFT;
		// font, color & background
		Font f = getFont(component.font, component.foreground);
		// This cast holds because createExportHelper below returns an XLSExportHelper.
		XLSExportHelper exportHelper = (XLSExportHelper) this.exportHelper;
		style.setFont(f);
		// The .xls format uses indexed palette colors, so getColor takes a fallback index, here
		// white, for a background it cannot map.
		if (!ignoreCellBackground) {
			style.setFillForegroundColor(exportHelper.getColor(component.background, HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
			style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		// align
		if (component.inputType != null) {
			style.setIndention((short) 2);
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
		style.setAlignment(align);
		style.setVerticalAlignment(verticalAlignment);
		// border
		if (rptStyle.border != null && !ignoreCellBorder) {
			BorderStyle bordersize = exportHelper.getBorder(rptStyle.border.width);
			// A border with no color of its own takes the component's foreground. The value is
			// written back into rptStyle.border, so later calls that share the same RptStyle see
			// the filled-in color.
			if (rptStyle.border.color == null) {
				rptStyle.border.color = component.foreground;
			}
			// One size and one color are worked out once and applied only to the sides whose flag
			// is set; sides left unset keep whatever the style already had.
			short bordercolor = exportHelper.getColor(rptStyle.border.color, HSSFColor.HSSFColorPredefined.BLACK.getIndex());
			if (rptStyle.border.top) {
				style.setBorderTop(bordersize);
				style.setTopBorderColor(bordercolor);
			}
			if (rptStyle.border.left) {
				style.setBorderLeft(bordersize);
				style.setLeftBorderColor(bordercolor);
			}
			if (rptStyle.border.right) {
				style.setRightBorderColor(bordercolor);
				style.setBorderRight(bordersize);
			}
			if (rptStyle.border.bottom) {
				style.setBottomBorderColor(bordercolor);
				style.setBorderBottom(bordersize);
			}
		}
		// Wrapping and locking come from exporter-wide settings, not from the component. The data
		// format is set only when a format string is given.
		style.setWrapText(cellWrap);
		style.setLocked(cellLock);
		if (dataFormat != null) {
			style.setDataFormat(exportHelper.getFormat(dataFormat));
		}
	}

	/**
	 * Needs reportName, inputFile and outputFile; extra arguments go to setupPage. Fewer than
	 * three exits with status 1. The calls run in order: setup, export, log, then dispose before
	 * reporting the output path.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("Usage: java com.veltera.htmlexporter.xls.XLSExporter reportName inputFile outputFile [options]");
			System.exit(1);
		}
		XLSExporter xlsExporter = new XLSExporter(args[0], args[1], args[2]);
		xlsExporter.setupPage(args);
		xlsExporter.export();
		xlsExporter.log();
		xlsExporter.dispose();
		System.out.println("Created file '" + xlsExporter.getOutputFile() + "'");
		System.exit(0);
	}

	/**
	 * The helper made here is the one setCellStyleAttrs casts to XLSExportHelper, so the two must
	 * agree on type.
	 */
	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSExportHelper();
	}
}
