/*
 * Styles one list box cell for an Excel 2007+ export. The font is shared by the list, colors are
 * taken per row and alignment per column. The colors are turned into cached XSSFColor objects
 * through the XLSXExportHelper that createExportHelper supplies.
 */
package com.veltera.misc.export.xlsx;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSListBoxExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

/**
 * Excel 2007 export manager class for the ListBox object.
 */
public class XLSXListBoxExporter extends SSListBoxExporter {
		
	protected SSExportHelper createExportHelper() {
		return new XLSXExportHelper();
	}
	
	/**
	 * Compared with the grid exporter, only a right border is drawn and text is not wrapped;
	 * alignment defaults to left with vertical centering.
	 */
	public void setCellStyleAttrs(CellStyle baseCellStyle, int r, int c, String cellFormat) {
		VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;	
		XSSFCellStyle cellStyle = (XSSFCellStyle)baseCellStyle;
		Font cellFont = provider.getFont();
		Color backgroundColor = provider.getBackgroundColor(r);
		Color foregroundColor = provider.getForegroundColor(r);
		int colAlignment = provider.getColumnAlignment(c);

		cellStyle.setFont(getFont(cellFont, foregroundColor));
		XLSXExportHelper helper = (XLSXExportHelper) this.helper;
		cellStyle.setFillForegroundColor(helper.getColor(
				backgroundColor.getRGB()));
		// The solid pattern is what makes the row background visible.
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

		// One divider color serves the whole list; it colors the right border, whose width comes
		// from this column's divider.
		XSSFColor dividerColor = 
				helper.getColor(provider.getDividerColor().getRGB());
		
		cellStyle.setBorderRight(helper
				.getBorder(provider.getColumnDivider(c)));
		cellStyle.setRightBorderColor(dividerColor);

		// A null format leaves the data format unchanged.
		if (cellFormat != null) {
			cellStyle.setDataFormat(helper.getFormat(cellFormat));
		}
	}
	
}
