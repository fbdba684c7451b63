/*
 * Builds menu commands and writes them to a stream. Each static factory sets an action code in the
 * inherited type and stores that command's arguments in a small set of int and String slots that
 * are reused across actions. A slot means different things per action, so each getter only makes
 * sense for the actions that fill that slot. writeExternal and readExternal switch on the action
 * code after the base class has handled its part, and each moves only that action's slots, in the
 * same order on both sides. SetAttribute checks and normalizes a named menu attribute before
 * carrying it as a name and value pair.
 */
package com.veltera.gui;

import com.veltera.gui.server.FontCmp;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementMenu extends ParamVElement  {

	private static final long serialVersionUID = 5432435256563L;
	
	/**
	 * Names the menu a command targets. Every action except the attribute action 34 writes it
	 * first in its payload.
	 */
	private int serverId;

	/**
	 * First shared slot. It holds the width for a tray menu, the flags for a popup, the item id
	 * for add, change, delete, check, enable, ensure-visible and bitmap actions, the show value
	 * for Show, and the x position for ShowPopup.
	 */
	private int id_w;  	/* pos */
	/**
	 * Holds the flags for add, change and bitmap actions, the owner id for a popup, and the x
	 * position for a tray menu.
	 */
	private int x_w;   	/* flags */
	/**
	 * Holds the owner for add, change and bitmap actions, the id for a popup, and the y position
	 * for a tray menu.
	 */
	private int y_w;   	/* owner id */
	/**
	 * Holds the server handle for add, change and bitmap actions, and the animation time for a
	 * tray menu.
	 */
	private int width_w; 	/* id */
	/**
	 * Only the tray factory fills this slot, with the height, and only action 32 writes it.
	 */
	private int id2_w; 	/* id2 */
	
	/**
	 * These four values are set only through setScrollIndexes and are sent only by the create
	 * actions 1, 26 and 33.
	 */
	private int scrollitems;
	private int fixedtopitems;
	private int fixedbottomitems;
	private int scrollinterval;
	
	/**
	 * Holds the item text for add and change, the image resource for a tray menu, and the
	 * attribute name for action 34.
	 */
	private String max_text;

	/**
	 * Sets neither an action code nor any slot; readExternal fills both.
	 */
	public ParamElementMenu() {
	}

	/**
	 * The action code is narrowed to a short, and every code used here, up to 2028, fits.
	 */
	private ParamElementMenu(int serverId, int action) {
		super();
		type = (short) action;
		this.serverId = serverId;
	}

	public int getServerId() {
		return serverId;
	}

	public int getXCoordinate() { 
		return x_w;
	}
	
	public int getYCoordinate() { 
		return y_w;
	}

	/**
	 * Reads the same id_w slot as getMenuPosition; which meaning applies depends on the action
	 * that filled it.
	 */
	public int getParentWindowId() {
		return id_w;
	}

	public int getMenuPosition() {
		return id_w;
	}

	public int getMenuFlags() {
		return x_w;
	}
	
	/**
	 * Example: an Add built with id1 7 and owner 3 reports menu id 3, while a Delete with id 7
	 * reports 7.
	 */
	public int getMenuId() {
		int ret = id_w;
		// add and change actions carry the menu id in the owner slot
		switch(type) {
		case 3:
		case 4:
			ret = y_w;
		}
		return ret;
	}

	public int getMenuId2() {
		return id2_w;
	}

	public String getMenuText() {
		return max_text;
	}

	public int getSubmenuServerId() {
		return width_w;
	}
	
	public int getImageId() {
		return x_w;
	}
	
	public int getBitmapNumber() {
		return y_w;
	}
	
	public int getBitmapWidth() {
		return width_w;
	}
	
	public int getFixedTopItems() {
		return fixedtopitems;
	}

	public int getScrollItems() {
		return scrollitems;
	}
	
	public int getFixedBottomItems() {
		return fixedbottomitems;
	}

	public int getScrollInterval() {
		return scrollinterval;
	}	

	/**
	 * Holds the extra string for add and change, and the attribute value for action 34.
	 * getExceptionValues and getAttributeValue both return it.
	 */
	private String values;
	
	public String getExceptionValues() {
		return values;
	}

	/**
	 * New, NewPopup and NewHamburger also send the four scroll values, which stay zero unless
	 * setScrollIndexes is called before writing.
	 */
	public static ParamElementMenu New(int serverId) {
		return new ParamElementMenu(serverId, 1);
	}
	
	public static ParamElementMenu NewPopup(int serverId) {
		return new ParamElementMenu(serverId, 26);
	}
	
	public static ParamElementMenu NewHamburger(int serverId) {
		return new ParamElementMenu(serverId, 33);
	}
	
	public static ParamElementMenu NewTray(int serverId,
										   String svgres,
										   int width, int height,
										   int pos_x, int pos_y, int animtime) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 32);
		obj.initNewTray(svgres, width, height, pos_x, pos_y, animtime);
		return obj;
	}
	/**
	 * The argument order differs from the slot order: width goes to id_w, height to id2_w, the
	 * positions to x_w and y_w, and animtime to width_w.
	 */
	private void initNewTray(String svgres,
							 int width, int height,
							 int pos_x, int pos_y, int animtime) {
		max_text = svgres;
		id_w = width;
		x_w = pos_x;
		y_w = pos_y;
		width_w = animtime;
		id2_w = height;
	}

	public static ParamElementMenu Popup(int serverId, int flags, int ownerid, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 27);
		obj.initPopup(flags, ownerid, id);
		return obj;
	}
	private void initPopup(int flags, int ownerid, int id) {
		id_w = flags;
		x_w = ownerid;
		y_w = id;
	}

	/**
	 * Shares initAdd with Add but always passes an empty values string.
	 */
	public static ParamElementMenu Change(int serverId, int id1, int flags, 
			                             String text, int owner, int serverHandle) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 4);
		obj.initAdd(id1, flags, text, owner, serverHandle, "");
		return obj;
	}

	public static ParamElementMenu Add(int serverId, int id1, int flags, 
                                       String text, int owner, int serverHandle, String values) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 3);
		obj.initAdd(id1, flags, text, owner, serverHandle, values);
		return obj;
	}
	
	private void initAdd(int id1, int flags, 
        			     	String text, int owner, int serverHandle, String values) {
		id_w = id1;
		x_w = flags;
		max_text = text;
		y_w = owner;
		width_w = serverHandle;
		this.values = values;
	}

	public static ParamElementMenu Destroy(int serverId) {
		return new ParamElementMenu(serverId, 2);
	}
	public static ParamElementMenu DestroyDelayed(int serverId) {
		return new ParamElementMenu(serverId, 21);
	}

	/**
	 * Delete and DeleteBitmap differ only in their action codes, 5 and 30; both put the id in
	 * id_w.
	 */
	public static ParamElementMenu Delete(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 5);
		obj.initDelete(id);
		return obj;
	}
	private void initDelete(int id) {
		id_w = id;
	}
	
	public static ParamElementMenu DeleteBitmap(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 30);
		obj.initDelete(id);
		return obj;
	}

	public static ParamElementMenu Enable(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 8);
		obj.initEnable(id);
		return obj;
	}
	public static ParamElementMenu Disable(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 9);
		obj.initEnable(id);
		return obj;
	}
	
	private void initEnable(int id) {
		id_w = id;
	}
	
	public static ParamElementMenu Check(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 6);
		obj.initCheck(id);
		return obj;
	}
	public static ParamElementMenu Uncheck(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 7);
		obj.initCheck(id);
		return obj;
	}
	
	private void initCheck(int id) {
		id_w = id;
	}
	
	/**
	 * Fills the same four int slots as add and change but has no text. For these actions
	 * getImageId, getBitmapNumber and getBitmapWidth return the flags, the owner and the server
	 * handle.
	 */
	public static ParamElementMenu AddBitmap(int serverId, int id, int flags, int owner, int serverHandle) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 28);
		obj.initAddBitmap(id, flags, owner, serverHandle);
		return obj;
	}
	public static ParamElementMenu ChangeBitmap(int serverId, int id, int flags, int owner, int serverHandle) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 29);
		obj.initAddBitmap(id, flags, owner, serverHandle);
		return obj;
	}
	
	private void initAddBitmap(int id, int flags, int owner, int serverHandle) {
		id_w = id;
		x_w = flags;
		y_w = owner;
		width_w = serverHandle;
	}
	
	public static ParamElementMenu Block(int serverId) {
		return new ParamElementMenu(serverId, 13);
	}
	public static ParamElementMenu Unblock(int serverId) {
		return new ParamElementMenu(serverId, 14);
	}
	
	public static ParamElementMenu Show(int serverId, int show) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 10);
		obj.initShow(show);
		return obj;
	}
	private void initShow(int show) {
		id_w = show;
	}

	/**
	 * Puts the x position in id_w; the payload is serverId followed by that one int.
	 */
	public static ParamElementMenu ShowPopup(int serverId, int xpos) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 2028);
		obj.initShowPopup(xpos);
		return obj;
	}
	private void initShowPopup(int xpos) {
		id_w = xpos;
	}
	
	public static ParamElementMenu Release(int serverId) {
		return new ParamElementMenu(serverId, 17);
	}
	
	public static ParamElementMenu EnsureVisible(int serverId, int id) {
		ParamElementMenu obj = new ParamElementMenu(serverId, 31);
		obj.initEnsureVisible(id);
		return obj;
	}
	
	/**
	 * Uses serverId 0 and code 34, whose payload leaves serverId out. The rule applied to the
	 * value is chosen by a case-insensitive match on the name, and the name is stored exactly as
	 * passed.
	 */
	public static ParamElementMenu SetAttribute(String attributeName, ICobolVar attributeValue) 
																throws IllegalArgumentException {
		ParamElementMenu obj = new ParamElementMenu(0, 34);
		// The trimmed text also makes up the exception message, for example WIDTH=12a.
		String val = attributeValue.toString().trim();
		if ("CHECK-ICON".equalsIgnoreCase(attributeName) ||
			"DROPDOWN-ICON".equalsIgnoreCase(attributeName) ||
			"DROPDOWN-OPEN-ICON".equalsIgnoreCase(attributeName) ||
			"HAMBURGER-ICON".equalsIgnoreCase(attributeName) ||
			"HAMBURGER-OPEN-ICON".equalsIgnoreCase(attributeName)) {
			// For icon attributes the variable must wrap a FileImage, and its image id, written as
			// decimal text, replaces the value.
			Object id = attributeValue.getOId();
			if (id instanceof FileImage) {
				val = "" + ((FileImage) id).getImageId();
			} else {
				throw new IllegalArgumentException(attributeName + "=" + val);
			}
		} else if ("DEFAULT-FONT".equalsIgnoreCase(attributeName) ||
			"DISABLED-FONT".equalsIgnoreCase(attributeName) ||
			"HOVER-FONT".equalsIgnoreCase(attributeName)) { 
			// For font attributes the variable must wrap a FontCmp, and the id from
			// getFontId(false) replaces the value.
			Object id = attributeValue.getOId();
			if (id instanceof FontCmp) {
				val = "" + ((FontCmp) id).getFontId(false);
			} else {
				throw new IllegalArgumentException(attributeName + "=" + val);
			}
		} else if ("DEFAULT-BACKGROUND-COLOR".equalsIgnoreCase(attributeName) ||
			"DEFAULT-TEXT-COLOR".equalsIgnoreCase(attributeName) ||
			"DISABLED-BACKGROUND-COLOR".equalsIgnoreCase(attributeName) ||
			"DISABLED-TEXT-COLOR".equalsIgnoreCase(attributeName) ||
			"HOVER-BACKGROUND-COLOR".equalsIgnoreCase(attributeName) ||
			"HOVER-TEXT-COLOR".equalsIgnoreCase(attributeName) ||
			"WIDTH".equalsIgnoreCase(attributeName) ||
			"HEIGHT".equalsIgnoreCase(attributeName)) {
				// Parsing only checks the value, and the trimmed text is sent unchanged. For
				// example, " 120 " becomes "120" and passes, while "3000000000" overflows int and
				// is rejected as WIDTH=3000000000.
				try {
					Integer.parseInt(val);
				} catch(NumberFormatException e) {
					throw new IllegalArgumentException(attributeName + "=" + val);
				}
		} else if ("POSITION".equalsIgnoreCase(attributeName)) {
			if (!("LEFT".equalsIgnoreCase(val) ||
				  "RIGHT".equalsIgnoreCase(val))) {
				throw new IllegalArgumentException(attributeName + "=" + val);
			}
		} else if ("STYLE".equalsIgnoreCase(attributeName)) {
			if (!("WEB".equalsIgnoreCase(val) ||
				  "LAF".equalsIgnoreCase(val))) {
				throw new IllegalArgumentException(attributeName + "=" + val);
			}
		} else if ("LAYOUT-MANAGER".equalsIgnoreCase(attributeName)) {
			// Besides the two layout names, a value that is empty after trimming is accepted.
			if (!("LM-SCALE".equalsIgnoreCase(val) ||
				  "LM-ZOOM".equalsIgnoreCase(val) || "".equals(val))) {
				throw new IllegalArgumentException(attributeName + "=" + val);
			}
		} else if ("TOOL-BAR-COVERING".equalsIgnoreCase(attributeName) ||
			"SEARCH-PANEL".equalsIgnoreCase(attributeName) ||
			"STATUS-BAR-COVERING".equalsIgnoreCase(attributeName) ||
			"EXPANDED".equalsIgnoreCase(attributeName) ||
			"KEEP-OPEN".equalsIgnoreCase(attributeName) ||
			"SHOW-LINES".equalsIgnoreCase(attributeName)) {
			if (!("YES".equalsIgnoreCase(val) ||
					  "NO".equalsIgnoreCase(val))) {
					throw new IllegalArgumentException(attributeName + "=" + val);
			}
			
		} else {
			// An unknown name is rejected with only the name as the message, and no value check
			// runs.
			throw new IllegalArgumentException(attributeName);
		}
		obj.initSetAttribute(attributeName, val);
		return obj;
	}
	
	/**
	 * Takes effect only if called before writeExternal.
	 */
	public void setScrollIndexes(int scrollitems, int fixedtopitems, int fixedbottomitems, int scrollinterval) {
		this.scrollitems = scrollitems;
		this.fixedtopitems = fixedtopitems;
		this.fixedbottomitems = fixedbottomitems;
		this.scrollinterval = scrollinterval;
	}
	
	private void initEnsureVisible(int id) {
		id_w = id;
	}
	
	private void initSetAttribute(String attributeName, String attributeValue) {
		max_text = attributeName;
		this.values = attributeValue;
	}
	
	public String getAttributeName() {
		return max_text;
	}
	
	public String getAttributeValue() {
		return values;
	}
	
	/**
	 * Each case reads serverId first, except case 34, and then the same fields in the same order
	 * writeExternal wrote them. It reuses the init helpers so that values land in the slots the
	 * factories use. Java evaluates helper arguments left to right, which keeps the stream order.
	 * An action code with no case reads nothing further.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// action codes as set by the factory methods above
		switch(type) {
		case 1:
		case 26:
		case 33:
			serverId = in.readInt();
			scrollitems = in.readInt();
			fixedtopitems = in.readInt();
			fixedbottomitems = in.readInt();
			scrollinterval = in.readInt();
			break;
		case 2:
		case 21:
		case 13:
		case 14:		
		case 17:		
			serverId = in.readInt();
			break;
		case 3:			
		case 4:
			serverId = in.readInt();
			initAdd(in.readInt(),in.readInt(),in.readUTF(),in.readInt(),in.readInt(), in.readUTF());
			break;
		case 5:
		case 30:
			serverId = in.readInt();
			initDelete(in.readInt());
			break;
		case 6:
		case 7:
			serverId = in.readInt();
			initCheck(in.readInt());
			break;
		case 8:
		case 9:
			serverId = in.readInt();
			initEnable(in.readInt());
			break;
		case 10:
			serverId = in.readInt();
			initShow(in.readInt());
			break;
		case 2028:
			serverId = in.readInt();
			initShowPopup(in.readInt());
			break;
		case 27:
			serverId = in.readInt();
			initPopup(in.readInt(), in.readInt(), in.readInt());
			break;
		case 28:
		case 29:
			serverId = in.readInt();
			initAddBitmap(in.readInt(), in.readInt(), in.readInt(), in.readInt());
			break;
		case 31:
			serverId = in.readInt();
			initEnsureVisible(in.readInt());
			break;
		case 32:
			serverId = in.readInt();
			// The stream order is resource, width, height, x, y, animtime, which matches the
			// initNewTray parameters.
			initNewTray(in.readUTF(), in.readInt(), in.readInt(),in.readInt(),in.readInt(), in.readInt());
			break;
		// This payload has no serverId, so serverId keeps its constructed value.
		case 34:
			max_text = in.readUTF();
			values = in.readUTF();
			break;			
		}
	}
	
	/**
	 * The cases are grouped differently from readExternal, but each action writes exactly the
	 * fields its read case expects. Changing one side needs the same change on the other.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// action codes as set by the factory methods above
		switch(type) {		
		case 1:
		case 26:
		case 33:
			out.writeInt(serverId);
			out.writeInt(scrollitems);
			out.writeInt(fixedtopitems);
			out.writeInt(fixedbottomitems);
			out.writeInt(scrollinterval);;
			break;
		case 10:
			out.writeInt(serverId);
			out.writeInt(id_w);
			break;
		case 2028:
			out.writeInt(serverId);
			out.writeInt(id_w);
			break;
		case 2:
		case 21:
		case 13:
		case 14:
		case 17:
			out.writeInt(serverId);
			break;	
		case 31:
			out.writeInt(serverId);
			out.writeInt(id_w);
			break;
		case 3:
		case 4:
			out.writeInt(serverId);
			out.writeInt(id_w);
			out.writeInt(x_w);
			out.writeUTF(max_text);
			out.writeInt(y_w);
			out.writeInt(width_w);
			// Both text and values must be non-null here, because writeUTF throws
			// NullPointerException on null; Change always supplies an empty values string.
			out.writeUTF(values);
			break;
		case 5:
		case 30:
		case 6:
		case 7:
		case 8:
		case 9:
			out.writeInt(serverId);
			out.writeInt(id_w);
			break;
		case 27:
			out.writeInt(serverId);
			out.writeInt(id_w);
			out.writeInt(x_w);
			out.writeInt(y_w);
			break;
		case 28:
		case 29:
			out.writeInt(serverId);
			out.writeInt(id_w);
			out.writeInt(x_w);
			out.writeInt(y_w);
			out.writeInt(width_w);
			break;			
		case 32:
			out.writeInt(serverId);
			out.writeUTF(max_text);
			// The height in id2_w is written before the positions, not in slot order.
			out.writeInt(id_w);
			out.writeInt(id2_w);
			out.writeInt(x_w);
			out.writeInt(y_w);
			out.writeInt(width_w);
			break;
		case 34:
			out.writeUTF(max_text);
			out.writeUTF(values);
			break;
		}
	}
}
