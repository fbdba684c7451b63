/*
 * Receives what HTMLParser.parseStream produces as it reaches each end tag: addStyle for each
 * parsed style, newPage for a page div, addGroupComponent for container elements and addComponent
 * for each leaf. The rest covers writing with export, releasing with dispose, page setup and
 * margins, and option properties.
 */
package com.veltera.htmlexporter;

import java.io.IOException;
import java.util.Properties;

public interface RptExporter {
	/**
	 * Option keys, all with the 'excel.' prefix, for entries in the Properties given to
	 * setProperties.
	 */
	public static final String WHITE_PAGE_BACKGROUND = "excel.whitepage_background";
	public static final String COLLAPSE_ROW_SPAN     = "excel.collapse_row_span";
	public static final String REMOVE_ROWS_SPACE     = "excel.remove_rows_space";
	public static final String REMOVE_COLUMNS_SPACE  = "excel.remove_columns_space";
	public static final String IGNORE_IMAGES         = "excel.ignore_images";
	public static final String IMAGE_BORDER_FIX      = "excel.image_border_fix";
	public static final String CELL_LOCKED           = "excel.cell_locked";
	public static final String DETECT_CELL_TYPE      = "excel.detect_cell_type";
	public static final String CELL_IGNORE_BACKGROUND= "excel.cell_ignore_background";
	public static final String CELL_IGNORE_BORDER    = "excel.cell_ignore_border";
	public static final String CELL_WRAP_TEXT        = "excel.cell_wrap_text";
	public static final String CELL_NUMERIC_FORMAT   = "excel.cell_numeric_format";
	public static final String FORCE_PAGE_BREAKS     = "excel.force_page_breaks";
	public static final String PAGE_HEADER_FIXED     = "excel.freeze_page_header";
	
	public void addStyle(RptStyle style);
	public void addComponent(RptComponent component);
	public void addGroupComponent(RptComponent component);
	public void export() throws IOException;
	public void setupPage(String paperSize, double topMargin, double leftMargin, double bottomMargin, double rightMargin, boolean landscape);
	public void dispose();
	
	public double getTopMargin();
	public double getLeftMargin();
	public double getBottomMargin();
	public double getRightMargin();
	public boolean isLandscape();	
	public String getPaperSize();
	public void newPage();
	public void setProperties(Properties properties);
	public Properties getProperties();
}
