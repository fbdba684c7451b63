/*
 * Links a server-driven chips box control to its Swing PicobolChipsbox component by turning
 * numbered property requests into calls on that component and its chips. Most per-chip properties
 * act on the chip at srvcounter, so a caller first selects a chip (setElementAt, property 127, or
 * adding one with property 129) and then reads or writes its text, colors, bitmap or hidden data.
 * Chips added before initialize runs are queued in items and added when the component is built.
 * Close and click actions come back through sendClose and sendClicked as queued events, and a
 * reply to a close event is routed through handleResponse to remove the chip.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class RemoteChipsBox extends RemoteBaseGUIControl implements NotifyMouseListener {

	private int bitmapid = -1;

	private ActionListener al;

	private int currentcbidx = -1;

	/**
	 * Zero-based index of the chip that per-chip properties act on; server indexes are one-based
	 * and are shifted down by one where they are received.
	 */
	private int srvcounter = 1;

	/**
	 * Kept so that a component created later by initialize or renderClone gets the same type that
	 * property 456 set.
	 */
	private int chipstype = -1;

	private boolean unsorted;
	private boolean _3d;
	private boolean boxed;
	private boolean noBox;
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
	int bitmapnumber = -1;
	int bitmapwidth = -1;
	int bordercolor = -1;
	int bordercolorrgb = -1;
	Color borderColor = null;
	int rolloverbordercolor = -1;
	int rolloverbordercolorrgb = -1;
	Color rolloverborderColor = null;
	/**
	 * Stays -1 until property 460 accepts a value from 0 to 100, and initialize applies it only in
	 * that range.
	 */
	int chipsradius = -1;
	int chipsborderwidth = -1;
	int chipsrolloverborderwidth = -1;
	/**
	 * Chip texts received through property 129 while guiComponent is still null, replayed in order
	 * and then emptied by initialize.
	 */
	private Vector items = new Vector();

	public RemoteChipsBox(GuiFactoryImpl gf) {
		super(gf);
		useDefaultBorderWithBoxedStyle =
				gf.getCsProperty().get("veltera.gui.native_style", false);
	}

	public void displayProp() {
	}

	public float getDefaultWidth() {
		return 1;
	}

	public float getDefaultHeight() {
		return 1;
	}

	public int getGUIControlHeight(float rows) {
		return (int) (font.getHeight() * rows);
	}

	public int getGUIControlWidth(float cols) {
		return (int) (font.getWidth() * cols);
	}

	public float getSizes() {
		return super.getSizes();
	}

	public String getTitle() {
		return "";
	}

	public String getValue() {
		return "";
	}

	public void initialize() {
		// The early return makes repeated calls harmless and is the reason renderClone clears the
		// clone's component before calling this.
		if (guiComponent != null) {
			return;
		}

		guiComponent = new PicobolChipsbox(this);
		PicobolChipsbox comp = (PicobolChipsbox)guiComponent;

		comp.addOutAcceptListener(this);

		// defaultBorder has to be captured before intSetBorder, because createBorder falls back to
		// it for the boxed native style when no border color is set.
		if(useDefaultBorderWithBoxedStyle) {
			defaultBorder = new JScrollPane().getBorder();
		}
		super.intInitialize();
		intSetBorder();

		comp.setUnsorted(unsorted);
		comp.addKeyListener(this);
		comp.setType(chipstype);

		// Out-of-range or unset radii leave the component's own radius unchanged.
		if (chipsradius >= 0 && chipsradius <= 100) {
			comp.setChipsRadius(chipsradius);
		}

		if (chipsborderwidth > 0) {
			comp.setBorderWidth(chipsborderwidth);
		}

		if (chipsrolloverborderwidth > 0) {
			comp.setRolloverBorderWidth(chipsrolloverborderwidth);
		}

		setFontDimension(font);

		if (notifymouse) {
			comp.addNotifyMouseListener(this);
		}

		// add the items queued before the component existed
		if (items.size() > 0) {
			comp.setImageMouseEntered(gf.getChipsBoxMouseEnteredImage());
			comp.setImageMouseExited(gf.getChipsBoxMouseExitedImage());

			Enumeration en = items.elements();
			while (en.hasMoreElements()) {
				String text = (String) en.nextElement();
				// Each queued chip is measured with the current font, the same way property 129
				// measures a chip added after initialization.
				int width = font.computeScreenWidth(text);
				int height = font.getHeight();
				int radius = chipsradius;
				comp.itemToAdd(text, width, height, radius);
			}
			items.clear();
		}
	}

	void responseOnAction(ActionEvent ae) {
	}

	public Object getPropObject(int propid) {
		Object valret = null;
		int int_val = 0;
		PicobolChipsbox guicomp = (PicobolChipsbox) guiComponent;
		switch (propid) {
		// Returns the hidden data of the selected chip, which the byte-array setProp stores under
		// the same id; other ids yield null.
		case 115:
			valret = guicomp.getHiddenData(srvcounter);
			break;

		}
		return valret;
	}

	public String getProp(int propid) {
		// Any id not handled below is answered with "0".
		String valret = "0";
		PicobolChipsbox guicomp = (PicobolChipsbox) guiComponent;
		int int_val = -1;
		switch (propid) {
		case 128:
			valret = guicomp.getItemText(srvcounter);
			break;
		case 11:
			valret = String.valueOf(guicomp.getBitmap(srvcounter));
			break;
		case 12:
			valret = String.valueOf(guicomp.getBitmapNumber(srvcounter));
			break;
		case 20:
			valret = String.valueOf(guicomp.getBitmapWidth(srvcounter));
			break;
		case 451:
			// When the first lookup gives 0, the lookup is repeated with the flag set to true and
			// that result is returned instead.
			int_val = guicomp.getCBBorderColor(srvcounter, false);
			if (int_val == 0) {
				int_val = guicomp.getCBBorderColor(srvcounter, true);
			}
			valret = String.valueOf(int_val);
			break;
		case 463:
			int_val = guicomp.getCBRolloverBorderColor(srvcounter, false);
			if (int_val == 0) {
				int_val = guicomp.getCBRolloverBorderColor(srvcounter, true);
			}
			valret = String.valueOf(int_val);
			break;
		// These ids return the values kept in this control, not values read back from the
		// component.
		case 456:
			valret = String.valueOf(chipstype);
			break;
		case 325:
			valret = String.valueOf(bordercolor);
			break;
		case 460:
			valret = String.valueOf(chipsradius);
			break;

		case 459:
			valret = String.valueOf(guicomp.getLastChip());
			break;

		case 369:
			valret = String.valueOf(guicomp.getCBColor(srvcounter, false, false, false));
			break;
		case 465:
			valret = String.valueOf(guicomp.getCBRolloverColor(srvcounter, false, false, false));
			break;

		case 372:
			valret = String.valueOf(guicomp.getCBColor(srvcounter, true, false, false));
			break;
		case 467:
			valret = String.valueOf(guicomp.getCBRolloverColor(srvcounter, true, false, false));
			break;

		case 370:
			valret = String.valueOf(guicomp.getCBColor(srvcounter, true, true, false));
			break;
		case 461:
			valret = String.valueOf(guicomp.getCBRolloverColor(srvcounter, true, true, false));
			break;

		case 469:
			int_val = guicomp.getBorderWidth();
			valret = String.valueOf(int_val);
			break;
		case 470:
			int_val = guicomp.getRolloverBorderWidth();
			valret = String.valueOf(int_val);
			break;

		}
		return valret;
	}

	protected void intFocusGained(boolean temporary) {
	}

	public void setBorder(boolean bordered) {
	}

	public void setElementAt(int idx) {
		// Indexes of zero or below are ignored, so the selection stays as it was; for example idx
		// 3 selects zero-based chip 2.
		if (idx > 0) {
			srvcounter = idx - 1;
		}
	}

	public void setElementAt(int[] idxs) {
		// Only the first index is used, and an empty array throws.
		setElementAt(idxs[0]);
	}

	public void setImage(int x, int y, int bitmaphandle, int offset) {
		// The handle is only stored here, and property 11 later looks up its image.
		bitmapid = bitmaphandle;
	}

	public String setProp(Integer propid, byte[] orig, int length) {
		String valret = "0";

		PicobolChipsbox guicomp = (PicobolChipsbox) guiComponent;
		switch (propid.intValue()) {
		case 115:
			guicomp.setHiddenData(srvcounter, orig);
			break;

		}
		return valret;
	}

	public String setProp(Integer propid, String[] val) {
		return "0";
	}

	/**
	 * orig is parsed once at the start; when parsing fails error becomes 1 and int_val stays 0,
	 * and most cases then skip their action.
	 */
	public String setProp(Integer propid, String orig, int length) {
		String valret = "0";

		int int_val = 0;
		int error = 0;

		try {
			int_val = Integer.parseInt(orig);
		} catch (NumberFormatException nfe) {
			error = 1;
		}

		PicobolChipsbox guicomp = (PicobolChipsbox) guiComponent;
		switch (propid.intValue()) {
		case 129:
			// Before initialize the text is only queued, and the reply is "0" because no chip
			// exists yet.
			if (this.guiComponent == null) {
				items.add(orig.trim());
			} else {
				guicomp.setImageMouseEntered(gf.getChipsBoxMouseEnteredImage());
				guicomp.setImageMouseExited(gf.getChipsBoxMouseExitedImage());

				int width = font.computeScreenWidth(orig.trim());
				int height = font.getHeight();
				int radius = chipsradius;
				// The value itemToAdd returns is sent back unchanged and stored one lower, giving
				// the same one-based to zero-based shift as property 127; for example a return of
				// 3 replies "3" and leaves srvcounter at 2.
				srvcounter = guicomp.itemToAdd(orig.trim(), width, height, radius);
				valret = new Integer(srvcounter).toString();
				// The bitmap values are reset so that values set for an earlier chip are not kept
				// for the new one.
				bitmapnumber = -1;
				bitmapwidth = -1;
				srvcounter--;
			}
			break;

		case 130:
			if (error == 0) {
				// The server index is one-based, so 1 deletes zero-based chip 0.
				guicomp.itemToDelete(int_val - 1);
			}
			break;
		case 128:
			if (guicomp != null && srvcounter >= 0) {
				int width = font.computeScreenWidth(orig.trim());
				int height = font.getHeight();
				guicomp.setItemText(srvcounter, orig.trim(), width, height);
			}
			break;

		case 190:
			// The list is cleared only for the exact value 1, which also resets srvcounter to 1.
			if (error == 0 && int_val == 1) {
				guicomp.resetList();
				srvcounter = 1;
			}
			break;

		case 325:
		case 326:
			boolean rgb = false;
			if (propid.intValue() == 325) {
				// error is not checked in this case, so non-numeric text stores and colors with 0.
				bordercolor = int_val;
			} else {
				bordercolorrgb = int_val;
			}
			rgb = propid.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			// A negative value or the RGB property id is read as an RGB value; any other value is
			// a palette index resolved through ColorCmp.
			if (int_val < 0 || rgb) {
				ColorCmp bcolor = new ColorCmp(true);
				bcolor.setForeRGB(int_val);
				borderColor = gf.getRemotePalette().getDefaultColor(
					ColorCmp.getRealColor(bcolor.getForeground(), false));
			} else {
				ColorCmp bcolor = new ColorCmp(int_val);
				borderColor = gf.getRemotePalette().getDefaultColor(bcolor.getForeground());
			}
			// The border is rebuilt only when isBoxed reports a boxed style, because the 3D and
			// no-box borders do not use borderColor.
			if(isBoxed()) {
				intSetBorder();
			}
			break;
			
		case 369:
			if (error == 0) {
				guicomp.setCBColor(srvcounter, int_val, false, false, false);
			}
			break;

		case 465:
			if (error == 0) {
				guicomp.setCBRolloverColor(srvcounter, int_val, false, false, false);
			}
			break;

		case 372:
			if (error == 0) {
				guicomp.setCBColor(srvcounter, int_val, true, false, false);
			}
			break;

		case 467:
			if (error == 0) {
				guicomp.setCBRolloverColor(srvcounter, int_val, true, false, false);
			}
			break;

		// The three booleans select which color slot of the chip is set, following the same flag
		// pattern as the getProp cases 369, 372 and 370.
		case 373:
			if (error == 0) {
				guicomp.setCBColor(srvcounter, int_val, true, false, true);
			}
			break;

		case 468:
			if (error == 0) {
				guicomp.setCBRolloverColor(srvcounter, int_val, true, false, true);
			}
			break;

		case 370:
			if (error == 0) {
				guicomp.setCBColor(srvcounter, int_val, true, true, false);
			}
			break;

		case 461:
			if (error == 0) {
				guicomp.setCBRolloverColor(srvcounter, int_val, true, true, false);
			}
			break;

		case 371:
			if (error == 0) {
				guicomp.setCBColor(srvcounter, int_val, true, true, true);
			}
			break;

		case 462:
			if (error == 0) {
				guicomp.setCBRolloverColor(srvcounter, int_val, true, true, true);
			}
			break;

		case 12:
			if (error == 0) {
				// The value is kept even when srvcounter is below zero, but it is applied only to
				// a selected chip.
				bitmapnumber = int_val;
				if (srvcounter >= 0) {
					guicomp.setBitmapNumber(srvcounter, bitmapnumber);
				}
			}
			break;

		case 20:
			if (error == 0) {
				bitmapwidth = int_val;
				if (srvcounter >= 0) {
					guicomp.setBitmapWidth(srvcounter, bitmapwidth);
				}
			}
			break;

		case 11:
			if (error == 0) {
				// The image comes from the handle stored earlier by setImage, not from the parsed
				// value, which only has to be numeric.
				Image img = getLocalImage(bitmapid);
				if (srvcounter >= 0) {
					guicomp.setBitmap(srvcounter, bitmapid, img);
				}
			}
			break;

		case 460:
			if (error == 0 && int_val >= 0 && int_val <= 100) {
				chipsradius = int_val;
				if (guicomp != null) {
					guicomp.setChipsRadius(chipsradius);
				}
			}
			break;

		case 457:
			if (error == 0) {
				Image img = getLocalImage(int_val);
				// These images are stored in the factory, not on this control, and property 129
				// and initialize read them back whenever chips are added.
				gf.setChipsBoxMouseEnteredImage(img);
			}
			break;

		case 458:
			if (error == 0) {
				Image img = getLocalImage(int_val);
				gf.setChipsBoxMouseExitedImage(img);
			}
			break;

		case 456:
			if (error == 0) {
				chipstype = int_val;
				if (guicomp != null) {
					guicomp.setType(chipstype);
				}
			}
			break;

		case 451:
		case 452:
		{
			// This case also assigns the control-wide borderColor, so a later rebuild through
			// intSetBorder uses the last chip border color as the box color.
			boolean rgb2 = false;
			rgb2 =
					propid.equals(ParamsValues
							.getParamValue("CHIP-BORDER-COLOR-RGB"));
			if (int_val < 0 || rgb2) {
				ColorCmp bcolor = new ColorCmp(true);
				bcolor.setForeRGB(int_val);
				borderColor = gf.getRemotePalette().getDefaultColor(
					ColorCmp.getRealColor(bcolor.getForeground(), false));
			} else {
				ColorCmp bcolor = new ColorCmp(int_val);
				borderColor = gf.getRemotePalette().getDefaultColor(bcolor.getForeground());
			}

			guicomp.setCBBorderColor(srvcounter, borderColor, int_val, rgb2);
		}
			break;

		case 463:
		case 464: {
			boolean rgb3 =
					propid.equals(ParamsValues
							.getParamValue("CHIP-ROLLOVER-BORDER-COLOR-RGB"));
			if (int_val < 0 || rgb3) {
				ColorCmp bcolor = new ColorCmp(true);
				bcolor.setForeRGB(int_val);
				rolloverborderColor = gf.getRemotePalette().getDefaultColor(
					ColorCmp.getRealColor(bcolor.getForeground(), false));
			} else {
				ColorCmp bcolor = new ColorCmp(int_val);
				rolloverborderColor = gf.getRemotePalette().getDefaultColor(bcolor.getForeground());
			}
			
			// Like the border color case, this uses int_val without checking error.
			guicomp.setCBRolloverBorderColor(srvcounter, rolloverborderColor, int_val, rgb3);
		}
			
			break;

		case 469:
			if (error == 0) {
				this.chipsborderwidth = int_val;
				if (guicomp != null) {
					guicomp.setBorderWidth(this.chipsborderwidth);
				}
			}
			break;

		case 470:
			if (error == 0) {
				this.chipsrolloverborderwidth = int_val;
				if (guicomp != null) {
					guicomp.setRolloverBorderWidth(this.chipsrolloverborderwidth);
				}
			}
			break;

		case 115:

			// The text is cut to length by getString before it is stored as the selected chip's
			// hidden data.
			if (guicomp != null && srvcounter >= 0) {
				String hiddenData = getString(orig, length);
				guicomp.setHiddenData(srvcounter, hiddenData);
			}
			break;

		case 127:
			if (error == 0) {
				// Sets the selection from a one-based index, for example 4 selects chip 3, and
				// clears the stored bitmap values even when the value is not numeric.
				srvcounter = int_val - 1;
			}
			bitmapnumber = -1;
			bitmapwidth = -1;
			break;

		default:
			// Ids not handled here go to the base control.
			valret = super.setProp(propid, orig, length);
			break;
		}
		return valret;
	}

	public void setRowsCols(float rows, float cols) {

	}

	/**
	 * gui_style is a bit mask and the boolean is the value given to every flag whose bit is set;
	 * for example gui_style 6 with true sets both noBox and boxed, and isBoxed then reports true
	 * because boxed is checked first.
	 */
	public void setStyle(int gui_style, boolean unsorted) {
		if ((gui_style & 1) == 1) {
			this.unsorted = unsorted;
		}
		if ((gui_style & 2) == 2) {
			noBox = unsorted;
		}
		if((gui_style & 4) == 4) {
			boxed = unsorted;
		}
		if ((gui_style & 0x2000000) == 0x2000000) {
			_3d = unsorted;
		}
	}

	public void setTitle(String title) {

	}

	public String setValue(String value) {
		return value;
	}

	public void destroy() {
		super.destroy();
	}

	public void sendClose(int ti_id) {

		// The component's zero-based chip index is sent one-based, and handleResponse subtracts
		// one again before msgClose.
		int idx = ti_id + 1;
		RemoteRecordAccept recacc =
				new RemoteRecordAccept(7,
						17, 16415,
						(short) (idx), 0, false, false, true);
		pushEvent(new CobolEventCouple(this, recacc));

	}

	public void sendClicked(int ti_id) {

		int idx = ti_id + 1;
		RemoteRecordAccept recacc =
				new RemoteRecordAccept(16, 17,
						17);
		recacc.setEventData1((short) (idx));

		pushEvent(new CobolEventCouple(this, recacc), 4);

	}

	public void handleResponse(int msg, int data1) {
	}

	public void handleResponse(int msg, RemoteRecordAccept rec) {

		// Only a reply with msg 0 to the close event type built in sendClose removes a chip.
		if (msg == 0
				&& rec.getEventType() == 16415) {
			((PicobolChipsbox) guiComponent).msgClose(rec.getEventData1() - 1);
		}

	}

	public void setCols(float cols) {

	}

	public void setRows(float rows) {

	}

	public Rectangle getRealBounds() {
		Rectangle rect = null;
		if (guiComponent != null) {
			rect = guiComponent.getBounds();
		} else {
			// Before initialize the bounds come from the stored position and size.
			rect = new Rectangle(x, y, width, height);
		}
		return rect;
	}

	public Rectangle getBounds() {
		return getRealBounds();
	}

	public Rectangle getBoundsWithoutDefaultWidth() {
		return getBounds();
	}

	public boolean isInputField() {
		return true;
	}

	protected void processMnemonic(final char ch) {
		super.processMnemonic(ch);
	}

	protected float paramgetDefaultWidth(ParamElementSize elem, int footing) {
		return super.paramgetDefaultWidth(elem, footing);
	}

	public void setSize(int width, int height, boolean cnv2Pixel) {
		super.setSize(width, height, cnv2Pixel);
	}

	public String getType() {
		return "chipsbox";
	}

	public void startCellEditing() {
	}

	public RemoteBaseGUIControl renderClone() {
		return renderClone(false, null);
	}

	public RemoteBaseGUIControl renderClone(boolean needSizeAdjustment, Dimension preferredSize) {
		PicobolChipsbox guicomp = (PicobolChipsbox) guiComponent;
		// The listeners are removed from this component before cloning, and the clone gets its own
		// through initialize.
		guicomp.removeOutAcceptListener();
		guicomp.removeKeyListener(this);
		RemoteChipsBox cb = null;
		try {
			cb = (RemoteChipsBox) clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Clearing the component lets initialize pass its null check and build a new component for
		// the clone.
		cb.setComponent(null);
		cb.initialize();
		
		return cb;
	}

	public Dimension getRendererSize() {
		Dimension dim = null;
		if (guiComponent != null) {
			dim = guiComponent.getSize();
		} else {
			dim = new Dimension(width, height);
		}
		if (dim.width == 0 && dim.width == 0) {
			// Zero sizes fall back to getDefaultWidth and getDefaultHeight, which both return 1.
			dim.width = (int) getDefaultWidth();
		}
		if (dim.height == 0) {
			dim.height = (int) getDefaultHeight();
		}
		return dim;
	}

	protected boolean mustreceivepressed() {
		return true;
	}

	public void adjustBounds(Rectangle bounds) {
	}

	public String getCorrespondingValue(String val) {
		return val;
	}

	public JComponent getDragDropComponent() {
		return (PicobolChipsbox) guiComponent;
	}

	public boolean isSelfAct() {
		return false;
	}

	public Color getColor(int idx) {
		return gf.getRemotePalette().getDefaultColor(idx);
	}

	public void setFont(int fontindex) {
		super.setFont(fontindex);
		// The component is given the new font height as well, which happens only after initialize
		// has created it.
		setFontDimension(font);
	}

	private void setFontDimension(LocalFontCmp font_) {
		PicobolChipsbox guicomp = (PicobolChipsbox) guiComponent;
		if (guicomp != null) {
			int fontheight = font_.getHeight();
			guicomp.setFontDimension(fontheight);
		}
	}

	private String getString(String orig, int length) {
		String valret = orig;

		// cut the value down to the given length
		if (length > 0 && length < valret.length()) {
			valret = valret.substring(0, length);
		}

		return valret;
	}
	
	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void sendNotifyMouseData(NotifyMouseEvent event) {
		sendMsgNotifyMouse(event.getMsg(), event.getData1(), event.getData2(), true);
	}
	
	protected boolean isBoxed() {
		// boxed takes priority over the 3D and no-box flags, so with no flags set the control
		// counts as boxed.
		if (boxed) {
			return true;
		}
		if (_3d || noBox) {
			return false;
		}
		return true;
	}
	
	private void intSetBorder() {
		if (guiComponent == null) {
			return;
		}
		((PicobolChipsbox)guiComponent).setBorder(createBorder());
	}

	private Border createBorder() {
		Border border;
		// Order of precedence: a 3D bevel, then no border, then the native default or a line in
		// borderColor, then a matte border from borderWidths, and finally a plain line border that
		// is black unless borderColor is set.
		if (_3d) {
			border = BorderFactory.createLoweredBevelBorder();
		} else if (noBox) {
			border = null;
		} else {
			if(useDefaultBorderWithBoxedStyle) {
				if (borderColor != null) {
					border = BorderFactory.createLineBorder(borderColor);
				} else {
					border = defaultBorder;
				}
			} else if (borderWidths != null && borderWidths.size() > 0) {
				border = new MatteBorder(
					getBorder(0), getBorder(1), getBorder(2), getBorder(3),
					(borderColor != null) ? borderColor : Color.darkGray);
			} else {
				border = BorderFactory.createLineBorder(
						(borderColor != null) ? borderColor : Color.black);
			}
		}
		return border;
	}
}
