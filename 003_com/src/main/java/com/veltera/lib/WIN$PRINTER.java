/*
 * Implements a print-control routine that a COBOL program calls with a request code and a data
 * record, turning each request into calls on the current local spool printer. call(Object[])
 * converts the arguments and passes them to call(CobolVar[]), which checks the code, handles the
 * client or server switch first, then fetches the current spool printer and dispatches on the
 * code. Most requests lay short-lived field views over the caller's record at fixed byte offsets,
 * read or write them, and map the codes they hold onto the spool printer's own numbering. The
 * printer-selection requests share the WINPRINT_SELECTION views kept on the instance, which are
 * relinked to the caller's record on each call and filled in by getPrinterInfo. Every return hands
 * back the single RESULT field holding the status.
 */
package com.veltera.lib;

import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.awt.Point;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Hashtable;

public class WIN$PRINTER implements VelteraCall {
	/**
	 * Request codes, taken from the integer value of the first argument and dispatched by the
	 * switch in call. Codes declared here with no case of their own (5, 6, 7, 10, 17, 27, 32, 34
	 * and 35) fall to the default branch and answer 0.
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
	 * Status values written to RESULT: 1 for success, 0 for a request or option that is not
	 * supported, negative numbers for errors. Several cases write 1 or -1 directly instead of
	 * going through these names.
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
	 * Standard font codes read by the set-standard-font request and turned into text attributes by
	 * getFontMap; code 1 yields a null map.
	 */
	static final int WPRTFONT_DEFAULT = 1;	
	static final int WPRTFONT_COURIER_12 = 2;
	static final int WPRTFONT_COURIER_12_COMP = 3;
	static final int WPRTFONT_COURIER_10 = 4;
	static final int WPRTFONT_COURIER_10_COMP = 5;
	
	/**
	 * Margin unit codes read from the margin record; each becomes the unit number passed to
	 * setMargins, pixels answers 0 and any value outside 0 to 4 answers -1.
	 */
	static final int WPRTMARGIN_DEFAULT_MARGINS= 0;    
	static final int WPRTMARGIN_CELLS = 1;    
	static final int WPRTMARGIN_INCHES = 2;    
	static final int WPRTMARGIN_CENTIMETERS = 3;    
	static final int WPRTMARGIN_PIXELS = 4;    

	/**
	 * Bitmap flag bits. The low five bits (mask 31) must hold exactly one scale choice and bits
	 * 32, 64 and 128 (mask 224) at most one unit choice; any other combination in either part is
	 * rejected with -1.
	 */
	static final int WPRTBITMAP_PRINTER_BITMAP   = 1;
	static final int WPRTBITMAP_SCALE_CELLS      = 2;
	static final int WPRTBITMAP_SCALE_INCHES     = 4;
	static final int WPRTBITMAP_SCALE_CENTIMETERS= 8;
	static final int WPRTBITMAP_SCALE_PIXELS     = 16;
	static final int WPRTBITMAP_SCALE_MASK       = 31;
	static final int WPRTBITMAP_UNITS_INCHES     = 32;
	static final int WPRTBITMAP_UNITS_CENTIMETERS= 64;
	static final int WPRTBITMAP_UNITS_PIXELS     = 128;
	static final int WPRTBITMAP_UNITS_MASK       = 224;
	
	/**
	 * Unit codes for drawing and cursor moves. Codes 0 to 2 become unit numbers 1 to 3 and the
	 * absolute codes 4 to 6 become 5 to 7, so unit number 4 is never produced; code 3 (pixels)
	 * answers 0.
	 */
	static final int WPRTUNITS_CELLS                    = 0; 
	static final int WPRTUNITS_INCHES                   = 1; 
	static final int WPRTUNITS_CENTIMETERS              = 2; 
	static final int WPRTUNITS_PIXELS                   = 3; 
	static final int WPRTUNITS_CELLS_ABS                = 4;
	static final int WPRTUNITS_INCHES_ABS               = 5; 
	static final int WPRTUNITS_CENTIMETERS_ABS          = 6; 
	
	/**
	 * Shape codes for the draw request; they are passed to drawGraph with the same numbers.
	 */
	static final int WPRT_DRAW_RECTANGLE = 1;
	static final int WPRT_DRAW_ROUND_RECTANGLE = 2;
	static final int WPRT_DRAW_LINE = 3;

	/**
	 * Pen style codes for the pen request; each valid code is passed to setGraphPen with the same
	 * number, and any other answers -1.
	 */
	static final int WPRT_PEN_SOLID = 0;
	static final int WPRT_PEN_DASH = 1;
	static final int WPRT_PEN_DOT = 2;
	static final int WPRT_PEN_DASHDOT = 3;
	static final int WPRT_PEN_DASHDOTDOT = 4;
	static final int WPRT_PEN_NULL = 5;
	static final int WPRT_PEN_INSIDEFRAME = 6;

	/**
	 * Brush style codes for the brush request; valid codes 0 to 10 reach setGraphBrush unchanged,
	 * any other answers -1.
	 */
	static final int WPRT_BRUSH_SOLID      = 0;
	static final int WPRT_BRUSH_NULL       = 1;
	static final int WPRT_BRUSH_BDIAGONAL  = 2;
	static final int WPRT_BRUSH_CROSS      = 3;
	static final int WPRT_BRUSH_DIAGCROSS  = 4;
	static final int WPRT_BRUSH_FDIAGONAL  = 5;
	static final int WPRT_BRUSH_HORIZONTAL = 6;
	static final int WPRT_BRUSH_VERTICAL   = 7;
	static final int WPRT_BRUSH_DKGRAY     = 8;
	static final int WPRT_BRUSH_GRAY       = 9;
	static final int WPRT_BRUSH_LTGRAY     = 10;	
	
	/**
	 * Orientation codes read from WINPRINT-CURR-ORIENTATION when a printer is set; 0 or an unknown
	 * value leaves the printer's orientation untouched.
	 */
	static final int WPRTSEL_ORIENT_DEFAULT   = 0;  
	static final int WPRTSEL_ORIENT_PORTRAIT  = 1;
	static final int WPRTSEL_ORIENT_LANDSCAPE = 2;      
	
	/**
	 * Quality codes read from WINPRINT-QUALITY when a printer is set; the four negative codes are
	 * passed on unchanged and 0 or any other value changes nothing.
	 */
	static final int WPRTSEL_QUALITY_DEFAULT   = 0;
	static final int WPRTSEL_QUALITY_HIGH      = -1;
	static final int WPRTSEL_QUALITY_MEDIUM    = -2; 
	static final int WPRTSEL_QUALITY_LOW       = -3;
	static final int WPRTSEL_QUALITY_DRAFT     = -4;
	
	/**
	 * Colour support values that getColorSupport may return; getPrinterInfo also handles -1 when
	 * it fills WINPRINT-COLOR.
	 */
	static final int WPRT_HAS_NO_COLOR = 0;
	static final int WPRT_HAS_COLOR    = 1;
	
	/**
	 * Current colour choices: 0 selects chromaticity 0 and 1 selects chromaticity 1 in the
	 * extended set-printer request, and getPrinterInfo reports them back.
	 */
	static final int WPRT_MONOCHROME = 0;
	static final int WPRT_COLOR = 1;
	
