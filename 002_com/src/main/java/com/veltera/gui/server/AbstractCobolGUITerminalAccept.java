package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementChar;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

/**
 * Base for terminal ACCEPT fields; style flags set here are OR-ed into styleoneset, which
 * displaysetStyle later sends to the peer.
 */
public abstract class AbstractCobolGUITerminalAccept extends BaseGUIControl {

	private char promptChar;
	private boolean isclone;
	private CobValue originalCV;
	/**
	 * Columns shifted into the field; getAtColumn adds it to the position and clear() gives it
	 * back to the size before resetting it to zero.
	 */
	int colAdjust;

	public AbstractCobolGUITerminalAccept(String name, ICobolVar parentControlCV,
			CobolGUIEnvironment statusEnv) {
		super(name, parentControlCV, statusEnv);
		controlPeerType = 19;
		color = new ColorCmp(false);
		setLinesInCell(true);
		setSizesInCell(true);
		isInputField = true;
		isEventGenerator = true;
		visibleValue = true;
	}

	protected void clear() {
		baseclear();
		this.isclone = false;
		// Adds colAdjust back to the size before zeroing it, so a shifted field regains its width;
		// e.g. size 8 with colAdjust 2 becomes 10.
		setSizes(getSizes() + colAdjust);
		colAdjust = 0;
		originalCV = null;
	}

	protected void initialize() {
		super.initialize();
	}

	public BaseGUIControl setPromptChar(char promptChar) {
		this.promptChar = promptChar;
		setPrompt(true);
		return this;
	}

