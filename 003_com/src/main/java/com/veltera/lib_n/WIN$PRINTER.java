/*
 * Implements the WIN$PRINTER runtime entry: a COBOL caller passes a numeric option code, usually
 * followed by a data item, and call dispatches on that code to configure or query the current
 * spool printer taken from SpoolPrinterList. Each option builds a record layout of temporary
 * variables at fixed byte offsets and links them onto the caller's item, so reads and writes go
 * straight into the caller's storage. The WINPRINT-SELECTION fields are instance state shared by
 * call and getPrinterInfo, and getPrinterInfo only works after call has linked that group. Status
 * codes go into the instance-level RESULT, which is what the caller gets back. getFontMap turns
 * the standard font codes into text attribute maps.
 */
package com.veltera.lib_n;

import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.awt.Point;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Holds no state beyond the linked record fields and RESULT, so two callers sharing one instance
 * see each other's last RESULT and linked selection group.
 */
public class WIN$PRINTER implements VelteraCall {
	/**
	 * Option codes read from the first argument; _EX variants share the code of their base option
	 * and only add the extended fields.
	 */
	static final int WINPRINT_SUPPORTED = 1;
	static final int WINPRINT_SETUP = 2;
	static final int WINPRINT_SET_STD_FONT = 3;
	static final int WINPRINT_GET_PAGE_LAYOUT = 4;
	static final int WINPRINT_GET_SETTINGS_SIZE = 5;
	static final int WINPRINT_GET_SETTINGS = 6;
	static final int WINPRINT_SET_SETTINGS = 7;
	static final int WINPRINT_SET_FONT = 8;
	static final int WINPRINT_SET_LINES_PER_PAGE = 9;
	static final int WINPRINT_GET_CAPABILITIES = 10;
	static final int WINPRINT_PRINT_BITMAP = 11;
	static final int WINPRINT_SET_MARGINS = 12;
	static final int WINPRINT_GET_NO_PRINTERS = 13;
	static final int WINPRINT_GET_PRINTER_INFO = 14;
	static final int WINPRINT_SET_PRINTER = 15;
	static final int WINPRINT_GET_CURRENT_INFO = 16;
	static final int WINPRINT_SETUP_OLD = 17;
	static final int WINPRINT_SET_DATA_COLUMNS = 18;
	static final int WINPRINT_CLEAR_DATA_COLUMNS = 19;
	static final int WINPRINT_SET_PAGE_COLUMN = 20;
	static final int WINPRINT_CLEAR_PAGE_COLUMNS = 21;

	static final int WINPRINT_GET_PAGE_COLUMN = 22;
	static final int WINPRINT_GRAPH_BRUSH = 23;
	static final int WINPRINT_GRAPH_PEN = 24;
	static final int WINPRINT_GRAPH_DRAW = 25;
	static final int WINPRINT_SET_CURSOR = 26;
	static final int WINPRINT_GET_SPOOL_ERR = 27;
	static final int WINPRINT_GET_PRINTER_INFO_EX = 28;
	static final int WINPRINT_SET_PRINTER_EX = 29;
	static final int WINPRINT_GET_CURRENT_INFO_EX = 30;
	static final int WINPRINT_SET_TEXT_COLOR = 31;
	static final int WINPRINT_GET_PRINTER_STATUS = 32;
	static final int WINPRINT_GET_PRINTER_MEDIA = 33;
	static final int WINPRINT_GET_JOB_STATUS = 34;
	static final int WINPRINT_SET_JOB_STATUS = 35;
	static final int WINPRINT_SET_JOB = 36;

	static final int WINPRINT_UPDATE_PRINTERS = 39; 

	static final int WINPRINT_SET_BACKGROUND_COLOR = 94;
	static final int WINPRINT_SET_HEADER_FOOTER = 95;
	static final int WINPRINT_SET_CUSTOM_PAPER = 96;
	static final int WINPRINT_CANCEL_JOB = 97; 

	static final int WINPRINT_SET_ATTRIBUTE = 98;

	static final int WINPRINT_SET_PRINTER_AS = 99;

	static final int WINPRINT_GET_NO_ASYNC_JOBS = 100;


	/**
	 * Status codes written into RESULT: positive is success, zero means the option or unit is not
	 * supported, and negatives are errors.
	 */
	static final int WPRTERR_SUCCESS = 1;
	static final int WPRTERR_UNSUPPORTED = 0;
	static final int WPRTERR_BAD_ARG = -1;
	static final int WPRTERR_CANCELLED = -2;
	static final int WPRTERR_BUFFER_TOO_SMALL = -3;
	static final int WPRTERR_NO_MEMORY = -4;
	static final int WPRTERR_SPOOLER_OPEN = -5;
	static final int WPRTERR_SPOOLER_CLOSED = -6;
	static final int WPRTERR_DEVICE_INCAPABLE = -7;
	static final int WPRTERR_ENUM_FAIL = -8;
	static final int WPRTERR_DRV_LOADFAIL = -9;
	static final int WPRTERR_BAD_DRIVER = -10;
	static final int WPRTERR_SPOOL_ERR = -11;

	/**
	 * Standard font codes resolved by getFontMap; the _COMP variants are squeezed horizontally so
	 * that 132 columns fit across the page.
	 */
	static final int WPRTFONT_DEFAULT = 1;
	static final int WPRTFONT_COURIER_12 = 2;
	static final int WPRTFONT_COURIER_12_COMP = 3;
	static final int WPRTFONT_COURIER_10 = 4;
	static final int WPRTFONT_COURIER_10_COMP = 5;

	/**
	 * Margin unit codes read from the WINPRINT-SET-MARGINS record and mapped to the printer's own
	 * unit numbers in call.
	 */
	static final int WPRTMARGIN_DEFAULT_MARGINS = 0;
	static final int WPRTMARGIN_CELLS = 1;
	static final int WPRTMARGIN_INCHES = 2;
	static final int WPRTMARGIN_CENTIMETERS = 3;
	static final int WPRTMARGIN_PIXELS = 4;


    /**
     * Bitmap flag bits: the low five bits choose the scale mode and must hold exactly one set bit,
     * otherwise the call returns BAD_ARG.
     */
    static final int WPRTBITMAP_PRINTER_BITMAP = 1;
    static final int WPRTBITMAP_SCALE_CELLS = 2;
    static final int WPRTBITMAP_SCALE_INCHES = 4;
    static final int WPRTBITMAP_SCALE_CENTIMETERS = 8;
    static final int WPRTBITMAP_SCALE_PIXELS = 16;
	/**
	 * 31 = 1+2+4+8+16, masking every scale bit so the switch sees the scale choice alone.
	 */
	static final int WPRTBITMAP_SCALE_MASK = 31;
	
	/**
	 * Optional unit bits for bitmap position and size; leaving all three clear keeps the default
	 * unit.
	 */
	static final int WPRTBITMAP_UNITS_INCHES = 32;
    static final int WPRTBITMAP_UNITS_CENTIMETERS = 64;
    static final int WPRTBITMAP_UNITS_PIXELS = 128;
	/**
	 * 224 = 32+64+128, isolating the unit bits from the scale bits in the same flags word.
	 */
	static final int WPRTBITMAP_UNITS_MASK = 224;

	/**
	 * Position unit codes used by page columns, drawing and the cursor; the _ABS codes are
	 * accepted only by drawing and cursor placement.
	 */
	static final int WPRTUNITS_CELLS = 0;
	static final int WPRTUNITS_INCHES = 1;
	static final int WPRTUNITS_CENTIMETERS = 2;
	static final int WPRTUNITS_PIXELS = 3;
	static final int WPRTUNITS_CELLS_ABS = 4;
	static final int WPRTUNITS_INCHES_ABS = 5;
	static final int WPRTUNITS_CENTIMETERS_ABS = 6;

