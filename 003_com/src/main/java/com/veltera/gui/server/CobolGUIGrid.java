/*
 * Grid peer that turns COBOL property settings into messages for a client grid, holding back
 * multi-valued properties until they can be sent as one array. componentsetProp appends elements
 * of list properties (data columns, alignment, dividers, colour patterns and others) to
 * per-property Vectors and sets a dirty flag for each. sendData flushes every other pending list
 * before any property is set, and componentDisplayProp sends them all when the grid is displayed.
 * Values already sent are cached in the clsent fields, so controlPeersetProp skips repeats and
 * controlPeergetProp answers several inquiries without asking the peer. Properties set before
 * display are queued as PropElements by setPropLocalBody and replayed at display; an action value
 * on property 1 flushes the queue, hands control to the environment and then restores the rest of
 * the queue.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Peer class for the grid component.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class CobolGUIGrid extends PlainTextControl
{
	// Numeric keys for grid properties. getPropName turns a numeric PropElement key into a name
	// through propIdxs, and only that name is resolved by ParamsValues, so a constant added here
	// works only once the static block gives it a name.
	public static final int GRP_ROW_DIVIDERS = 1;
	public static final int GRP_VPADDING = 2;
	public static final int GRP_DIVIDER_COLOR = 3;
	public static final int GRP_INSERTION_INDEX = 4;
	public static final int GRP_DATA_COLUMNS = 5;
	public static final int GRP_DISPLAY_COLUMNS = 6;
	public static final int GRP_ALIGNMENT = 7;
	public static final int GRP_SEPARATION = 8;
	public static final int GRP_COLUMN_DIVIDERS = 9;
	public static final int GRP_ROW_COLOR_PATTERN = 10;
	public static final int GRP_Y = 11;
	public static final int GRP_X = 12;
	public static final int GRP_COLUMN_COLOR = 13;
	public static final int GRP_ROW_COLOR = 14;
	public static final int GRP_CELL_COLOR = 15;
	public static final int GRP_COLUMN_FONT = 16;
	public static final int GRP_ROW_FONT = 17;
	public static final int GRP_CELL_FONT = 18;
	public static final int GRP_BITMAP = 19;
	public static final int GRP_BITMAP_NUMBER = 20;
	public static final int GRP_BITMAP_WIDTH = 21;
	public static final int GRP_BITMAP_TRAILING = 22;
	public static final int GRP_NUM_ROWS = 23;
	public static final int GRP_CURSOR_Y = 24;
	public static final int GRP_CURSOR_X = 25;
	public static final int GRP_CURSOR_FRAME_WIDTH = 26;
	public static final int GRP_VIRTUAL_WIDTH = 27;
	public static final int GRP_DATA_TYPES = 28;
	public static final int GRP_CURSOR_COLOR = 29;
	public static final int GRP_HEADING_COLOR = 30;
	public static final int GRP_HEADING_FONT = 31;
	public static final int GRP_HEADING_DIVIDER_COLOR = 32;
	public static final int GRP_START_X = 33;
	public static final int GRP_START_Y = 34;
	public static final int GRP_REGION_COLOR = 35;
	public static final int GRP_MASS_UPDATE = 36;
	public static final int GRP_HIDDEN_DATA = 37;
	public static final int GRP_END_COLOR = 38;
	public static final int GRP_FILE_POS = 39;
	public static final int GRP_NUM_COL_HEADINGS = 40;
	public static final int GRP_DRAG_COLOR = 41;
	public static final int GRP_FINISH_REASON = 42;
	public static final int GRP_COLUMN_PROTECTION = 43;
	public static final int GRP_ROW_PROTECTION = 44;
	public static final int GRP_CELL_PROTECTION = 45;
	public static final int GRP_CELL_SECURE = 46;

	// A second numbering range starting at 4097; getPropName treats it like the first range,
	// through the same propIdxs table.
	public static final int GRP_RECORD_TO_ADD = 4097;
	public static final int GRP_RESET_GRID = 4098;
	public static final int GRP_CELL_DATA = 4099;
	public static final int GRP_RECORD_TO_DELETE = 4100;
	public static final int GRP_RECORD_DATA = 4101;
	public static final int GRP_LAST_ROW = 4102;
	public static final int GRP_VSCROLL_POS = 4103;
	public static final int GRP_HSCROLL_POS = 4104;
	public static final int GRP_ACTION = 4105;
	public static final int GRP_SEARCH_TEXT = 4106;
	public static final int GRP_SEARCH_OPTIONS = 4107;
	public static final int GRP_INSERT_ROWS = 4108;
	public static final int GRP_ENTRY_REASON = 4109;
	public static final int GRP_ROW_HEADING_LINE_HEIGHT = 4110;
	public static final int GRP_MOUSE_WHEEL_SCROLL = 4111;
	public static final int GRP_ROW_HIDING = 4112;
	public static final int GRP_MODEL_TO_VIEW_Y = 4113;
	public static final int GRP_VIEW_CURSOR_Y = 4114;
	public static final int GRP_HEADING_MENU_POPUP = 4115;
	public static final int GRP_LM_ON_COLUMNS = 4116;
	public static final int GRP_SELECTION_MODE = 4117;
	public static final int GRP_CELL_SELECTED_COLOR = 4118;
	public static final int GRP_COLUMN_SELECTED_COLOR = 4119;
	public static final int GRP_ROW_SELECTED_COLOR = 4120;
	public static final int GRP_CELLS_SELECTED = 4121;
	public static final int GRP_COLUMNS_SELECTED = 4122;
	public static final int GRP_ROWS_SELECTED = 4123;
	public static final int GRP_COLUMN_HEADINGS_LAYOUT = 4124;
	public static final int GRP_COLUMN_HEADINGS_HEIGHT = 4125;
	public static final int GRP_EXPORT_FILE_NAME = 4126;
	public static final int GRP_EXPORT_FILE_FORMAT = 4127;
	public static final int GRP_ROW_CAPACITY = 4128;
	public static final int GRP_HEADING_CURSOR_COLOR = 4129;
	public static final int GRP_SORT_TYPES = 4130;
	public static final int GRP_FILTER_TYPES = 4131;
	public static final int GRP_LAST_ROW_VIEW = 4132;
	public static final int GRP_EXPORT_FILE_OPEN = 4133;
	public static final int GRP_LOD_THRESHOLD = 4134;
	public static final int GRP_COLUMN_FILTER = 4135;
	public static final int GRP_FILTER_PANEL = 4136;
	public static final int GRP_INPUT_FILTER = 4137;
	public static final int GRP_ROW_ROLLOVER_COLOR = 4138;
	public static final int GRP_ROW_ROLLOVER_BACKGROUND_COLOR = 4139;
	public static final int GRP_ROW_ROLLOVER_FOREGROUND_COLOR = 4140;
	public static final int GRP_HEADING_ROLLOVER_COLOR = 4141;
	public static final int GRP_HEADING_ROLLOVER_BACKGROUND_COLOR = 4142;
	public static final int GRP_HEADING_ROLLOVER_FOREGROUND_COLOR = 4143;
	public static final int GRP_CURSOR_FRAME_COLOR = 4144;
	public static final int GRP_SEARCH_PANEL = 4145;
	public static final int GRP_BORDER_COLOR = 4146;
	public static final int GRP_CELL_ALIGNMENT = 4147;

	// Maps Integer property keys to names. The static block fills it once; it is shared by every
	// grid and only read afterwards.
	private static final Hashtable propIdxs = new Hashtable();
		
	// The last value given for property 11. componentsetProp resolves it to a FileImage, either
	// directly from an object variable or through UserHandles for a numeric handle.
	ICobolVar bitmapHandle;
		
	// Pending elements of multi-valued properties, kept as strings. initial creates only
	// displayColumns and dataColumns; the others are created with their first element, so any code
	// that reads them must allow null. Each list is emptied once its content has been sent, either
	// by sendVectorValues or by the controlPeersetProp branch for its property.
	private Vector displayColumns;
	private Vector dataColumns;
	private Vector dataType;
	private Vector sortType;
	private Vector reorderingColumns;
	private Vector hideColumns;
	private Vector hideRows;
	private Vector rowColorPattern;
	private Vector rowBackgroundColorPattern;
	private Vector rowForegroundColorPattern;
	private Vector alignment;
	private Vector separation;
	private Vector columndividers;
	private Vector rowdividers;
	private Vector editorshowalways;
	private Vector columnheadingslayout;
	private Vector filterTypes;
	private Vector inputFilter;
	
	// One dirty flag per pending Vector above. componentsetProp sets a flag when it appends an
	// element, and sendData clears it after flushing; componentDisplayProp sends the Vectors
	// without looking at these flags.
	private boolean isdatacolumns;
	private boolean isdisplaycolumns;
	private boolean isdatatype;
	private boolean issorttype;
	private boolean isreorderingColumns;
	private boolean ishidecolumns;
	private boolean ishiderows;
	private boolean isrowcolorpattern;
	private boolean isrowbackgroundcolorpattern;
	private boolean isrowforegroundcolorpattern;
	private boolean iscolumndividers;
	private boolean isrowdividers;
	private boolean isseparation;
	private boolean isalignment;
	private boolean iseditorshowalways;
	private boolean iscolumnheadingslayout;
	private boolean isfiltertypes;
	private boolean isinputfilter;
	
	// Font recorded by modifyFont when it evaluates to a FontCmp. setVarGetProp falls back to it
	// when a font inquiry on property 31 returns "0" and getFontCV holds no FontCmp.
	INumericVar modifyFontCV;
	// PropElements whose property ids appear in setPropLocalBody's switch. componentDisplayProp
	// replays them in order, deleteProperties trims them by operation time, and the action path of
	// componentsetProp cuts the list around the current element.
	Vector vectorControlProperties = new Vector(); 

	// Last values sent to the peer, compared before each send so an unchanged value is not sent
	// twice. The int caches use a sentinel meaning nothing sent, which controlPeergetProp maps to
	// a default reply: -1 for most, -99 for NUM_ROWS, and 0 for search panel, drag mode and
	// threshold.
	private Vector clsentDATA_COLUMNS;
	private Vector clsentDATA_TYPES;
	private Vector clsentINPUT_FILTER;
	private Vector clsentSORT_TYPES;
	private Vector clsentFILTER_TYPES;
	private Vector clsentROW_COLOR_PATTERN;
	private Vector clsentROW_BACKGROUND_COLOR_PATTERN;
	private Vector clsentROW_FOREGROUND_COLOR_PATTERN;
	private Vector clsentALIGNMENT;
	private Vector clsentSEPARATION;
	private Vector clsentCOLUMN_DIVIDERS;
	private Vector clsentROW_DIVIDERS;
	private Vector clsentEDITOR_SHOW_ALWAYS;
	private Vector clsentCOLUMN_HEADINGS_LAYOUT;
	// Starts at 3, the same value controlPeergetProp reports for an unset width, so setting 3
	// before any other width sends nothing.
	private int clsentCURSOR_FRAME_WIDTH=3;
	private int clsentMASS_UPDATE=-1;
	private int clsentNUM_COL_HEADINGS=-1;
	private int clsentNUM_ROW_HEADINGS=-1;
	private int clsentNUM_ROWS=-99;
	private String clsentSEARCH_OPTIONS;
	private int clsentVPADDING=-1;
	private String  clsentROW_HEADING_LINE_HEIGHT;
	private int clsentHEADING_MENU_POPUP=-1;
	private int clsentLM_ON_COLUMNS=-1;
	private int clsentSELECTION_MODE=-1;
	private int clsentSEARCH_PANEL=0;
	private int clsentDRAG_MODE=0;
	private int clsentLOD_THRESHOLD=0;

	// Shared set-up for the constructor. dataColumns and displayColumns are created here because
	// the code that appends to them (cases 63 and 67 of componentsetProp) does not check for null.
	private void initial()
	{
		displayColumns = new Vector();
		dataColumns = new Vector();
		controlPeerType = 12;
		isInputField = true;
		isEventGenerator = true;	
	}

	// initial runs after the base constructor, so its assignments are the ones that stand.
	public CobolGUIGrid(String theName, ICobolVar theSpecialNames, CobolGUIEnvironment env)
	{
		super(theName, theSpecialNames, env);
		initial();
	}
	
	
	// Left empty: calling displaysetProp() on a grid does nothing. The display work lives in
	// componentDisplayProp, which calls the base implementation itself.
	protected void displaysetProp()
								   throws IOException
	{	

	}

	// Cursor column and row captured by controlPeersetProp (properties 61 and 62) while display
	// parameters are loading, together with the size of paramCS at that moment. -1 means nothing
	// was captured in the current display pass.
	private int prop_CURSOR_X=-1;
	private int prop_CURSOR_Y=-1;
	private int idx_CURSOR_X=-1;
	private int idx_CURSOR_Y=-1;

	// Sends everything the grid needs at display, in this order: base display properties, merged
	// cursor position, every pending list, queued properties, and finally the marker from
	// controlPeerdisplayProp. An IOException in the first part is printed, and the marker step is
	// still tried.
	protected void componentDisplayProp()
	{
		try
		{
			
			// Reset before the base display, so only cursor values captured during this pass are
			// merged below.
			prop_CURSOR_Y=-1;
			prop_CURSOR_X=-1;

			idx_CURSOR_X=-1;
			idx_CURSOR_Y=-1;

			super.displaysetProp();
			// When row and column are both captured in this pass, they become one element holding
			// both, inserted at the row's index; otherwise the single captured value is inserted
			// at its own index. E.g. row 5 captured at index 3 and column 2 at index 4 give one
			// element [5, 2] placed at index 3.
			if (loadparams && paramCS != null)
			{
				if (prop_CURSOR_Y >=0 && prop_CURSOR_X>=0)
				{
					int[] cursor=new int[2];
					cursor[0]=prop_CURSOR_Y;
					cursor[1]=prop_CURSOR_X;
					paramCS.insertElementAt( new ParamElementPropArrayInt( (short)1053,(short) 62, cursor, (short)0 ,false),idx_CURSOR_Y );
				}else if (prop_CURSOR_Y >=0 )
				{
					paramCS.insertElementAt( new ParamElementPropInt( (short)1054,(short) 62, prop_CURSOR_Y,(short)0 ,false),idx_CURSOR_Y );
				}else if (prop_CURSOR_X >=0 )
				{
					paramCS.insertElementAt( new ParamElementPropInt( (short)1054,(short) 61, prop_CURSOR_X,(short)0 ,false),idx_CURSOR_X );
				}
			}

			// Hidden columns and rows with two or more elements go first and are cleared after
			// sending. A single element waits until the queued properties have been replayed, at
			// the end of this block.
			if( hideColumns != null && hideColumns.size() > 1) 
				sendVectorValues(hideColumns,49,true);
			if( hideRows != null && hideRows.size() > 1) 
				sendVectorValues(hideRows,206,true);
			// Each list is sent with its property id. sendVectorValues skips null or empty
			// Vectors, so a list with no new elements adds nothing.
			sendVectorValues(dataColumns, 	 63);
			sendVectorValues(displayColumns, 67);
			sendVectorValues(dataType, 64);
			sendVectorValues(inputFilter, 436);
			sendVectorValues(sortType, 361);
			sendVectorValues(filterTypes, 395);
			sendVectorValues(reorderingColumns, 187, true);
			// Only records the back and fore highlight in the style masks; this call sends
			// nothing.
			sendBackForeIntensity();
			sendVectorValues(rowColorPattern, 199);
			sendVectorValues(rowBackgroundColorPattern, 196);
			sendVectorValues(rowForegroundColorPattern, 204);
			sendVectorValues(alignment,      2);
			sendVectorValues(separation,     217);
			sendVectorValues(columndividers, 45);
			sendVectorValues(rowdividers,    200);
			sendVectorValues(editorshowalways, 319 );
			sendVectorValues(columnheadingslayout , 357 );
			

			// Replays the queued properties in the order they were set, through the base class so
			// they are not queued again.
			Enumeration appo_enum = vectorControlProperties.elements();
			while( appo_enum.hasMoreElements() )
				super.displaysetProp((PropElement)appo_enum.nextElement());

			// Elements saved by the action path of componentsetProp are appended after the replay,
			// so they go out on the next display rather than this one.
			if (prevdeclarationprop != null)
			{
				for (int i=0;i<prevdeclarationprop.size();i++)
					vectorControlProperties.add(prevdeclarationprop.elementAt(i));
				prevdeclarationprop.removeAllElements();
			}
			// The single-element hide lists held back above are sent last.
			if( hideColumns != null && hideColumns.size() == 1) 
				sendVectorValues(hideColumns,49,true);
			if( hideRows != null && hideRows.size() == 1) 
				sendVectorValues(hideRows,206,true);
		} catch(IOException ioe)
		{
			// The display-marker step below has its own try, so it still runs after a failure
			// here.
			ioe.printStackTrace();
		}
		
		try {
			controlPeerdisplayProp();
		} catch(IOException ioEx) {
			ioEx.printStackTrace() ;
		}
	}
	
	// Each highlight adds its bit to styleoneset when on and to styleoneunset when off; this
	// method only adds bits and never removes them.
	private void sendBackForeIntensity(){
		if( getBackHighlight()) {
			styleoneset 	|= 0x40000L ;
		} else {
			styleoneunset 	|= 0x40000L ;
		}
		if( getForeHighlight()) {
			styleoneset 	|= 0x80000L ;
		} else {
			styleoneunset 	|= 0x80000L;
		}
	}

	// Sends an array value through controlPeersetProp(int, String[], boolean). An IOException goes
	// to ScreenUtility, and the result then stays "0".
	protected String componentsetProp(int aProp, String[] aValue, boolean force)
	{
		String suspend = "0";

		try
		{
			suspend = controlPeersetProp(aProp, aValue, force);
		}
		catch(IOException ioe)
		{
			ScreenUtility.handleIOException( ioe );
		}

		return suspend;
	}

	// Flushes every pending list except the one for aProp, so consecutive elements of one property
	// keep accumulating until a different property arrives. E.g. setting 63 to 1, then 3, then 5
	// leaves [1, 3, 5] in dataColumns; the next call for property 2 sends the three as one array.
	// Returns the result of the last flush, or "0" when nothing was flushed.
	private String sendData(int aProp, boolean force)
	{
		String suspend = "0";
		if( isdisplaycolumns&&(aProp!=67) )
		{
			suspend = sendVectorValues( displayColumns, 67);
			isdisplaycolumns = false;
		}
		if( isdatacolumns&&(aProp!=63) )
		{
			suspend = sendVectorValues( dataColumns, 63 );
			isdatacolumns = false;
		}
		if( isdatatype&&(aProp!=64) )
		{
			suspend = sendVectorValues( dataType, 64 );
			isdatatype = false;
		}
		if( isinputfilter&&(aProp!=436) )
		{
			suspend = sendVectorValues( inputFilter, 436 );
			isinputfilter = false;
		}
		if( issorttype&&(aProp!=361) )
		{
			suspend = sendVectorValues( sortType, 361);
			issorttype = false;
		}
		if( isfiltertypes&&(aProp!=395) )
		{
			suspend = sendVectorValues( filterTypes, 395);
			isfiltertypes = false;
		}
		if( isreorderingColumns&&(aProp!=187) )
		{
			suspend = sendVectorValues( reorderingColumns, 187, true);
			isreorderingColumns = false;
		}
		if( isrowcolorpattern&&(aProp!=199) )
		{
			suspend = sendVectorValues( rowColorPattern, 199);
			isrowcolorpattern = false;
		}
		if( isrowbackgroundcolorpattern&&(aProp!=196) )
		{   
			suspend = sendVectorValues( rowBackgroundColorPattern, 196);
			isrowbackgroundcolorpattern = false;
		}
		if( isrowforegroundcolorpattern &&(aProp!=204) )
		{
			suspend = sendVectorValues( rowForegroundColorPattern, 204);
			isrowforegroundcolorpattern = false;
		}

		// Without force, a single hidden column or row is not sent here. The flag is cleared, but
		// the element stays for the default branch of componentsetProp or the next display; the
		// action path passes force true, which sends it at once.
		if( ishidecolumns&&(aProp!=49) )
		{
			if( force || hideColumns.size() > 1) 
				suspend = sendVectorValues(hideColumns,49,true);
			ishidecolumns = false;
		}
		if( ishiderows&&(aProp!=206) )
		{
			if( force || hideRows.size() > 1) 
				suspend = sendVectorValues(hideRows,206,true);
			ishiderows = false;
		}
		if( iscolumndividers&&(aProp!=45) )
		{
			suspend = sendVectorValues( columndividers, 45);
			iscolumndividers = false;
		}
		
		// A single row-divider value equal to the cached one is discarded without being sent.
		// Vector.equals compares the elements, so ["2"] against a cached ["2"] sends nothing.
		if( isrowdividers &&(aProp!=200) )
		{
			if (rowdividers != null)
			{
				if (rowdividers.size()==1)
				{
					if (clsentROW_DIVIDERS != null && clsentROW_DIVIDERS.equals(rowdividers))
						rowdividers.removeAllElements();
					else
						suspend = sendVectorValues( rowdividers, 200);
				}
				else
					suspend = sendVectorValues( rowdividers, 200);
			}
			isrowdividers = false;
		}
		if( isalignment &&(aProp!=2) )
		{

			suspend = sendVectorValues( alignment, 2);

			isalignment = false;
		}
		if( isseparation &&(aProp!=217) )
		{
			suspend = sendVectorValues( separation, 217);

			isseparation = false;
		}
		if( iseditorshowalways &&(aProp!=319) )
		{
			suspend 			= sendVectorValues( editorshowalways , 319);
			iseditorshowalways 	= false;
		}
		if( iscolumnheadingslayout &&(aProp!=357) )
		{
			suspend 			= sendVectorValues( columnheadingslayout , 357);
			iscolumnheadingslayout 	= false;
			
		}
		return suspend;
	}

	// Handles one property value coming from the program. It first flushes other pending lists
	// with sendData. It then either appends the value to the list for aProp, leaving the send for
	// later, or sends it to the peer straight away.
	protected String componentsetProp(int aProp, ICobolVar aValue, int maxLength, boolean force)
	{
		
		String suspend = "0";
		
		boolean foundOccurrences = false;
		boolean invalid_values	 = false;	
		boolean invalidvalue=false;
		int val = -1;
		
		try
		{
			suspend = sendData(aProp, false);
			
			switch (aProp)
			{
				// Alignment and the other list cases below only store the element. It is sent by
				// the next sendData call for another property, or at display.
				case 2:
							
					isalignment = true;
					if( alignment ==  null)
						alignment = new Vector();
					alignment.add(aValue.toString() );
					
					break;
				// A numeric handle is looked up in UserHandles. When neither route yields a
				// FileImage, the image id sent is -1; the property then also goes through the
				// base, and the result is forced to "1".
				case 11:
					
					bitmapHandle = aValue;
					Object oId = null;
					FileImage bitmap = null;
					
					if (bitmapHandle instanceof IObjectVar)
						oId = ((IObjectVar)bitmapHandle).getOId();
					else if(bitmapHandle instanceof INumericVar)
						oId = UserHandles.getId(((INumericVar)bitmapHandle).toint());
					if(oId instanceof FileImage){
						bitmap = (FileImage)oId;
					}
							
					if (bitmap != null)
					
						controlPeersetImage(bitmap.getImageId(), 1);	
					else
						controlPeersetImage( -1, 1);	
					
					super.controlPeersetProp( aProp, aValue, maxLength, force);
					
					suspend = "1";
					
					break;	
				// Font properties. A FontCmp is sent as [font id, variable text] and an object
				// variable holding no object sends a null array. A non-object value sends ["0",
				// "0"], and any other object is only logged.
				case 35:
				case 46:
				case 112:
				case 201:
					if( aValue instanceof IObjectVar )
					{
						IObjectVar value = (IObjectVar)aValue;
						if( value.getOId() instanceof FontCmp )
						{
							FontCmp font_new = (FontCmp)value.getOId();
							String[] sendvalues = new String[2];
							sendvalues[0] = "" + font_new.getFontId(false);
							suspend = value.toString();
							sendvalues[1] = suspend;
							suspend = componentsetProp(aProp,sendvalues,force);
						}
						else if (value.getOId()==null)
						{
							suspend = componentsetProp(aProp,null,force);
						}
						else
							System.out.println("GRID:[" + aProp + "] font unknow [" + aValue + "]");
					}
					else
					{
						String[] sendvalues = new String[2];
						sendvalues[0] = "0";
						sendvalues[1] = "0";
						suspend = componentsetProp(aProp,sendvalues,force);
					}					
					break;
				case 45:
					
					iscolumndividers = true;
					if( columndividers ==  null)
						columndividers = new Vector();
					columndividers.add(aValue.toString() );
					
					break;
				// Display columns (67), hidden columns (49) and hidden rows (206) share one
				// parser; foundOccurrences and invalid_values only choose the target Vector and
				// the dirty flag.
				case 49:
				case 67:
				case 206:
					String str = aValue.toString();
					
					if(aProp==67){
						foundOccurrences = true;
					}
					else if(aProp==49) {
						invalid_values = true;
					}

					if(foundOccurrences) {
						isdisplaycolumns = true;
					}else if(invalid_values){
						ishidecolumns = true;
						if(hideColumns==null)
							hideColumns = new Vector();
					}
					else{
						ishiderows = true;
						if(hideRows==null)
							hideRows = new Vector();
					}

					// Only a space after the first character splits the value, so "2 5 7" becomes
					// three elements. "3", or a value whose only space is at the start, is stored
					// whole and unchecked.
					if( str.indexOf(' ')>0 )
					{
						StringTokenizer st = new StringTokenizer(str," ");
						int count=0;
						
						if( (count=st.countTokens())>0 )
						{
							for( int i=0;i<count;i++ )
							{
								// A token is kept only if Integer.parseInt accepts it.
								String token = ScreenUtility.rightTrim(st.nextToken().trim());
								if (token != null)
								{
									try
									{
										Integer.parseInt(token);
									}
									catch(NumberFormatException nfe){
										invalidvalue = true;
									}
									if (!invalidvalue)
									{
										if( foundOccurrences)
											displayColumns.add(token);
										else
										{
											if(invalid_values) 
												hideColumns.add(token);
											else
												hideRows.add(token);
										}
									}
								}
							}
						}
					}
					else
					{
						if( foundOccurrences){
							displayColumns.add(str);
						}
						else if(invalid_values) 
						{
							hideColumns.add(str);
						}
						else
							hideRows.add(str);
					}
					break;
				// No null check is needed because initial creates dataColumns.
				case 63:
					isdatacolumns = true;
					dataColumns.add(aValue.toString());
					break;
				case 64:
					isdatatype = true;
					if( dataType ==  null)
						dataType = new Vector();
					dataType.add(aValue.toString().trim() );
					break;
				// A national (IPicN) value goes through unchanged. Any other value is copied as
				// raw bytes, cut to maxLength when that is positive and smaller; e.g. a 20-byte
				// item with maxLength 8 sends its first 8 bytes.
				case 178:
				case 179:
					  if( aValue instanceof IPicN )
						  suspend = controlPeersetProp( aProp, aValue,maxLength,force);
					  else
					  {
						  int valore = aValue.getLength();
						  if( maxLength > 0 && maxLength < valore )
							  valore = maxLength;
						  byte[] value = new byte[valore];
						  System.arraycopy(aValue.getBytes(), 0, value, 0, value.length);
						  suspend = controlPeersetProp( aProp, value,maxLength);
					  }
					  break;
				// Same splitting as for 49 and 67, always into reorderingColumns. The list is
				// cleared after it is sent because both send paths pass deletecontent true.
				case 187:
					String str2 = aValue.toString();
					isreorderingColumns = true;
					if( reorderingColumns ==  null)
						reorderingColumns = new Vector();
					if( str2.indexOf(' ')>0 )
					{
						StringTokenizer st = new StringTokenizer(str2," ");
						int count=0;
						
						if( (count=st.countTokens())>0 )
						{
							for( int i=0;i<count;i++ )
							{
								String token = ScreenUtility.rightTrim(st.nextToken().trim());
								if (token != null) {
									try
									{
										Integer.parseInt(token);
									}
									catch(NumberFormatException nfe){
										invalidvalue = true;
									}
									if (!invalidvalue)
										reorderingColumns.add(token);
								}
							}
						}
					}
					else
					{
						reorderingColumns.add(str2);
					}
					break;
				case 196:
					isrowbackgroundcolorpattern = true;
					if( rowBackgroundColorPattern ==  null)
						rowBackgroundColorPattern = new Vector();
					rowBackgroundColorPattern.add(aValue.toString() );	
					
					break;
				// The value is parsed as a number with comma taken as the decimal point,
				// truncated, and stored negated in the background pattern list of property 196;
				// e.g. "3,7" is stored as "-3". A non-numeric value is dropped.
				case 197:
					isrowbackgroundcolorpattern = true;
					try
					{
						val = (int)Float.parseFloat(aValue.toString().replace(',','.'));
					}
					catch(NumberFormatException nfe) {invalidvalue = true;}
					if (!invalidvalue)
					{
						if( rowBackgroundColorPattern ==  null)
							rowBackgroundColorPattern = new Vector();
						rowBackgroundColorPattern.add("" + (-val));	
					}
					break;
				case 199:
					isrowcolorpattern = true;
					if( rowColorPattern ==  null)
						rowColorPattern = new Vector();
					rowColorPattern.add(aValue.toString() );	
					break;
				case 200:
					isrowdividers = true;
					if( rowdividers ==  null)
						rowdividers = new Vector();
					rowdividers.add(aValue.toString() );	
					break;
				case 204:
					isrowforegroundcolorpattern = true;
					if( rowForegroundColorPattern ==  null)
						rowForegroundColorPattern = new Vector();
					rowForegroundColorPattern.add(aValue.toString() );	
					break;
				// Works as 197 does, into the foreground pattern list of property 204.
				case 205:
					isrowforegroundcolorpattern = true;
					try
					{
						val = (int)Float.parseFloat(aValue.toString().replace(',','.'));
					}
					catch(NumberFormatException nfe) {invalidvalue = true;}
					if (!invalidvalue)
					{
						if( rowForegroundColorPattern ==  null)
							rowForegroundColorPattern = new Vector();
						rowForegroundColorPattern.add("" + (-val));
					}
					break;
				case 217:
					isseparation = true;
					if( separation ==  null)
						separation = new Vector();
					separation.add(aValue.toString() );	
					break;
				case 319:
					
					iseditorshowalways = true;
					if( editorshowalways ==  null)
						editorshowalways = new Vector();
					editorshowalways .add(aValue.toString() );	
					break;
				case 357 :
					
					iscolumnheadingslayout = true;
					if( columnheadingslayout ==  null)
						columnheadingslayout = new Vector();
					columnheadingslayout .add(aValue.toString() );	
					break;
				// Also sets style bit 0x1000, the value getStyleNumber gives to SORTABLE-COLUMNS.
				case 361:
					styleoneset |= 0x1000L;
					issorttype = true;
					if( sortType ==  null)
						sortType = new Vector();
					sortType.add(aValue.toString().trim() );
					break;
				case 395:
					isfiltertypes = true;
					if( filterTypes ==  null)
						filterTypes = new Vector();
					filterTypes.add(aValue.toString().trim() );
					break;
				case 436:
					isinputfilter = true;
					if( inputFilter ==  null)
						inputFilter = new Vector();
					inputFilter.add(aValue.toString().trim() );
					break;
				default:
					// Property 115 with a non-national value is sent as bytes. A numeric variable
					// sends the bytes of its display text; anything else sends raw bytes cut to
					// maxLength when that is positive and smaller.
					if (aProp == 115 && !(aValue instanceof IPicN))
					{
						int lenuser2 = 0;
						if (aValue instanceof INumericVar){
							byte[] arrab = aValue.toString().getBytes();
							lenuser2 = arrab.length;							
						}
						else
							lenuser2 = aValue.getLength();
						if( maxLength > 0 && maxLength < lenuser2 )
							lenuser2 = maxLength;
						if (aValue instanceof INumericVar)
							suspend = controlPeersetProp( aProp, aValue.toString().getBytes(), lenuser2 );	
						else
						{
							byte[] value = new byte[lenuser2];
							System.arraycopy(aValue.getBytes(), 0, value, 0, value.length);
							suspend = controlPeersetProp( aProp, value , maxLength);
						}
					}
					else if (aProp != 34 && aProp != 115 && aProp != 292 && aProp != 356)
						suspend = controlPeersetProp( aProp, aValue, maxLength, force );	
					else if (aValue instanceof IPicNumEdit)
					{
						// Properties 34, 292, 356 and a national 115 are sent as text, with a
						// numeric-edited value trimmed at both ends first. Every other property
						// reaches the peer as the COBOL variable itself.
						String vvvvv = aValue.toString().trim();
						vvvvv = ScreenUtility.rightTrim(vvvvv);
						suspend = controlPeersetProp( aProp, vvvvv, maxLength,force );	
					}
					else if (aValue instanceof INumericVar)
						suspend = controlPeersetProp( aProp, ((INumericVar)aValue).toString(), maxLength,force );	
					else													
						suspend = controlPeersetProp( aProp, aValue.toString(), maxLength,force );	
					// A single hidden column or row held back by sendData is sent after any
					// property handled directly.
					if (hideColumns != null && hideColumns.size() == 1){
						suspend = sendVectorValues(hideColumns,49,true);
					}
					if (hideRows != null && hideRows.size() == 1){
						suspend = sendVectorValues(hideRows,206,true);
					}
					break;
			}
		}catch(IOException ioe){
			ScreenUtility.handleIOException( ioe );
		}

		return suspend;
	}

	// Action values on property 1 that make componentsetProp(PropElement, ...) send the queue and
	// hand control to the environment.
	private boolean checkActionValue(int actionvalue)
	{
		switch (actionvalue)
		{
			case 2:
			case 8:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 30:
			case 32:
			case 33:
				
				return true;
			default:
				return false;
		}
	}

	// Subset of the values above for which manageActiveProp receives true as its last argument.
	private boolean dequeueWindowAfterEventP(int actionvalue)
	{
		switch (actionvalue)
		{
			case 10:
			case 11:
			case 12:
			case 14:
			case 15:
			case 16:
				return true;
			default:
				return false;
		}
	}
	
	// Handles a queued property during replay. Pending lists are flushed with force true first, so
	// single hidden columns or rows go out too. Only property 1 does more here, for value 13 and
	// for the action values of checkActionValue; any other property ends after the flush.
	protected String componentsetProp( PropElement propElement, int aProp, ICobolVar aValue, int maxLength, boolean force)
	{
		String suspend = "0";
		try
		{
			suspend = sendData(aProp, true);

			// Sends the property, then wraps the whole paramCS in element 1026 for this control,
			// adds it to the parent window's parameters and sends them at once.
			if( aProp == 1 && aValue.toint() == 13)
			{
				suspend = controlPeersetProp(aProp, aValue, maxLength, force);
			
				getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short)1026, controlPeerServerId, paramCS));
				getParentBGW().sendParams(getParentBGW().getParamCSWindow());
			}
			else if (aProp == 1 && checkActionValue(aValue.toint()))
			{
				// Splits the queue around the current element. Earlier elements with operation
				// time 0 go to prevdeclarationprop for the next display, other earlier ones are
				// dropped, and later elements are kept aside. E.g. [A(0), B(8), P, C, D] with P
				// current gives prevdeclarationprop [A] and saved [C, D].
				Vector save_vectorControlProperties = new Vector();
				boolean save_loadparams = loadparams;
				int i;
				for (i=0;i<vectorControlProperties.size();i++)
				{
					if (vectorControlProperties.elementAt(i) != propElement)
					{
						PropElement pe = (PropElement)vectorControlProperties.elementAt(i);
						if (pe.getOpTim() == 0)
						{
							if (prevdeclarationprop==null)
								prevdeclarationprop = new Vector();
							prevdeclarationprop.add(pe);
						}
					}
					else
						break;
				}
				
				// If the current element is not in the queue, i equals the size and nothing is
				// saved.
				for (int k = i+1; k<vectorControlProperties.size();k++)
					save_vectorControlProperties.add(vectorControlProperties.elementAt(k));
				
				// Sends the action, with the parameters gathered so far, before control leaves
				// this control.
				suspend = controlPeersetProp(aProp, aValue, maxLength, force);

				getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short)1026, controlPeerServerId, paramCS));
				getParentBGW().sendParams(getParentBGW().getParamCSWindow());
				
				// The queue is emptied and release() is called before manageActiveProp, and
				// acquire() follows it. An InterruptedException from acquire is ignored, and the
				// restore below still runs.
				vectorControlProperties.removeAllElements();
				release();
				
				statusEnv.manageActiveProp(propElement.getKS(),
						propElement.getSC(), propElement.getES(), this,
						dequeueWindowAfterEventP(aValue.toint()));
				
				try
				{
					acquire();
				}
				catch(InterruptedException ioe)
				{
				}

				// The saved elements come back so they are replayed on the next display, and
				// loadparams gets back its value from before the hand-off.
				for (i=0;i<save_vectorControlProperties.size();i++)
					vectorControlProperties.add(save_vectorControlProperties.elementAt(i));
				
				loadparams = save_loadparams;

				// A fresh ParamVector for later messages; it is registered with the window unless
				// the operation time is 8.
				paramCS = new ParamVector(VelteraSystem.isAS());
				if (getOperationTime()!= 8)
					getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short)1026, controlPeerServerId, paramCS));
			}
		}catch(IOException ioe){
			ScreenUtility.handleIOException( ioe );
		}

		return suspend;
	}

	protected void componentsetStyle(String aValue) throws IOException
	{
		controlPeersetStyle(aValue);
	}

	// Returns "" for a key with no entry in propIdxs.
	protected String getPropName(int propertyId)
	{
		String name = (String)propIdxs.get(Integer.valueOf(propertyId));
		
		if (name == null)
			name = "";
		
		return name;
	}
	

	// Names given here must match names ParamsValues knows: setPropLocalBody resolves a numeric
	// key's name through it and drops the property when that fails.
	static
	{
		propIdxs.put(Integer.valueOf(GRP_ROW_DIVIDERS), "ROW-DIVIDERS");
		propIdxs.put(Integer.valueOf(GRP_VPADDING), "VPADDING");
		propIdxs.put(Integer.valueOf(GRP_DIVIDER_COLOR), "DIVIDER-COLOR");
		propIdxs.put(Integer.valueOf(GRP_INSERTION_INDEX), "INSERTION-INDEX");
		propIdxs.put(Integer.valueOf(GRP_DATA_COLUMNS), "DATA-COLUMNS");
		propIdxs.put(Integer.valueOf(GRP_DISPLAY_COLUMNS), "DISPLAY-COLUMNS");
		propIdxs.put(Integer.valueOf(GRP_ALIGNMENT), "ALIGNMENT");
		propIdxs.put(Integer.valueOf(GRP_SEPARATION), "SEPARATION");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_DIVIDERS), "COLUMN-DIVIDERS");
		propIdxs.put(Integer.valueOf(GRP_ROW_COLOR_PATTERN), "ROW-COLOR-PATTERN");
		propIdxs.put(Integer.valueOf(GRP_Y), "Y");
		propIdxs.put(Integer.valueOf(GRP_X), "X");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_COLOR), "COLUMN-COLOR");
		propIdxs.put(Integer.valueOf(GRP_ROW_COLOR), "ROW-COLOR");
		propIdxs.put(Integer.valueOf(GRP_CELL_COLOR), "CELL-COLOR");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_FONT), "COLUMN-FONT");
		propIdxs.put(Integer.valueOf(GRP_ROW_FONT), "ROW-FONT");
		propIdxs.put(Integer.valueOf(GRP_CELL_FONT), "CELL-FONT");
		propIdxs.put(Integer.valueOf(GRP_BITMAP), "BITMAP");
		propIdxs.put(Integer.valueOf(GRP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(Integer.valueOf(GRP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(Integer.valueOf(GRP_BITMAP_TRAILING), "BITMAP-TRAILING");
		propIdxs.put(Integer.valueOf(GRP_NUM_ROWS), "NUM-ROWS");
		propIdxs.put(Integer.valueOf(GRP_CURSOR_Y), "CURSOR-Y");
		propIdxs.put(Integer.valueOf(GRP_CURSOR_X), "CURSOR-X");
		propIdxs.put(Integer.valueOf(GRP_CURSOR_FRAME_WIDTH), "CURSOR-FRAME-WIDTH");
		propIdxs.put(Integer.valueOf(GRP_VIRTUAL_WIDTH), "VIRTUAL-WIDTH");
		propIdxs.put(Integer.valueOf(GRP_DATA_TYPES), "DATA-TYPES");
		propIdxs.put(Integer.valueOf(GRP_CURSOR_COLOR), "CURSOR-COLOR");
		propIdxs.put(Integer.valueOf(GRP_HEADING_COLOR), "HEADING-COLOR");
		propIdxs.put(Integer.valueOf(GRP_HEADING_CURSOR_COLOR), "HEADING-CURSOR-COLOR");
		propIdxs.put(Integer.valueOf(GRP_HEADING_FONT), "HEADING-FONT");
		propIdxs.put(Integer.valueOf(GRP_HEADING_DIVIDER_COLOR), "HEADING-DIVIDER-COLOR");
		propIdxs.put(Integer.valueOf(GRP_START_X ), "START-X");
		propIdxs.put(Integer.valueOf(GRP_START_Y), "START-Y");
		propIdxs.put(Integer.valueOf(GRP_REGION_COLOR), "REGION-COLOR");
		propIdxs.put(Integer.valueOf(GRP_MASS_UPDATE), "MASS-UPDATE");
		propIdxs.put(Integer.valueOf(GRP_HIDDEN_DATA), "HIDDEN-DATA");
		propIdxs.put(Integer.valueOf(GRP_END_COLOR), "END-COLOR");
		propIdxs.put(Integer.valueOf(GRP_FILE_POS), "FILE-POS");
		propIdxs.put(Integer.valueOf(GRP_NUM_COL_HEADINGS), "NUM-COL-HEADINGS");
		propIdxs.put(Integer.valueOf(GRP_DRAG_COLOR), "DRAG-COLOR");
		propIdxs.put(Integer.valueOf(GRP_FINISH_REASON), "FINISH-REASON");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_PROTECTION), "COLUMN-PROTECTION");
		propIdxs.put(Integer.valueOf(GRP_ROW_PROTECTION), "ROW-PROTECTION");
		propIdxs.put(Integer.valueOf(GRP_CELL_PROTECTION), "CELL-PROTECTION");
		
		propIdxs.put(Integer.valueOf(GRP_RECORD_TO_ADD ), "RECORD-TO-ADD");
		propIdxs.put(Integer.valueOf(GRP_RESET_GRID), "RESET-GRID");
		propIdxs.put(Integer.valueOf(GRP_CELL_DATA), "CELL-DATA");
		propIdxs.put(Integer.valueOf(GRP_RECORD_TO_DELETE), "RECORD-TO-DELETE");
		propIdxs.put(Integer.valueOf(GRP_RECORD_DATA), "RECORD-DATA");
		propIdxs.put(Integer.valueOf(GRP_LAST_ROW), "LAST-ROW");		
		propIdxs.put(Integer.valueOf(GRP_VSCROLL_POS), "VSCROLL-POS");		
		propIdxs.put(Integer.valueOf(GRP_HSCROLL_POS), "HSCROLL-POS");				
		propIdxs.put(Integer.valueOf(GRP_ACTION), "ACTION");				
		propIdxs.put(Integer.valueOf(GRP_SEARCH_TEXT), "SEARCH-TEXT");				
		propIdxs.put(Integer.valueOf(GRP_SEARCH_OPTIONS), "SEARCH-OPTIONS");				
		propIdxs.put(Integer.valueOf(GRP_INSERT_ROWS), "INSERT-ROWS");			
		propIdxs.put(Integer.valueOf(GRP_ENTRY_REASON), "ENTRY-REASON");			
		propIdxs.put(Integer.valueOf(GRP_ROW_HEADING_LINE_HEIGHT), "ROW-HEADING-LINE-HEIGHT");			
		propIdxs.put(Integer.valueOf(GRP_MOUSE_WHEEL_SCROLL), "MOUSE-WHEEL-SCROLL");
		propIdxs.put(Integer.valueOf(GRP_ROW_HIDING), "ROW-HIDING");
		propIdxs.put(Integer.valueOf(GRP_MODEL_TO_VIEW_Y), "MODEL-TO-VIEW-Y");
		propIdxs.put(Integer.valueOf(GRP_VIEW_CURSOR_Y), "VIEW-CURSOR-Y");
		propIdxs.put(Integer.valueOf(GRP_HEADING_MENU_POPUP), "HEADING-MENU-POPUP");
		propIdxs.put(Integer.valueOf(GRP_LM_ON_COLUMNS), "LM-ON-COLUMNS");
		propIdxs.put(Integer.valueOf(GRP_SELECTION_MODE), "SELECTION-MODE");
		propIdxs.put(Integer.valueOf(GRP_CELL_SELECTED_COLOR), "CELL-SELECTED-COLOR");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_SELECTED_COLOR), "COLUMN-SELECTED-COLOR");
		propIdxs.put(Integer.valueOf(GRP_ROW_SELECTED_COLOR), "ROW-SELECTED-COLOR");
		propIdxs.put(Integer.valueOf(GRP_CELLS_SELECTED), "CELLS-SELECTED");
		propIdxs.put(Integer.valueOf(GRP_COLUMNS_SELECTED), "COLUMNS-SELECTED");
		propIdxs.put(Integer.valueOf(GRP_ROWS_SELECTED), "ROW-SELECTED");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_HEADINGS_LAYOUT), "COLUMN-HEADINGS-LAYOUT");
		propIdxs.put(Integer.valueOf(GRP_COLUMN_HEADINGS_HEIGHT), "COLUMN-HEADINGS-HEIGHT");
		propIdxs.put(Integer.valueOf(GRP_EXPORT_FILE_NAME), "EXPORT-FILE-NAME");
		propIdxs.put(Integer.valueOf(GRP_EXPORT_FILE_FORMAT), "EXPORT-FILE-FORMAT");
		propIdxs.put(Integer.valueOf(GRP_ROW_CAPACITY), "ROW-CAPACITY");
		propIdxs.put(Integer.valueOf(GRP_SORT_TYPES), "SORT-TYPES");
		propIdxs.put(Integer.valueOf(GRP_FILTER_TYPES), "FILTER-TYPES");
		propIdxs.put(Integer.valueOf(GRP_LAST_ROW_VIEW), "LAST-ROW-VIEW");
		propIdxs.put(Integer.valueOf(GRP_EXPORT_FILE_OPEN), "EXPORT-FILE-OPEN");
		propIdxs.put(Integer.valueOf(GRP_CELL_SECURE), "CELL-SECURE");
		propIdxs.put(Integer.valueOf(GRP_LOD_THRESHOLD ), "LOD-THRESHOLD");	
		propIdxs.put(Integer.valueOf(GRP_COLUMN_FILTER), "COLUMN-FILTER");
		propIdxs.put(Integer.valueOf(GRP_FILTER_PANEL), "FILTER-PANEL");
		propIdxs.put(Integer.valueOf(GRP_INPUT_FILTER), "INPUT-FILTER");
		propIdxs.put(Integer.valueOf(GRP_ROW_ROLLOVER_COLOR ), "ROW-ROLLOVER-COLOR");
		propIdxs.put(Integer.valueOf(GRP_ROW_ROLLOVER_BACKGROUND_COLOR ), "ROW-ROLLOVER-BACKGROUND-COLOR");
		propIdxs.put(Integer.valueOf(GRP_ROW_ROLLOVER_FOREGROUND_COLOR ), "ROW-ROLLOVER-FOREGROUND-COLOR");
		propIdxs.put(Integer.valueOf(GRP_HEADING_ROLLOVER_COLOR ), "HEADING-ROLLOVER-COLOR");
		propIdxs.put(Integer.valueOf(GRP_HEADING_ROLLOVER_BACKGROUND_COLOR ), "HEADING-ROLLOVER-BACKGROUND-COLOR");
		propIdxs.put(Integer.valueOf(GRP_HEADING_ROLLOVER_FOREGROUND_COLOR ), "HEADING-ROLLOVER-FOREGROUND-COLOR");
		propIdxs.put(Integer.valueOf(GRP_CURSOR_FRAME_COLOR ), "CURSOR-FRAME-COLOR");
		propIdxs.put(Integer.valueOf(GRP_SEARCH_PANEL ), "SEARCH-PANEL");
		propIdxs.put(Integer.valueOf(GRP_BORDER_COLOR ), "BORDER-COLOR");
		propIdxs.put(Integer.valueOf(GRP_CELL_ALIGNMENT ), "CELL-ALIGNMENT");
	}

	protected String[] getStyleName( long idxs )
	{
		
		// Bit 0x4000 is the value getStyleNumber gives to AUTO, AUTOTERMINATE and AUTO-SKIP, and
		// the bit setAuto sets. When it is on, "AUTOTERMINATE" is put before the base names; e.g.
		// base ["BOXED"] gives ["AUTOTERMINATE", "BOXED"].
		if( (idxs & 0x4000L) == 0x4000L )
		{
			String[] styleName = super.getStyleName(idxs);
			
			Vector vector = new Vector();
			vector.add("AUTOTERMINATE")	;
			
			String[] newarr = new String[ vector.size() + styleName.length ];
			vector.toArray(newarr);
			
			System.arraycopy(styleName, 0, newarr, vector.size(), styleName.length);
		
			return newarr;
		}
		
		
		return super.getStyleName(idxs);
	}

	
	// Maps a grid style name, ignoring case, to its bit; a name not listed here goes to the base
	// class. getStyleName handles only the 0x4000 bit itself and leaves the rest to the base.
	protected long getStyleNumber(String aValue)
	{       
		if( aValue.equalsIgnoreCase("BOXED"))
		{
			return 1L ;
		} else if( aValue.equalsIgnoreCase("NO-BOX"))
		{
			return 2L ;
		} else if( aValue.equalsIgnoreCase("VSCROLL"))
		{
			return 4L ;
		} else if( aValue.equalsIgnoreCase("HSCROLL"))
		{
			return 8L ;
		} else if( aValue.equalsIgnoreCase("COLUMN-HEADINGS"))
		{
			return 16L ;
		} else if( aValue.equalsIgnoreCase("ROW-HEADINGS"))
		{
			return 32L ;
		} else if( aValue.equalsIgnoreCase("TILED-HEADINGS"))
		{
			return 64L ;				
		} else if( aValue.equalsIgnoreCase("CENTERED-HEADINGS"))
		{
			return 128L ;
		} else if( aValue.equalsIgnoreCase("USE-TAB"))
		{
			return 256L;
		} else if( aValue.equalsIgnoreCase("ADJUSTABLE-COLUMNS"))
		{
			return 512L ;
		} else if( aValue.equalsIgnoreCase("ADJUSTABLE-ROWS"))
		{
			return 8192L ;				
		} else if( aValue.equalsIgnoreCase("PAGED"))
		{
			return 1024L ;
		} else if( aValue.equalsIgnoreCase("REORDERING-COLUMNS"))
		{
			return 2048L ;
		} else if( aValue.equalsIgnoreCase("SORTABLE-COLUMNS"))
		{
			return  4096L  ;
		} else if( aValue.equalsIgnoreCase("AUTO") || aValue.equalsIgnoreCase("AUTOTERMINATE")|| aValue.equalsIgnoreCase("AUTO-SKIP"))
		{
			// Three names share one bit, so an inquiry reports all three as AUTOTERMINATE.
			return  16384L  ;
		} else if( aValue.equalsIgnoreCase("DECIMAL-POINT-IS-COMMA"))
		{
			return 1048576L;
		} else if( aValue.equalsIgnoreCase("NO-AUTOSEL"))
		{
			return 2097152L;
		} else if( aValue.equalsIgnoreCase("NO-CELL-DRAG"))
		{
			return 4194304L;
		}	else if( aValue.equalsIgnoreCase("NO-SEARCH"))
		{
			return 32768L;
		}else if( aValue.equalsIgnoreCase("FILTERABLE-COLUMNS"))
		{
			return 8388608L;
		}
		
		return super.getStyleNumber(aValue);
	}

	/**
	 * The grid defines no termination value.
	 */
	protected int getTerminationValue()
	{
		return 0;
	}
	
	/**
	 * The grid defines no exception value.
	 */
	protected int getExceptionValue()
	{
		return 0;
	}

	// Only delegates to the base.
	protected void initialize()
	{
		super.initialize();
	}
	
	// Resolves the property name with ParamsValues and asks controlPeergetProp for the value; an
	// unknown name leaves the reply null and the id -1. setVarGetProp fills the variable unless
	// the inquiry set inquiregetpropbuffered, and lastPropLength is cleared either way.
	public BaseGUIControl getProp(String key,ICobolVar value)
	{
		inquiregetpropbuffered = false;	
		String stringTemp = null;
		int opt = -1;
		
		try{
			Integer val = ParamsValues.getParamValue(key);		
			if(val != null) {
				opt = val.intValue();
				stringTemp = controlPeergetProp(opt,value);
			}
		}catch(IOException ioe){ 
			ScreenUtility.handleIOException( ioe );
		}
		
		if( !inquiregetpropbuffered ) {
			setVarGetProp(stringTemp,null,value,opt,false,(ICobolVar)lastPropLength);
		}
		
		lastPropLength = null;
		
		return this;
		
	}
	
	// Colour and font inquiries answered "0" are filled from local state instead of the peer's
	// reply. Property 81 maps "ACTION_ENTRY" or a single 0xFF byte to the variable filled with
	// 0xFF bytes, and a null reply to zero. A reply in bytes (HIDDEN-DATA) goes to the base.
	protected void setVarGetProp (String value,byte[] bt,ICobolVar aValue,int prop,boolean throwEx,ICobolVar propLength)
	{
		if (value != null || bt != null)
		{
			if (prop == 30 && value.equalsIgnoreCase("0"))
				getColor(aValue);
			else if (prop == 29 && value.equalsIgnoreCase("0"))
				getColorBackground(aValue);
			else if (prop == 32 && value.equalsIgnoreCase("0"))
				getColorForeground(aValue);
			else if (prop == 31 && value.equalsIgnoreCase("0"))
			{
				// The font comes from getFontCV when that holds a FontCmp, otherwise from the font
				// remembered by modifyFont. With neither, the variable keeps its value.
				ICobolVar fc = getFontCV();
				if (fc != null && fc instanceof IObjectVar && (((IObjectVar)fc).getOId()) instanceof FontCmp)
					aValue.set(((IObjectVar)fc).toString());
				else if (modifyFontCV != null && (modifyFontCV instanceof IObjectVar) && ((IObjectVar)modifyFontCV).getOId() instanceof FontCmp)
					aValue.set(((IObjectVar)modifyFontCV).toString());
			}
			else if (prop == 81 && (value.equals("ACTION_ENTRY") || value.equals(new String(new byte[]{(byte)-1})))) 
			{
				// Every byte of the variable becomes 0xFF; e.g. a 4-byte item receives FF FF FF
				// FF.
				int le = aValue.getLength();
				byte[] btt = new byte[le];
				for (int k=0;k<le;k++) 
					btt[k] = (byte)-1;
				aValue.set(btt);	
			}
			else
				super.setVarGetProp (value,bt,aValue,prop,throwEx,propLength);
		}
		else
		{
			// With no reply, only property 81 is written: zero for a numeric variable, a single
			// zero byte otherwise. Any other property leaves the variable as it was.
			if (prop == 81)
			{
				if (aValue instanceof INumericVar) 
					((INumericVar)aValue).set("0");	
				else
				{
					byte[] btt = new byte[1];
					btt[0] = (byte)0;
					aValue.set(btt);	
				}
			}
		}
	}
	

	// Decides whether a property is queued for display or handled at once. It also turns on style
	// bit 0x100000, the DECIMAL-POINT-IS-COMMA value of getStyleNumber, once the value or any of
	// the three key variables uses a decimal-point comma.
	protected void setPropLocalBody(PropElement propElement,Object aProp, Object aValue, boolean UPPER, Object LENGTH, Object GIVING)
	{
		int prop = 0;
		String prop_name = null;

		lastPropLength	= null;
		lastPropGiving	= null;

		if ((styleoneset & 0x100000L) != 0x100000L   &&
			((propElement.getValue() != null && propElement.getValue() instanceof ICobolVar && ((ICobolVar)propElement.getValue()).isDecimalPointComma()) ||
			 (propElement.getKS() 	 != null && propElement.getKS().isDecimalPointComma()) ||
			 (propElement.getSC() 	 != null && propElement.getSC().isDecimalPointComma()) ||
			 (propElement.getES() 	 != null && propElement.getES().isDecimalPointComma())))
			styleoneset |= 0x100000L;
		
		// A key may be a name, a Float id or a COBOL variable. A variable whose text parses as a
		// number is treated as an id; otherwise its text is the name. E.g. a Float 5.0 becomes
		// "DATA-COLUMNS".
		if (propElement.getKey() instanceof String)
			prop_name = (String)propElement.getKey();
		else if (propElement.getKey() instanceof Float)
			prop_name = getPropName(((Float)propElement.getKey()).intValue());
		else if (propElement.getKey() instanceof ICobolVar)
		{
			Float fl = null;
			boolean er = false;
			try {
				 fl = new Float(((ICobolVar)propElement.getKey()).toString());
			} catch(NumberFormatException nfe) {er = true;}
			if (er)
				prop_name = ((ICobolVar)propElement.getKey()).toString();
			else
				prop_name = getPropName(fl.intValue());
		}
		
		// A name ParamsValues does not know ends the call with nothing queued or set.
		if (ParamsValues.getParamValue(prop_name) == null)
			return;
		
		
		prop = ParamsValues.getParamValue(prop_name).intValue();
		
		// these properties are queued and sent when the grid is displayed
		switch (prop)
		{
			case 1: case 11: case 12: case 19: case 20: case 28: case 305: case 478:
			case 34: case 259: case 35: case 38: case 431: case 44: case 46: case 50:
			case 115: case 124: case 125: case 178: case 179: case 180: case 184: case 198:
			case 201: case 207: case 251: case 252: case 306: case 308: case 307: case 309:
			case 26: case 36: case 27: case 37: case 30: case 31: case 33: case 29:
			case 32: case 42: case 47: case 43: case 48: case 52: case 56: case 53:
			case 57: case 70: case 72: case 75: case 73: case 76: case 79: case 107:
			case 113: case 108: case 114: case 389: case 391: case 390: case 392: case 111:
			case 182: case 185: case 183: case 186: case 194: case 202: case 195: case 203:
			case 196: case 204: case 197: case 205: case 273: case 274: case 275: case 276:
			case 277: case 345: case 334: case 335: case 336: case 337: case 346: case 338:
			case 339: case 340: case 341: case 349: case 350: case 351: case 352: case 353:
			case 210: case 437: case 438: case 439: case 440: case 441: case 442: case 443:
			case 444: case 445: case 446: case 447: case 448:
	     		vectorControlProperties.add(propElement);
				break;
	
			default:
				// Property 245 also turns on style bit 8, the value getStyleNumber gives to
				// HSCROLL. Property 246 goes through setPropLocalFirst instead of setPropLocal.
				if (prop == 245)
					styleoneset |= 8L;
				if (prop == 246)
					super.setPropLocalFirst(aProp, aValue, UPPER, LENGTH, GIVING);
				else
					super.setPropLocal(aProp, aValue, UPPER, LENGTH, GIVING);
					
		}
		
	}
	
	
	protected void setPropLocal(ICobolVar ks, ICobolVar sc, ICobolVar es, Object aProp, Object aValue, boolean UPPER, Object LENGTH, Object GIVING)
	{
		// The element records the three key variables and the operation time. At operation time 0,
		// propmustbeload is set once checkIfPropMustBeLoad accepts a key, and it then stays true.
		PropElement pElement = new PropElement(ks, sc, es, getOperationTime(), aProp, aValue, UPPER, LENGTH, GIVING);
		if (getOperationTime() == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(aProp);
		setPropLocalBody(pElement,aProp, aValue, UPPER, LENGTH, GIVING);
	}
	
	protected void setPropLocal(Object aProp, Object aValue, boolean UPPER, Object LENGTH, Object GIVING)
	{
		
		// Same as the overload above, without key variables.
		PropElement pElement = new PropElement(getOperationTime(),aProp, aValue, UPPER, LENGTH, GIVING);
		if (getOperationTime() == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(aProp);

		setPropLocalBody(pElement,aProp, aValue, UPPER, LENGTH, GIVING);
	}

	void deleteProperties(int op_time)
	{
		// The index advances only when nothing was removed, because remove shifts the later
		// elements down.
		for (int i = 0;i<vectorControlProperties.size();)
			if (((PropElement)vectorControlProperties.elementAt(i)).getOpTim()==op_time)
				vectorControlProperties.remove(i);
			else	
				i++;
	
		super.deleteProperties(op_time);	
	}
	
	private String sendVectorValues(Vector vec, int aProp){
		return sendVectorValues(vec,aProp,false);
	}

	// Sends a pending list. One element goes through controlPeersetProp(int, String, ...), which
	// also applies that property's caching; several go through the array path. Only the
	// single-element path yields a result, and the array path returns "0"; with deletecontent the
	// Vector is emptied after sending.
	private String sendVectorValues(Vector vec, int aProp, boolean deletecontent)
	{
		String suspend = "0";	
		// Null or empty sends nothing and returns "0", so callers may pass lists that were never
		// created.
		if( vec != null && vec.size() > 0 )
		{
			if( vec.size() == 1)
				try
				{
					String valore = (String)vec.elementAt(0);
					suspend = controlPeersetProp(aProp, valore , 0 ,false);
				}catch(IOException e){
					ScreenUtility.handleIOException( e );
				}
			else
			{
				String[] sendvalues = new String[vec.size()];
				vec.toArray(sendvalues);
				componentsetProp(aProp,sendvalues,false);
			}
			if( deletecontent )
				vec.removeAllElements();
		}
		return suspend;
	}

	// Evaluates the font and passes it to the base only when it is an object variable. A FontCmp
	// is also kept in modifyFontCV for font inquiries.
	public BaseGUIControl modifyFont(CobValue anFC)
	{
	
		if( anFC != null )
		{
			ICobolVar fc = anFC.ieval();
			if (fc instanceof IObjectVar)
			{
				super.modifyFont(fc);
				Object opp = ((IObjectVar)fc).getOId();
				if( opp != null)
				{
					if (opp instanceof FontCmp )
						modifyFontCV = (IObjectVar)fc;
				}
			}
			
		}
		return this;
	}

	// Set whenever a value is sent through either controlPeersetProp override;
	// controlPeerdisplayProp consumes it.
	boolean propsent;
	
	// PropElements from before an action, kept by componentsetProp until componentDisplayProp
	// moves them back into the queue.
	private Vector prevdeclarationprop=null;
	
	void controlPeerdisplayProp()throws IOException
	{
		// Adds element 1017 to paramCS at most once per batch of sent values. Without loadparams
		// only a message is printed; the flag is cleared in both cases.
		if (propsent)
		{
			propsent = false;
			
			if(loadparams){
				paramCS.addElement(new ParamVElement((short)1017));
			}else
			{
				System.out.println("ATTENZIONE controlPeer.displayProp();");
			}
		}
	}

	// Sends an array value. For cached properties, the pending Vector is compared with the cache
	// and cloned into it when different; the pending Vector is emptied either way. Here aValues is
	// the copy made by sendVectorValues, so emptying the Vector does not change what is sent.
	String controlPeersetProp(int aProp, String[] aValues, boolean force)throws IOException
	{
		String suspend = "0";
		boolean sendstring = false;	
		boolean sendint = false;	
		switch (aProp)
		{
			// Alignment, data types, sort types, filter types and input filter are sent as
			// strings. The other cached lists go through the int conversion below.
			case 2:
				if (clsentALIGNMENT == null || !clsentALIGNMENT.equals(alignment))
				{
					clsentALIGNMENT = (Vector)alignment.clone();
					sendstring	= true;		
				}
				alignment.removeAllElements();
				break;
			case 45:
				if (clsentCOLUMN_DIVIDERS == null || !clsentCOLUMN_DIVIDERS.equals(columndividers))
				{
					clsentCOLUMN_DIVIDERS = (Vector)columndividers.clone();
					sendint	= true;
				}
				columndividers.removeAllElements();
				break;
			case 63:
				if (clsentDATA_COLUMNS == null || !clsentDATA_COLUMNS.equals(dataColumns))
				{
					clsentDATA_COLUMNS = (Vector)dataColumns.clone();
					sendint	= true;
				}
				dataColumns.removeAllElements();
				break;
			case 64:
				if (clsentDATA_TYPES == null || !clsentDATA_TYPES.equals(dataType))
				{
					clsentDATA_TYPES = (Vector)dataType.clone();
					sendstring	= true;
				}
				dataType.removeAllElements();
				break;
			// Display columns, reordering columns and hidden columns and rows have no cache and
			// are sent every time.
			case 67:
				displayColumns.removeAllElements();
				sendint	= true;
				break;
			case 187:
				sendint = true;
				break;
			case 199:
				if (clsentROW_COLOR_PATTERN == null || !clsentROW_COLOR_PATTERN.equals(rowColorPattern))
				{
					clsentROW_COLOR_PATTERN = (Vector)rowColorPattern.clone();
					sendint	= true;
				}
				rowColorPattern.removeAllElements();
				break;
			case 196:
				if (clsentROW_BACKGROUND_COLOR_PATTERN == null || !clsentROW_BACKGROUND_COLOR_PATTERN.equals(rowBackgroundColorPattern))
				{
					clsentROW_BACKGROUND_COLOR_PATTERN = (Vector)rowBackgroundColorPattern.clone();
					sendint	= true;
				}
				rowBackgroundColorPattern.removeAllElements();
				break;
			case 204:
				if (clsentROW_FOREGROUND_COLOR_PATTERN == null || !clsentROW_FOREGROUND_COLOR_PATTERN.equals(rowForegroundColorPattern))
				{
					clsentROW_FOREGROUND_COLOR_PATTERN = (Vector)rowForegroundColorPattern.clone();
					sendint	= true;
				}
				rowForegroundColorPattern.removeAllElements();
				break;
			case 200:
				if (clsentROW_DIVIDERS == null || !clsentROW_DIVIDERS.equals(rowdividers))
				{
					clsentROW_DIVIDERS = (Vector)rowdividers.clone();
					sendint	= true;
				}
				rowdividers.removeAllElements();
				break;
			case  217:
				if (clsentSEPARATION == null || !clsentSEPARATION.equals(separation))
				{
					clsentSEPARATION = (Vector)separation.clone();
					sendint	= true;
				}
				separation.removeAllElements();
				break;
			case  361:
				if (clsentSORT_TYPES == null || !clsentSORT_TYPES.equals(sortType))
				{
					clsentSORT_TYPES = (Vector)sortType.clone();
					sendstring	= true;
				}
				sortType.removeAllElements();
				break;
			case  395:
				if (clsentFILTER_TYPES == null || !clsentFILTER_TYPES.equals(filterTypes))
				{
					clsentFILTER_TYPES = (Vector)filterTypes.clone();
					sendstring	= true;
				}
				filterTypes.removeAllElements();
				break;
			case  436:
				if (clsentINPUT_FILTER == null || !clsentINPUT_FILTER.equals(inputFilter))
				{
					clsentINPUT_FILTER = (Vector)inputFilter.clone();
					sendstring	= true;
				}
				inputFilter.removeAllElements();
				break;
			case 319:
				if (clsentEDITOR_SHOW_ALWAYS == null || !clsentEDITOR_SHOW_ALWAYS.equals(editorshowalways))
				{
					clsentEDITOR_SHOW_ALWAYS = (Vector)editorshowalways.clone();
					sendint	= true;
				}
				editorshowalways.removeAllElements();
				break;
			case 357:
				if (clsentCOLUMN_HEADINGS_LAYOUT == null || !clsentCOLUMN_HEADINGS_LAYOUT.equals(columnheadingslayout))
				{
					clsentCOLUMN_HEADINGS_LAYOUT = (Vector)columnheadingslayout.clone();
					sendint	= true;
				}
				columnheadingslayout.removeAllElements();
				break;
				
			case 49:
			case 206:
				sendstring = true;
				break;

			default:
				sendstring = true;
				break;
		}
		// Each element is parsed with comma as the decimal point and truncated; e.g. ["1", "2,5",
		// "4"] gives [1, 2, 4]. If any element fails, the loop stops and the whole array goes as
		// strings.
		if (sendint)
		{
			propsent = true;
			int cint[] = new int[aValues.length];
			
			boolean er = false;
			int tt = -1;
			for (int i=0;!er && i<aValues.length;i++)
			{
				try {
					 tt = (int)Float.parseFloat(aValues[i].replace(',','.'));
				} catch(NumberFormatException nfe) {er = true;}
				if (!er)
					cint[i] = tt;
			}
			if (!er)
				super.controlPeersetProp(aProp, cint);
			else
				super.controlPeersetProp(aProp, aValues, force);
		}
		else if (sendstring)
			super.controlPeersetProp(aProp, aValues, force);
		return(suspend);	
	}

	// Sends a single value. It is parsed once as a number, with comma taken as the decimal point
	// and the result truncated, and er records a failure. Each case decides whether to send the
	// value as int, as string or not at all, and updates its cache.
	public String controlPeersetProp(int aProp, String aValue, int maxLength, boolean force)throws IOException
	{
		int t=-1;
		boolean er = false;
		boolean sendstring = false;	
		boolean sendint = false;	
		String suspend = "0";
		
		try
		{
			t = (int)Float.parseFloat(aValue.replace(',','.'));
		}
		catch(NumberFormatException nfe) {er = true;}
		
		switch (aProp)
		{
			case 1: case 11: case 12: case 19: case 20: case 26: case 27: case 28:
			case 36: case 37: case 38: case 42: case 43: case 44: case 47: case 48:
			case 49: case 50: case 52: case 53: case 55: case 56: case 57: case 69:
			case 70: case 72: case 73: case 74: case 75: case 76: case 78: case 79:
			case 107: case 108: case 109: case 110: case 111: case 113: case 114: case 121:
			case 124: case 125: case 176: case 180: case 182: case 183: case 184: case 185:
			case 186: case 187: case 194: case 195: case 198: case 202: case 203: case 206:
			case 207: case 226: case 227: case 245: case 247: case 251: case 252: case 273:
			case 274: case 275: case 276: case 277: case 305: case 306: case 307: case 308:
			case 309: case 334: case 335: case 336: case 337: case 338: case 339: case 340:
			case 341: case 388: case 389: case 390: case 391: case 392: case 431: case 437:
			case 438: case 439: case 440: case 441: case 442: case 443: case 444: case 445:
			case 446: case 447: case 448:
				// Numeric values of these ids are sent as int; a non-numeric value is not sent at
				// all.
				if (!er)
					sendint = true;
				break;
			// A blank value clears the cache and is sent only if something was cached; any other
			// value is added to the cache and sent. The pending list is emptied in both cases.
			case 2:
				alignment.removeAllElements();
				if (aValue.equalsIgnoreCase(" ") || aValue.trim().length() == 0)
				{
					if (clsentALIGNMENT != null)
					{
						clsentALIGNMENT = null;
						sendstring = true;
					}
				}
				else
				{
					if (clsentALIGNMENT == null)
						clsentALIGNMENT = new Vector();
					clsentALIGNMENT.addElement(aValue);
					sendstring	= true;
				}
				break;
				
			// -1 clears the column-divider cache and is sent only if the cache was set. Other
			// numbers are added and sent, and a non-numeric value is dropped.
			case 45:
				columndividers.removeAllElements();
				if (!er)
				{
					if (t == -1)
					{
						if (clsentCOLUMN_DIVIDERS!= null)
						{	
							clsentCOLUMN_DIVIDERS = null;
							sendint	= true;
						}
					}
					else
					{
						if (clsentCOLUMN_DIVIDERS == null)
							clsentCOLUMN_DIVIDERS = new Vector();
						clsentCOLUMN_DIVIDERS.addElement(aValue);
						sendint	= true;
					}
				}
				break;
			// Scalar caches like this one send only on change. E.g. with the initial width 3,
			// setting 3 sends nothing, while setting 5 sends 5 and caches it.
			case 58:
				if (!er && clsentCURSOR_FRAME_WIDTH != t)
				{
					clsentCURSOR_FRAME_WIDTH = t;
					sendint = true;
				}
				break;
			
			// while display properties are loading, the cursor position is kept and inserted later
			case 61:
			case 62:
				if (!er)
				{
					if (loadparams && operationTime == 8)
					{
						if (aProp == 62)
						{
							prop_CURSOR_Y = t;
							// The position in paramCS is kept so componentDisplayProp can insert
							// the cursor where this property arrived.
							idx_CURSOR_Y = paramCS != null?paramCS.size():-1;
						}else{
							prop_CURSOR_X = t;
							idx_CURSOR_X = paramCS != null?paramCS.size():-1;
						}
					}
					else sendint = true;
				}
				break;
		
			// 0 clears the cache and is sent only if something was cached. The cache is kept in
			// ascending order, and a value already present ends the call with "0" and nothing
			// sent. A value above all cached ones is appended and sent; e.g. cache ["2", "6"] with
			// 9 gives ["2", "6", "9"].
			case 63:
				
				dataColumns.removeAllElements();
				if (!er)
				{
					if (t == 0)
					{
						if (clsentDATA_COLUMNS!= null)
						{	
							clsentDATA_COLUMNS = null;
							sendstring = true;
						}
					}
					else
					{
						if (clsentDATA_COLUMNS == null)
							clsentDATA_COLUMNS = new Vector();
						// The value parsed above is used, truncated like the other numeric
						// properties.
						Integer newVal = Integer.valueOf(t);
						Enumeration enume = clsentDATA_COLUMNS.elements();
						int i = 0;
						while ( enume.hasMoreElements())
						{
							String value =  (String)enume.nextElement();
							Integer intVal = Integer.valueOf((int)Float.parseFloat(value.replace(',','.')));
							if (newVal.compareTo(intVal)==0)
								return suspend;
							else if ( newVal.compareTo(intVal) < 0 )
							{
								if (clsentDATA_COLUMNS == null)
									clsentDATA_COLUMNS = new Vector();
								clsentDATA_COLUMNS.add(i, newVal.toString());
								return suspend;
							}
							i++;
						}
						clsentDATA_COLUMNS.addElement(newVal.toString());
						sendstring = true;
					}
				}
				break;
			// A blank value empties the cache and is sent as a blank; anything else is added and
			// sent. Properties 361, 395 and 436 below follow the same rule.
			case 64:
				dataType.removeAllElements();
				if (aValue.trim().length() == 0)
				{
					if (clsentDATA_TYPES!= null)
					{	
						clsentDATA_TYPES.removeAllElements();
						sendstring	= true;
					}
				}
				else
				{
					if (clsentDATA_TYPES == null)
						clsentDATA_TYPES = new Vector();
					clsentDATA_TYPES.addElement(aValue);
					sendstring	= true;
				}
				break;
			// Sent as int only when numeric; a non-numeric value is dropped and the list is left
			// as it was.
			case 67:
				if (!er)
				{
					displayColumns.removeAllElements();
					sendint	= true;
				}
				break;
			// Parsed again as a strict integer: "7" is sent, while "7,5" or "7.5" fail and nothing
			// is sent.
			case 88:
				try
				{
					t = Integer.parseInt(aValue.replace(',','.'));
				}
				catch(NumberFormatException nfe) {er = true;}
				if (!er)
					sendint = true;
				break;
			case 142:
				if (!er && clsentMASS_UPDATE != t)
				{
					clsentMASS_UPDATE = t;
					sendint = true;
				}
				break;
			case 159:
				if (!er && clsentNUM_COL_HEADINGS != t)
				{
					clsentNUM_COL_HEADINGS = t;
					sendint = true;
				}
				break;
			case 160:
				if (!er && clsentNUM_ROWS != t)
				{
					clsentNUM_ROWS = t;
					sendint = true;
				}
				break;
			// Resets the cache of property 393 to 0 before sending, so a later non-zero 393 is
			// sent even if it equals the last one.
			case 189:
				clsentSEARCH_PANEL = 0;
				if (!er)
					sendint = true;
				break;
			// No duplicate check here: every numeric value is added to the cache and sent. 196 and
			// 204 below work the same way.
			case 199:
				rowColorPattern.removeAllElements();
				if (!er)
				{
					if (clsentROW_COLOR_PATTERN == null)
						clsentROW_COLOR_PATTERN = new Vector();
					clsentROW_COLOR_PATTERN.addElement(aValue);
					sendint	= true;
				}
				break;
			case 196:
				rowBackgroundColorPattern.removeAllElements();
				if (!er)
				{
					if (clsentROW_BACKGROUND_COLOR_PATTERN == null)
						clsentROW_BACKGROUND_COLOR_PATTERN = new Vector();
					clsentROW_BACKGROUND_COLOR_PATTERN.addElement(aValue);
					sendint	= true;
				}
				break;
			case 204:
				rowForegroundColorPattern.removeAllElements();
				if (!er)
				{
					if (clsentROW_FOREGROUND_COLOR_PATTERN == null)
						clsentROW_FOREGROUND_COLOR_PATTERN = new Vector();
					clsentROW_FOREGROUND_COLOR_PATTERN.addElement(aValue);
					sendint	= true;
				}
				break;
			case 200:
				rowdividers.removeAllElements();
				if (!er)
				{
					if (t == -1)
					{
						if (clsentROW_DIVIDERS!= null)
						{	
							clsentROW_DIVIDERS = null;
							sendint	= true;
						}
					}
					else
					{
						if (clsentROW_DIVIDERS == null)
							clsentROW_DIVIDERS = new Vector();
						clsentROW_DIVIDERS.addElement(aValue);
						sendint	= true;
					}
				}
				break;
			// Search options are sent when they differ from the cached text, or when force is set.
			case 209:
				if ((aValue == null && clsentSEARCH_OPTIONS != null) || (aValue != null && clsentSEARCH_OPTIONS == null)
						|| !aValue.equals(clsentSEARCH_OPTIONS) || force)
				{
					clsentSEARCH_OPTIONS = new String(aValue);
					sendstring = true;
				}
				break;
			case  217:
				separation.removeAllElements();
				if (!er)
				{
					if (t == -1)
					{
						if (clsentSEPARATION!= null)
						{	
							clsentSEPARATION = null;
							sendint	= true;
						}
					}
					else
					{
						if (clsentSEPARATION == null)
							clsentSEPARATION = new Vector();
						clsentSEPARATION.addElement(aValue);
						sendint	= true;
					}
				}
				break;
			case 246:
				if (!er && clsentVPADDING != t)
				{
					clsentVPADDING = t;
					sendint = true;
				}
				break;
			// Both ids share one text cache, so an inquiry on either returns the last value set on
			// either. A value is sent only when it parses as a number and differs from the cache:
			// "2" goes as int, "1,5" as string.
			case 292:
			case 356:
				if (!er && (clsentROW_HEADING_LINE_HEIGHT == null || !clsentROW_HEADING_LINE_HEIGHT.equals(aValue)))
				{
					clsentROW_HEADING_LINE_HEIGHT = new String(aValue);
					// whole numbers are sent as int, decimal ones as string
					if (aValue != null && aValue.replace(',','.').indexOf('.') == -1)
						sendint = true;
					else
						sendstring = true;
				}
				break;
			case 293:
				if (!er && clsentHEADING_MENU_POPUP != t)
				{
					clsentHEADING_MENU_POPUP = t;
					sendint = true;
				}
				break;
			case 296:
				if (!er && clsentNUM_ROW_HEADINGS != t)
				{
					clsentNUM_ROW_HEADINGS = t;
					sendint = true;
				}
				break;
			case 310:
				if (!er && clsentLM_ON_COLUMNS != t)
				{
					clsentLM_ON_COLUMNS = t;
					sendint = true;
				}
				break;
			case 319:
				editorshowalways.removeAllElements();
				if (!er)
				{
					if (t == -1)
					{
						if (clsentEDITOR_SHOW_ALWAYS != null)
						{
							clsentEDITOR_SHOW_ALWAYS = null;
							sendint = true;
						}
					}
					else
					{
						if (clsentEDITOR_SHOW_ALWAYS == null)
							clsentEDITOR_SHOW_ALWAYS = new Vector();
						clsentEDITOR_SHOW_ALWAYS.addElement(aValue);
						sendint = true;
					}
				}
				break;
			case 329:
				if (!er && clsentSELECTION_MODE != t)
				{
					clsentSELECTION_MODE = t;
					sendint = true;
				}
				break;
			case 357:
				columnheadingslayout.removeAllElements();
				if (!er)
				{
					if (t == -1)
					{
						if (clsentCOLUMN_HEADINGS_LAYOUT != null)
						{
							clsentCOLUMN_HEADINGS_LAYOUT = null;
							sendint = true;
						}
					}
					else
					{
						if (clsentCOLUMN_HEADINGS_LAYOUT == null)
							clsentCOLUMN_HEADINGS_LAYOUT = new Vector();
						clsentCOLUMN_HEADINGS_LAYOUT.addElement(aValue);
						sendint = true;
					}
				}
				break;
			case  361:
				sortType.removeAllElements();
				if (aValue.trim().length() == 0)
				{
					if (clsentSORT_TYPES != null)
					{	
						clsentSORT_TYPES.removeAllElements();
						sendstring	= true;
					}
				}
				else
				{
					if (clsentSORT_TYPES == null)
						clsentSORT_TYPES = new Vector();
					clsentSORT_TYPES.addElement(aValue);
					sendstring	= true;
				}
				break;
			case 393:
				if (!er && clsentSEARCH_PANEL != t)
				{
					clsentSEARCH_PANEL = t;
					sendint = true;
				}
				break;
			case  395:
				filterTypes.removeAllElements();
				if (aValue.trim().length() == 0)
				{
					if (clsentFILTER_TYPES != null)
					{	
						clsentFILTER_TYPES.removeAllElements();
						sendstring	= true;
					}
				}
				else
				{
					if (clsentFILTER_TYPES == null)
						clsentFILTER_TYPES = new Vector();
					clsentFILTER_TYPES.addElement(aValue);
					sendstring	= true;
				}
				break;
			case 432:
				if (!er && clsentDRAG_MODE != t)
				{
					clsentDRAG_MODE = t;
					sendint = true;
				}
				break;
			case 433:
				if (!er && clsentLOD_THRESHOLD != t)
				{
					clsentLOD_THRESHOLD = t;
					sendint = true;
				}
				break;
			case  436:
				inputFilter.removeAllElements();
				if (aValue.trim().length() == 0)
				{
					if (clsentINPUT_FILTER != null)
					{	
						clsentINPUT_FILTER.removeAllElements();
						sendstring	= true;
					}
				}
				else
				{
					if (clsentINPUT_FILTER == null)
						clsentINPUT_FILTER = new Vector();
					clsentINPUT_FILTER.addElement(aValue);
					sendstring	= true;
				}
				break;
			default:
				sendstring = true;
				break;
		}
		// With neither flag set, nothing reaches the peer and "0" is returned.
		if (sendstring || sendint)
			propsent = true;
		else
			return(suspend);
		// With force, even a numeric value goes in its text form.
		if (sendint && !force)
			return super.controlPeersetProp(aProp, t);
		
		return super.controlPeersetProp(aProp, aValue, maxLength ,force);
	}
	
	// Answers the cached properties locally, without asking the peer; every other id goes to the
	// base with false. A sentinel gives the default reply: 3 for cursor frame width, 50 for
	// vpadding, 0 for the rest.
	public String controlPeergetProp(int aProp, ICobolVar aValue)throws IOException
	{
		String temp = "0";	
	
		switch(aProp)
		{
			case 58:
				if (clsentCURSOR_FRAME_WIDTH== -1)
					temp = String.valueOf(3);
				else
					temp = String.valueOf(clsentCURSOR_FRAME_WIDTH);
				break;
			case 142:
				if (clsentMASS_UPDATE== -1)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentMASS_UPDATE);
				break;
			case 160:
				if (clsentNUM_ROWS== -99)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentNUM_ROWS);
				break;
			case 159:
				if (clsentNUM_COL_HEADINGS== -1)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentNUM_COL_HEADINGS);
				break;
			case 296:
				if (clsentNUM_ROW_HEADINGS== -1)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentNUM_ROW_HEADINGS);
				break;
			case 246:
				if (clsentVPADDING == -1)
					temp = String.valueOf(50);
				else
					temp = String.valueOf(clsentVPADDING);
				break;
			case 292:
			case 356:
				// Null when never set. getProp then passes null on, and setVarGetProp leaves the
				// variable unchanged.
				temp = clsentROW_HEADING_LINE_HEIGHT;	
				break;
			case 293:
				if (clsentHEADING_MENU_POPUP == -1)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentHEADING_MENU_POPUP);
				break;
			case 310:
				if (clsentLM_ON_COLUMNS == -1)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentLM_ON_COLUMNS);
				break;
			case 329:
				if (clsentSELECTION_MODE == -1)
					temp = String.valueOf(0);
				else
					temp = String.valueOf(clsentSELECTION_MODE);
				break;
			// An empty string when never set.
			case 209:
				if (clsentSEARCH_OPTIONS == null)
					temp = "";
				else
					temp = new String(clsentSEARCH_OPTIONS);
				break;
			case 393:
				temp = String.valueOf(clsentSEARCH_PANEL);
				break;
			case 432:
				temp = String.valueOf(clsentDRAG_MODE);
				break;
			case 433:
				temp = String.valueOf(clsentLOD_THRESHOLD);
				break;
			default:
				return super.controlPeergetProp(aProp, aValue, false);
		}
		
		return(temp);	
	}

	public void destroy()
	{
		// After the base teardown, the sent-value caches listed here are reset to null, -1 or 0.
		super.destroy();	
		clsentDATA_COLUMNS = null;
		clsentDATA_TYPES = null;
		clsentINPUT_FILTER = null;
		clsentSORT_TYPES = null;
		clsentFILTER_TYPES = null;
		clsentROW_COLOR_PATTERN = null;
		clsentROW_BACKGROUND_COLOR_PATTERN = null;
		clsentROW_FOREGROUND_COLOR_PATTERN = null;
		clsentALIGNMENT = null;
		clsentSEPARATION = null;
		clsentCOLUMN_DIVIDERS = null;
		clsentROW_DIVIDERS = null;
		clsentCURSOR_FRAME_WIDTH=-1;
		clsentMASS_UPDATE=-1;
		clsentNUM_COL_HEADINGS=-1;
		clsentNUM_ROW_HEADINGS=-1;
		clsentNUM_ROWS=-1;
		clsentSEARCH_OPTIONS=null;
		clsentVPADDING=-1;
		clsentROW_HEADING_LINE_HEIGHT=null;
		clsentHEADING_MENU_POPUP=-1;
		clsentLM_ON_COLUMNS=-1;
		clsentEDITOR_SHOW_ALWAYS=null;
		clsentDRAG_MODE = 0;
		
	}

	public BaseGUIControl setAuto(boolean aAuto)
	{
		super.setAuto(aAuto);
		// Bit 0x4000 makes getStyleName report AUTOTERMINATE.
		styleoneset |= 0x4000L ;
		return this;
	}

	protected boolean checkIfPropMustBeLoad(Object uppercase_here)
	{
		boolean val = false;
		// The key is resolved by loadPropKeyName, and a key it cannot resolve gives false. Only
		// the listed ids require the properties to be loaded.
		Integer prop_index = loadPropKeyName(uppercase_here);
		if (prop_index == null)
			return val;
		switch (prop_index.intValue())
		{
			case 1:
			case 34:
			case 49:
			case 63:
			case 67:
			case 115:
			case 136:
			case 142:
			case 178:
			case 179:
			case 180:
			case 189:
			case 206:
			case 209:
			case 210:
			case 342:
				val = true;
				break;
		}
		return val;
	}

	// shows the given control as an editor inside the grid
	public BaseGUIControl addComponentToSpecificContainer(BaseGUIControl anComponent, ParamVector apVector){
		try {
			// The control is marked as an editor before its editor display, then made visible and
			// activated for accept, all into the caller's ParamVector. An IOException goes to
			// ScreenUtility, and the grid is returned.
			anComponent.setIsControlEditor(true);

			anComponent.displayEditor(apVector);
			anComponent.displaysetVisible(apVector);
			anComponent.setActiveAccept(null, true, apVector);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}
}