	/**
	 * Backing store for the 354-byte printer selection record. The fields below are views at fixed
	 * offsets within WINPRINT_SELECTION; once it is linked to the caller's record, reading or
	 * setting them reads or writes that record. The last field, 80 bytes at offset 274, ends
	 * exactly at byte 354.
	 */
	byte[] WINPRINT_SELECTION_MEM=Factory.getMem(354); //offset 0
	PicX WINPRINT_SELECTION=Factory.getVarAlphanum(WINPRINT_SELECTION_MEM,0,354,false,null,null,null,"WINPRINT-SELECTION",true,false);
	PicX   WINPRINT_NAME            =Factory.getVarAlphanum(WINPRINT_SELECTION,0,   80,false,null,null,null,"WINPRINT-NAME",true,false);//offset 0
	PicX   WINPRINT_PORT            =Factory.getVarAlphanum(WINPRINT_SELECTION,80,  80,false,null,null,null,"WINPRINT-PORT",true,false);//offset 80
	PicX   WINPRINT_DRIVER          =Factory.getVarAlphanum(WINPRINT_SELECTION,160, 80,false,null,null,null,"WINPRINT-DRIVER",true,false);//offset 160
	NumericVar   WINPRINT_DRV_VERSION    =Factory.getVarCompN(WINPRINT_SELECTION,240,  4,false,null,null,null,"WINPRINT-DRV-VERSION",true,0,0,false,false,false);//offset 240
	/**
	 * Holds the printer count for the count request and a one-based printer number for the info
	 * and set-printer requests, where 0 means look the printer up by WINPRINT-NAME.
	 */
	NumericVar   WINPRINT_NO_OF_PRINTERS =Factory.getVarCompN(WINPRINT_SELECTION,244,  2,false,null,null,null,"WINPRINT-NO-OF-PRINTERS",true,0,0,true,false,false);//offset 244
	NumericVar   WINPRINT_IS_DEFAULT     =Factory.getVarCompN(WINPRINT_SELECTION,246,  2,false,null,null,null,"WINPRINT-IS-DEFAULT",true,0,0,false,false,false);//offset 246
	NumericVar   WINPRINT_COPIES         =Factory.getVarCompN(WINPRINT_SELECTION,248,  2,false,null,null,null,"WINPRINT-COPIES",true,0,0,false,false,false);//offset 248
	NumericVar   WINPRINT_ORIENTATION    =Factory.getVarCompN(WINPRINT_SELECTION,250,  2,false,null,null,null,"WINPRINT-ORIENTATION",true,0,0,false,false,false);//offset 250            
	NumericVar   WINPRINT_QUALITY        =Factory.getVarCompN(WINPRINT_SELECTION,252,  2,false,null,null,null,"WINPRINT-QUALITY",true,0,0,false,false,false);//offset 252                
	NumericVar   WINPRINT_CURR_ORIENTATION=Factory.getVarCompN(WINPRINT_SELECTION,254,2,false,null,null,null,"WINPRINT-CURR-ORIENTATION",true,0,0,false,false,false);//offset 254
	NumericVar   WINPRINT_CURR_COPIES     =Factory.getVarCompN(WINPRINT_SELECTION,256,2,false,null,null,null,"WINPRINT-CURR-COPIES",true,0,0,false,false,false);//offset 256           
	NumericVar   WINPRINT_DUPLEX          =Factory.getVarCompN(WINPRINT_SELECTION,258,2,false,null,null,null,"WINPRINT-DUPLEX",true,0,0,false,false,false);//offset 258          
	NumericVar   WINPRINT_COLLATE         =Factory.getVarCompN(WINPRINT_SELECTION,260,2,false,null,null,null,"WINPRINT-COLLATE",true,0,0,false,false,false);//offset 260         
	NumericVar   WINPRINT_COLOR           =Factory.getVarCompN(WINPRINT_SELECTION,262,2,false,null,null,null,"WINPRINT-COLOR",true,0,0,false,false,false);//offset 262                
	NumericVar   WINPRINT_CURR_DUPLEX     =Factory.getVarCompN(WINPRINT_SELECTION,264,2,false,null,null,null,"WINPRINT-CURR-DUPLEX",true,0,0,false,false,false);//offset 264   
	NumericVar   WINPRINT_CURR_COLLATE    =Factory.getVarCompN(WINPRINT_SELECTION,266,2,false,null,null,null,"WINPRINT-CURR-COLLATE",true,0,0,false,false,false);//offset 266
	NumericVar   WINPRINT_CURR_PAPERSIZE  =Factory.getVarCompN(WINPRINT_SELECTION,268,2,false,null,null,null,"WINPRINT-CURR-PAPERSIZE",true,0,0,false,false,false);//offset 268
	NumericVar   WINPRINT_CURR_TRAY       =Factory.getVarCompN(WINPRINT_SELECTION,270,2,false,null,null,null,"WINPRINT-CURR-TRAY",true,0,0,false,false,false);//offset 270           
	NumericVar   WINPRINT_CURR_COLOR      =Factory.getVarCompN(WINPRINT_SELECTION,272,2,false,null,null,null,"WINPRINT-CURR-COLOR",true,0,0,false,false,false);//offset 272       
	PicX   WINPRINT_JOB_TITLE        =Factory.getVarAlphanum(WINPRINT_SELECTION,274,  80,false,null,null,null,"WINPRINT-JOB-TITLE",true,false);//offset 274
	
	/**
	 * Four-byte binary status shared by every request. Each path writes its status here and
	 * returns this same object, so the caller reads the status from it.
	 */
	byte[] RESULT_MEM=Factory.getMem(4);
  	NumericVar RESULT=Factory.getVarBinary(RESULT_MEM,0,4,false,null,null,null,"RESULT",false,9,0,true,false,false);

	/**
	 * Entry point taking plain objects: each element is cast to CobolVar, so an element of any
	 * other type throws ClassCastException. A null array is passed on as null and answers -1.
	 */
	public Object call(Object[] p) {
		if (p==null) {
			return call((CobolVar[]) null);
		}
		CobolVar[] parm=new CobolVar[p.length];
		for (int i=0; i<p.length; i++) {
			parm[i]=(CobolVar)p[i];
		}
		return call(parm);
	}