	/**
	 * Shape codes for WINPRINT-GRAPH-DRAW, remapped to the printer's shape numbers before
	 * drawGraph.
	 */
	static final int WPRT_DRAW_RECTANGLE = 1;
	static final int WPRT_DRAW_ROUND_RECTANGLE = 2;
	static final int WPRT_DRAW_LINE = 3;

	/**
	 * Pen style codes; call forwards each one unchanged as the printer's style number.
	 */
	static final int WPRT_PEN_SOLID = 0;
	static final int WPRT_PEN_DASH = 1;
	static final int WPRT_PEN_DOT = 2;
	static final int WPRT_PEN_DASHDOT = 3;
	static final int WPRT_PEN_DASHDOTDOT = 4;
	static final int WPRT_PEN_NULL = 5;
	static final int WPRT_PEN_INSIDEFRAME = 6;

	/**
	 * Brush style codes, forwarded unchanged like the pen styles.
	 */
	static final int WPRT_BRUSH_SOLID = 0;
	static final int WPRT_BRUSH_NULL = 1;
	static final int WPRT_BRUSH_BDIAGONAL = 2;
	static final int WPRT_BRUSH_CROSS = 3;
	static final int WPRT_BRUSH_DIAGCROSS = 4;
	static final int WPRT_BRUSH_FDIAGONAL = 5;
	static final int WPRT_BRUSH_HORIZONTAL = 6;
	static final int WPRT_BRUSH_VERTICAL = 7;
	static final int WPRT_BRUSH_DKGRAY = 8;
	static final int WPRT_BRUSH_GRAY = 9;
	static final int WPRT_BRUSH_LTGRAY = 10;

	/**
	 * Orientation codes; the default value leaves the printer's orientation alone.
	 */
	static final int WPRTSEL_ORIENT_DEFAULT = 0;
	static final int WPRTSEL_ORIENT_PORTRAIT = 1;
	static final int WPRTSEL_ORIENT_LANDSCAPE = 2;

	/**
	 * Quality codes are negative and are passed to setQuality with the same values.
	 */
	static final int WPRTSEL_QUALITY_DEFAULT = 0;
	static final int WPRTSEL_QUALITY_HIGH = -1;
	static final int WPRTSEL_QUALITY_MEDIUM = -2;
	static final int WPRTSEL_QUALITY_LOW = -3;
	static final int WPRTSEL_QUALITY_DRAFT = -4;


	/**
	 * 0/1 flags compared against the collate and colour fields of the selection record.
	 */
	static final int WPRT_HAS_NO_COLOR = 0;
	static final int WPRT_HAS_COLOR = 1;
	static final int WPRT_MONOCHROME = 0;
	static final int WPRT_COLOR = 1;

	/*
	 * WINPRINT-SELECTION group (354 bytes) and its fields, linked to the
	 * caller's data item.
	 */
	Memory WINPRINT_SELECTION_MEMORY = Factory.getNotOptmzdMem(354);

	/**
	 * Group spans bytes 0..353; its children below are placed by offset, e.g. WINPRINT-JOB-TITLE
	 * starts at 274 and takes 80 bytes, ending exactly at 354.
	 */
	PicX WINPRINT_SELECTION = Factory.getVarAlphanum(
			WINPRINT_SELECTION_MEMORY, 0, 354, false, null, null, null,
			"WINPRINT-SELECTION", true, false);

	PicX WINPRINT_NAME = Factory
	.getVarAlphanum(WINPRINT_SELECTION, 0, 80, false, null, null,
		null, "WINPRINT-NAME", true, false);

	PicX WINPRINT_PORT = Factory.getVarAlphanum(WINPRINT_SELECTION, 80, 80,
			false, null, null, null, "WINPRINT-PORT", true, false);

	PicX WINPRINT_DRIVER = Factory.getVarAlphanum(WINPRINT_SELECTION, 160,
			80, false, null, null, null, "WINPRINT-DRIVER", true, false);

	NumericVar WINPRINT_DRV_VERSION = Factory.getVarCompN(
			WINPRINT_SELECTION, 240, 4, false, null, null, null,
			"WINPRINT-DRV-VERSION", true, 0, 0, false, false, false);

	/**
	 * Used both ways: on input a 1-based printer number where 0 means select by WINPRINT-NAME, and
	 * on output getPrinterInfo writes the 0-based index plus one.
	 */
	NumericVar WINPRINT_NO_OF_PRINTERS = Factory.getVarCompN(
			WINPRINT_SELECTION, 244, 2, false, null, null, null,
			"WINPRINT-NO-OF-PRINTERS", true, 0, 0, true, false, false);

	NumericVar WINPRINT_IS_DEFAULT = Factory.getVarCompN(
			WINPRINT_SELECTION, 246, 2, false, null, null, null,
			"WINPRINT-IS-DEFAULT", true, 0, 0, false, false, false);

	NumericVar WINPRINT_COPIES = Factory.getVarCompN(WINPRINT_SELECTION, 248,
			2, false, null, null, null, "WINPRINT-COPIES", true, 0, 0,
			false, false, false);

	NumericVar WINPRINT_ORIENTATION = Factory.getVarCompN(WINPRINT_SELECTION,
			250, 2, false, null, null, null, "WINPRINT-ORIENTATION", true, 0,
			0, false, false, false);

	NumericVar WINPRINT_QUALITY = Factory.getVarCompN(WINPRINT_SELECTION, 252,
			2, false, null, null, null, "WINPRINT-QUALITY", true, 0, 0,
			false, false, false);

	/**
	 * Read by the set-printer options to choose orientation, and written by getPrinterInfo with
	 * the printer's current orientation.
	 */
	NumericVar WINPRINT_CURR_ORIENTATION = Factory.getVarCompN(
			WINPRINT_SELECTION, 254, 2, false, null, null, null,
			"WINPRINT-CURR-ORIENTATION", true, 0, 0, false, false, false);

	NumericVar WINPRINT_CURR_COPIES = Factory.getVarCompN(WINPRINT_SELECTION,
			256, 2, false, null, null, null, "WINPRINT-CURR-COPIES", true,
			0, 0, false, false, false);

	NumericVar WINPRINT_DUPLEX = Factory.getVarCompN(WINPRINT_SELECTION,
			258, 2, false, null, null, null, "WINPRINT-DUPLEX", true, 0, 0,
			false, false, false);

	NumericVar WINPRINT_COLLATE = Factory.getVarCompN(WINPRINT_SELECTION,
			260, 2, false, null, null, null, "WINPRINT-COLLATE", true, 0, 0,
			false, false, false);

	NumericVar WINPRINT_COLOR = Factory.getVarCompN(WINPRINT_SELECTION, 262,
			2, false, null, null, null, "WINPRINT-COLOR", true, 0, 0,
			false, false, false);

	NumericVar WINPRINT_CURR_DUPLEX = Factory.getVarCompN(WINPRINT_SELECTION,
			264, 2, false, null, null, null, "WINPRINT-CURR-DUPLEX", true,
			0, 0, false, false, false);

	NumericVar WINPRINT_CURR_COLLATE = Factory.getVarCompN(
			WINPRINT_SELECTION, 266, 2, false, null, null, null,
			"WINPRINT-CURR-COLLATE", true, 0, 0, false, false, false);

	NumericVar WINPRINT_CURR_PAPERSIZE = Factory.getVarCompN(
			WINPRINT_SELECTION, 268, 2, false, null, null, null,
			"WINPRINT-CURR-PAPERSIZE", true, 0, 0, false, false, false);

	NumericVar WINPRINT_CURR_TRAY = Factory.getVarCompN(WINPRINT_SELECTION,
			270, 2, false, null, null, null, "WINPRINT-CURR-TRAY", true, 0,
			0, false, false, false);

	NumericVar WINPRINT_CURR_COLOR = Factory.getVarCompN(WINPRINT_SELECTION,
			272, 2, false, null, null, null, "WINPRINT-CURR-COLOR", true, 0,
			0, false, false, false);

