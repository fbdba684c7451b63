/*
 * Styles one grid cell for an Excel 97-2003 export. It reads the cell's font, colors and column
 * alignment from the provider and turns the colors into palette indexes through an
 * XLSExportHelper. createExportHelper supplies that helper, which is why the cast in
 * setCellStyleAttrs holds.
 */
package com.veltera.misc.export.xls;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSGridExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Excel 2003 export manager class for the Grid object.
 */
public class XLSGridExporter extends SSGridExporter {
		
	protected SSExportHelper createExportHelper() {
		return new XLSExportHelper();
	}
	
	/**
	 * Text is centered vertically and left-aligned unless the column code says otherwise;
	 * background and divider fall back to white and black when the palette has no free slot.
	 */
	public void setCellStyleAttrs(CellStyle cellStyle, int r, int c, String cellFormat) {
		VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;	
		Font cellFont = provider.getCellFont(r, c);
		Color[] cellColor = provider.getCellColor(r, c);
		int colAlignment = provider.getColumnAlignment(c);

		// cellColor[0] is the background, cellColor[1] the foreground
		org.apache.poi.ss.usermodel.Font font = getFont(cellFont, cellColor[1]);
		XLSExportHelper helper = (XLSExportHelper) this.helper;
		cellStyle.setFont(font);
		cellStyle
				.setFillForegroundColor(helper.getColor(
						cellColor[0],
						HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		// Without a solid pattern the fill color set above would not be drawn.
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

		short dividerColor = helper.getColor(provider.getDividerColor(r, c),
				HSSFColor.HSSFColorPredefined.BLACK.getIndex());

		// Only bottom and left borders are set here, taken from the row divider and this column's
		// divider, both drawn in the divider color.
		cellStyle.setBorderBottom(helper.getBorder(provider.getRowsDivider()));
		cellStyle.setBottomBorderColor(dividerColor);
		
		cellStyle.setBorderLeft(helper
				.getBorder(provider.getColumnDivider(c)));
		cellStyle.setLeftBorderColor(dividerColor);

		cellStyle.setWrapText(true);

		// A null format leaves the style's data format as it was.
		if (cellFormat != null) {
			cellStyle.setDataFormat(helper.getFormat(cellFormat));
		}
	}
	
}