	/**
	 * Carries out one request. The first argument must be numeric and holds the request code; the
	 * second, when present, is usually the request's record. I/O failures are handed to
	 * ScreenUtility and RESULT keeps whatever status was last written before the exception.
	 */
	public CobolVar call(CobolVar[] parm) {
		LocalSpoolPrinter sp;
		boolean decimalPointIsComma;
		// No arguments, or a first argument that is not numeric, gives -1 before any printer is
		// touched.
		if (parm==null || parm.length<1 || !(parm[0] instanceof NumericVar)) {
			RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
			return RESULT;
		}
		int code=((NumericVar)parm[0]).integer();
		try {
			// Handled before the current spool printer is fetched, so switching client or server
			// side works even when no printer is current. Server side is only switched on under
			// VelteraSystem.isAS(); elsewhere request 1 is ignored yet still answers 1.
			if (code==WINPRINT_SET_PRINTER_AS) {
				// Without a second argument the switch request answers -1; any second value other
				// than 0 or 1 also answers -1.
				if (parm.length<2) {
					RESULT.set(-1);
				} else {
					switch(parm[1].toint()) {
					 case 0://client-side
						 SpoolPrinterList.get().setServerSide(false);
						 RESULT.set(1);
						 break;
					 case 1://server-side
						 if(VelteraSystem.isAS()) {
							 SpoolPrinterList.get().setServerSide(true);
						 }
						 RESULT.set(1);
						 break;
					default:
					  RESULT.set(-1);
					}
				}
				return RESULT;
			}
			// Every later request works on this printer; the set-job request replaces the current
			// one for later calls.
			sp=SpoolPrinterList.get().getCurrentSpoolPrinter();
			// The decimal-point convention of the first argument is only used by the page column
			// request.
			decimalPointIsComma=parm[0].isDecimalPointComma();
			// Set to true only by the set-printer-ex request, which then falls through into the
			// plain set-printer case.
			boolean extended=false;
				
			switch (code) {
			case WINPRINT_SUPPORTED:
				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				break;
			case WINPRINT_SETUP:// call WIN$PRINTER using WINPRINT-SETUP
				ScrFactory.getGUIEnviroment().refreshCurrent();
				// The GUI environment is refreshed before the setup dialog is run; a false return
				// from setup, such as a cancel, answers -2.
				if (sp.setup()) {
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				} else {
					RESULT.set(CobolNum.noo(WPRTERR_CANCELLED,0),false,false);
				}
				break;
			case WINPRINT_GET_CURRENT_INFO_EX:// call WIN$PRINTER using WINPRINT-GET-CURRENT-INFO-EX
			case WINPRINT_GET_CURRENT_INFO:// call WIN$PRINTER using WINPRINT-GET-CURRENT-INFO
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// The current printer index goes straight to getPrinterInfo, which treats -2
					// as a request for only the current job settings and rejects any other index
					// out of range.
					int num=sp.getCurrPrinter();
					WINPRINT_SELECTION.link(parm[1]);							
					if (getPrinterInfo(sp, num, code==WINPRINT_GET_CURRENT_INFO_EX)) {
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					} else {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
					}
				}
				break;
			case WINPRINT_GET_PRINTER_INFO_EX:// call WIN$PRINTER using WINPRINT-GET-PRINTER-INFO-EX
			case WINPRINT_GET_PRINTER_INFO:// call WIN$PRINTER using WINPRINT-GET-PRINTER-INFO
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					WINPRINT_SELECTION.link(parm[1]);					
					// WINPRINT-NO-OF-PRINTERS is one-based here: 0 means find the printer by its
					// trimmed name, and 3 selects index 2. An index that does not exist, from
					// either path, makes getPrinterInfo fail and the request answer -1.
					int num=WINPRINT_NO_OF_PRINTERS.integer();
					if (num==0) {
						num=sp.getPrinterNumber(WINPRINT_NAME.toString().trim());
					} else {
						num--;
					}
					if (getPrinterInfo(sp, num, code==WINPRINT_GET_PRINTER_INFO_EX)) {
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					} else {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
					}
				}
				break;
			case WINPRINT_GET_PAGE_LAYOUT:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// Views over the caller's page layout record. Only the lines-per-page field at
					// offset 0 and the columns-per-page field at offset 2 are written.
					NumericVar WPRTDATA_STD_FONT=Factory.getVarCompX((byte[])null,0,1,false,null,null,null,"WPRTDATA-STD-FONT",false,1,0,false,false,false);
					NumericVar WPRTDATA_LINES_PER_PAGE=Factory.getVarCompN((byte[])null,0,2,false,null,null,null,"WPRTDATA-LINES-PER-PAGE",false,0,0,false,false,false);
					NumericVar WPRTDATA_COLUMNS_PER_PAGE=Factory.getVarCompN((byte[])null,2,2,false,null,null,null,"WPRTDATA-COLUMNS-PER-PAGE",false,0,0,false,false,false);

					WPRTDATA_STD_FONT.link(parm[1]);
					WPRTDATA_LINES_PER_PAGE.link(parm[1]);
					WPRTDATA_COLUMNS_PER_PAGE.link(parm[1]);					
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					Point p;
					// With a null attribute map the layout is measured for the current font; y
					// holds lines per page and x columns per page. For example, a point (80, 66)
					// writes 66 lines and 80 columns.
					p=sp.getPageLayout(null);
					WPRTDATA_LINES_PER_PAGE.set(CobolNum.noo(p.y,0),false,false);
					WPRTDATA_COLUMNS_PER_PAGE.set(CobolNum.noo(p.x,0),false,false);										
				}
				break;
			case WINPRINT_SET_STD_FONT:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					NumericVar WPRTDATA_STD_FONT=Factory.getVarCompX((byte[])null,0,1,false,null,null,null,"WPRTDATA-STD-FONT",false,1,0,false,false,false);
					WPRTDATA_STD_FONT.link(parm[1]);										
					// The one-byte font code is turned into text attributes; code 1, or any code
					// getFontMap does not know, passes a null map.
					sp.setFont(getFontMap(sp,WPRTDATA_STD_FONT.integer()));
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
			case WINPRINT_SET_FONT:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// The record holds a four-byte object handle at offset 0 that must refer to a
					// font object, otherwise the request answers -1.
					ObjectVar WPRTDATA_FONT=Factory.getVarObject((byte[])null,0,4,false,null,null,null,"WPRTDATA-FONT",false,9,0,false,false,false);
					WPRTDATA_FONT.link(parm[1]);										
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					Object obj=WPRTDATA_FONT.getId();
					if (obj instanceof FontCmp) {
						// On the server side the handle's integer value is passed on, and an
						// IllegalArgumentException from setServerFont answers -1. On the client
						// side the remote font is fetched and its object id is passed; if none is
						// found, -1.
						if (sp.isServerSide()) {
							try {
								sp.setServerFont(WPRTDATA_FONT.integer());
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							} catch (IllegalArgumentException e) {
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
							}
						} else {
							RemoteFontComponent fontcmp=((FontCmp)obj).getFont(true);
							if (fontcmp!=null) {
								sp.setFont(fontcmp.getTheObjectId());
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							} else {
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
							}
						}
					} else {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
					}
				}
				break;
			case WINPRINT_SET_LINES_PER_PAGE:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					NumericVar WPRTDATA_LINES_PER_PAGE=Factory.getVarCompN((byte[])null,0,2,false,null,null,null,"WPRTDATA-LINES-PER-PAGE",false,0,0,false,false,false);
					WPRTDATA_LINES_PER_PAGE.link(parm[1]);										
					// The two-byte value at offset 0 of the record is passed to setLinesPerPage as
					// it stands.
					sp.setLinesPerPage(WPRTDATA_LINES_PER_PAGE.integer());
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;	
			case WINPRINT_PRINT_BITMAP:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// Bitmap record layout: image handle at 0, row at 4, column at 8, height at
					// 12, width at 16 (four bytes each) and two-byte flags at 20.
					ObjectVar WPRTDATA_BITMAP=Factory.getVarObject((byte[])null,0,4,false,null,null,null,"WPRTDATA-BITMAP",false,9,0,false,false,false);
     				NumericVar WPRTDATA_BITMAP_ROW=Factory.getVarNativeBinary((byte[])null,4,4,false,null,null,null,"WPRTDATA-BITMAP-ROW",false,9,2,false,false,false);
     				NumericVar WPRTDATA_BITMAP_COL=Factory.getVarNativeBinary((byte[])null,8,4,false,null,null,null,"WPRTDATA-BITMAP-COL",false,9,2,false,false,false);
     				NumericVar WPRTDATA_BITMAP_HEIGHT=Factory.getVarNativeBinary((byte[])null,12,4,false,null,null,null,"WPRTDATA-BITMAP-HEIGHT",false,9,2,false,false,false);
     				NumericVar WPRTDATA_BITMAP_WIDTH=Factory.getVarNativeBinary((byte[])null,16,4,false,null,null,null,"WPRTDATA-BITMAP-_WIDTH",false,9,2,false,false,false);
     				NumericVar WPRTDATA_BITMAP_FLAGS=Factory.getVarCompN((byte[])null,20,2,false,null,null,null,"WPRTDATA-BITMAP-FLAGS",false,4,0,false,false,false);	
     				WPRTDATA_BITMAP.link(parm[1]);
     				WPRTDATA_BITMAP_ROW.link(parm[1]);
     				WPRTDATA_BITMAP_COL.link(parm[1]);
     				WPRTDATA_BITMAP_HEIGHT.link(parm[1]);
     				WPRTDATA_BITMAP_WIDTH.link(parm[1]);
     				WPRTDATA_BITMAP_FLAGS.link(parm[1]);
     				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
     				// Flags are split into a scale part and a units part. For example flags 34 is
     				// 2 plus 32: the scale bits give 2 (cells, scale 1) and the units bits give 32
     				// (inches, units 2). Flags 0 has no scale bit and answers -1, while a units
     				// part of 0 defaults to units 1.
     				int flags=WPRTDATA_BITMAP_FLAGS.integer();
     				int scale=0, units=1;
     				switch(flags&WPRTBITMAP_SCALE_MASK) {
     				 case WPRTBITMAP_PRINTER_BITMAP:
     					scale=0;
					 break;
     				 case WPRTBITMAP_SCALE_PIXELS:
     					RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
     					return RESULT;
     				 case WPRTBITMAP_SCALE_CELLS:
     					scale=1;
     					break;
     				 case WPRTBITMAP_SCALE_INCHES:
     					scale=2;
     					break;
     				 case WPRTBITMAP_SCALE_CENTIMETERS:
     					scale=3;
     					break;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
     					return RESULT;
     				}
     				switch(flags&WPRTBITMAP_UNITS_MASK) {
     				 case 0:
     					units=1;
    					 break;
     				 case WPRTBITMAP_UNITS_INCHES:
     					units=2;
     					break;
     				 case WPRTBITMAP_UNITS_CENTIMETERS:
     					units=3;
     					break;
     				 case WPRTBITMAP_UNITS_PIXELS:
     					RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
     					return RESULT;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
     					return RESULT;
     				}
     				// The handle must refer to an image object. Server side passes the handle's
     				// integer value; client side passes the object id of the image it holds.
     				Object obj=WPRTDATA_BITMAP.getId();
     				if (obj instanceof FileImage) {
     					int imgid;
     					if (sp.isServerSide()) {
     						imgid=WPRTDATA_BITMAP.toint();
     					} else {
     						imgid=((FileImage)obj).getImage().getTheObjectId();
     					}
     					// printer bitmap: height and width are not passed
     					if (scale==0) {
         					sp.printBitmap(
         							imgid, 
         							WPRTDATA_BITMAP_ROW.num().doubleValue(),
         							WPRTDATA_BITMAP_COL.num().doubleValue(), 
         							units, 
         							0,
         							0,
         							scale);
         				} else {
         					sp.printBitmap(
         							imgid, 
         							WPRTDATA_BITMAP_ROW.num().doubleValue(),
         							WPRTDATA_BITMAP_COL.num().doubleValue(), 
         							units, 
         							WPRTDATA_BITMAP_HEIGHT.num().doubleValue(), 
         							WPRTDATA_BITMAP_WIDTH.num().doubleValue(),
         							scale);
         				}
         				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
     				} else {
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
     				}					
				}
				break;
			case WINPRINT_SET_MARGINS:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// Margin record layout: top, bottom, left and right as four-byte values at
					// offsets 0, 4, 8 and 12, then a two-byte unit code at offset 16.
					NumericVar WPRTDATA_TOP_MARGIN=Factory.getVarNativeBinary((byte[])null,0,4,false,null,null,null,"WPRTDATA-TOP-MARGIN",false,9,2,false,false,false);
					NumericVar WPRTDATA_BOTTOM_MARGIN=Factory.getVarNativeBinary((byte[])null,4,4,false,null,null,null,"WPRTDATA-BOTTOM-MARGIN",false,9,2,false,false,false);
     				NumericVar WPRTDATA_LEFT_MARGIN=Factory.getVarNativeBinary((byte[])null,8,4,false,null,null,null,"WPRTDATA-LEFT-MARGIN",false,9,2,false,false,false);
     				NumericVar WPRTDATA_RIGHT_MARGIN=Factory.getVarNativeBinary((byte[])null,12,4,false,null,null,null,"WPRTDATA-RIGHT-MARGIN",false,9,2,false,false,false);
     				NumericVar WPRTDATA_MARGIN_UNITS=Factory.getVarNativeBinary((byte[])null,16,2,false,null,null,null,"WPRTDATA-MARGIN-UNITS",false,4,0,false,false,false);
     				WPRTDATA_TOP_MARGIN.link(parm[1]);
     				WPRTDATA_BOTTOM_MARGIN.link(parm[1]);
     				WPRTDATA_LEFT_MARGIN.link(parm[1]);
     				WPRTDATA_RIGHT_MARGIN.link(parm[1]);
     				WPRTDATA_MARGIN_UNITS.link(parm[1]);
     				
					double top=WPRTDATA_TOP_MARGIN.num().doubleValue();
					double bottom=WPRTDATA_BOTTOM_MARGIN.num().doubleValue();
					double left=WPRTDATA_LEFT_MARGIN.num().doubleValue();
					double right=WPRTDATA_RIGHT_MARGIN.num().doubleValue();
					int units;
					// Unit codes map to setMargins units: default 0, inches 2, centimetres 3.
					// Pixels answers 0 and unknown codes -1, in both cases before any margin is
					// applied.
					switch (WPRTDATA_MARGIN_UNITS.integer()) {
					 case WPRTMARGIN_DEFAULT_MARGINS:
						units=0;
						break;
					 case WPRTMARGIN_CELLS:
						units=1;
					    RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						break;
					 case WPRTMARGIN_INCHES:
						units=2;
						break;
					 case WPRTMARGIN_CENTIMETERS:
						units=3;
						break;
					 case WPRTMARGIN_PIXELS:
					    RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
					 	return RESULT;
					 default:					    
					    RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
					 	return RESULT;
					}
					sp.setMargins(top,bottom,left,right,units);    				
    				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			case WINPRINT_GET_NO_PRINTERS:
				// parm[1]: WINPRINT-SELECTION, receives the number of printers

				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					WINPRINT_SELECTION.link(parm[1]);					
					// Only the count field of the selection record is written; the other fields of
					// the caller's record are left as they were.
					WINPRINT_NO_OF_PRINTERS.set(CobolNum.noo(sp.getNoPrinters(),0),false,false);
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;				
			case WINPRINT_GET_PRINTER_MEDIA:
				// parm[1]: media record, looked up by printer name
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// Media record of 272 bytes: printer name at 0, port at 80, paper and tray
					// counts at 160 and 162, then 41 two-byte paper codes from 164 to 246 and 13
					// two-byte tray codes from 246 to 272.
					PicX g_media  =Factory.getVarAlphanum((byte[])null,0,272,false,null,null,null,"WINPRINT-MEDIA",true,false);
					PicX m_printer_name  =Factory.getVarAlphanum(g_media,0,80,false,null,null,null,"WINPRINT-MEDIA-PRINTER",true,false);//0
				    Factory.getVarAlphanum(g_media,80,80,false,null,null,null,"WINPRINT-MEDIA-PORT",true,false);//80
					NumericVar m_papercount=Factory.getVarCompN(g_media,160,2,false,null,null,null,"WINPRINT-MEDIA-PAPERCOUNT",true,0,0,true,false,false);//160
					NumericVar m_traycount =Factory.getVarCompN(g_media,162,2,false,null,null,null,"WINPRINT-MEDIA-TRAYCOUNT",true,0,0,true,false,false);//162
					NumericVar m_paper    =Factory.getVarCompN(g_media,164,2,false,null, new int[]{2}, new int[]{41},"WINPRINT-MEDIA-PAPER",true,0,0,true,false,false);//164
					NumericVar m_tray     =Factory.getVarCompN(g_media,246,2,false,null, new int[]{2}, new int[]{13},"WINPRINT-MEDIA-TRAYS",true,0,0,true,false,false);//246

					g_media.link(parm[1]);
					// The printer is looked up by the trimmed name in the record; data[0] lists
					// paper codes and data[1] tray codes, and a null answer gives -1.
					int[][] data=sp.getMedia4Printer(m_printer_name.toString().trim());
					if (data!=null) {
						// The counts report the full list lengths, but at most 41 papers and 13
						// trays are copied into the one-based tables. For example, 50 paper codes
						// store 50 as the count and copy only the first 41.
						m_papercount.set(data[0].length);
						for (int len=(data[0].length>41?41:data[0].length),i=0; i<len; i++) {
							m_paper.at(i+1).set(data[0][i]);
						}
						m_traycount.set(data[1].length);
						for (int len=(data[1].length>13?13:data[1].length),i=0; i<len; i++) {
							m_tray.at(i+1).set(data[1][i]);
						}
						RESULT.set(WPRTERR_SUCCESS);
					} else {
						RESULT.set(WPRTERR_BAD_ARG);
					}
				}
	      		break;					
			case WINPRINT_SET_PRINTER_EX:
				// Marks the extended form and deliberately runs on into the plain set-printer
				// case, which applies the extra fields at its end.
				extended=true;
			case WINPRINT_SET_PRINTER:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					WINPRINT_SELECTION.link(parm[1]);
					// A printer number of 0 selects by trimmed name, a positive number is
					// one-based (2 selects index 1), and a negative number keeps the current
					// printer. If the selection fails, the request answers -1 and none of the
					// settings below are applied.
					int printerNumber=WINPRINT_NO_OF_PRINTERS.integer();
					boolean ok=false;
					if (printerNumber==0) {
						ok=sp.setPrinter(WINPRINT_NAME.toString().trim());
					} else if (printerNumber>0) {
						ok=sp.setPrinter(printerNumber-1);
					} else {
						ok=true;// negative number: keep the current printer
					}
					if (ok) {
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					} else {
						RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						break;
					}
					// Orientation is taken from the current-orientation field, while quality below
					// comes from WINPRINT-QUALITY.
					switch(WINPRINT_CURR_ORIENTATION.integer()) {
						case WPRTSEL_ORIENT_PORTRAIT: 
							sp.setOrientation(1); 
							break;
						case WPRTSEL_ORIENT_LANDSCAPE: 
							sp.setOrientation(2); 
							break;
						case WPRTSEL_ORIENT_DEFAULT:
						default:
							break;
					}
					switch(WINPRINT_QUALITY.integer()) {
						case WPRTSEL_QUALITY_DRAFT:
							sp.setQuality(-4); 
							break;
						case WPRTSEL_QUALITY_LOW: 
							sp.setQuality(-3); 
							break;
						case WPRTSEL_QUALITY_MEDIUM: 
							sp.setQuality(-2); 
							break;
						case WPRTSEL_QUALITY_HIGH: 
							sp.setQuality(-1); 
							break;
						case WPRTSEL_QUALITY_DEFAULT: 
						default:
							break;
					}
					// The copy count is applied for both forms, whatever its value.
					sp.setCurrCopies(WINPRINT_CURR_COPIES.integer());
					if (extended) {
						// In the extended form, duplex, paper size and tray are applied only when
						// positive, so 0 keeps the printer's present setting; the job title is
						// always passed, untrimmed.
						int dup=WINPRINT_CURR_DUPLEX.integer();
						if (dup>0) {
							sp.setDuplexPrinting(dup);
						}

						String title=WINPRINT_JOB_TITLE.toString();
						sp.setJobName(title,null);
					
						int paper=WINPRINT_CURR_PAPERSIZE.toint();
						if (paper>0) {
							sp.setMediaSize(paper);							
						}
					
						int tray=WINPRINT_CURR_TRAY.toint();
						if (tray>0) {
							sp.setMediaTray(tray);
						}
					
						// Only collate values 0 and 1 are passed on; any other value leaves
						// collation unchanged.
						switch (WINPRINT_CURR_COLLATE.integer()) {
						  case 0: 
							sp.setCollate(0); 
							break;
						  case 1: 
							sp.setCollate(1); 
						}
					
						// Only colour values 0 and 1 set chromaticity; any other value, such as -1
						// from getPrinterInfo, changes nothing.
						int color=WINPRINT_CURR_COLOR.integer();
						if (color==WPRT_MONOCHROME) {
							sp.setChromaticity(0);
						} else if (color==WPRT_COLOR) {
							sp.setChromaticity(1);
						}
					}
				}
				break;
				
			case WINPRINT_SET_DATA_COLUMNS:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// Every argument after the code is one column value, so a call with three
					// arguments yields a two-element array. A non-numeric argument anywhere
					// answers -1 before setDataColumns, so a partly read list is never applied.
					int[] cols=new int[parm.length-1];
					int i, count;
					for (count=parm.length,i=1; i<count; i++) {
						if (!(parm[i] instanceof NumericVar)) {
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
							return RESULT;
						}
						cols[i-1]=((NumericVar)parm[i]).integer();
					}
					sp.setDataColumns(cols);
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			case WINPRINT_CLEAR_DATA_COLUMNS:
				// Passing null to setDataColumns drops the column list.
				sp.setDataColumns(null);
				break;
			
			case WINPRINT_SET_PAGE_COLUMN:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// Page column record of 19 bytes: start at 0, indent at 4, separation at 8,
					// font handle at 12, one-byte units at 16, alignment character at 17 and
					// one-byte transparency flag at 18.
					PicX  d=Factory.getVarAlphanum((byte[])null,0,19,false,null,null,null,"WINPRINT-COLUMN",false,false);
					NumericVar startx=Factory.getVarNativeBinary(d,0,4,false,null,null,null,"WINPRINT-COL-START",false,9,2,false,false,false);
					NumericVar indent=Factory.getVarNativeBinary(d,4,4,false,null,null,null,"WINPRINT-COL-INDENT",false,9,2,false,false,false);
					NumericVar separation=Factory.getVarNativeBinary(d,8,4,false,null,null,null,"WINPRINT-COL-SEPARATION",false,9,2,false,false,false);
					ObjectVar font=Factory.getVarObject(d,12,4,false,null,null,null,"WINPRINT-COL-FONT",false,0,0,false,false,false);
					NumericVar units=Factory.getVarNativeBinary(d,16,1,false,null,null,null,"WINPRINT-COL-UNITS",false,2,0,false,false,false);
					PicX   align=Factory.getVarAlphanum(d,17,1,false,null,null,null,"WINPRINT-COL-ALIGNMENT",false,false);
					NumericVar transparent=Factory.getVarNativeBinary(d,18,1,false,null,null,null,"WINPRINT-TRANSPARENCY",false,2,0,false,false,false);
					
					d.link(parm[1]);
					
					double start=startx.num().doubleValue();
					double ind=indent.num().doubleValue();
					double sep=separation.num().doubleValue();
					// The font id stays -1 when the handle refers to no object; a handle that
					// refers to something other than a font answers -1. On the client side a font
					// that cannot be fetched also leaves -1.
					int fontid=-1;
					Object o=font.getId();
					if (o!=null) {
						if (o instanceof FontCmp) {
							if (sp.isServerSide()) {
								fontid=font.integer();
							} else {
								FontCmp remfont = (FontCmp) o;
								RemoteFontComponent fontcmp = remfont.getFont(true);
								if (fontcmp != null)
									fontid = fontcmp.getTheObjectId();
							}
						} else {
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
							return RESULT;
						}
					}
					int unit;
					// Column units 0, 1 and 2 become setPageColumn units 1, 2 and 3; 3 answers 0
					// and any other value -1.
					switch (units.integer()) {
					 case 0:
						 unit=1;
						 break;
					 case 1:
						 unit=2;
						 break;
					 case 2:
						 unit=3;
						 break;
					 case 3:
						 RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
						 return RESULT;
					 default:
						 RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						 return RESULT;					 
					}
					// An empty alignment field falls back to a space, so charAt(0) always has a
					// character to read.
					String h=align.toString();
					if (h==null || h.length()<1) {
						h=" ";
					}
					// Transparency is on only when the flag byte equals 1; any other value turns
					// it off.
					sp.setPageColumn(decimalPointIsComma, start,ind,sep,fontid,unit,h.charAt(0),transparent.integer()==1); 
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			case WINPRINT_CLEAR_PAGE_COLUMNS:
				// Clears the page columns; RESULT is not written on this path.
				sp.clearPageColumn();
				break;
				
			case WINPRINT_GRAPH_BRUSH:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// Brush record layout: a two-byte style at offset 0 and a four-byte colour
					// value at offset 2.
					NumericVar style=Factory.getVarNativeBinary((byte[])null,0,2,false,null,null,null,"WPRTDATA_PEN_STYLE",false,4,0,false,false,false);
					NumericVar color=Factory.getVarNativeBinary((byte[])null,2,4,false,null,null,null,"WPRTDATA_PEN_COLOR",false,9,0,false,false,false);
     				style.link(parm[1]);
     				color.link(parm[1]);
     				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
     				int colval=color.integer();

     				int brushStyle;
     				switch(style.integer()) {
     				 case WPRT_BRUSH_SOLID:
     					 brushStyle= 0;
     					 break;
     				 case WPRT_BRUSH_NULL:
     					 brushStyle= 1;
     					 break;
     				 case WPRT_BRUSH_BDIAGONAL:
     					 brushStyle= 2;
     					 break;
     				 case WPRT_BRUSH_CROSS:
     					 brushStyle= 3;
     					 break;
     				 case WPRT_BRUSH_DIAGCROSS:
     					 brushStyle= 4;
     					 break;
     				 case WPRT_BRUSH_FDIAGONAL:
     					 brushStyle= 5;
     					 break;
     				 case WPRT_BRUSH_HORIZONTAL:
     					 brushStyle= 6;
     					 break;
     				 case WPRT_BRUSH_VERTICAL:
     					 brushStyle= 7;
     					 break;
     				 case WPRT_BRUSH_DKGRAY:
     					 brushStyle= 8;
     					 break;
     				 case WPRT_BRUSH_GRAY:
     					 brushStyle= 9;
     					 break;
     				 case WPRT_BRUSH_LTGRAY:
     					 brushStyle= 10;
     					 break;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						return RESULT;
     				}
    				// The colour is split into bytes: the lowest byte goes first, then the second
    				// and third, and the top byte is dropped. For example 0x0080FF gives 255, 128
    				// and 0, with alpha fixed at 255.
    				sp.setGraphBrush(brushStyle, (colval    ) &0xff,
    						                     (colval >> 8) &0xff,
    						                     (colval >> 16)&0xff, 255);//255 alpha
    				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
			case WINPRINT_GRAPH_PEN:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// Pen record layout: two-byte style at 0, two-byte width at 2 and four-byte
					// colour at 4; the colour is split as in the brush request.
					NumericVar style=Factory.getVarNativeBinary((byte[])null,0,2,false,null,null,null,"WPRTDATA_PEN_STYLE",false,4,0,false,false,false);
					NumericVar width=Factory.getVarNativeBinary((byte[])null,2,2,false,null,null,null,"WPRTDATA_PEN_WIDTH",false,4,0,false,false,false);
					NumericVar color=Factory.getVarNativeBinary((byte[])null,4,4,false,null,null,null,"WPRTDATA_PEN_COLOR",false,9,0,false,false,false);
     				style.link(parm[1]);
     				width.link(parm[1]);
     				color.link(parm[1]);
     				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
     				int colval=color.integer();

     				int penStyle;
     				switch(style.integer()) {
     				 case WPRT_PEN_SOLID:
     					 penStyle= 0;
     					 break;
     				 case WPRT_PEN_DASH:
     					 penStyle= 1;
     					 break;
     				 case WPRT_PEN_DOT:
     					 penStyle= 2;
     					 break;
     				 case WPRT_PEN_DASHDOT:
     					 penStyle= 3;
     					 break;
     				 case WPRT_PEN_INSIDEFRAME:
     					 penStyle= 6;
     					 break;
     				 case WPRT_PEN_DASHDOTDOT:
     					 penStyle= 4;
     					 break;
     				 case WPRT_PEN_NULL:
     					 penStyle= 5;
     					 break;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						return RESULT;
     				}
    				sp.setGraphPen(penStyle, width.num().doubleValue(),
    						(colval    ) &0xff,
    						(colval >> 8) &0xff,
    						(colval >> 16)&0xff, 255);//255 alpha
    				RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;	
			case WINPRINT_GRAPH_DRAW:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// Draw record layout: start x and y at 0 and 4, stop x and y at 8 and 12 (four
					// bytes each), a two-byte unit code at 16 and a two-byte shape code at 18.
					NumericVar startx=Factory.getVarNativeBinary((byte[])null,0,4,false,null,null,null,"WPRTDATA-DRAW-X",false,9,2,false,false,false);
					NumericVar starty=Factory.getVarNativeBinary((byte[])null,4,4,false,null,null,null,"WPRTDATA-DRAW-Y",false,9,2,false,false,false);
					NumericVar stopx=Factory.getVarNativeBinary((byte[])null,8,4,false,null,null,null,"WPRTDATA-DRAW-STOP-X",false,9,2,false,false,false);
					NumericVar stopy=Factory.getVarNativeBinary((byte[])null,12,4,false,null,null,null,"WPRTDATA-DRAW-STOP-Y",false,9,2,false,false,false);
					NumericVar units=Factory.getVarNativeBinary((byte[])null,16,2,false,null,null,null,"WPRTDATA-DRAW-UNITS",false,4,0,false,false,false);
					NumericVar style=Factory.getVarNativeBinary((byte[])null,18,2,false,null,null,null,"WPRTDATA-DRAW-UNITS",false,4,0,false,false,false);
				    startx.link(parm[1]);
				    starty.link(parm[1]);
				    stopx.link(parm[1]);
				    stopy.link(parm[1]);
				    units.link(parm[1]);
				    style.link(parm[1]);
				    
				    RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				    
				    int unit;
     				// The unit code is checked before the shape code, so a record with both wrong
     				// answers 0 or -1 according to the unit alone.
     				switch(units.integer()) {
     				 case WPRTUNITS_CELLS:
     					 unit= 1;
     					 break;
     				 case WPRTUNITS_INCHES:
     					 unit= 2;
     					 break;
     				 case WPRTUNITS_CENTIMETERS:
     					 unit= 3;
     					 break;
     				 case WPRTUNITS_PIXELS:
     					 RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
     					 return RESULT;
     				 case WPRTUNITS_CELLS_ABS:
    					 unit= 5;
    					 break;
     				 case WPRTUNITS_INCHES_ABS:
    					 unit= 6;
    					 break;
     				 case WPRTUNITS_CENTIMETERS_ABS:
    					 unit= 7;
    					 break;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						return RESULT;					
     				}
     				
     				int kind;
     				switch(style.integer()) {
     				 case WPRT_DRAW_RECTANGLE:
     					 kind=1;
     					 break;
     				 case WPRT_DRAW_LINE:
     					 kind=3;
     					 break;
     				 case WPRT_DRAW_ROUND_RECTANGLE:
     					 kind=2;
     					 break;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						return RESULT;					
     				}
				    // No extra data is passed to drawGraph; the shape uses the current pen and
				    // brush as set by the earlier requests, if any.
				    sp.drawGraph(kind,startx.num().doubleValue(),starty.num().doubleValue(),
				    		          stopx.num().doubleValue(),stopy.num().doubleValue(), unit, null);
				    RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			case WINPRINT_SET_CURSOR:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					// Same record layout as the draw request: the target position is read from
					// offsets 0 and 4, and the stop-x and stop-y fields at 8 and 12 are
					// overwritten with the earlier cursor position.
					NumericVar x=Factory.getVarNativeBinary((byte[])null,0,4,false,null,null,null,"WPRTDATA-DRAW-X",false,9,2,false,false,false);
					NumericVar y=Factory.getVarNativeBinary((byte[])null,4,4,false,null,null,null,"WPRTDATA-DRAW-Y",false,9,2,false,false,false);
					NumericVar xr=Factory.getVarNativeBinary((byte[])null,8,4,false,null,null,null,"WPRTDATA-DRAW-STOP-X",false,9,2,false,false,false);
					NumericVar yr=Factory.getVarNativeBinary((byte[])null,12,4,false,null,null,null,"WPRTDATA-DRAW-STOP-Y",false,9,2,false,false,false);
					NumericVar units=Factory.getVarNativeBinary((byte[])null,16,2,false,null,null,null,"WPRTDATA-DRAW-UNITS",false,4,0,false,false,false);
					NumericVar style=Factory.getVarNativeBinary((byte[])null,18,2,false,null,null,null,"WPRTDATA-DRAW-UNITS",false,4,0,false,false,false);
				    x.link(parm[1]);
				    y.link(parm[1]);
				    xr.link(parm[1]);
				    yr.link(parm[1]);
				    units.link(parm[1]);
				    style.link(parm[1]);
				    
				    int unit;
     				// Same unit mapping as the draw request: 0 to 2 become 1 to 3, the absolute
     				// codes 4 to 6 become 5 to 7, pixels answers 0.
     				switch(units.integer()) {
     				 case WPRTUNITS_CELLS:
     					 unit= 1;
     					 break;
     				 case WPRTUNITS_INCHES:
     					 unit= 2;
     					 break;
     				 case WPRTUNITS_CENTIMETERS:
     					 unit= 3;
     					 break;
     				 case WPRTUNITS_PIXELS:
     					 RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
     					 return RESULT;
     				 case WPRTUNITS_CELLS_ABS:
     					 unit= 5;
    					 break;
     				 case WPRTUNITS_INCHES_ABS:
     					 unit= 6;
    					 break;
     				 case WPRTUNITS_CENTIMETERS_ABS:
     					 unit= 7;
    					 break;
     				 default:
     					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						return RESULT;					
     				}
     				
    				// One-element arrays act as out-parameters: setCursor writes the position the
    				// cursor had before the call into them, and it is copied back into the stop-x
    				// and stop-y fields of the caller's record.
    				double[] px=new double[]{0};
    				double[] py=new double[]{0};
				   sp.setCursor(x.num().doubleValue(),y.num().doubleValue(),px,py,unit,style.integer(),(byte)2);
				   xr.set(px[0]);
				   yr.set(py[0]);
				   RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			case WINPRINT_SET_TEXT_COLOR:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {					
					// The four-byte colour at offset 0 is split low byte first, as for the brush,
					// with alpha fixed at 255.
					NumericVar color=Factory.getVarNativeBinary((byte[])null,0,4,false,null,null,null,"WPRTDATA-TEXT-COLOR",false,9,0,false,false,false);
     				color.link(parm[1]);
     				int colval=color.integer();
				    sp.setColor((colval    ) &0xff, (colval >> 8) &0xff, (colval >> 16)&0xff,255);//alpha 0xff
				    RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			case WINPRINT_SET_JOB:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// The second argument selects the job: 0 answers the id of the current spool
					// printer, a negative value clears the current one, and a positive value makes
					// that spool printer current.
					int n=parm[1].toint();
					if (n==0) {//return current
						RESULT.set(SpoolPrinterList.get().getCurrentSpoolPrinter().getId());
					} else if (n<0) { // clear the current spool printer
						SpoolPrinterList.get().setCurrentSpoolPrinter(null);
					} else {
						// An id with no spool printer leaves the current one in place; RESULT is
						// not written on the negative or positive paths.
						LocalSpoolPrinter p=SpoolPrinterList.get().getSpoolPrinter(n);
						if (p!=null) {
							SpoolPrinterList.get().setCurrentSpoolPrinter(p);
						}
					}
				}
				break;
				
			case WINPRINT_UPDATE_PRINTERS:
				// Reloads the printer list of the current spool printer and answers 1 once it
				// returns.
				sp.updatePrinters();
				RESULT.set(1);
				break;
				
			case WINPRINT_SET_HEADER_FOOTER:
				// Starts at -1 and needs at least three arguments: header and footer text, each
				// trimmed, or null when the argument is null.
				RESULT.set(WPRTERR_BAD_ARG);
				if (parm.length>2) {
					String header=parm[1]!=null ? parm[1].toString().trim() : null;
					String footer=parm[2]!=null ? parm[2].toString().trim() : null;
					int customFontId=0;
					if (parm.length>3) {
						// An optional fourth argument may refer to a font; server side passes its
						// integer value and client side the remote font's object id. Anything
						// else, or a font that cannot be fetched, leaves the id at 0.
						Object ofid=parm[3].getOId();
						if (ofid!=null) {
							if (ofid instanceof FontCmp) {
								if (sp.isServerSide()) {
									customFontId=parm[3].toint();
								} else {
									RemoteFontComponent fontcmp=((FontCmp)ofid).getFont(true);
									customFontId=fontcmp!=null ? fontcmp.getTheObjectId() : 0;
								}
							}
						}
					}
					sp.setHeaderFooter(header, footer, customFontId);
					RESULT.set(1);
				}
				break;
			case WINPRINT_CANCEL_JOB:
				sp.cancelJob();
				RESULT.set(1);
				break;
			case WINPRINT_SET_ATTRIBUTE:
				if (parm.length<3) {
					RESULT.set(-1);
				} else {
					// Name and value are both trimmed text from the second and third arguments;
					// fewer than three arguments answer -1.
					sp.setAttribute(parm[1].toString().trim(), parm[2].toString().trim());
					RESULT.set(1);
				}
				break;
			case WINPRINT_SET_CUSTOM_PAPER:
				// Starts at -1 and needs width, length and a unit code; both sizes must be
				// positive and only centimetre or inch units are accepted.
				RESULT.set(-1);
				if (parm.length>3) {
					float w=parm[1].tofloat();
					float l=parm[2].tofloat();
					int units=parm[3].toint();
					if (w>0 && l>0) {
						// When setCustomMediaSize refuses the size, -7 is reported only if length
						// is at least width; otherwise -1 remains. For example 30 by 20 cm that is
						// refused stays at -1.
						if (units==WPRTUNITS_CENTIMETERS) {
							if (sp.setCustomMediaSize(w, l, 3)) {
								RESULT.set(1);
							} else if (l>=w) {
								RESULT.set(WPRTERR_DEVICE_INCAPABLE);
							}
						} else if (units==WPRTUNITS_INCHES) {
							if (sp.setCustomMediaSize(w, l, 2)) {
								RESULT.set(1);
							} else if (l>=w) {
								RESULT.set(WPRTERR_DEVICE_INCAPABLE);
							}
						}
					}
				}
				break;
			case WINPRINT_GET_NO_ASYNC_JOBS:
				if (parm.length<2) {
					RESULT.set(-1);
				} else {
					// The count of background print monitors is written into the second argument
					// itself.
					parm[1].set(Factory.getPrintBackgroundMonitorCount());
					RESULT.set(1);
				}
				break;	
			case WINPRINT_SET_BACKGROUND_COLOR:
				if (parm.length<2) {
					RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
				} else {
					// The background colour is split from the four-byte value at offset 0 exactly
					// as the text colour is.
					NumericVar color=Factory.getVarNativeBinary((byte[])null,0,4,false,null,null,null,"WPRTDATA-TEXT-COLOR",false,9,0,false,false,false);
     				color.link(parm[1]);
     				int colval=color.integer();
				    sp.setBackground((colval    ) &0xff, (colval >> 8) &0xff, (colval >> 16)&0xff,255);//alpha 0xff
				    RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
				}
				break;
				
			default:
				// Any code without a case, including those declared above with no branch, answers
				// 0.
				RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
			}
		} catch (IOException e) {
			// Handled here instead of propagated, so the caller still gets RESULT back.
			ScreenUtility.handleIOException(e);
		}
		return RESULT;
	}

	/**
	 * Empty: nothing is released when this instance is finalized.
	 */
	@Override
	public void finalize() {}
	
	/**
	 * Empty: a perform request on this routine does nothing, whatever range is given.
	 */
	@Override
	public void perform(int from, int through) {}
	
	/**
	 * Returns the text attributes for a standard font code,
	 * or null for the default font
	 */
	private Hashtable getFontMap(SpoolPrinterInterface sp, int font) throws IOException {
		// The plain Courier cases only set family and size. The compressed cases also measure how
		// many columns fit and add a horizontal scale when fewer than 132 do; an unknown code
		// returns null like the default.
		Hashtable map=null;
		switch (font) {
		case WPRTFONT_DEFAULT:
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
			// The page layout is measured with the uncompressed 12-point map, so p.x is the column
			// count that font gives.
			Point p = sp.getPageLayout(map);
			if (p.x >= 132) {
				// No compression needed
			} else {
				AffineTransform at = new AffineTransform();
				// The scale makes 132 columns fit where p.x did: with p.x equal to 80 the factor
				// is 80 / 132, about 0.606, and the vertical scale stays 1.
				at.scale((float) (p.x / 132.), 1.);
				map.put(TextAttribute.TRANSFORM, at);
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
			// Same measurement as the 12-point compressed case, using the 10-point map.
			p = sp.getPageLayout(map);
			if (p.x >= 132) {
				// No compression needed
			} else {
				AffineTransform at = new AffineTransform();
				at.scale((float) (p.x / 132.), 1.);
				map.put(TextAttribute.TRANSFORM, at);
			}
			break;
		}
		return map;
	}
		
	/**
	 * Fills the linked WINPRINT_SELECTION record for a zero-based printer index and returns false
	 * only for an index outside the printer list. WINPRINT_SELECTION must already be linked to the
	 * caller's record. Index -2 fills only current orientation, copies and, in the extended form,
	 * the job title, leaving the printer fields untouched.
	 */
	private boolean getPrinterInfo(SpoolPrinterInterface sp, int num, boolean extended) throws IOException {
		if (num==-2) {
			WINPRINT_CURR_ORIENTATION.set(sp.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(sp.getCurrCopies());
			if (extended) {
				WINPRINT_JOB_TITLE.set(sp.getJobName());
			}
		} else {						
			// Any negative index other than -2, or one at or past the printer count, fails before
			// anything is written.
			if(num<0 || num>=sp.getNoPrinters()) {								
				return false;
			}
			WINPRINT_NAME.set(sp.getPrinterName(num));
			WINPRINT_PORT.set(sp.getPrinterURI(num));
			// The index is written back one-based, so index 0 reports printer 1, the same
			// numbering the set-printer and info requests read.
			WINPRINT_NO_OF_PRINTERS.set(CobolNum.noo(num+1,0),false,false);
			if (sp.isPrinterDefault(num)) {
				WINPRINT_IS_DEFAULT.set(CobolNum.noo(1,0),false,false);
			} else {
				WINPRINT_IS_DEFAULT.set(CobolNum.noo(0,0),false,false);
			}
			WINPRINT_CURR_ORIENTATION.set(sp.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(sp.getCurrCopies());
			if (extended) {
				WINPRINT_DUPLEX.set(sp.hasDuplexPrinting()?1:0);
				WINPRINT_CURR_DUPLEX.set(sp.getDuplexPrinting());
					
				// Colour support and current colour are set together: no colour gives 0 and 0,
				// colour gives 1 and 1, and -1 gives -1 for both; any other return leaves both
				// fields unchanged.
				switch(sp.getColorSupport(num)) {
				 case WPRT_HAS_NO_COLOR:
					 WINPRINT_COLOR.set(CobolNum.noo(WPRT_HAS_NO_COLOR,0),false,false);
					 WINPRINT_CURR_COLOR.set(CobolNum.noo(WPRT_MONOCHROME,0),false,false);
					 break;
				 case WPRT_HAS_COLOR:
					 WINPRINT_COLOR.set(CobolNum.noo(WPRT_HAS_COLOR,0),false,false);
					 WINPRINT_CURR_COLOR.set(CobolNum.noo(WPRT_COLOR,0),false,false);
					 break;
				 case -1:
					 WINPRINT_COLOR.set(CobolNum.noo(-1,0),false,false);
					 WINPRINT_CURR_COLOR.set(CobolNum.noo(-1,0),false,false);
				}
				WINPRINT_JOB_TITLE.set(sp.getJobName());
				WINPRINT_CURR_PAPERSIZE.set(sp.getCurrMediaSize());
				WINPRINT_CURR_TRAY.set(sp.getMediaTray());
				// Collation is reported as 1 only when getCollate returns 1; every other value
				// reports 0.
				if (sp.getCollate()==1) {
					WINPRINT_CURR_COLLATE.set(1);
				} else {
					WINPRINT_CURR_COLLATE.set(0);
				}
			}
		} 
		return true;
	}
}