	/**
	 * Written for both current and indexed printers by the _EX info options; read untrimmed by
	 * WINPRINT-SET-PRINTER-EX as the job name.
	 */
	PicX WINPRINT_JOB_TITLE = Factory.getVarAlphanum(WINPRINT_SELECTION, 274,
			80, false, null, null, null, "WINPRINT-JOB-TITLE", true, false);

	/*
	 * Return value of every call.
	 */

	Memory RESULT_MEMORY = Factory.getNotOptmzdMem(4);

	/**
	 * Single shared status item returned by call, so each call on this instance overwrites the
	 * previous status.
	 */
	NumericVar RESULT = Factory.getVarBinary(RESULT_MEMORY, 0, 4, false,
			null, null, null, "RESULT", false, 9, 0, true, false, false);


    /**
     * Adapts the untyped entry: a null array is forwarded as a null CobolVar array, which the
     * typed call answers with BAD_ARG, and each element is cast to CobolVar.
     */
    @Override
    public Object call(Object[] args) {
        if(args == null)
            return call((CobolVar[])null);
        CobolVar[] cobArgs = new CobolVar[args.length];   
        for (int i = 0; i < args.length; i++) {
            Object object = args[i];
            cobArgs[i] = (CobolVar) object;
        }
        return call(cobArgs);
	}


