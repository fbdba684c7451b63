/*
 * Styles one grid cell for an Excel 2007+ export. Font, colors and alignment come from the
 * provider. An XLSXExportHelper from createExportHelper turns the colors into cached XSSFColor
 * objects, and the style is cast to XSSFCellStyle so those objects can be set directly.
 */
package com.veltera.misc.export.xlsx;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSGridExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

/**
 * Excel 2007 export manager class for the Grid object.
 */
public class XLSXGridExporter extends SSGridExporter {
		
	protected SSExportHelper createExportHelper() {
		return new XLSXExportHelper();
	}
		
	/**
	 * Colors go to the helper as full ARGB ints and the helper drops the alpha, so there is no
	 * fallback color; text is centered vertically and left-aligned by default.
	 */
	public void setCellStyleAttrs(CellStyle baseCellStyle, int r, int c, String cellFormat) {
		VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;	
		XSSFCellStyle cellStyle = (XSSFCellStyle)baseCellStyle;
		Font cellFont = provider.getCellFont(r, c);
		Color[] cellColor = provider.getCellColor(r, c);
		int colAlignment = provider.getColumnAlignment(c);

		// cellColor[0] is the background, cellColor[1] the foreground
		cellStyle.setFont(getFont(cellFont, cellColor[1]));
		XLSXExportHelper helper = (XLSXExportHelper) this.helper;
		cellStyle.setFillForegroundColor(helper.getColor(
				cellColor[0].getRGB()));
		// The solid pattern is what makes the fill color above visible.
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

		// alignment codes: 0 center, 4 right, anything else left
		switch (colAlignment) {
		case 0:
			horizontalAlignment = HorizontalAlignment.CENTER;
			break;
		case 4:
			horizontalAlignment = HorizontalAlignment.RIGHT;
			break;
		default:
			break;
		}

		cellStyle.setAlignment(horizontalAlignment);
		cellStyle.setVerticalAlignment(verticalAlignment);

		XSSFColor dividerColor = 
				helper.getColor(provider.getDividerColor(r, c).getRGB());

		// Only bottom and left borders are set, taken from the row divider and this column's
		// divider, in the one divider color.
		cellStyle.setBorderBottom(helper.getBorder(provider.getRowsDivider()));
		cellStyle.setBottomBorderColor(dividerColor);
		
		cellStyle.setBorderLeft(helper.getBorder(provider.getColumnDivider(c)));
		cellStyle.setLeftBorderColor(dividerColor);
		
		cellStyle.setWrapText(true);

		// A null format leaves the data format unchanged.
		if (cellFormat != null) {
			cellStyle.setDataFormat(helper.getFormat(cellFormat));
		}
	}
	
}