	/**
	 * When the color comes from a numeric variable, the underline, blink and
	 * highlight bits set by that color are removed from styleoneset before
	 * the color attributes are applied again.
	 */
	public void displaysetStyle() {
		try {
			super.displaysetStyle();
			// A numeric color variable sets underline, blink and highlight through the color;
			// those bits are dropped unless set explicitly, then the color is rebuilt.
			if (color!=null && colorCV!=null && colorCV.ieval() instanceof INumericVar) {
				if (underlinecolor && !underline) {
					styleoneset = styleoneset & ~0x1000L;
				}
				if (blinkcolor && !blink) {
					styleoneset = styleoneset & ~8L;
				}
				// Highlight is always cleared here, since it is set again below from the highlight
				// and lowlight flags.
				styleoneset = styleoneset & ~0x8000L;
				color = new ColorCmp(false);
			}
			
			checkColorVars();
			
			// Explicit reverse and intensity flags override what checkColorVars read from the
			// numeric color.
			if (color!=null && colorCV!=null && colorCV.ieval() instanceof INumericVar) {
				if (getReverseValue()) color.setReverse(getReverseValue());
				if (highlight) color.setForeHighIntensity(highlight);
				if (lowlight) color.setForeHighIntensity(!lowlight);
				if (backhigh) color.setBackHighIntensity(backhigh);
				if (backlow) color.setBackHighIntensity(!backlow);
			}
			// color must not be null here; the constructor and the numeric branch both leave a
			// ColorCmp in place.
			setUnderlineColor(color.getUnderline());
			setBlinkColor(color.getBlink());
			
			if (getPrompt()) {
				styleoneset |= 0x200L;
				// A zero promptChar means none was set, so only the PROMPT bit is sent and no
				// character parameter.
				if (promptChar != 0) {
					addToParamCS(new ParamElementChar((short) 1066, promptChar));
				}
			}
			
			if (getUpdate()) {
				styleoneset |= 0x2000L;
			} else if (originalCV != null) {
				// Without UPDATE the field starts empty, so the original variable is
				// reinitialized.
				originalCV.ieval().initialize(null, null, false);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	public int getLenInChar() {
		return (int) getSizes();
	}

	public float getAtColumn() {
		return super.getAtColumn() + colAdjust;
	}

	public void reclone(DisplayWindow win, ParamVector ctrParams) {
		// If this is a remote control, check that its creation is complete
		// before using it
		if (isValidRemoteControl() && !isInitialized) {
			// A remote control not yet created cannot be recloned; the call does nothing.
			return;
		} 
		if (parentWindow != null) {
			// Releases the old server id, which destroys the object on the client before the clone
			// is built.
			clearServerId();//this destroy the object on the client
		}
        super.reclone();
		getClone(win);
		// Order matters: the clone must exist in win before it is attached to the window's
		// parameters.
		controlpeersetParentControl(getIndexInParentControl(),win.getParamCSWindow());
		// re-set as active a TA moved in another window
		if (getActiveAccept()) {
			try {
				controlPeersetActiveAccept(null,true,win.getParamCSWindow());
			} catch (IOException e) {
				// ignored
			}
		}		
        
        //Clear the changes because the new object (clone) have in DTO infor about last changes
        clearChange();
        //clear strvalue when clone so the updated string is setted into DTO
        clearStrValue();
	}
	
	public BaseGUIControl getClone(DisplayWindow win) {
		if (paramCS == null) paramCS = new ParamVector(VelteraSystem.isAS());
		try {
			buildRemoteObject((BaseGUIControl) this,win);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		// Marks this control as its own last clone, see getLastClone.
		isclone = true;
		// since it can be a reclone of a destroyed terminal field, it is
		// allwodes to set the visible to true and to set the destroy flag to
		// false
		setVisible(true);
		// A reclone of a destroyed field must come back visible and not destroyed.
		visibleValue = true;
		destroyed = false;
		return this;
	}

	/**
	 * This method give access to the controls defined mecahnism of clonization
	 * of controls in super class (to overrides the cloning mechanism added in
	 * the termianl controls in order to handle the cloning in a different way)
	 * @param win
	 * @return CobolGUIControl
	 */
	protected final BaseGUIControl superGetClone(DisplayWindow win) {
		return super.getClone(win);
	}


	public boolean isClone() {
		return isclone;
	}

	/**
	 * Returns this only after getClone has run since the last clear(), otherwise null.
	 */
	public BaseGUIControl getLastClone() {
		if (isclone) {
			return this;
		}
		return null;
	}

	public BaseGUIControl setNoecho(boolean set) {
		super.setNoecho(set);
		if (set) {
			styleoneset |= 0x80L;
		} else {
			styleoneunset |= 0x80L;
		}
		return this;
	}

	public BaseGUIControl setFull(boolean set) {
		super.setFull(set);
		if (set) {
			styleoneset |= 0x10000L;
		}
		return this;
	}

	public BaseGUIControl setRequired(boolean set) {
		super.setRequired(set);
		if (set) {
			styleoneset |= 0x20000L;
		}
		return this;
	}

	public BaseGUIControl setZeroFill(boolean set) {
		super.setZeroFill(set);
		if (set) {
			styleoneset |= 0x40000L;
		}
		return this;
	}

	public BaseGUIControl setUnderline(boolean set) {
		super.setUnderline(set);
		if (set) {
			styleoneset |= 0x1000L;
		}
		return this;
	}

	public void setUnderlineColor(boolean set) {
		super.setUnderlineColor(set);
		if (set) {
			styleoneset |= 0x1000L;
		}
	}

	public BaseGUIControl setBlink(boolean set) {
		super.setBlink(set);
		if (set) {
			styleoneset |= 8L;
		}
		return this;
	}

	public void setBlinkColor(boolean set) {
		super.setBlinkColor(set);
		if (set) {
			styleoneset |= 8L;
		}
	}

	public BaseGUIControl setReverse(boolean set) {
		super.setReverse(set);
		if (set) {
			styleoneset |= 0x400000L;
		}
		return this;
	}

	public BaseGUIControl setBeep(boolean set) {
		super.setBeep(set);
		if (set) {
			styleoneset |= 2L;
		}
		return this;
	}

	public BaseGUIControl setHighlight(boolean set) {
		super.setHighlight(set);
		if (set) {
			styleoneset |= 0x8000L;
		}
		return this;
	}

	public void setOriginalCV(ICobolVar originalCV) {
		this.setOriginalCV((CobValue) originalCV);
	}

	public void setOriginalCV(CobValue originalCV) {
		this.originalCV = originalCV;
	}

	public ICobolVar getOriginalCV() {
		// Throws NullPointerException when no original variable was set; check isScreenSectionVar
		// first.
		return originalCV.ieval();
	}

	protected int getExceptionValue() {
		return 0;
	}

	protected int getTerminationValue() {
		return 0;
	}

	protected String getPropName(int i) {
		return "";
	}

	protected void componentsetStyle(String name) throws IOException { 
		/*
		 * Sets the current style according to specified string name. This
		 * string may be the value of one of the following associated ":STYLE"
		 * clause.
		 */
		if (name.equalsIgnoreCase("RIGHT") || 	// right
			name.equalsIgnoreCase("LEFT")  || 	// left
			name.equalsIgnoreCase("CENTER") || 	// center
			name.equalsIgnoreCase("CENTERED") || 	// centered
			name.equalsIgnoreCase("NUMERIC") || 	// numeric
			name.equalsIgnoreCase("NO-ECHO") || 	// no-echo
			name.equalsIgnoreCase("UNDERLINE") || 	// underline
			name.equalsIgnoreCase("BLINK") || 	// blink
			name.equalsIgnoreCase("UPDATE") || 	// update
			name.equalsIgnoreCase("PROMPT") || 	// prompt
			name.equalsIgnoreCase("UPPER") || 	// upper
			name.equalsIgnoreCase("LOWER") || 	// lower
			name.equalsIgnoreCase("AUTO") || 	// auto
			name.equalsIgnoreCase("AUTO-TERMINATION") ||  // auto
			name.equalsIgnoreCase("AUTO-SKIP")  // auto
			) {
			// Only the listed styles go to the peer; any other name is ignored.
			controlPeersetStyle(name);
		}
	}

	protected long getStyleNumber(String name) {
		/*
		 * Converts specified style name to a corresponding numeric value.
		 */
		if (name.equalsIgnoreCase("RIGHT")) return 1024L;
		if (name.equalsIgnoreCase("LEFT")) return 32L;
		if (name.equalsIgnoreCase("CENTER") || name.equalsIgnoreCase("CENTERED")) return 16L;
		if (name.equalsIgnoreCase("NUMERIC")) return 256L;
		if (name.equalsIgnoreCase("NO-ECHO")) return 128L;
		if (name.equalsIgnoreCase("FULL") || name.equalsIgnoreCase("LENGTH-CHECK")) return 65536L;
		if (name.equalsIgnoreCase("REQUIRED") || name.equalsIgnoreCase("EMPTY-CHECK")) return 131072L;
		if (name.equalsIgnoreCase("ZERO-FILL") || name.equalsIgnoreCase("NUMERIC-FILL")) return 262144L;
		if (name.equalsIgnoreCase("UNDERLINE")) return 4096L;
		if (name.equalsIgnoreCase("BLINK")) return 8L;
		if (name.equalsIgnoreCase("UPDATE")) return 8192L;
		if (name.equalsIgnoreCase("PROMPT")) return 512L;
		if (name.equalsIgnoreCase("UPPER")) return 16384L;
		if (name.equalsIgnoreCase("LOWER")) return 64L;
		// AUTO, AUTO-TERMINATION and AUTO-SKIP share one bit; names not listed fall back to the
		// superclass.
		if (name.equalsIgnoreCase("AUTO") || name.equalsIgnoreCase("AUTO-TERMINATION") || name.equalsIgnoreCase("AUTO-SKIP")) 
			return 1L;
		return super.getStyleNumber(name);
	}

	protected void componentDisplayProp() throws IOException {
		/*
		 * Controls the display of numbers
		 */
		ICobolVar iVar = getCobolComponentI();
		ICobolVar tVar = getCobolComponentPicture();
		if (iVar instanceof INumericVar || iVar
				instanceof IPicNumEdit || tVar instanceof INumericVar
				|| tVar instanceof IPicNumEdit) {
			// A numeric or numeric-edited value or picture forces the NUMERIC bit.
			styleoneset |= 0x100L;
		}
	}

	protected String componentsetProp(int index, String[] params,
			boolean isEvent) {
		try {
			return controlPeersetProp(index, params, isEvent);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		// On I/O failure "0" is returned after the exception is handled.
		return "0";
	}

	protected String componentsetProp(int index, ICobolVar var, int diff,
			boolean isPostEvent) {
		try {
				return controlPeersetProp(index, var, diff, isPostEvent);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	public BaseGUIControl setAuto(boolean set) {
		/* Terminal fields always mark the AUTO style bit */
		super.setAuto(set);
		// The AUTO bit is set even when set is false; only the superclass sees the false value.
		styleoneset |= 1L;
		return this;
	}
	
	public float getWidthDimensionInCell() {
		ICobolVar pic = null;
		// An explicit size wins; otherwise the prompt title length, then the larger of the output
		// and picture lengths, else 0.
		if (getSizes() > 0) {
			return sizes;
		} else { /* set accorfing to prompt, pic or init */
			try {
				pic = getCobolComponentPicture();
			} catch(Exception ex) {
				if (cobolComponentPicture instanceof ICobolVar) {
					pic = (ICobolVar) cobolComponentPicture;
				}
			}
			String poptitle = null;
			if ((poptitle = displaysetTitle(pic))!=null) {
				return poptitle.length();
			} 
			if (cobolComponentO!=null) { /* set the max pic sizes */
				int maxsizes = 0;
				try {
					maxsizes = cobolComponentO.ieval().getLength();
				} catch(Exception ex) {
					if (cobolComponentO instanceof ICobolVar) {
						maxsizes = ((ICobolVar)cobolComponentO).getLength();
					}
				}
				int initsizes = 0;
				if (cobolComponentPicture!=null) {
					try {
						initsizes = cobolComponentPicture.ieval().getLength();
					} catch(Exception ex) {
						if (cobolComponentPicture instanceof ICobolVar) {
							initsizes = ((ICobolVar)cobolComponentPicture).getLength();
						}
					}
				}
				return Math.max(maxsizes, initsizes);
			}
		}
		return 0;
	}
	
	void controlPeersetValue(String str) throws IOException {
		super.controlPeersetValue(str);
		// Caches the sent string so the server knows what the client shows.
		strValue = str;
	}
	
	public CobolGUITerminalDisplay getTerminalDisplay(DisplayWindow dw, ParamVector params) {
		CobolGUITerminalDisplay cgtd = new CobolGUITerminalDisplay(
				name, parentControlCV, statusEnv);
		// An active accept in the same window is linked to the display; otherwise only its
		// attributes are copied.
		if (getActiveAccept() && getParentWindow() == dw) {
			cgtd.setTAcorresponding(this);
		} else {
			cgtd.copyAttribute(this);
		}
		return cgtd;
	}
	
	public void displaysetValue(CobValue var) throws IOException {
		// Only UPDATE fields take the variable's value on display.
		if(getUpdate()) {
			super.displaysetValue(var);
		}
	}
	
	public boolean isScreenSectionVar() {
		// No original variable means the field is bound to a screen section item.
		return originalCV == null;
	}
}
