/*
 * Server-side tree-view control that turns COBOL property, style and value operations into
 * messages for its peer, and keeps extra state for images, queued properties and record loading.
 * Properties are recorded as PropElements in a local queue by setPropLocal and replayed in order
 * by displaysetProp. manageActiveProp sets that queue aside while it flushes the batched paramCS
 * to the parent window and calls statusEnv.manageActiveProp. The bitmap handle is only stored when
 * set; componentDisplayProp later resolves it to a FileImage and sends the image only when it
 * differs from the last one sent. While loadparams is set, key-129 values are queued into paramCS
 * with ids drawn from counter, and manageGiving hands the id back to the giving variable.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUITreeView extends PlainTextControl implements RuntimeErrorsNumbers
{
		
	/**
	 * Every constant below has an entry in propIdxs, which getPropName uses to answer with the
	 * hyphenated name.
	 */
	public static final int TVP_PARENT					= 1;
	public static final int TVP_PLACEMENT				= 2;
	public static final int TVP_ITEM					= 3;
	public static final int TVP_BITMAP_HANDLE			= 4;
	public static final int TVP_BITMAP_WIDTH			= 5;
	
	public static final int TVP_ITEM_TO_ADD				= 4097;
	public static final int TVP_ITEM_TEXT				= 4098;
	public static final int TVP_NEXT_ITEM				= 4099;
	public static final int TVP_ITEM_TO_DELETE			= 4100;
	public static final int TVP_RESET_LIST				= 4101;
	public static final int TVP_ENSURE_VISIBLE			= 4102;
	public static final int TVP_EXPAND					= 4103;
	public static final int TVP_ITEM_TO_EMPTY			= 4104;
	public static final int TVP_BITMAP_NUMBER			= 4105;
	public static final int TVP_HIDDEN_DATA				= 4106;
	public static final int TVP_HAS_CHILDREN			= 4107;
	public static final int TVP_DATA_COLUMNS			= 4108;
	public static final int TVP_DISPLAY_COLUMNS			= 4109;
	public static final int TVP_VIRTUAL_WIDTH			= 4110;
	public static final int TVP_HEADING_COLOR			= 4111;
	public static final int TVP_HEADING_BACKGROUND_COLOR= 4112;
	public static final int TVP_HEADING_FOREGROUND_COLOR= 4113;
	public static final int TVP_HEADING_FONT			= 4114;
	public static final int TVP_LM_ON_COLUMNS			= 4115;
	public static final int TVP_SORT_TYPES				= 4116;
	public static final int TVP_END_COLOR				= 4117;
	public static final int TVP_HEADING_MENU_POPUP		= 4118;
	public static final int TVP_COLUMN_HIDING			= 4119;
	public static final int TVP_ALIGNMENT				= 4120;
	public static final int TVP_SELECTION_MODE			= 4121;
	public static final int TVP_ITEMS_SELECTED			= 4122;
	public static final int TVP_SEARCH_PANEL			= 4123;
	public static final int TVP_GRADIENT_ORIENTATION	= 4124;
	public static final int TVP_GRADIENT_COLOR_1		= 4125;
	public static final int TVP_GRADIENT_COLOR_2		= 4126;
	public static final int TVP_BACKGROUND_BITMAP_HANDLE = 4127;
	public static final int TVP_BACKGROUND_BITMAP_SCALE  = 4128;
	public static final int TVP_RECORD_DATA				= 4129;
	public static final int TVP_VPADDING				= 4130;
	public static final int TVP_BORDER_COLOR			= 4131;
	
	/**
	 * Maps each boxed TVP_ id to its name; it is filled once in the static block and afterwards
	 * only read by getPropName.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static{
		propIdxs.put(new Integer(TVP_PARENT), "PARENT");
		propIdxs.put(new Integer(TVP_PLACEMENT), "PLACEMENT");
		propIdxs.put(new Integer(TVP_ITEM), "ITEM");
		propIdxs.put(new Integer(TVP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(new Integer(TVP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(new Integer(TVP_ITEM_TO_ADD), "ITEM-TO-ADD");
		propIdxs.put(new Integer(TVP_ITEM_TEXT), "ITEM-TEXT");
		propIdxs.put(new Integer(TVP_NEXT_ITEM), "NEXT-ITEM");
		propIdxs.put(new Integer(TVP_ITEM_TO_DELETE), "ITEM-TO-DELETE");
		propIdxs.put(new Integer(TVP_RESET_LIST), "RESET-LIST");
		propIdxs.put(new Integer(TVP_ENSURE_VISIBLE), "ENSURE-VISIBLE");
		propIdxs.put(new Integer(TVP_EXPAND), "EXPAND");
		propIdxs.put(new Integer(TVP_ITEM_TO_EMPTY), "ITEM-TO-EMPTY");
		propIdxs.put(new Integer(TVP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(new Integer(TVP_HIDDEN_DATA), "HIDDEN-DATA");
		propIdxs.put(new Integer(TVP_HAS_CHILDREN), "HAS-CHILDREN");
		propIdxs.put(new Integer(TVP_DATA_COLUMNS), "DATA-COLUMNS");
		propIdxs.put(new Integer(TVP_DISPLAY_COLUMNS), "DISPLAY-COLUMNS");
		propIdxs.put(new Integer(TVP_VIRTUAL_WIDTH), "VIRTUAL-WIDTH");
		propIdxs.put(new Integer(TVP_HEADING_COLOR), "HEADING-COLOR");
		propIdxs.put(new Integer(TVP_HEADING_BACKGROUND_COLOR), "HEADING-BACKGROUND-COLOR");
		propIdxs.put(new Integer(TVP_HEADING_FOREGROUND_COLOR), "HEADING-FOREGROUND-COLOR");
		propIdxs.put(new Integer(TVP_HEADING_FONT), "HEADING-FONT");
		propIdxs.put(new Integer(TVP_LM_ON_COLUMNS), "LM-ON-COLUMNS");
		propIdxs.put(new Integer(TVP_SORT_TYPES), "SORT-TYPES");
		propIdxs.put(new Integer(TVP_END_COLOR), "END-COLOR");
		propIdxs.put(new Integer(TVP_HEADING_MENU_POPUP), "HEADING-MENU-POPUP");
		propIdxs.put(new Integer(TVP_COLUMN_HIDING), "COLUMN-HIDING");
		propIdxs.put(new Integer(TVP_ALIGNMENT), "ALIGNMENT");
		propIdxs.put(new Integer(TVP_SELECTION_MODE), "SELECTION-MODE");
		propIdxs.put(new Integer(TVP_ITEMS_SELECTED), "ITEMS-SELECTED");
		propIdxs.put(new Integer(TVP_SEARCH_PANEL), "SEARCH-PANEL");
		propIdxs.put(new Integer(TVP_GRADIENT_ORIENTATION), "GRADIENT-ORIENTATION");
		propIdxs.put(new Integer(TVP_GRADIENT_COLOR_1), "GRADIENT-COLOR-1");
		propIdxs.put(new Integer(TVP_GRADIENT_COLOR_2), "GRADIENT-COLOR-2");
		propIdxs.put(new Integer(TVP_BACKGROUND_BITMAP_HANDLE), "BACKGROUND-BITMAP-HANDLE");
		propIdxs.put(new Integer(TVP_BACKGROUND_BITMAP_SCALE), "BACKGROUND-BITMAP-SCALE");
		propIdxs.put(new Integer(TVP_RECORD_DATA), "RECORD-DATA");
		propIdxs.put(new Integer(TVP_VPADDING), "VPADDING");
		propIdxs.put(new Integer(TVP_BORDER_COLOR), "BORDER-COLOR");
	}
	/**
	 * Handle variable last given for key 10; componentDisplayProp resolves it to an image and
	 * controlPeergetProp reports its integer value.
	 */
	private ICobolVar bitmapHandle;
	/**
	 * Queue of PropElements from both setPropLocal overloads, replayed in insertion order by
	 * displaysetProp, pruned by operation time in deleteProperties and set aside during
	 * manageActiveProp.
	 */
	private Vector vectorControlProperties = new Vector();
	/**
	 * Next id for a key-129 record queued while loadparams is set; it starts at 1, returns to 1
	 * when key 190 gets a nonzero number, and manageGiving reports counter - 1 as the id just
	 * used.
	 */
	private int counter = 1;
	/**
	 * ks, sC and eS are passed unchanged to statusEnv.manageActiveProp and exposed by the getters;
	 * all three are null when the short constructor is used.
	 */
	private final ICobolVar ks;
	private final ICobolVar sC;
	private final ICobolVar eS;
	public CobolGUITreeView(String name,
			ICobolVar		mhh,
			CobolGUIEnvironment envp)
	{
		this(null, null, null, name, mhh, envp);
	}

	public CobolGUITreeView(ICobolVar ks, ICobolVar sC, ICobolVar eS, String name,
							ICobolVar		mhh,
							CobolGUIEnvironment envp)
	{
		super(name, mhh, envp);
		// Peer type 14 and both flags are set the same way whichever constructor is used.
		controlPeerType = 14;
		isInputField = true;
		isEventGenerator = true;
		this.ks = ks;
		this.sC = sC;
		this.eS = eS;
	}
		
	protected void componentDisplayProp() throws IOException
	{
		// At operation time 8 the image is refreshed only when key 10 or key 12 was set in that
		// phase; otherwise nothing is sent, not even controlPeerdisplayProp.
		if (getOperationTime() == 8)
		{
			if (modifyBITMAP_HANDLE || modifyBITMAP_NUMBER)
			{
			}
			else
				return;
		}
		
		FileImage fim = null;
		// When only the bitmap number changed at time 8, the last image sent is reused instead of
		// resolving the handle again.
		if (getOperationTime() == 8 && !modifyBITMAP_HANDLE)
			fim = clsentFIM;
		else
		{
			Object tree = null;
			// An object variable yields its object directly, a numeric one is looked up in
			// UserHandles by its integer value; a result that is not a FileImage leaves fim null.
			if (bitmapHandle != null)
			{
				if (bitmapHandle instanceof IObjectVar)
				{
					tree = bitmapHandle.getOId();
				}
				else if (bitmapHandle instanceof INumericVar)
				{
					tree = UserHandles.getId( bitmapHandle.toint());
				}
			}	
				
			if (tree != null && tree instanceof FileImage)
			{
				fim = (FileImage) tree;
			}
		}
		
		if (fim != null)
		{
			int fimId = fim.getImageId();
			// The image is sent only when the object or its id differs from the last sent pair, so
			// the same FileImage with id 5 displayed twice produces one controlPeersetImage call.
			if (fim != clsentFIM || fimId != clsentBITMAP_HANDLE)
			{
				controlPeersetImage(fimId, 0);
				clsentBITMAP_HANDLE = fimId;
				clsentFIM = fim;
			}
		}
		else
		{
			// With no image, -1 is sent and the cache is cleared, so the next non-null image
			// always differs and is sent.
			clsentBITMAP_HANDLE = 0;
			controlPeersetImage(-1, 0);
			clsentFIM = null;
		}
		controlPeerdisplayProp();
		// The flags are cleared only after the display call, so an IOException from the peer
		// leaves them set for the next attempt.
		modifyBITMAP_HANDLE = false;
		modifyBITMAP_NUMBER = false;
	}
	
	/**
	 * Set only at operation time 8, by key 10 and key 12 respectively, and read by
	 * componentDisplayProp to decide whether a time-8 display has image work.
	 */
	private boolean modifyBITMAP_HANDLE;
	private boolean modifyBITMAP_NUMBER;
	/**
	 * Image and id last sent to the peer; the id starts at -1 and destroy puts it back to -1.
	 */
	private FileImage clsentFIM;
	private int clsentBITMAP_HANDLE = -1;
	
	public void destroy() {
		super.destroy();
		// With the cached image gone, a later componentDisplayProp sends any image again instead
		// of treating it as already shown.
		clsentFIM = null;
		clsentBITMAP_HANDLE = -1;
	}
	
	protected String componentsetProp(int propKeyName, String[] propValue, boolean optionalArg)
	{
		// Stays "0" when the peer call throws, after the exception has been reported.
		String propVal = "0";
		try
		{
			propVal = controlPeersetProp(propKeyName, propValue, optionalArg);
		}
		catch (IOException ioE)
		{				
			ScreenUtility.handleIOException(ioE);
		}
		return propVal;
	}

	protected String componentsetProp(int propKeyName, ICobolVar propValue, int propLenghtProp, boolean optionalArg)
	{
		String propVal = "0";
		
		switch ( propKeyName)
		{
		// Key 10 is only remembered, not sent; componentDisplayProp resolves and sends the image
		// later.
		case 10:
			bitmapHandle = propValue;
			if (getOperationTime() == 8)
			{
				modifyBITMAP_HANDLE = true;
			}
			break;
			
		case 80:
		case 86:
		case 131:
		{
			try
			{
				propVal= controlPeersetProp(propKeyName, propValue, propLenghtProp, optionalArg);
			}	
			catch (IOException ioE)
			{				
				ScreenUtility.handleIOException(ioE);
			}
			
			// send the pending properties and re-apply the active ones, keeping loadparams
			boolean loadP = loadparams;
			manageActiveProp();
			loadparams = loadP;
			break;
		}
		case 112:
		{
			FontCmp ctrl = null;
			
			// The font object is found the same way as the bitmap handle; the peer gets its id
			// from getFontId(false) as text, and "1" is returned when no font is found.
			if (propValue instanceof IObjectVar)
			{
				ctrl = (FontCmp) propValue.getOId();
			}
			else if (propValue instanceof INumericVar)
			{
				ctrl = (FontCmp) UserHandles.getId( propValue.toint());
			}
			if (ctrl != null)
				try
				{
					propVal = controlPeersetProp(propKeyName, ctrl.getFontId(false) + "", propLenghtProp, optionalArg);
				}	
				catch (IOException ioE)
				{				
					ScreenUtility.handleIOException(ioE);
				}
			else
				propVal = "1";
			break;
		}
		case 115:
			// An IPicN value goes as its string; any other value goes as bytes, limited to the
			// given length when that is positive and shorter.
			if (propValue instanceof IPicN)
			{
				try
				{
					propVal= controlPeersetProp(propKeyName, propValue.toString(), propLenghtProp, optionalArg);
				}	
				catch (IOException ioE)
				{				
					ScreenUtility.handleIOException(ioE);
				}
			}
			else
			{
				int l = -1;
				byte[] b = null;
				if (propValue instanceof INumericVar)
				{
					// For numeric values the length is that of the string form in default-charset
					// bytes, otherwise the variable's own length; length 20 with propLenghtProp 8
					// gives 8.
					l = propValue.toString().getBytes().length;
				}
				else
				{
					l = propValue.getLength();
				}
				
				if (propLenghtProp > 0 && propLenghtProp < l)
					l = propLenghtProp;
				
				if (propValue instanceof INumericVar)
				{
					try
					{
						propVal= controlPeersetProp(propKeyName, propValue.toString().getBytes(), l);
					}	
					catch (IOException ioE)
					{				
						ScreenUtility.handleIOException(ioE);
					}
				}
				else
				{
					b = new byte[l];
					System.arraycopy(propValue.getBytes(), 0, b, 0, b.length);
					try
					{
						propVal= controlPeersetProp(propKeyName, b, propLenghtProp);
					}	
					catch (IOException ioE)
					{				
						ScreenUtility.handleIOException(ioE);
					}
				}
			}
			break;
		case 129:
			// Every key-129 value becomes a String so it reaches this class's String overload of
			// controlPeersetProp, which queues it as a record while loadparams is set; edited
			// numerics lose surrounding spaces first.
			if (propValue instanceof IPicNumEdit)
			{
				String trimmed = ScreenUtility.rightTrim(propValue.toString().trim());
				try
				{
					propVal= controlPeersetProp(propKeyName, trimmed, propLenghtProp, optionalArg);
				}	
				catch (IOException ioE)
				{				
					ScreenUtility.handleIOException(ioE);
				}
			}
			else if (propValue instanceof INumericVar)
			{
				try
				{
					propVal= controlPeersetProp(propKeyName, ((INumericVar)propValue).toString() , propLenghtProp, optionalArg);
				}	
				catch (IOException ioE)
				{				
					ScreenUtility.handleIOException(ioE);
				}				
			}
			else
			{
				try
				{
					propVal= controlPeersetProp(propKeyName, propValue.toString() , propLenghtProp, optionalArg);
				}	
				catch (IOException ioE)
				{				
					ScreenUtility.handleIOException(ioE);
				}
			}
			break;
		case 12:
			// Key 12 flags a bitmap-number change at time 8 and returns the peer result at once;
			// only a failed call falls through to "0".
			if (getOperationTime() == 8)
			{
				modifyBITMAP_NUMBER = true;
			}
			try
			{
				return controlPeersetProp(propKeyName, propValue, propLenghtProp, optionalArg);
			}	
			catch (IOException ioE)
			{				
				ScreenUtility.handleIOException(ioE);
			}
			break;
		default:
			try
			{
				propVal= controlPeersetProp(propKeyName, propValue, propLenghtProp, optionalArg);
			}	
			catch (IOException ioE)
			{				
				ScreenUtility.handleIOException(ioE);
			}
		}

		return propVal;
	}
	
	void controlPeersetValue (String val) throws IOException
	{
		super.controlPeersetValue(val);
		// At operation time 2 the flush and re-application are skipped; at any other time they
		// follow the value update.
		if (operationTime != 2)
		{
			boolean loadP = loadparams;
			manageActiveProp();
			loadparams = loadP;
		}
	}

	// sends the queued properties, then re-applies the active properties with the local list saved aside
	private void manageActiveProp()
	{
		// While the environment is executing a procedure nothing is sent and paramCS keeps its
		// pending elements.
		if (statusEnv.isExecutingProc()) return;
			
		int oldOperationTime = operationTime;
		// The field holds -1 for the whole re-application and is restored before the saved queue
		// comes back.
		operationTime = -1;
		
		// Wraps paramCS in a 1026 element for this peer and sends the window's parameter list.
		getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short) 1026, controlPeerServerId, paramCS));
		getParentBGW().sendParams(getParentBGW().getParamCSWindow());
			
		// The queue is copied and emptied so any element added during statusEnv.manageActiveProp
		// lands in an empty queue; the saved elements are then appended after those, so
		// displaysetProp replays the new ones first.
		Vector saveVect = new Vector(vectorControlProperties);
		vectorControlProperties.clear();
		statusEnv.manageActiveProp(ks, sC, eS, this, true);
		operationTime = oldOperationTime;
		vectorControlProperties.addAll(saveVect);
	}
	
	protected void componentsetStyle(String style)throws IOException
	{
		controlPeersetStyle(style);
	}	

	protected String getPropName(int propKey)
	{
		// Unknown ids give an empty string rather than null.
		String ret = (String) propIdxs.get(new Integer(propKey));
		return ret != null ? ret : "";
	}

	protected long getStyleNumber(String style)
	{
		long styleNum = 0;
		// Names compare without case and each maps to one power of two, so "table-view" gives 64;
		// names not listed go to the superclass.
		if (style.equalsIgnoreCase("BOXED"))
			styleNum = 1;
		else if (style.equalsIgnoreCase("NO-BOX"))
			styleNum = 2;
		else if (style.equalsIgnoreCase("BUTTONS"))
			styleNum = 4;
		else if (style.equalsIgnoreCase("SHOW-LINES"))
			styleNum = 8;
		else if (style.equalsIgnoreCase("LINES-AT-ROOT"))
			styleNum = 16;
		else if (style.equalsIgnoreCase("SHOW-SEL-ALWAYS"))
			styleNum = 32;
		else if (style.equalsIgnoreCase("TABLE-VIEW"))
			styleNum = 64;
		else if (style.equalsIgnoreCase("COLUMN-HEADINGS"))
			styleNum = 128;
		else if (style.equalsIgnoreCase("TILED-HEADINGS"))
			styleNum = 256;
		else if (style.equalsIgnoreCase("CENTERED-HEADINGS"))
			styleNum = 512;
		else if (style.equalsIgnoreCase("ADJUSTABLE-COLUMNS"))
			styleNum = 1024;
		else if (style.equalsIgnoreCase("REORDERING-COLUMNS"))
			styleNum = 2048;
		else if (style.equalsIgnoreCase("SORTABLE-COLUMNS"))
			styleNum = 4096;
		else if (style.equalsIgnoreCase("FLAT"))
			styleNum = 8192;
		else
			styleNum = super.getStyleNumber(style);
		return styleNum;
	}

	protected int getTerminationValue()
	{
		// This control reports neither a termination nor an exception value; both getters answer
		// 0.
		return 0;
	}

	protected int getExceptionValue()
	{
		return 0;
	}
	public int fireevent(RemoteRecordAccept data)
	{
		// Read before the superclass handles the event; when it is null no copy is made.
		ICobolVar retrival = getCobolComponentO();
		int ret = super.fireevent(data);
		// Only when the superclass result is not 4 and the record has type 7, key status 0 and
		// event type 16411 is event data 2 copied into the component variable.
		if (ret != 4 
			&& data.getRecordType() == 7
			&& data.getKeyStatus() == 0
			&& data.getEventType() == 16411
			&& retrival != null)
		{
			retrival.ieval().set(data.getEventData2());
		}
		
		return ret;
	}
	
	protected void setPropLocal(Object propKeyName, Object propValue, boolean optionalArg, Object lengthProp, Object dimensionNameProp)
	{
		// At operation time 0 propmustbeload becomes true once any recorded key passes
		// checkIfPropMustBeLoad and is never cleared here; the other overload makes no such check.
		if (getOperationTime() == 0)
		{
			if (!propmustbeload)
				propmustbeload = checkIfPropMustBeLoad(propKeyName);
		}
		// Each element is stamped with the current operation time, which deleteProperties later
		// matches, and the pending length and giving values are cleared once recorded.
		BaseGUIControl.PropElement pe = new BaseGUIControl.PropElement
		(getOperationTime(), propKeyName, propValue, optionalArg, lengthProp, dimensionNameProp);
		lastPropLength = null;
		lastPropGiving = null;
		vectorControlProperties.add(pe);
	}
		
	protected void setPropLocal(ICobolVar differentRtrivalCVPorVar, ICobolVar valuecp, ICobolVar retrivalcp, Object propKeyName, Object propValue, boolean optionalArg, Object lengthProp, Object dimensionNameProp)
	{
		BaseGUIControl.PropElement pe = new BaseGUIControl.PropElement
		(differentRtrivalCVPorVar, valuecp, retrivalcp, getOperationTime() , propKeyName, propValue, optionalArg, lengthProp, dimensionNameProp);
		lastPropLength = null;
		lastPropGiving = null;
		vectorControlProperties.add(pe);
	}
	
	protected void displaysetProp() throws IOException
	{
		for (Enumeration e = vectorControlProperties.elements() ; e.hasMoreElements() ;) 
	    {
			// Replays every queued element in insertion order through the single-element overload.
			displaysetProp((BaseGUIControl.PropElement)e.nextElement());
		}
	}

	void deleteProperties(int timeOp)
	{
		// The index advances only when nothing is removed, so adjacent matches are all dropped:
		// times [0, 0, 1] with timeOp 0 leave [1].
		for (int i = 0; i < vectorControlProperties.size(); )
		{
			BaseGUIControl.PropElement pe = (BaseGUIControl.PropElement) vectorControlProperties.elementAt(i);
			if (pe.getOpTim() == timeOp)
			{
				vectorControlProperties.remove(i);
			}
			else
				i ++;
		}
	}
	
	protected void manageGiving(int propKeyName, BaseGUIControl.PropElement pe, String result, Object cv) throws IOException
	{
		// While loading, a key-129 result of "0" means a record was queued, so the giving variable
		// gets counter - 1, the id just assigned (1 for the first record); "1" means a blank value
		// and gives 0; other results leave it unchanged.
		if (loadparams && propKeyName == 129)
		{
			if (result != null && result.equals("0"))
			{
				this.componentDisplayProp();
				CobValue cobolValue = (CobValue)cv;
				cobolValue.ieval().set((new Integer(counter - 1)).toString());
				
			}
			else if (result != null && result.equals("1"))
			{
				CobValue cobolValue = (CobValue)cv;
				Integer i = new Integer(0);
				cobolValue.ieval().set(i.toString());
			}	
		}
		else
		{
			// Outside loading, the display is refreshed, the batched paramCS is sent as a 1026
			// element, and giving entries and paramCS are reset so the next batch starts empty.
			super.manageGiving(  propKeyName, pe, result,  cv) ;
			this.componentDisplayProp();
			getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short) 1026, controlPeerServerId, paramCS));
			getParentBGW().sendParams(getParentBGW().getParamCSWindow());
			propwithGiving.removeAllElements();
			paramCS = new ParamVector(VelteraSystem.isAS());
		}
		
		
	}

	String controlPeersetProp(int propKeyName, String propValue, int lengthProp, boolean optionalArg) throws IOException
	{
		// While loading, a non-blank key-129 value is not sent but queued in paramCS as a 1055
		// element of [id, text], with the text cut to lengthProp when that is positive and
		// shorter; "1" reports a null or blank value.
		if (loadparams && propKeyName == 129)
		{
			if (propValue != null && propValue.trim().length() > 0)
			{
				String [] bitmapData = new String[2];
				// Post-increment: the first record gets "1" and leaves counter at 2.
				bitmapData[0] = (new Integer(counter++)).toString();
				if (lengthProp > 0 && lengthProp < propValue.length())	
					propValue = propValue.substring(0, lengthProp);
				bitmapData[1] = propValue;
				paramCS.addElement(new ParamElementPropArrayString((short) 1055, (short)propKeyName, bitmapData, (short)lengthProp, optionalArg));
				return "0";
			}
			else return "1";
		}
		else
		{
			if (optionalArg)
				return super.controlPeersetProp(propKeyName, propValue, lengthProp, optionalArg);
	
			boolean extraTest = false;
			boolean isNumber = false;
			boolean toExclude = false;
			int numVal = 0;
			try
			{
				// The value is parsed as a float and truncated, so "3.7" becomes 3; text that does
				// not parse marks the value as excluded.
				numVal = (int)Float.parseFloat(propValue);
			}
			catch(NumberFormatException e)
			{
				toExclude = true;
			}
			switch (propKeyName)
			{
			// Keys 130 and 190 clear the cached value fields and then fall through to the numeric
			// group.
			case 130:
			case 190:
				strValue = null;
				valueout = null;
			case 1:
			case 12:
			case 20:
			case 80:
			case 86:
			case 106:
			case 127:
			case 131:
			case 142:
			case 172:
				// A parsed number in this group is sent as an int, and a nonzero key-190 number
				// also restarts record ids at 1; text that does not parse is not sent and "0" is
				// returned.
				if (!toExclude)
				{
					extraTest = true;
					if (propKeyName == 190 && numVal != 0)
						counter = 1;
				}
				break;
			case 10:  
				// Key 10 given as a string is not sent; at time 8 it only flags the handle as
				// changed, and "0" is returned.
				if (getOperationTime() == 8)
				{
					modifyBITMAP_HANDLE = true;
				}
				break;
			default:
				// Any other key sends its string unchanged, whether or not it parsed.
				isNumber = true;
			}
			if (isNumber || extraTest)
			{
				if (!extraTest)
					return super.controlPeersetProp(propKeyName, propValue, lengthProp, optionalArg);
				else
				{
					return super.controlPeersetProp(propKeyName, numVal);	
				}
			}
			else
			{
				return "0";
			}
		}
	}
	protected boolean checkIfPropMustBeLoad(Object propKeyName)
	{
		boolean ret = false;
		// A key that loadPropKeyName cannot turn into an Integer never requires a load.
		Integer propKey = loadPropKeyName(propKeyName);
		if (propKey == null) return ret; 
		switch(propKey.intValue())
		{
		// Only these eight keys require the property load.
		case 1:
		case 20:
		case 115:
		case 129:
		case 130:
		case 131:
		case 142:
		case 190:
			ret = true;
		}
			
		return ret;
	}
	
	/**
	 * Returns the value of a property as a string; the bitmap handle is answered
	 * from the locally stored variable, anything else is delegated.
	 */
	public String controlPeergetProp (int key, ICobolVar cblValue, boolean opt) throws IOException
	{
		String key2String ;
		switch(key)
		{
		case 10:
			// With no stored handle the answer is "0"; the peer is never asked for this key.
			key2String = "0";
			if (bitmapHandle != null)
			{
				key2String = String.valueOf(bitmapHandle.toint());
			}
		break;
		default:
			key2String = super.controlPeergetProp(key, cblValue, opt);
		}	
		return key2String;
	}

	public ICobolVar getKS()
	{
		return ks;
	}
	public ICobolVar getSC()
	{
		return sC;
	}
	public ICobolVar getES()
	{
		return eS;
	}
}