	/**
	 * entry WIN$PRINTER USING options [file-var] RETURNING result.
	 * where possible values of options are:
	 * WINPRINT-SUPPORTED = 1
	 * WINPRINT-SETUP = 2
	 * WINPRINT-SET-STD-FONT = 3
	 * WINPRINT-GET-PAGE-LAYOUT = 4
	 * WINPRINT-GET-SETTINGS-SIZE = 5
	 * WINPRINT-GET-SETTINGS = 6
	 * WINPRINT-SET-SETTINGS = 7
	 * WINPRINT-SET-FONT = 8
	 * 
	 * @param userOptions the options array
	 * @return the result variable
	 */
	public CobolVar call(CobolVar[] userOptions){
		// Dispatches on the option code and returns RESULT. Each record layout below is created
		// with no memory of its own and linked onto userOptions[1], so setting a field writes into
		// the caller's item. Options that need a record check for at least two arguments first and
		// answer BAD_ARG otherwise.
		LocalSpoolPrinter spoolPrinter;
		CobolVar userOption;
		int option;
		// The first argument must be numeric; a missing or non-numeric option code falls through
		// to the BAD_ARG at the end without touching any printer.
		if (userOptions != null && userOptions.length > 0 && (userOptions[0] instanceof NumericVar)) {
			userOption = userOptions[0];
			option = ((NumericVar) userOption).integer();
			try {
				// Handled before the current spool printer is fetched and returns right away.
				// Value 0 turns server-side printing off; value 1 turns it on only when
				// VelteraSystem.isAS() is true, yet reports success in both cases; any other value
				// gives BAD_ARG.
				if (option == WINPRINT_SET_PRINTER_AS) {
					if (userOptions.length < 2) {
						RESULT.set(WPRTERR_BAD_ARG);
					} else {
						switch (userOptions[1].toint()) {
						case 0:
							SpoolPrinterList.get().setServerSide(false);
							RESULT.set(WPRTERR_SUCCESS);
							break;
						case 1:
							if (VelteraSystem.isAS()) {
								SpoolPrinterList.get().setServerSide(true);
							}
							RESULT.set(WPRTERR_SUCCESS);
							break;
						default:
							RESULT.set(WPRTERR_BAD_ARG);
						}
					}
					return RESULT;
				}
				// All later options act on this one current spool printer, which WINPRINT-SET-JOB
				// can change for later calls.
				spoolPrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				// Set by the _EX options, which then fall through into their base case so the
				// shared code also fills or applies the extended fields.
				boolean winpr = false;
				// Read from the option item and passed only to setPageColumn.
				boolean decimalPointComma = userOption.isDecimalPointComma();
				switch (option) {
				case WINPRINT_SUPPORTED:
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				case WINPRINT_SETUP:
					// Refreshes the current GUI before the setup dialog; a true result from setup
					// means success and false is reported as CANCELLED.
					ScrFactory.getGUIEnviroment().refreshCurrent();
					if (spoolPrinter.setup())
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					else
						RESULT.set(CobolNum.noo(WPRTERR_CANCELLED, 0), false, false);
					break;
				case WINPRINT_SET_STD_FONT:
					if(userOptions.length<2){
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);	
					} else {
						// One-byte font code at offset 0 of the caller's item; getFontMap returns
						// null for WPRTFONT-DEFAULT and for unknown codes, and that null map is
						// still passed to setFont.
						NumericVar temp = Factory.getVarCompX((Memory) null, 0, 1, false, null,
									null, null, "WPRTDATA-STD-FONT", false, 1, 0, false, false, false);
						temp.link(userOptions[1]);
						spoolPrinter.setFont(getFontMap(spoolPrinter, temp.integer()));
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_GET_PAGE_LAYOUT:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						NumericVar stdFont = Factory.getVarCompX((Memory) null, 0, 1, false, null,
								null, null, "WPRTDATA-STD-FONT", false, 1, 0, false, false, false);
						// Lines sit at offset 0 and columns at offset 2 of the caller's item; the
						// layout point stores columns in x and lines in y, so a point of (80, 60)
						// writes 60 lines and 80 columns.
						NumericVar lines = Factory.getVarCompN((Memory) null, 0, 2, false, null,
								null, null, "WPRTDATA-LINES-PER-PAGE", false, 0, 0, false, false, false);
						NumericVar columns = Factory.getVarCompN((Memory) null, 2, 2, false, null,
								null, null, "WPRTDATA-COLUMNS-PER-PAGE", false, 0, 0, false,
										false, false);
						stdFont.link(userOptions[1]);
						lines.link(userOptions[1]);
						columns.link(userOptions[1]);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						Point pageLayout = spoolPrinter.getPageLayout(null);
						lines.set(CobolNum.noo(pageLayout.y, 0), false, false);
						columns.set(CobolNum.noo(pageLayout.x, 0), false, false);
					}
					break;
				case WINPRINT_SET_FONT:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// The caller's item holds a font handle. Its referenced object must be a
						// FontCmp, otherwise BAD_ARG. In server-side mode the handle's integer is
						// sent and an IllegalArgumentException from the printer becomes BAD_ARG;
						// locally the font component's object id is sent instead.
						ObjectVar fontVar = Factory.getVarObject((Memory) null, 0, 4, false,
								null, null, null, "WPRTDATA-FONT", false, 9, 0, false, false, false);
						fontVar.link(userOptions[1]);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						Object theId = fontVar.getId() ;
						if (theId instanceof FontCmp) {
							if (spoolPrinter.isServerSide()) {
								try {
									spoolPrinter.setServerFont(fontVar.integer());
									RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
								} catch (IllegalArgumentException e) {
									// Id not found in AS
									RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
								}
							} else {
								spoolPrinter.setFont((((FontCmp) theId).getFont(true).getTheObjectId()));
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
							}
						} else {
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						}
					}
					break;
				case WINPRINT_SET_LINES_PER_PAGE:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Two-byte line count at offset 0 of the caller's item, passed as is to
						// setLinesPerPage.
						NumericVar lines = Factory.getVarCompN((Memory) null, 0, 2, false, null,						
								null, null, "WPRTDATA-LINES-PER-PAGE", false, 0, 0, false, false, false);
						lines.link(userOptions[1]);							
						spoolPrinter.setLinesPerPage(lines.integer());
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_PRINT_BITMAP:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Record layout: bitmap handle at 0, then row, column, height and width as
						// 4-byte fields at 4, 8, 12 and 16, and a 2-byte flags word at 20.
						ObjectVar bitmapObj = Factory.getVarObject((Memory) null, 0, 4, false,
								null, null, null, "WPRTDATA-BITMAP", false, 9, 0, false, false, false);
						NumericVar row = Factory.getVarNativeBinary((Memory) null, 4, 4, false,
								null, null, null, "WPRTDATA-BITMAP-ROW", false, 9, 2, false,
								false, false);
						NumericVar col = Factory.getVarNativeBinary((Memory) null, 8, 4, false,
								null, null, null, "WPRTDATA-BITMAP-COL", false, 9, 2, false,
								false, false);
						NumericVar height = Factory.getVarNativeBinary((Memory) null, 12, 4,
								false, null, null, null, "WPRTDATA-BITMAP-HEIGHT", false, 9,
								2, false, false, false);
						NumericVar width = Factory.getVarNativeBinary((Memory) null, 16, 4,
								false, null, null, null, "WPRTDATA-BITMAP-_WIDTH", false, 9, 2,
								false, false, false);
						NumericVar flags = Factory.getVarCompN((Memory) null, 20, 2, false, null,
								null, null, "WPRTDATA-BITMAP-FLAGS", false, 4, 0, false, false, false);
						bitmapObj.link(userOptions[1]);
						row.link(userOptions[1]);
						col.link(userOptions[1]);
						height.link(userOptions[1]);
						width.link(userOptions[1]);
						flags.link(userOptions[1]);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						// flag becomes the printBitmap mode and units the position unit, which
						// stays 1 when no unit bit is set. Example: flags 34 = 2+32 gives scale
						// CELLS, so flag 1, and units INCHES, so units 2; flags 6 sets two scale
						// bits, matches no case and returns BAD_ARG.
						int theFlags = flags.integer() ;
						int flag = 0 ;
						int units = 1 ;
						// printBitmap mode: 0 for a printer bitmap, otherwise the scale unit
						switch(theFlags & WPRTBITMAP_SCALE_MASK) {
						case WPRTBITMAP_PRINTER_BITMAP:
							flag = 0 ;
							break ;
						case WPRTBITMAP_SCALE_CELLS:
							flag = 1 ;
							break ;
						case WPRTBITMAP_SCALE_INCHES:
							flag = 2 ;
							break ;
						case WPRTBITMAP_SCALE_CENTIMETERS:
							flag = 3 ;
							break ;
						case WPRTBITMAP_SCALE_PIXELS:
							RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
							return RESULT;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
						// Pixel units are refused as UNSUPPORTED, and a mix of unit bits such as
						// 96 matches no case and is BAD_ARG.
						switch(theFlags & WPRTBITMAP_UNITS_MASK) {
						case WPRTBITMAP_UNITS_INCHES:
							units = 2 ;
							break ;
						case WPRTBITMAP_UNITS_CENTIMETERS:
							units = 3 ;
							break ;
						case WPRTBITMAP_UNITS_PIXELS:
							RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
							return RESULT;
						case 0:
							break ;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}							
						// The handle must refer to a FileImage; server-side mode sends the
						// handle's integer, local mode the loaded image's object id.
						Object theId = bitmapObj.getId() ;
						if (theId instanceof FileImage) {
							int imageId;
							if (spoolPrinter.isServerSide()) {
								imageId = bitmapObj.toint();
							} else {
								imageId = ((FileImage) theId).getImage().getTheObjectId();
							}
							// A printer bitmap (flag 0) is drawn at its own size, so height and
							// width are sent as zero; scaled modes send the caller's height and
							// width.
							if (flag == 0) {
								spoolPrinter.printBitmap(imageId, row.num().doubleValue(), col.num().doubleValue(), units, 0, 0, flag);
							} else {
								spoolPrinter.printBitmap(imageId, row.num().doubleValue(), col.num().doubleValue(), units, height.num().doubleValue(), width.num().doubleValue(), flag);
							}
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						} else {
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						}
					}
					break;
				case WINPRINT_SET_MARGINS:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Record layout: top, bottom, left and right margins as 4-byte fields at
						// 0, 4, 8 and 12, then a 2-byte unit code at 16.
						NumericVar topMar = Factory.getVarNativeBinary((Memory) null, 0, 4,
								false, null, null, null, "WPRTDATA-TOP-MARGIN", false, 9, 2,
								false, false, false);
						NumericVar bottomMar = Factory.getVarNativeBinary((Memory) null, 4, 4,
								false, null, null, null, "WPRTDATA-BOTTOM-MARGIN", false, 9, 2,
								false, false, false);
						NumericVar leftMar = Factory.getVarNativeBinary((Memory) null, 8, 4,
								false, null, null, null, "WPRTDATA-LEFT-MARGIN", false, 9, 2,
								false, false, false);
						NumericVar rightMar = Factory.getVarNativeBinary((Memory) null, 12, 4,
								false, null, null, null, "WPRTDATA-RIGHT-MARGIN", false, 9, 2,
								false, false, false);
						NumericVar marUnits = Factory.getVarNativeBinary((Memory) null, 16, 2,
								false, null, null, null, "WPRTDATA-MARGIN-UNITS", false, 4, 0,
								false, false, false);
						topMar.link(userOptions[1]);
						bottomMar.link(userOptions[1]);
						leftMar.link(userOptions[1]);
						rightMar.link(userOptions[1]);
						marUnits.link(userOptions[1]);
						int marginUnits = 0 ;
						// Maps the caller's unit code to the printer's margin unit: default 0,
						// inches 2, centimetres 3; pixels returns UNSUPPORTED and unknown codes
						// BAD_ARG before any margin is applied.
						switch (marUnits.integer()) {
						case WPRTMARGIN_DEFAULT_MARGINS:
							marginUnits = 0;
							break;
						case WPRTMARGIN_CELLS:
							marginUnits = 1;
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							break;
						case WPRTMARGIN_INCHES:
							marginUnits = 2;
							break;
						case WPRTMARGIN_CENTIMETERS:
							marginUnits = 3;
							break;
						case WPRTMARGIN_PIXELS:
							RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
							return RESULT;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}							
						spoolPrinter.setMargins(topMar.num().doubleValue(),
								bottomMar.num().doubleValue(), leftMar.num().doubleValue(),
								rightMar.num().doubleValue(), marginUnits);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;

				case WINPRINT_GET_NO_PRINTERS:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Links the whole selection group so the count lands at byte 244 of the
						// caller's item; the other fields are left as they were.
						WINPRINT_SELECTION.link(userOptions[1]) ;
						WINPRINT_NO_OF_PRINTERS.set(CobolNum.noo(spoolPrinter.getNoPrinters(), 0), false, false);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_GET_PRINTER_INFO_EX:
					winpr = true;
				case WINPRINT_GET_PRINTER_INFO:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						WINPRINT_SELECTION.link(userOptions[1]) ;
						// A zero number selects the printer by the trimmed WINPRINT-NAME;
						// otherwise the 1-based number is made 0-based, e.g. 3 becomes 2.
						// getPrinterInfo rejects an index outside the printer list, which gives
						// BAD_ARG.
						int printNum = WINPRINT_NO_OF_PRINTERS.integer();
						if (printNum == 0) {
							printNum = spoolPrinter.getPrinterNumber(WINPRINT_NAME.toString()
									.trim());
						} else {
							printNum = printNum - 1;
						}
						if (getPrinterInfo(spoolPrinter, printNum, winpr)) {
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						} else
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					}
					break;
				case WINPRINT_GET_CURRENT_INFO_EX:
					winpr = true;
				case WINPRINT_GET_CURRENT_INFO:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// The index comes from the spool printer itself; getPrinterInfo handles -2
						// by reporting only current settings.
						int printerIndex = spoolPrinter.getCurrPrinter();
						WINPRINT_SELECTION.link(userOptions[1]);
						if (getPrinterInfo(spoolPrinter, printerIndex, winpr))
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						else
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					}
					break;
				case WINPRINT_SET_PRINTER_EX:
					winpr = true;
				case WINPRINT_SET_PRINTER:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						WINPRINT_SELECTION.link(userOptions[1]);
						// Zero selects by trimmed name, a positive value is a 1-based printer
						// number, and a negative value keeps the current printer while still
						// applying the settings below.
						int printerIndex = WINPRINT_NO_OF_PRINTERS.integer();
						boolean ok;
						if (printerIndex == 0) {
							ok = spoolPrinter.setPrinter(WINPRINT_NAME.toString().trim());
						} else if (printerIndex > 0) {
							ok = spoolPrinter.setPrinter(printerIndex - 1);
						} else {
							ok = true;
						}
						if (ok) {
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
							// Only portrait and landscape change the orientation; the default or
							// any other value leaves it unchanged.
							switch (WINPRINT_CURR_ORIENTATION.integer()) {
							case WPRTSEL_ORIENT_PORTRAIT:
								spoolPrinter.setOrientation(1);
								break;
							case WPRTSEL_ORIENT_LANDSCAPE:
								spoolPrinter.setOrientation(2);
								break;
							}
							// Quality codes are passed with their own values; the default and
							// unknown codes leave quality unchanged.
							switch (WINPRINT_QUALITY.integer()) {
							case WPRTSEL_QUALITY_DEFAULT:
								break;
							case WPRTSEL_QUALITY_HIGH:
								spoolPrinter.setQuality(-1);
								break;
							case WPRTSEL_QUALITY_MEDIUM:
								spoolPrinter
								.setQuality(-2);
								break;
							case WPRTSEL_QUALITY_LOW:
								spoolPrinter.setQuality(-3);
								break;
							case WPRTSEL_QUALITY_DRAFT:
								spoolPrinter.setQuality(-4);
								break;
							}
							// Copies are applied for any value, with no range check here.
							spoolPrinter.setCurrCopies(WINPRINT_CURR_COPIES.integer());
							// Extended settings: duplex, paper size and tray are applied only when
							// positive, so zero keeps the printer's current value. Collate and
							// colour accept only 0 or 1 and ignore other values.
							if (winpr) {
								int curr = WINPRINT_CURR_DUPLEX.integer();
								if (curr > 0)
									spoolPrinter.setDuplexPrinting(curr);
								spoolPrinter.setJobName(WINPRINT_JOB_TITLE.toString(), null);
								curr = WINPRINT_CURR_PAPERSIZE.toint();
								if (curr > 0)
									spoolPrinter.setMediaSize(curr);
								
								curr = WINPRINT_CURR_TRAY.toint();
								if (curr > 0)
									spoolPrinter.setMediaTray(curr);	
								switch (WINPRINT_CURR_COLLATE.integer()) {
								case WPRT_MONOCHROME:
									spoolPrinter.setCollate(WPRT_MONOCHROME);
									break;
								case WPRT_COLOR:
									spoolPrinter.setCollate(WPRT_COLOR);
									break;
								}									
								curr = WINPRINT_CURR_COLOR.integer();
								if (curr == WPRT_MONOCHROME) {
									spoolPrinter.setChromaticity(0);
								} else if (curr == WPRT_COLOR) {
									spoolPrinter.setChromaticity(1);
								}
							}
						} else {
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						}
					}
					break;
				case WINPRINT_SET_DATA_COLUMNS:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Each argument after the option code must be numeric and becomes one
						// column value, e.g. arguments (18, 10, 30, 50) give {10, 30, 50}. A
						// non-numeric argument returns BAD_ARG before any column is set.
						int nCol[] = new int[userOptions.length - 1];
						CobolVar theVar;
						for (int i = 1; i < userOptions.length; i++) {
							if (userOptions[i] instanceof NumericVar) {
								theVar = userOptions[i];
								nCol[i - 1] = ((NumericVar) theVar).integer();
							} else {
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
								return RESULT;
							}
						}
						spoolPrinter.setDataColumns(nCol);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_CLEAR_DATA_COLUMNS:
					// Passing null to setDataColumns clears the columns; this option needs no data
					// item.
					spoolPrinter.setDataColumns(null);
					break;
				case WINPRINT_SET_PAGE_COLUMN:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// 19-byte column record: start, indent and separation as 4-byte fields at
						// 0, 4 and 8, font handle at 12, then one byte each for units at 16,
						// alignment at 17 and transparency at 18. Only the group is linked,
						// because the fields are laid over it.
						PicX colGroup = Factory.getVarAlphanum((Memory) null, 0, 19, false, null,
								null, null, "WINPRINT-COLUMN", false, false);
						NumericVar posX = Factory.getVarNativeBinary(colGroup, 0, 4, false,
								null, null, null, "WINPRINT-COL-START", false, 9, 2, false,
								false, false);
						NumericVar indent = Factory.getVarNativeBinary(colGroup, 4, 4, false,
								null, null, null, "WINPRINT-COL-INDENT", false, 9, 2, false,
								false, false);
						NumericVar spaces = Factory.getVarNativeBinary(colGroup, 8, 4, false,
								null, null, null, "WINPRINT-COL-SEPARATION", false, 9, 2, false,
								false, false);
						ObjectVar fontObj = Factory.getVarObject(colGroup, 12, 4, false, null,
								null, null, "WINPRINT-COL-FONT", false, 0, 0, false, false, false);
						NumericVar posUnits = Factory.getVarNativeBinary(colGroup, 16, 1, false,
								null, null, null, "WINPRINT-COL-UNITS", false, 2, 0, false,
								false, false);
						PicX align = Factory.getVarAlphanum(colGroup, 17, 1, false, null, null,
								null, "WINPRINT-COL-ALIGNMENT", false, false);
						NumericVar trsp = Factory.getVarNativeBinary(colGroup, 18, 1, false,
								null, null, null, "WINPRINT-TRANSPARENCY", false, 2, 0, false,
								false, false);
						colGroup.link(userOptions[1]);
						double sx = posX.num().doubleValue();
						double in = indent.num().doubleValue();
						double sp = spaces.num().doubleValue();
						// Stays -1 when no font handle is given, or when the local font component
						// yields no font; a handle to anything other than a FontCmp is BAD_ARG.
						int fontId = -1;
						Object theId = fontObj.getId();
						if (theId != null)
							if (theId instanceof FontCmp) {
								if (spoolPrinter.isServerSide()) {
									fontId = fontObj.integer();
								} else {
									RemoteFontComponent font = ((FontCmp) theId).getFont(true);
									fontId = font == null ? -1 : font.getTheObjectId();
								}
							} else {
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
								return RESULT;
							}
						int units = 0;
						// Column positions accept only relative units: cells 1, inches 2,
						// centimetres 3; pixels are UNSUPPORTED and the _ABS codes fall to
						// BAD_ARG.
						switch (posUnits.integer()) {
						case WPRTUNITS_CELLS:
							units = 1;
							break;
						case WPRTUNITS_INCHES:
							units = 2;
							break;
						case WPRTUNITS_CENTIMETERS:
							units = 3;
							break;
						case WPRTUNITS_PIXELS:
							RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
							return RESULT;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
						// Only the first character is used as the alignment, and an empty field
						// becomes a blank so charAt(0) always has a character.
						String al = align.toString();
						if (al == null || al.length() < 1)
							al = " ";
						// Transparency is on only when the byte holds exactly 1.
						boolean tr = (trsp.integer() == 1);
						spoolPrinter.setPageColumn(decimalPointComma, sx, in, sp, fontId, units, al.charAt(0),
								tr);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_CLEAR_PAGE_COLUMNS:
					spoolPrinter.clearPageColumn();
					break;
				case WINPRINT_GRAPH_PEN:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Pen record: style at 0 and width at 2, both 2 bytes, and a 4-byte colour
						// at 4.
						NumericVar style = Factory.getVarNativeBinary((Memory) null, 0, 2, false,
								null, null, null, "WPRTDATA_PEN_STYLE", false, 4, 0, false,
								false, false);
						NumericVar width = Factory.getVarNativeBinary((Memory) null, 2, 2, false,
								null, null, null, "WPRTDATA_PEN_WIDTH", false, 4, 0, false,
								false, false);
						NumericVar color = Factory.getVarNativeBinary((Memory) null, 4, 4, false,
								null, null, null, "WPRTDATA_PEN_COLOR", false, 9, 0, false,
								false, false);
						style.link(userOptions[1]);
						width.link(userOptions[1]);
						color.link(userOptions[1]);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						int cl = color.integer();
						int st;
						switch (style.integer()) {
						case WPRT_PEN_SOLID:
							st = 0;
							break;
						case WPRT_PEN_DASH:
							st = 1;
							break;
						case WPRT_PEN_DOT:
							st = 2;
							break;
						case WPRT_PEN_DASHDOT:
							st = 3;
							break;
						case WPRT_PEN_DASHDOTDOT:
							st = 4;
							break;
						case WPRT_PEN_NULL:
							st = 5;
							break;
						case WPRT_PEN_INSIDEFRAME:
							st = 6;
							break;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
						// The colour integer is split into bytes, lowest first: 0x00FF8000 gives
						// 0, 128, 255, followed by a fixed 255.
						spoolPrinter.setGraphPen(st, width.num().doubleValue(),
								cl & 0xff, (cl >> 8) & 0xff, (cl >> 16) & 0xff, 255);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_GRAPH_BRUSH:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Brush record: 2-byte style at 0 and 4-byte colour at 2; the colour is
						// split into bytes the same way as for the pen.
						NumericVar style = Factory.getVarNativeBinary((Memory) null, 0, 2, false,
								null, null, null, "WPRTDATA_PEN_STYLE", false, 4, 0, false,
								false, false);
						NumericVar color = Factory.getVarNativeBinary((Memory) null, 2, 4, false,
								null, null, null, "WPRTDATA_PEN_COLOR", false, 9, 0, false,
								false, false);
						style.link(userOptions[1]);
						color.link(userOptions[1]);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						int cl = color.integer();
						int st;
						switch (style.integer()) {
						case WPRT_BRUSH_SOLID:
							st = 0;
							break;
						case WPRT_BRUSH_NULL:
							st = 1;
							break;
						case WPRT_BRUSH_BDIAGONAL:
							st = 2;
							break;
						case WPRT_BRUSH_CROSS:
							st = 3;
							break;
						case WPRT_BRUSH_DIAGCROSS:
							st = 4;
							break;
						case WPRT_BRUSH_FDIAGONAL:
							st = 5;
							break;
						case WPRT_BRUSH_HORIZONTAL:
							st = 6;
							break;
						case WPRT_BRUSH_VERTICAL:
							st = 7;
							break;
						case WPRT_BRUSH_DKGRAY:
							st = 8;
							break;
						case WPRT_BRUSH_GRAY:
							st = 9;
							break;
						case WPRT_BRUSH_LTGRAY:
							st = 10;
							break;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
						spoolPrinter.setGraphBrush(st, cl & 0xff, (cl >> 8) & 0xff,
								(cl >> 16) & 0xff, 255);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_GRAPH_DRAW:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Drawing record: start x and y at 0 and 4, stop x and y at 8 and 12, then
						// 2-byte unit and shape codes at 16 and 18.
						NumericVar x0 = Factory.getVarNativeBinary((Memory) null, 0, 4, false,
								null, null, null, "WPRTDATA-DRAW-X", false, 9, 2, false, false, false);
						NumericVar y0 = Factory.getVarNativeBinary((Memory) null, 4, 4, false,
								null, null, null, "WPRTDATA-DRAW-Y", false, 9, 2, false, false, false);
						NumericVar xs = Factory.getVarNativeBinary((Memory) null, 8, 4, false,
								null, null, null, "WPRTDATA-DRAW-STOP-X", false, 9, 2, false,
								false, false);
						NumericVar ys = Factory.getVarNativeBinary((Memory) null, 12, 4,
								false, null, null, null, "WPRTDATA-DRAW-STOP-Y", false, 9, 2,
								false, false, false);
						NumericVar units = Factory.getVarNativeBinary((Memory) null, 16, 2,
								false, null, null, null, "WPRTDATA-DRAW-UNITS", false, 4, 0,
								false, false, false);
						NumericVar obj = Factory.getVarNativeBinary((Memory) null, 18, 2, false,
								null, null, null, "WPRTDATA-DRAW-UNITS", false, 4, 0, false,
								false, false);
						x0.link(userOptions[1]);
						y0.link(userOptions[1]);
						xs.link(userOptions[1]);
						ys.link(userOptions[1]);
						units.link(userOptions[1]);
						obj.link(userOptions[1]);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						int un = 0 ;
						// Unit codes map to the printer's numbers with a gap: cells, inches and
						// centimetres give 1 to 3, their _ABS forms give 5 to 7, and pixels are
						// UNSUPPORTED.
						switch (units.integer()) {
						case WPRTUNITS_CELLS:
							un = 1;
							break;
						case WPRTUNITS_INCHES:
							un = 2;
							break;
						case WPRTUNITS_CENTIMETERS:
							un = 3;
							break;
						case WPRTUNITS_PIXELS:
							RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
							return RESULT;
						case WPRTUNITS_CELLS_ABS:
							un = 5;
							break;
						case WPRTUNITS_INCHES_ABS:
							un = 6;
							break;
						case WPRTUNITS_CENTIMETERS_ABS:
							un = 7;
							break;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
						int fo = 0 ;
						switch (obj.integer()) {
						case WPRT_DRAW_LINE:
							fo = 3;
							break;
						case WPRT_DRAW_RECTANGLE:
							fo = 1;
							break;
						case WPRT_DRAW_ROUND_RECTANGLE:
							fo = 2;
							break;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
						spoolPrinter.drawGraph(fo, x0.num()
								.doubleValue(), y0.num().doubleValue(), xs.num().doubleValue(),
								ys.num().doubleValue(), un, null);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_SET_CURSOR:
				if (userOptions.length < 2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
				} else {
					// Uses the same 20-byte layout as graph drawing, but the stop fields are
					// outputs that receive the previous cursor position.
					NumericVar x0 = Factory.getVarNativeBinary((Memory) null, 0, 4, false,
								null, null, null, "WPRTDATA-DRAW-X", false, 9, 2, false, false, false);
					NumericVar y0 = Factory.getVarNativeBinary((Memory) null, 4, 4, false,
								null, null, null, "WPRTDATA-DRAW-Y", false, 9, 2, false, false, false);
					NumericVar xs = Factory.getVarNativeBinary((Memory) null, 8, 4, false,
								null, null, null, "WPRTDATA-DRAW-STOP-X", false, 9, 2, false,
								false, false);
					NumericVar ys = Factory.getVarNativeBinary((Memory) null, 12, 4,
								false, null, null, null, "WPRTDATA-DRAW-STOP-Y", false, 9, 2,
								false, false, false);
					NumericVar units = Factory.getVarNativeBinary((Memory) null, 16, 2,
								false, null, null, null, "WPRTDATA-DRAW-UNITS", false, 4, 0,
								false, false, false);
					NumericVar obj = Factory.getVarNativeBinary((Memory) null, 18, 2, false,
								null, null, null, "WPRTDATA-DRAW-UNITS", false, 4, 0, false,
								false, false);
					x0.link(userOptions[1]);
					y0.link(userOptions[1]);
					xs.link(userOptions[1]);
					ys.link(userOptions[1]);
					units.link(userOptions[1]);
					obj.link(userOptions[1]);
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					int un = 0 ;
					switch (units.integer()) {
						case WPRTUNITS_CELLS:
							un = 1;
							break;
						case WPRTUNITS_INCHES:
							un = 2;
							break;
						case WPRTUNITS_CENTIMETERS:
							un = 3;
							break;
						case WPRTUNITS_PIXELS:
							RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
							return RESULT;
						case WPRTUNITS_CELLS_ABS:
							un = 5;
							break;
						case WPRTUNITS_INCHES_ABS:
							un = 6;
							break;
						case WPRTUNITS_CENTIMETERS_ABS:
							un = 7;
							break;
						default:
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
					}
					// setCursor returns the position the cursor had before this call, put in the stop fields
					double[] prevX = {0.0};
					double[] prevY = {0.0};
					// The code at offset 18 is passed to setCursor as read, with no check against
					// the shape codes.
					spoolPrinter.setCursor(x0.num().doubleValue(), y0.num().doubleValue(), prevX, prevY, un,
								obj.integer(), (byte)2);
					xs.set(prevX[0]);
					ys.set(prevY[0]);
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
				}
				break;
				case WINPRINT_SET_TEXT_COLOR:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						NumericVar textColor = Factory.getVarNativeBinary((Memory) null, 0, 4,
								false, null, null, null, "WPRTDATA-TEXT-COLOR", false, 9, 0,
								false, false, false);
						textColor.link(userOptions[1]);
						// The text colour is split into bytes lowest first, as for pen and brush,
						// with 255 as the last argument.
						int cl = textColor.integer();
						spoolPrinter.setColor(cl & 0xFF, (cl >> 8) & 0xFF, (cl >> 16) & 0xFF, 255);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}
					break;
				case WINPRINT_GET_PRINTER_MEDIA:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// 272-byte media record: printer name 0..79, port 80..159, paper count at
						// 160, tray count at 162, then 41 two-byte paper entries from 164
						// (164+82=246) and 13 two-byte tray entries from 246 (246+26=272).
						PicX WINPRINT_MEDIA = Factory.getVarAlphanum((Memory) null, 0, 272, false, null,
								null, null, "WINPRINT-MEDIA", true, false);
						PicX WINPRINT_MEDIA_PRINTER = Factory.getVarAlphanum(WINPRINT_MEDIA, 0, 80, false,
								null, null, null, "WINPRINT-MEDIA-PRINTER", true, false);
						Factory.getVarAlphanum(WINPRINT_MEDIA, 80, 80, false,
								null, null, null, "WINPRINT-MEDIA-PORT", true, false);
						NumericVar WINPRINT_MEDIA_PAPERCOUNT = Factory.getVarCompN(WINPRINT_MEDIA, 160, 2,
								false, null, null, null, "WINPRINT-MEDIA-PAPERCOUNT", true, 0, 0,
								true, false, false);
						NumericVar WINPRINT_MEDIA_TRAYCOUNT = Factory.getVarCompN(WINPRINT_MEDIA, 162, 2,
								false, null, null, null, "WINPRINT-MEDIA-TRAYCOUNT", true, 0, 0,
								true, false, false);
						NumericVar WINPRINT_MEDIA_PAPER = Factory.getVarCompN(WINPRINT_MEDIA, 164, 2, false,
								null, new int[] { 2 }, new int[] { 41 }, "WINPRINT-MEDIA-PAPER",
										true, 0, 0, true, false, false);
						NumericVar WINPRINT_MEDIA_TRAYS = Factory.getVarCompN(WINPRINT_MEDIA, 246, 2, false,
								null, new int[] { 2 }, new int[] { 13 }, "WINPRINT-MEDIA-TRAYS", true,
								0, 0, true, false, false);
						CobolVar theVar = userOptions[1];
						WINPRINT_MEDIA.link(theVar);
						// Looks up media by the trimmed printer name in the record; row 0 holds
						// paper sizes and row 1 trays, and a null answer gives BAD_ARG.
						int[][] mediaStatus = spoolPrinter
								.getMedia4Printer(WINPRINT_MEDIA_PRINTER.toString()
										.trim());
						if (mediaStatus != null) {
							// The count reports the full length, but only as many entries as the
							// table holds are stored: 50 paper sizes give a count of 50 and fill
							// entries 1..41. Table indexes passed to at() are 1-based.
							WINPRINT_MEDIA_PAPERCOUNT.set(mediaStatus[0].length);
							int paperCount = (mediaStatus[0].length > 41 ? 41 : mediaStatus[0].length);
							for (int i = 0; i < paperCount; i++) {
								WINPRINT_MEDIA_PAPER.at(i + 1).set(mediaStatus[0][i]);
							}
							WINPRINT_MEDIA_TRAYCOUNT.set(mediaStatus[1].length);
							int trayCount = (mediaStatus[1].length > 13 ? 13 : mediaStatus[1].length);
							for (int i = 0; i < trayCount; i++) {
								WINPRINT_MEDIA_TRAYS.at(i + 1).set(mediaStatus[1][i]);
							}
							RESULT.set(WPRTERR_SUCCESS);
						} else {
							RESULT.set(WPRTERR_BAD_ARG);
						}
					}
					break;
				case WINPRINT_SET_JOB:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// Job 0 returns the current spool printer's id as RESULT. A negative value
						// clears the current spool printer, and a positive id switches to that
						// printer only if the list knows it. Only job 0 writes RESULT here.
						int job = userOptions[1].toint();
						if (job == 0) {
							RESULT.set(SpoolPrinterList.get()
									.getCurrentSpoolPrinter().getId());
						} else if (job < 0) {
							SpoolPrinterList.get().setCurrentSpoolPrinter(null);
						}else {
							LocalSpoolPrinter spp = SpoolPrinterList.get().getSpoolPrinter(job);
							if (spp!=null) {
								SpoolPrinterList.get().setCurrentSpoolPrinter(spp);
							}
						}
					}
					break;
				case WINPRINT_UPDATE_PRINTERS:
					{
						// Asks the current spool printer to refresh its printer list; no data item
						// is needed.
						spoolPrinter.updatePrinters();
						RESULT.set(WPRTERR_SUCCESS);
					}						
					break;
				case WINPRINT_SET_BACKGROUND_COLOR:
					if (userOptions.length < 2) {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					} else {
						// The background colour is split into bytes lowest first, as for the text
						// colour.
						NumericVar background = Factory.getVarNativeBinary((Memory) null, 0, 4,
								false, null, null, null, "WPRTDATA-TEXT-COLOR", false, 9, 0,
								false, false, false);
						background.link(userOptions[1]);
						int cl = background.integer();
						spoolPrinter.setBackground(cl & 0xFF, (cl >> 8) & 0xFF, (cl >> 16) & 0xFF, 255);
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					}						
					break;
				case WINPRINT_SET_HEADER_FOOTER:						
					// BAD_ARG is preset and replaced only when header and footer arguments both
					// exist; a null argument gives a null string rather than an empty one.
					RESULT.set(WPRTERR_BAD_ARG);
					if (userOptions.length > 2) {
						String header = userOptions[1] == null ? null : userOptions[1].toString().trim();
						String footer = userOptions[2] == null ? null : userOptions[2].toString().trim();
						// The font is an optional fourth argument. A FontCmp gives the handle's
						// integer in server-side mode or the font's object id locally, and 0 when
						// no font is found; any other object gives 0.
						int fontId = 0;
						if (userOptions.length > 3) {
							java.lang.Object theId = userOptions[3].getOId();
							if (theId != null) {
								if (theId instanceof FontCmp) {
									if (spoolPrinter.isServerSide()) {
										fontId = userOptions[3].toint();
									} else {
										RemoteFontComponent font = ((FontCmp) theId).getFont(true);
										fontId = font == null ? 0 : font.getTheObjectId();
									}
								} else {
									fontId = 0;
								}
							}
						}
						spoolPrinter.setHeaderFooter(header, footer, fontId);
						RESULT.set(WPRTERR_SUCCESS);
					}						
					break;
				case WINPRINT_SET_CUSTOM_PAPER:
					// Needs width, height and unit arguments with positive sizes. Caller unit 1 is
					// sent as printer unit 2 and caller unit 2 as 3, while other units keep
					// BAD_ARG. When the printer refuses the size, DEVICE_INCAPABLE is reported
					// only if height >= width: width 8.5 and height 11 in unit 1 that are refused
					// give DEVICE_INCAPABLE.
					RESULT.set(WPRTERR_BAD_ARG);
					if (userOptions.length > 3) {							
						float width = userOptions[1].tofloat();
						float height = userOptions[2].tofloat();
						int units = userOptions[3].toint();
						if (width > 0 && height > 0) {
							if (units == 2) {
								if (spoolPrinter.setCustomMediaSize(width, height,
										3)) {
									RESULT.set(WPRTERR_SUCCESS);
								}  else if (height >= width) {		
									RESULT.set(WPRTERR_DEVICE_INCAPABLE);
								}
							} else if (units == 1) {
								if (spoolPrinter.setCustomMediaSize(width, height,
										2)) {
									RESULT.set(WPRTERR_SUCCESS);
								}  else if (height >= width) {		
									RESULT.set(WPRTERR_DEVICE_INCAPABLE);	
								}
							} 
						}
					}		
					break;
				case WINPRINT_CANCEL_JOB:
					// Cancels the current spool printer's job and always reports success.
					spoolPrinter.cancelJob();
					RESULT.set(WPRTERR_SUCCESS);
					break;

				case WINPRINT_SET_ATTRIBUTE:						
					// Needs a name and a value argument; both are passed as trimmed strings.
					if (userOptions.length < 3) {
						RESULT.set(WPRTERR_BAD_ARG);
					} else {
						spoolPrinter.setAttribute(userOptions[1].toString().trim(), userOptions[2].toString().trim());
						RESULT.set(WPRTERR_SUCCESS);
					}						
					break;
				case WINPRINT_GET_NO_ASYNC_JOBS:
					if (userOptions.length < 2) {
						RESULT.set(WPRTERR_BAD_ARG);
					} else {
						// Writes the number of background print monitors into the second argument,
						// which serves as an output item.
						userOptions[1].set(Factory.getPrintBackgroundMonitorCount()); 
						RESULT.set(WPRTERR_SUCCESS);						
					}						
					break;
				
				// Option codes with no case here are answered with UNSUPPORTED.
				default  :
					RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
				}
			} catch (IOException e) {
				// An IOException from the printer goes to ScreenUtility, and RESULT keeps whatever
				// value the option had set before the failure.
				ScreenUtility.handleIOException(e);
			}
		} else {
			// Reached when the option argument is missing or not numeric.
			RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);				
		}
		return RESULT ;
	}

	/**
	 * Empty override, so finalization does nothing beyond the default.
	 */
	@Override
	public void finalize() {
	}
	/**
	 * Returns null for WPRTFONT-DEFAULT and for any unknown code, otherwise a Courier attribute
	 * map of size 12 or 10. The compressed variants measure the page with that font first and add
	 * a horizontal-only scale transform when fewer than 132 columns fit.
	 */
	private Hashtable getFontMap(SpoolPrinterInterface spp, int fontType) throws IOException {		
		Hashtable map = null;		
		switch (fontType) {
		case WPRTFONT_DEFAULT :
			break;
		case WPRTFONT_COURIER_12: 
			map = new Hashtable();
			map.put(TextAttribute.FAMILY, "Courier");
			map.put(TextAttribute.SIZE, new Float(12));
			break;
		case WPRTFONT_COURIER_12_COMP:
			map = new Hashtable();
			map.put(TextAttribute.FAMILY, "Courier");
			map.put(TextAttribute.SIZE, new Float(12));
			// The page layout is measured with the font being built, so the scale depends on the
			// current page and margins. Example: 96 columns fit, so the x scale is 96/132, about
			// 0.727, and the height is kept.
			Point layout = spp.getPageLayout(map);
			// compress horizontally to fit 132 columns
			if (layout.x < 132) {
				AffineTransform transform = new AffineTransform();
				transform.scale((float) (layout.x / 132.0), 1);
				map.put(TextAttribute.TRANSFORM, transform);
			}
			break;
		case WPRTFONT_COURIER_10:
			map = new Hashtable();
			map.put(TextAttribute.FAMILY, "Courier");
			map.put(TextAttribute.SIZE, new Float(10));			
			break;
		case WPRTFONT_COURIER_10_COMP:
			map = new Hashtable();
			map.put(TextAttribute.FAMILY, "Courier");
			map.put(TextAttribute.SIZE, new Float(10));
			// Same compression as the 12-point case, measured with the 10-point font; when 132 or
			// more columns already fit, no transform is added.
			Point size = spp.getPageLayout(map);
			if (size.x < 132) {
				AffineTransform transform = new AffineTransform();
				transform.scale((float) (size.x / 132.0), 1);
				map.put(TextAttribute.TRANSFORM, transform);
			}
			break;
		}
		return map;
	}
	
	
	/**
	 * Fills the WINPRINT-SELECTION fields, which call must have linked to the caller's item
	 * beforehand. Returns false only for an index that is neither -2 nor inside the printer list.
	 */
	private boolean getPrinterInfo(SpoolPrinterInterface spp, int printerIndex, boolean winpr) throws IOException {
		// -2: current printer, only the current settings are reported
		if (printerIndex == -2) {
			WINPRINT_CURR_ORIENTATION.set(spp.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(spp.getCurrCopies());
			if (winpr) {
				WINPRINT_JOB_TITLE.set(spp.getJobName());
			}
		} else if (printerIndex>=0 && printerIndex < spp.getNoPrinters()) {
			WINPRINT_NAME.set(spp.getPrinterName(printerIndex));
			WINPRINT_PORT.set(spp.getPrinterURI(printerIndex));
			// Writes the index back as a 1-based number, matching how callers pass printer numbers
			// in this field.
			WINPRINT_NO_OF_PRINTERS.set(CobolNum.noo(printerIndex + 1, 0), false, false);
			if (spp.isPrinterDefault(printerIndex)) {
				WINPRINT_IS_DEFAULT.set(CobolNum.noo(1L, 0), false, false);
			} else {
				WINPRINT_IS_DEFAULT.set(CobolNum.noo(0L, 0), false, false);
			}
			WINPRINT_CURR_ORIENTATION.set(spp.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(spp.getCurrCopies());
			if (winpr) {
				// The extended fields are written only for the _EX options: duplex support and
				// setting, colour support, job title, paper size, tray and collate.
				WINPRINT_DUPLEX.set(spp.hasDuplexPrinting() ? 1 : 0);
				WINPRINT_CURR_DUPLEX.set(spp.getDuplexPrinting());
				int colors = spp.getColorSupport(printerIndex);
				// Only colour support values -1, 0 and 1 are copied, and each into both the
				// supported and the current colour field; any other value leaves both fields as
				// they were.
				switch (colors) {
				case -1:
					WINPRINT_COLOR.set(CobolNum.noo(-1L, 0), false, false);
					WINPRINT_CURR_COLOR.set(CobolNum.noo(-1L, 0), false, false);
					break;
				case 0:
					WINPRINT_COLOR.set(CobolNum.noo(0L, 0), false, false);
					WINPRINT_CURR_COLOR.set(CobolNum.noo(0L, 0), false, false);
					break;
				case 1:
					WINPRINT_COLOR.set(CobolNum.noo(1L, 0), false, false);
					WINPRINT_CURR_COLOR.set(CobolNum.noo(1L, 0), false, false);

					break;
				}
				WINPRINT_JOB_TITLE.set(spp.getJobName());
				WINPRINT_CURR_PAPERSIZE.set(spp.getCurrMediaSize());
				WINPRINT_CURR_TRAY.set(spp.getMediaTray());
				// Collate is reported as 1 only when the printer returns 1; every other value is
				// reported as 0.
				int collate = spp.getCollate();
				if (collate == 1) {
					WINPRINT_CURR_COLLATE.set(1);
				} else {
					WINPRINT_CURR_COLLATE.set(0);
				}
			}
		} else {
			return false;
		}
		return true;
	}


	/**
	 * Empty implementation, so calls to perform have no effect on this class.
	 */
	@Override
	public void perform(int from, int through) {
	}

}
