package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementPropRet;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicG;
import com.veltera.rts.IPicN;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, Cloneable {

    protected int controlPeerServerId;

    private CobValue colorBackgroundCV;

	private boolean changeVisible = true;
	private boolean visible = true;
	private boolean enable = true;
	private CobValue reverseCV;
	protected CobValue cobolComponentI;
	protected String editPicture;

	private boolean reverse;

	protected boolean loadparams;
	protected ParamVector paramCS;
	protected boolean enabledValue;
	protected boolean visibleValue;

	private boolean samevisible;
	
	protected String valueout;
	protected Vector propwithGiving;
	/**
	 * -1 until an exclusion flag property of "1" or "0" arrives.
	 */
	protected int excludeeventlist=-1;
	protected boolean haveeventlist;
	private boolean eventlistcontainsMSG_VALIDATE;
	protected boolean destroyed;

	/**
	 * -1 means no position has been received yet.
	 */
	private float linePosition = -1.0F;
	private float columnPosition = -1.0F;

public int valuateColorBackground() {
		int colorbackground = this.colorbackground;
		if (colorBackgroundCV!=null) {
			// A non-numeric background variable falls back to the stored colorbackground.
			if (colorBackgroundCV.ieval() instanceof com.veltera.rts.INumericVar) {
				colorbackground = ((com.veltera.rts.INumericVar)colorBackgroundCV.ieval()).integer();
			}
		}
		return colorbackground;
	}

public boolean valuateReverse() {
		boolean reverse = this.reverse;
		if (reverseCV != null) {
			// Only a value of 1 turns reverse on. Any other value keeps the stored flag, even when
			// that flag is true.
			if (((INumericVar)reverseCV).integer() == 1) {
				reverse = true;
			}
		}
		return reverse;
	}

	public String getLastValue() {
		return strValue;
	}

	public int getColorValue() {
		return colorint;
	}

	public int getColorForegroundValue() {
		return colorforeground;
	}

	public int getColorBackgroundValue() {
		return colorbackground;
	}

	public boolean getReverseValue() {
		return reverse;
	}

	public boolean getSizesInPixel() {
		return sizesInPixel;
	}

    public boolean getSizesInCells() {
		return sizesInCells;
	}

    public boolean getAtColumnInPixel() {
		return atColumnInPixel;
	}

	public static long tot = 0L;

public void analyzeReturnSendParams(ParamVector v) {
		analyzeReturnSendParams(v, false);
	}

	/**
	 * Every element is skipped for a destroyed control, yet the vector is still emptied, and
	 * clearandinitialize always runs, even for a null or empty vector. Editor controls honour only
	 * 1019.
	 */
	public void analyzeReturnSendParams(ParamVector v, boolean vector) {
    	boolean background = true;
    	Object erasedCntrlArea = null;
		if ((v != null) && (v.size() > 0)) {
			if (!destroyed) {
				ParamVElement vp;
				Enumeration e = v.elements();
				if (isControlEditor) {
					while (e.hasMoreElements()) {
						vp = (ParamVElement)e.nextElement();
						switch (vp.getType()) {
						case 1019:
							analyzeReturnC_PROP_ELEM_RET(vp);
							break;
						default:
							break;
						}
					}
				} else {
					while (e.hasMoreElements()) {
						vp = (ParamVElement)e.nextElement();
						switch (vp.getType()) {
						case 1012:
							strValue = ((ParamElementString)vp).getValueString();
							break;
						case 1016:
							float linePositionCellsAndColumnPosition[] = ((ParamElementArrayFloat)vp).getValueArrayFloat();
							// Only a two-entry array is used, and a negative entry leaves its
							// coordinate alone. For example {3.5, -1} sets linePosition to 3.5 and
							// keeps columnPosition.
							if ((linePositionCellsAndColumnPosition != null) && (linePositionCellsAndColumnPosition.length == 2)) {
								if (linePositionCellsAndColumnPosition[0] >= 0.0) {
									this.linePosition = linePositionCellsAndColumnPosition[0];
								}
								if (linePositionCellsAndColumnPosition[1] >= 0.0) {
									this.columnPosition = linePositionCellsAndColumnPosition[1];
								}
							}
							break;
						case 1019:
							analyzeReturnC_PROP_ELEM_RET(vp);
							break;
						case 1053: {
								int intbuffer[] = ((ParamElementPropArrayInt)vp).getValueArrayInt();
								if ((intbuffer != null) && (intbuffer.length > 0)) {
									changePropertyValues(((ParamElementPropArrayInt)vp).getKey(), intbuffer);
								}
							}
							break;
						case 1064: {
								// Par1 is the Y value and the int is the X value. Receiving this
								// element makes the final clearandinitialize call pass false.
								setY(((ParamElementIntInt)vp).getValuePar1());
								setX(((ParamElementIntInt)vp).getValueInt());
								background = false;
								break;
							}
						case 2036: {
							ParamElementIntArrayInt ea = (ParamElementIntArrayInt)vp;
							int xpos = ea.getValuePar1();
							int intbuffer[] = (int[])ea.getValueArrayInt();
							if ((intbuffer != null) && (intbuffer.length > 0)) {
								// An IOException from eraseFields is ignored and processing goes
								// on.
								try {
									getDirectParent().eraseFields(xpos, intbuffer);
								} catch (IOException e1) {
								}
							}
							break;
						}
						case 2071: {
							ParamElementFont ef = (ParamElementFont)vp; 
							// The font peer is adopted only while the font is not yet initialized.
							if ((ef.getFontPeer() != null) && (ef.getFontPeerId() >= 0) && (font != null) && (!font.isInitialized())) {
								font.setFontPeer(ef.getFontPeer(), ef.getFontPeerId());
							}
							break;
						}
						default:
							break;
						}			
					}
				}
			}
			v.removeAllElements();
		}
		clearandinitialize(background, vector);
	}

	/**
	 * idxprop indexes propwithGiving. The return value is stored as a decimal string in that
	 * giving variable, and the entry is then removed, so the later entries shift down by one.
	 */
	public void analyzeReturnC_PROP_ELEM_RET(ParamVElement vp) {
		Object obj = null;
		int idxprop = -1;
		ParamElementPropRet pep = (ParamElementPropRet)vp;
		if (((idxprop = pep.getIdxProp()) >= 0) && (propwithGiving != null) && (propwithGiving.size() > idxprop)) {
			if ((obj = propwithGiving.elementAt(idxprop)) != null) {
				((CobValue)obj).ieval().set(Integer.valueOf(pep.retval).toString());
				propwithGiving.remove(obj);
			}
		}
	}

	public void clearandinitialize() {
		clearandinitialize(true);
	}

	public void clearandinitialize(boolean background) {
		clearandinitialize(background, false);
	}

	protected boolean isInitialized;
	protected boolean isInitializedVisible0;

    /**
     * isInitialized becomes true only while isInitializedVisible0 is false.
     */
    public void clearandinitialize(boolean withselect, boolean vector) {
		clearParam(withselect, vector);
		if (!isInitializedVisible0) {
			isInitialized = true;
		}
	}

	/**
	 * Passing null skips reply processing and only clears and reinitializes.
	 */
	void controlPeerSendParams() throws IOException {
		if (paramCS.size() > 0) {
			analyzeReturnSendParams(null);
		}
	}

	/**
	 * The initialize element is queued only until isInitialized is set. controlPeersetVisible uses
	 * it as the boundary when it reorders the queue.
	 */
	void controlPeerinitialize() throws IOException {
		if (loadparams) {
			if (!isInitialized) {
				paramCS.addElement(new ParamVElement((short) 1014));
			}
		} else {
			logError("WARNING params out controlPeer.initialize();");
		}
	}


	/**
	 * No element is queued here even when loadparams is set.
	 */
	void controlPeersetStyle(String style) throws IOException {
		if (loadparams) {
		} else {
			logError("WARNING params out controlPeer.setStyle(s);");
		}
	}

	void controlPeerunsetStyle(String style) throws IOException {
		if (loadparams) {
		} else {
			logError("WARNING params out controlPeer.unsetStyle(s);");
		}
	}

		String controlPeersetProp(int key, int values[]) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropArrayInt((short) 1053, (short) key, values, (short) 0, false));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, values);");
		}
		return retstr;
		}

	String controlPeersetProp(int key, int value) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropInt((short) 1054, (short) key, value, (short) 0, false));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, values);");
		}
		return retstr;
	}
	
	String controlPeersetProp(int key, String values[], boolean setSelected) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropArrayString((short) 1055, (short) key, values, (short) 0, setSelected));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, values);");
		}
		return retstr;
	}
	
	private static void logError(String message) {
		System.out.println(message);		
	}
	
	/**
	 * For image keys the value sent is the image id, or -1 when the handle does not resolve to a
	 * FileImage. Other numeric values are sent through toString(false).
	 */
	String controlPeersetProp(int key, ICobolVar values, int length, boolean setSelected) throws IOException {
		String retstr = "0";
		if (ParamsValues.isImageKey(key)) {
	       	Object o = null;
			if (values instanceof IObjectVar) {
				o = values.getOId();	
			} else if (values instanceof INumericVar) {
				o = UserHandles.getId(values.toint());	
			}
			if (o instanceof FileImage) {
				FileImage f = (FileImage) o;
	           	retstr = Integer.toString(f.getImageId());
			} else {
				retstr = Integer.toString(-1);
			}
		} else {
			if (values instanceof INumericVar) {
	           	retstr = ((INumericVar)values).toString(false);
			} else {
	           	retstr = values.toString();
			}
		}
		return controlPeersetProp(key, retstr, length, setSelected);
	}
	
	private String clsentHINT;
	private String clsentPLACEHOLDER;
	protected int clsentLAYOUT_DATA = -1;
	private int clsentSCROLL_GROUP = -1;
	private int clsentTAB_GROUP = -1;
	private int clsentTAB_GROUP_VALUE = -1;
	
	/**
	 * A positive length shorter than the string truncates it. For example "ABCDEF" with length 3
	 * sends "ABC". Every branch returns "0".
	 */
	String controlPeersetProp(int key, String values, int length, boolean setSelected) throws IOException {
		String retstr = "0";
		if ((values != null) && (length > 0) && (length < values.length())) {
			values = values.substring(0, length);
		}
		switch (key) {
		case 83:
			// event list
			haveeventlist = true;
			// Every event list call sets haveeventlist. Only the exact string "16391" sets
			// eventlistcontainsMSG_VALIDATE, and nothing here clears either flag.
			if ((values != null) && values.equals(Integer.valueOf(16391).toString())) {
				eventlistcontainsMSG_VALIDATE = true;
			}
			break;
		case 85:
			// event list exclusion flag
			if (values != null) {
				// Strings other than "1" and "0" leave excludeeventlist at -1 or at its earlier
				// value.
				if (values.equals("1")) {
					excludeeventlist = 1;
				} else if (values.equals("0")) {
					excludeeventlist = 0;
				}
			}
			break;
		case 136:
			// layout data
			try {
				clsentLAYOUT_DATA = Integer.parseInt(values);
			} catch (NumberFormatException ex) {
				// keeps the previous value
			}
			break;
		case 387:
			// scroll group
			BaseGUIControl baseGUIControl = getScrollGroup();
			// Nothing is queued without a valid remote scroll group. The value sent is this
			// control's own server id, while the cached value is the group's id.
			if ((baseGUIControl == null) || (!baseGUIControl.isValidRemoteControl())) {
				return retstr;
			}
			values = Integer.valueOf(getControlPeerServerId()).toString();
			clsentSCROLL_GROUP = baseGUIControl.getControlPeerServerId();
			break;
		case 314:
		case 475:
			// tab group
			baseGUIControl = getTabGroup();
			if ((baseGUIControl == null) || (!baseGUIControl.isValidRemoteControl())) {
				return retstr;
			}
			// Unlike the scroll group, the value sent here is the tab group's server id.
			values = Integer.valueOf(baseGUIControl.getControlPeerServerId()).toString();
			clsentTAB_GROUP = baseGUIControl.getControlPeerServerId();
			break;
		case 315:
		case 476:
			// tab group value
			try {
				clsentTAB_GROUP_VALUE = Integer.parseInt(values);
			} catch (NumberFormatException ex) {
				// keeps the previous value
			}
			break;
		case 324:
			// placeholder: sent only when changed
			if ((values == null) && (clsentPLACEHOLDER != null)
					|| ((values != null) && (clsentPLACEHOLDER == null))
					|| (!values.equals(clsentPLACEHOLDER))) {
				clsentPLACEHOLDER = values;
				erasePrecPropSFromVisible0(key);
			} else {
				return retstr;
			}
			break;
		case 120:
			// hint: sent only when changed
			if ((values == null) && (clsentHINT != null)
					|| ((values != null) && (clsentHINT == null))
					|| (!values.equals(clsentHINT))) {
				clsentHINT = new String(values);
				erasePrecPropSFromVisible0(key);
			} else {
				return retstr;
			}
			break;
		default:
			break;
		}
		if (loadparams) {
			paramCS.addElement(new ParamElementPropString((short) 1056, (short) key, values, (short) length, setSelected));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, value, length);");
		}
		return retstr;
	}
	
	String controlPeersetProp(int key, byte values[], int offset) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropArrayInt((short) 1057, (short) key, values, (short) offset, false));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, value, length);");
		}
		return retstr;
	}

	void controlPeerdisplayProp() throws IOException {
	}

	/**
	 * -1 means no font has been sent yet. Repeating the same index queues nothing.
	 */
	private int sendfont = -1;
	void controlPeersetFont(int fontidx) throws IOException {
		if (loadparams) {
			if (fontidx != sendfont) {
				sendfont = fontidx;
				paramCS.addElement(new ParamElementInt((short) 1006, fontidx));
			}
		} else {
			logError("WARNING params out controlPeer.setFont(fontId);");
		}
	}
	
	private boolean sendborder;
	void controlPeersetBorder(boolean b) throws IOException {
		if (loadparams) {
			// sendborder starts false, so a first call with false queues nothing.
			if (b != sendborder) {
				paramCS.addElement(new ParamElementBoolean((short) 1007, b));
				sendborder = b;
			}
		} else {
			logError("WARNING params out controlPeer.setBorder(b);");
		}
	}
	
	private int sendforeidx = -1;
	void controlPeersetColorForegroundIdx(int i) throws IOException {
		if (loadparams) {
			if (i != sendforeidx) {
				sendforeidx = i;
				paramCS.addElement(new ParamElementInt((short) 1008, i));
			}
		} else {
			logError("WARNING params out controlPeer.setColorForegroundIdx(i);");
		}
	}
	
	private int sendbackidx = -1;
	void controlPeersetColorBackgroundIdx(int i) throws IOException {
		if (loadparams) {
			if (i != sendbackidx) {
				sendbackidx = i;
				paramCS.addElement(new ParamElementInt((short) 1009, i));
			}
		} else {
			logError("WARNING params out controlPeer.setColorBackgroundIdx(i);");
		}
	}
	/**
	 * sendenabled starts false, so a first controlPeersetEnabled(false) queues nothing.
	 */
	private boolean sendenabled;
	int sendpopupmenu;
	private String sendtitle;
	void controlPeersetTitle(String t) throws IOException {
		if (loadparams) {
			if (((t != null) && (sendtitle == null))
					|| ((t == null) && (sendtitle != null))
					|| ((t != null) && (sendtitle != null) && (!t.equals(sendtitle)))) {
				paramCS.addElement(new ParamElementIntString((short) 1010, controlPeerServerId, new String(t)));
				sendtitle = t;
			}
		} else {
			logError("WARNING params out controlPeer.setTitle(t);");
		}
	}
	
	/**
	 * enabledValue is always recorded. Unlike the other setters, no warning is logged when
	 * loadparams is false.
	 */
	void controlPeersetEnabled(boolean enabled) throws IOException {
		enabledValue = enabled;
		if (loadparams) {
			if (enabled != sendenabled) {
				paramCS.addElement(new ParamElementBoolean((short) 1011, enabled));
				sendenabled = enabled;
				this.enable = enabled;
			}
		}
	}

	/**
	 * The value is queued on every call, with no check for a repeat.
	 */
	void controlPeersetValue(String s) throws IOException {
		this.valueout = s;
		if (loadparams) {
			paramCS.addElement(new ParamElementString((short) 1012, s));
		} else {
			logError("WARNING params out strValue = controlPeer.setValue(v);");
		}	
	}

	protected final boolean isUsingNational() {
		return (cobolComponentI instanceof IPicN)
			|| (cobolComponentI instanceof IPicG);
	}

	private boolean decPointComma;
	private boolean atColumnInPixel;
	private boolean sizesInPixel;
	protected boolean sizesInCells;
	private boolean isControlEditor;
	final void controlPeersetEditPicture() throws IOException {
		if (loadparams) {
			// Bit 0 marks a decimal comma and bit 1 a national picture, so both together give 3. A
			// null editPicture is sent as "".
			int val =    ( decPointComma ? 1 : 0)
    				  + ((isUsingNational()) ? 2 : 0);
      		String cs = editPicture;
      		if (cs == null) {
       			cs = "";
       		}
			paramCS.addElement(new ParamElementIntString((short) 1069, val, cs));
		} else {
			logError("WARNING params out strValue = controlPeersetEditPicture;");
		}
	}

	protected String strValue;

	private int colorforeground;

	private int colorbackground;

	int colorint = -1;
	
	FontCmp font;	

	/**
	 * The popup menu element is queued whatever loadparams is. The menu manager's window
	 * parameters are sent first, but only when a manager exists for this thread.
	 */
	void controlPeersetPopupMenu(int idx) {
		BaseGUIControl control = getLastClone();
		if (control == null) {
			control = this;
		}
			ServerMenuManager sm = (ServerMenuManager)VelteraSystem.getIfExists(ServerMenuManager.class, Thread.currentThread());
			if (sm != null) {
				ServerMenuManager.getDefault().sendParams(ServerMenuManager.getDefault().getParamCSWindow());
			}
		if (idx != sendpopupmenu) {
			paramCS.addElement(new ParamElementInt((short) 1013, idx));
			sendpopupmenu = idx;
		}
	}

	void controlPeersetImage(int size, int imageId) {
		if (loadparams) {
			erasePrecPropFromVisible0(1018);
			paramCS.addElement(new ParamElementImage((short) 1018, size, imageId));
		} else {
			logError("WARNING params out controlPeer.setImage(viewWidth, viewHeight, imageId, strip);");
		}		
	}

    /**
     * These types carry property values. Visibility changes move them after the initialize
     * element.
     */
    private boolean isPropElement(ParamVElement vpe) {
    	switch (vpe.getType()) {
    	case 1005:
    	case 1019:
    	case 1053:
    	case 1054:
    	case 1055:
    	case 1057:
    	case 1058:
    		return true;
    	case 1056:
    		// string properties count except key 256
    		return ((ParamElementPropString)vpe).getKey() != 256;
    	default:
    		return false;
    	}
    }
    
    /**
     * These buffers are held while the control is hidden and released once it becomes visible.
     */
    private ParamVector paramCSvisible0;
    private ParamVector paramCSvisible0prop;	

	int controlPeersetVisible(boolean visible, ParamVector pc) throws IOException {
		return controlPeersetVisible(visible, pc, -1);
	}

	/**
	 * The first call always runs because changeVisible starts true; later calls act only when the
	 * value changes, and otherwise just set samevisible. The result is idx minus the number of
	 * property elements moved out of paramCS.
	 */
	int controlPeersetVisible(boolean visible, ParamVector pc, int idx) throws IOException {
		ParamVElement vpe = null;
		int retidx = idx;
		if (changeVisible || (visibleValue != visible)) {
			this.visible = visible;
			visibleValue = visible;
			samevisible = false;
			if (pc != null) {
				Enumeration en;
				int cntr = 0;
				synchronized(pc) {
					// Worked example with nothing before 1014: paramCS [1014, P], paramCSvisible0
					// [A], paramCSvisible0prop [Q] ends as [A, 1014, P, Q, 1020(true)].
					if (pc == paramCS) {
						if (visible) {
							en = paramCS.elements();
							if ((paramCSvisible0prop != null) && (paramCSvisible0prop.size() > 0)) {
								vpe = null;
								en = paramCSvisible0prop.elements();
								ParamVElement vpa[] = paramCS.toArray();
								int i = 0;
								// moves the property elements queued before the initialize element to the end
								for (; (vpa != null) && (i < vpa.length); i++) {
									vpe = vpa[i];
									if (vpe.getType() == 1014) {
										break;
									}
									if (isPropElement((ParamVElement)vpe)) {
										retidx -= 1;
										paramCS.remove(vpe);
										paramCSvisible0prop.add(vpe);
									}
								}
								if ((paramCSvisible0 != null) && (paramCSvisible0.size() > 0)) {
									en = paramCSvisible0.elements();
									// Elements were removed above, so i can exceed the queue size;
									// it is clamped before inserting.
									if (i > paramCS.size()) {
										i = paramCS.size();
									}
									while (en.hasMoreElements()) {
										vpe = (ParamVElement)en.nextElement();
										paramCS.insertElementAt(vpe, i++);
									}
								}
								en = paramCSvisible0prop.elements();
								while (en.hasMoreElements()) {
									vpe = (ParamVElement)en.nextElement();
									paramCS.add(vpe);
								}
							} else {
								// With no buffered property elements, the buffered paramCSvisible0
								// elements go to the front of the queue in their original order.
								if ((paramCSvisible0 != null) && (paramCSvisible0.size() > 0)) {
									en = paramCSvisible0.elements();
									while (en.hasMoreElements()) {
										vpe = (ParamVElement)en.nextElement();
										paramCS.insertElementAt(vpe, cntr++);
									}
								}
							}
						}
						paramCS.add(new ParamElementBoolean((short) 1020, visible));
					} else if (!(this instanceof CobolGUITerminalDisplay)) {
						pc.addElement(new ParamElementIntBoolean((short) 1020, controlPeerServerId, visible));
					}
				}
			}
		} else {
			samevisible = true;
		}
		// Both buffers are dropped whenever visible is true, even when the call changed nothing.
		if (visible) {
			if (paramCSvisible0 != null) {
				paramCSvisible0.removeAllElements();
				paramCSvisible0 = null;
			}
			if (paramCSvisible0prop != null) {
				paramCSvisible0prop.removeAllElements();
				paramCSvisible0prop = null;
			}
		}
		changeVisible = false;
		return retidx;	
	}
    
}
