/*
 * Styles one list box cell for an Excel 97-2003 export. The font is shared by the whole list,
 * colors are read per row and alignment per column. An XLSExportHelper from createExportHelper
 * maps the colors to palette indexes.
 */
package com.veltera.misc.export.xls;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSListBoxExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Excel 2003 export manager class for the ListBox object.
 */
public class XLSListBoxExporter extends SSListBoxExporter {
		
	protected SSExportHelper createExportHelper() {
		return new XLSExportHelper();
	}
	
	/**
	 * Unlike the grid exporter, colors depend only on the row, only a right border is drawn and
	 * text is not wrapped; vertical centering and left alignment are the defaults.
	 */
	public void setCellStyleAttrs(CellStyle cellStyle, int r, int c, String cellFormat) {
		VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;	
		Font cellFont = provider.getFont();
		Color backgroundColor = provider.getBackgroundColor(r);
		Color foregroundColor = provider.getForegroundColor(r);
		int colAlignment = provider.getColumnAlignment(c);

		org.apache.poi.ss.usermodel.Font font = getFont(cellFont, foregroundColor);
		XLSExportHelper helper = (XLSExportHelper) this.helper;
		cellStyle.setFont(font);
		cellStyle
				.setFillForegroundColor(helper.getColor(
						backgroundColor,
						HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		// The solid pattern is what makes the row background set above visible.
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

		// alignment codes: 1 center, 2 right, anything else left
		switch (colAlignment) {
		case 1:
			horizontalAlignment = HorizontalAlignment.CENTER;
			break;
		case 2:
			horizontalAlignment = HorizontalAlignment.RIGHT;
			break;
		default:
			break;
		}

		cellStyle.setAlignment(horizontalAlignment);
		cellStyle.setVerticalAlignment(verticalAlignment);

		// The divider color falls back to black, and the background to white, when the palette has
		// no free slot.
		short dividerColor = helper.getColor(provider.getDividerColor(),
				HSSFColor.HSSFColorPredefined.BLACK.getIndex());
	
		cellStyle.setBorderRight(helper
				.getBorder(provider.getColumnDivider(c)));
		cellStyle.setRightBorderColor(dividerColor);

		// A null format keeps the style's existing data format.
		if (cellFormat != null) {
			cellStyle.setDataFormat(helper.getFormat(cellFormat));
		}
	}
	
}
