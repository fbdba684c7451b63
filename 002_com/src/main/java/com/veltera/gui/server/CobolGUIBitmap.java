/*
 * Manages a bitmap control on the server side, keeping the image and bitmap properties it last
 * sent to its peer so it can skip sending the same value again. componentDisplayProp finds the
 * image in one of two ways: from the stored bitmapHandle variable (an object value or a numeric
 * user handle), or from a FileImage that it fetches once from VelteraSystem. It sends setImage
 * only when the image, its id or the bitmap number has changed, then calls controlPeerdisplayProp
 * to flush. controlPeersetProp and controlPeergetProp share the clsent* caches, and the propsent
 * flag marks that something was forwarded and is waiting to be flushed.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamVElement;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIBitmap extends BaseGUIControl {

	/** Bitmap FileImage Handle **/
	ICobolVar bitmapHandle;
	/** Bitmap FileImage Handle **/
	FileImage bitmapHandleFim;

	/**
	 * Each cache holds the value last forwarded to the peer; -1 means nothing has been sent yet,
	 * and controlPeergetProp turns -1 into a default. The BITMAP_SCALE cache starts at 0 instead.
	 */
	private int clsentBITMAP_HANDLE = -1;
	private int clsentBITMAP_NUMBER = -1;
	private int clsentBITMAP_START = -1;
	private int clsentBITMAP_END = -1;
	private int clsentBITMAP_TIMER = -1;
	private int clsentTRANSPARENT_COLOR = -1;
	private int clsentBITMAP_SCALE = 0;
	private int clsentBITMAP_WIDTH = -1;
	/**
	 * The FileImage last passed to controlPeersetImage; componentDisplayProp compares it by
	 * identity, not by content.
	 */
	private FileImage clsentFIM;
	private int clsentDRAG_MODE = -1;

	/** Bitmap number - ref property -
	 * This is the number of the bitmap in the resource bitmap file.
	 * default value = 1
	 */
	private int bitmapNumber = 1;

	/**
	 * Set whenever a property or image goes to the peer; controlPeerdisplayProp clears it and
	 * queues a display element only when it was set.
	 */
	private boolean propsent;

	/** minumber - property index */
	public static final int BTP_BITMAP_NUMBER = 1;
	public static final int BTP_BITMAP_HANDLE = 2;
	public static final int BTP_BITMAP_START = 3;
	public static final int BTP_BITMAP_END = 4;
	public static final int BTP_BITMAP_TIMER = 5;
	public static final int BTP_BITMAP_TRANSPARENT_COLOR = 6;
	public static final int BTP_BITMAP_SCALE = 7;
	public static final int BTP_BITMAP_WIDTH = 8;
	public static final int BTP_BITMAP_RAW_HEIGHT = 4097;
	public static final int BTP_BITMAP_RAW_WIDTH = 4098;


	/**
	 * Maps the BTP_* indexes to property names for getPropName.
	 */
	private static final Hashtable propIdxs = new Hashtable();

	static {
		propIdxs.put(new Integer(BTP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(new Integer(BTP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(new Integer(BTP_BITMAP_START), "BITMAP-START");
		propIdxs.put(new Integer(BTP_BITMAP_END), "BITMAP-END");
		propIdxs.put(new Integer(BTP_BITMAP_TIMER), "BITMAP-TIMER");
		propIdxs.put(new Integer(BTP_BITMAP_TRANSPARENT_COLOR), "TRANSPARENT-COLOR");
		propIdxs.put(new Integer(BTP_BITMAP_SCALE), "BITMAP-SCALE");
		propIdxs.put(new Integer(BTP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(new Integer(BTP_BITMAP_RAW_HEIGHT), "BITMAP-RAW-HEIGHT");
		propIdxs.put(new Integer(BTP_BITMAP_RAW_WIDTH), "BITMAP-RAW-WIDTH");
	}

	public CobolGUIBitmap(String name, ICobolVar var, CobolGUIEnvironment environment) {
		super(name, var, environment);
		controlPeerType = 13;
		isEventGenerator = true;
		// Sets the same 0x8000 bit that getStyleNumber returns for BITMAP, so componentsetStyle()
		// turns bitmapStyle on unless the bit is cleared first.
		styleoneset |= 0x8000L;
	}

	protected void componentDisplayProp() throws IOException {
		FileImage image = null;
		Object imageOId = null;
		// Nothing at all is sent while bitmapStyle is false.
		if (bitmapStyle) {
			if (bitmapHandle != null) {
				if (bitmapHandle instanceof IObjectVar) {
					imageOId = bitmapHandle.getOId();
				} else if (bitmapHandle instanceof INumericVar) {
					imageOId = UserHandles.getId(bitmapHandle.toint());
				}
				// If the handle yields something other than a FileImage, image stays null and the
				// else branch below sends -1.
				if (imageOId instanceof FileImage) {
					image = (FileImage) imageOId;
				}
			} else {
				// With no handle variable, the system FileImage is fetched once and then reused on
				// every later display.
				if (bitmapHandleFim == null) {
					image = (FileImage) VelteraSystem.get(FileImage.class);
					bitmapHandleFim = image;
				} else {
					image = bitmapHandleFim;
				}
			}
			if (image != null) {
				int newHandle = image.getImageId();
				// Example: same image and id, bitmapNumber changed from 1 to 3, so setImage(id, 3)
				// is sent again; if all three match, only controlPeerdisplayProp runs, and it does
				// nothing unless propsent was set elsewhere.
				if (image != clsentFIM || newHandle != clsentBITMAP_HANDLE
						|| bitmapNumber != clsentBITMAP_NUMBER) {
					clsentBITMAP_HANDLE = newHandle;
					clsentBITMAP_NUMBER = bitmapNumber;
					clsentFIM = image;
					controlPeersetImage(newHandle, bitmapNumber);
					propsent = true;
				}
				controlPeerdisplayProp();
			} else {
				// This branch neither sets propsent nor flushes; the cached handle becomes 0,
				// which controlPeergetProp reports as "0", the same as the unset -1.
				controlPeersetImage(-1, bitmapNumber);
				clsentBITMAP_HANDLE = 0;
				clsentBITMAP_NUMBER = bitmapNumber;
				clsentFIM = null;
			}
		}
	}

	protected String componentsetProp(int handle, String params[],
			boolean hparams) {
		return "0";
	}

	protected String componentsetProp(int minumber, ICobolVar var,
			int offset, boolean nosend) {
		String ret = "0";
		try {
			// bitmap handle property is kept locally
			if (minumber == 10) {
				// Only the variable is stored, so componentDisplayProp reads its current value at
				// each display. ret stays "0" if forwarding throws an IOException.
				bitmapHandle = var;
				ret = "1";
			} else {
				ret = controlPeersetProp(minumber, var, offset, nosend);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return ret;
	}

	protected void componentsetStyle(String listStyle) throws IOException {
		if (listStyle.equalsIgnoreCase("OVERLAP")) {
			styleoneset |= 1L;
		} else if (listStyle.equalsIgnoreCase("BITMAP")) {
			bitmapStyle = true;
		}
	}

	protected void componentsetStyle() {
		// Because the mask keeps only bit 0x8000, the test passes exactly when that bit is set.
		if ((styleoneset & 0x8000L) == 32768L) {
			bitmapStyle = true;
		}
	}

	protected long getStyleNumber(String style) {
		if (style.equalsIgnoreCase("OVERLAP")) {
			return 1L;
		}
		if (style.equalsIgnoreCase("BITMAP")) {
			return 32768L;
		}
		if (style.equalsIgnoreCase("USE-NOTIFY-MOUSE")) {
			return 2L;
		}
		return super.getStyleNumber(style);
	}

	protected int getExceptionValue() {
		return 0;
	}

	protected String getPropName(int minumber) {
		// An unknown index yields an empty string, never null.
		String ret = (String) propIdxs.get(new Integer(minumber));
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	/**
	 * BITMAP and USE-NOTIFY-MOUSE come first, then the base names; for example 0x8002 gives
	 * BITMAP, USE-NOTIFY-MOUSE, then whatever super returns for those bits.
	 */
	protected String[] getStyleName(long lstyleName) {
		Vector vs = new Vector();
		String s[] = super.getStyleName(lstyleName);
		if ((lstyleName & 0x8000L) == 32768L) {
			vs.add("BITMAP");
		}
		if ((lstyleName & 2L) == 2L) {
			vs.add("USE-NOTIFY-MOUSE");
		}
		String ret[] = new String[vs.size() + s.length];
		vs.toArray(ret);
		System.arraycopy(s, 0, ret, vs.size(), s.length);
		return ret;
	}

	protected int getTerminationValue() {
		return 0;
	}

	protected void initialize() {
		super.initialize();
	}

	public void destroy() {
		// Resetting the caches makes the next componentDisplayProp send the image again, since
		// clsentFIM no longer matches.
		super.destroy();
		clsentFIM = null;
		clsentBITMAP_HANDLE = -1;
		clsentBITMAP_NUMBER = -1;
		clsentBITMAP_START = -1;
		clsentBITMAP_END = -1;
		clsentBITMAP_TIMER = -1;
		clsentTRANSPARENT_COLOR = -1;
		clsentBITMAP_SCALE = 0;
		clsentBITMAP_WIDTH = -1;
		clsentDRAG_MODE = 0;
	}

	public BaseGUIControl setEventProc(VelteraModule velteraClass, int exittype,
			int forCobol, ICobolVar procedureName) {
		super.setEventProc(velteraClass, exittype, forCobol, procedureName);
		// Registering an event procedure also sets the HAS-EVENTS property to true.
		setProp("HAS-EVENTS", Factory.getStrLiteral("true"));
		return this;
	}

	String controlPeersetProp(int minumber, String windowParameter,
			int offset, boolean hparams) throws IOException {
		boolean unInterestingData = false;
		boolean hasChanged = false;
		int ivalue = 0;
		boolean isNotNumber = false;
		try {
			// Parsed as a float so that a comma decimal works: "12,5" becomes 12.5, which is
			// truncated to 12. Non-numeric text leaves ivalue at 0 and sets isNotNumber.
			ivalue = (int) Float.parseFloat(windowParameter.replace(',', '.'));
		} catch (NumberFormatException e) {
			isNotNumber = true;
		}

		switch (minumber) {
		case 9:
			if (isNotNumber == false && clsentBITMAP_END != ivalue) {
				clsentBITMAP_END = ivalue;
				hasChanged = true;
			}
			break;
		case 10:
			//used a componentsetProp
			break;
		case 12:
			// bitmapNumber is assigned even for non-numeric input (0 in that case), while the
			// cache changes only for numbers.
			bitmapNumber = ivalue;
			if (isNotNumber == false && clsentBITMAP_NUMBER != ivalue) {
				clsentBITMAP_NUMBER = ivalue;
				hasChanged = true;
			}
			break;
		case 17:
			if (isNotNumber == false && clsentBITMAP_START != ivalue) {
				clsentBITMAP_START = ivalue;
				hasChanged = true;
			}
			break;
		case 18:
			if (isNotNumber == false && clsentBITMAP_TIMER != ivalue) {
				clsentBITMAP_TIMER = ivalue;
				hasChanged = true;
			}
			break;
		case 20:
			if (isNotNumber == false && clsentBITMAP_WIDTH != ivalue) {
				clsentBITMAP_WIDTH = ivalue;
				hasChanged = true;
			}
			break;
		case 242:
			if (isNotNumber == false && clsentTRANSPARENT_COLOR != ivalue) {
				clsentTRANSPARENT_COLOR = ivalue;
				hasChanged = true;
			}
			break;
		case 295:
			if (isNotNumber == false && clsentBITMAP_SCALE != ivalue) {
				clsentBITMAP_SCALE = ivalue;
				hasChanged = true;
			}
			break;
		case 432:
			if (isNotNumber == false && clsentDRAG_MODE != ivalue) {
				clsentDRAG_MODE = ivalue;
				hasChanged = true;
			}
			break;
		default:
			unInterestingData = true;
		}
		// Unlisted indexes are always forwarded; listed ones only when the value changed. For
		// example, BITMAP_TIMER set to "5" twice forwards 5 the first time and returns "0" the
		// second. A change without hparams is sent as an int; otherwise the raw string is sent.
		if (unInterestingData == true || hasChanged == true) {
			propsent = true;
			if (hasChanged == true && hparams == false) {
				return super.controlPeersetProp(minumber, ivalue);
			} else {
				return super.controlPeersetProp(minumber, windowParameter,
						offset, hparams);
			}
		} else {
			return "0";
		}
	}

	public String controlPeergetProp(int minumber, ICobolVar var,
			boolean hasVar) throws IOException {
		String respond = "0";
		switch (minumber) {
		// Unset caches report defaults: 1 for end, number and start, and 0 for timer and handle.
		// The transparent color is returned as it is, so it reads -1 when unset.
		case 9:
			if (clsentBITMAP_END == -1) {
				respond = String.valueOf(1);
			} else {
				respond = String.valueOf(clsentBITMAP_END);
			}
			break;
		case 10:
			// A stored handle variable takes precedence and is reported through String.valueOf.
			if (bitmapHandle != null) {
				respond = String.valueOf(bitmapHandle);
			} else if (clsentBITMAP_HANDLE == -1) {
				respond = String.valueOf(0);
			} else {
				respond = String.valueOf(clsentBITMAP_HANDLE);
			}
			break;
		case 12:
			if (clsentBITMAP_NUMBER == -1) {
				respond = String.valueOf(1);
			} else {
				respond = String.valueOf(clsentBITMAP_NUMBER);
			}
			break;
		case 17:
			if (clsentBITMAP_START == -1) {
				respond = String.valueOf(1);
			} else {
				respond = String.valueOf(clsentBITMAP_START);
			}
			break;
		case 18:
			if (clsentBITMAP_TIMER == -1) {
				respond = String.valueOf(0);
			} else {
				respond = String.valueOf(clsentBITMAP_TIMER);
			}
			break;
		case 242:
			respond = String.valueOf(clsentTRANSPARENT_COLOR);
			break;
		default:
			respond = super.controlPeergetProp(minumber, var, hasVar);
			break;
		}
		return respond;
	}

	void controlPeerdisplayProp() throws IOException {
		if (propsent) {
			// The flag is cleared before queuing; when loadparams is false, nothing is queued and
			// only a console message is printed.
			propsent = false;
			if (loadparams) {
				paramCS.addElement(new ParamVElement((short) 1017));
			} else {
				System.out
				.println("ATTENZIONE controlPeer.displayProp();");
			}
		}
	}

}
