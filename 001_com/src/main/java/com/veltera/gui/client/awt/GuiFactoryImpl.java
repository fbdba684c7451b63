/*
 * Client-side AWT factory that builds GUI objects (display windows, subwindows, toolbars, font
 * components, message boxes, images and the menu manager). It registers each one in the client's
 * id table with getClient().setId and returns a small handle that carries only that integer id.
 * Later calls such as setCursor, showError and getMouseStatus turn an id back into the local
 * object with getClient().getId. It also handles console input and output, delegates palette
 * calls, reports screen geometry and maps keys through the virtual keyboard. Event filtering
 * depends on call order: the constructor subscribes to configuration changes, propertyChange fills
 * gui_exclude_events and gui_event_list, and isExcludedEvent reads them.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.SerializableImage;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.RemoteImageImpl;
import com.veltera.rmi.Remote;
import com.veltera.rts.Config;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Implements the factory for the AWT client; as a PropertyChangeListener it follows two
 * configuration keys that decide which GUI events are filtered.
 */
public class GuiFactoryImpl extends AbstractGuiFactoryImpl
		implements GuiFactory, Remote, PropertyChangeListener {
	static final String rcsid = "$Id: GuiFactoryImpl.java 20182 2015-06-18 10:03:44Z dev_user $"; //NOSONAR
	private static final long serialVersionUID = 14241254325L;

	/**
	 * Filtering mode read by isExcludedEvent: -1, the start value, turns filtering off; 1 excludes
	 * the ids in gui_event_list; 0 excludes every id not in it. Any other number acts like -1,
	 * because neither branch matches it.
	 */
	protected int gui_exclude_events = -1;
	/**
	 * Integer event ids built by loadControlEvents. It stays null until the events_list property
	 * is first seen.
	 */
	protected Vector gui_event_list;

	public GuiFactoryImpl() throws java.io.IOException {
		super();
		// Subscribing here is what lets propertyChange fill the filtering fields; finalize removes
		// the same listener.
		getCsProperty().addPropertyChangeListener(this);
	}

	@Override
	public void finalize() {
		// Unsubscribes the listener the constructor added, so the configuration no longer holds a
		// reference to this factory.
		getCsProperty().removePropertyChangeListener(this);
	}

// =====================================================================
// Display Toolbar
// =====================================================================
	@Override
	public RemoteContainer getDisplayToolbar(Events evs, int parentWindowId) throws java.io.IOException {
		// Pattern shared by the factory methods: build the local AWT object, register it with the
		// client to get an integer id, and return a container handle that carries only that id.
		RemoteContainerImpl result = new RemoteContainerImpl(this);
		RemoteDisplayToolBar rdtb = new RemoteDisplayToolBar(evs, this, parentWindowId);
		result.setTheObjectId(getClient().setId(rdtb));
		return result;
	}

// =====================================================================
// Display Window
// =====================================================================
	@Override
	public RemoteContainer getDisplayWindow(Events evs, int type) throws java.io.IOException {
		return getDisplayWindow(evs, type, -1);
	}

	@Override
	public RemoteContainer getSubWindow(int parentWindowId) throws java.io.IOException {
		RemoteContainerImpl result = new RemoteContainerImpl(this);
		RemoteSubWindow rdw = new RemoteSubWindow(this, parentWindowId);
		result.setTheObjectId(getClient().setId(rdw));
		// Unlike the toolbar, the subwindow also receives the id it was registered under.
		rdw.setId(result.getTheObjectId());
		return result;
	}

	@Override
	public void exit() throws java.io.IOException {
		exit(null);
	}

	@Override
	public void exit(String errStr) throws java.io.IOException {
		// A numeric errStr becomes the process exit code; any other text is printed to standard
		// output and the exit code stays 0. For example, "3" exits with 3, "disk full" prints the
		// text and exits with 0, and null exits with 0 silently, since parseInt(null) throws and
		// is caught.
		boolean isErrorCode = false;
		int errorCode = 0;
		try {
			errorCode = Integer.parseInt(errStr);
			isErrorCode = true;
		} catch (Exception ex) {}
		if (!isErrorCode && errStr != null) {
			System.out.println(errStr);
		}
		final int exitCode = errorCode;
		// Exiting from a separate thread after a 100 ms pause lets this method return to its
		// caller before the JVM stops.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					// Restores the interrupt flag; the exit still happens.
					Thread.currentThread().interrupt();
				}
				System.exit(exitCode);
			}
		}.start();
	}

	@Override
	public String createFont(int fontType, byte[] fontStream) throws java.io.IOException {
		// Font.createFont parses the stream for the given font type. Any failure, such as
		// malformed font data, yields null instead of an exception.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(fontStream);
			Font f = Font.createFont(fontType, bais);
			bais.close();
			// Registering the font lets getFont(Hashtable) find it by name later, when its family
			// is not installed on the system.
			addCreatedFont(f);
			return f.getName();
		} catch (IOException ioe) {
			return null;
		} catch (IllegalArgumentException iae) {
			return null;
		} catch (Exception ffe) {
			return null;
		}
	}

	@Override
	public Font getFont(Hashtable attrs) throws IOException {
		// FAMILY and SIZE must be present, and SIZE must be a Float, or this line or the next
		// throws. The size is truncated to a whole number, so 10.7 becomes 10.
		String family = attrs.get(FontAttribute.FAMILY).toString();
		float size = (int) (((Float) attrs.get(FontAttribute.SIZE)).floatValue());
		int style = 0;
		Float flt = (Float) attrs.get(FontAttribute.WEIGHT);
		// WEIGHT above 1 gives bold and POSTURE above 0 gives italic. For example, weight 2.0 with
		// posture 0.2 yields BOLD | ITALIC, and missing entries leave the style plain.
		if ((flt = (Float) attrs.get(FontAttribute.WEIGHT)) != null && flt.floatValue() > 1) {
			style |= Font.BOLD;
		}
		if ((flt = (Float) attrs.get(FontAttribute.POSTURE)) != null && flt.floatValue() > 0) {
			style |= Font.ITALIC;
		}
		Font result = new Font(family, style, (int) size);
		// When the family is not installed, AWT substitutes another one, so a different family
		// name shows that a font loaded through createFont should be used instead, derived to the
		// same style and size. If no such font was loaded, the substitute is returned.
		if (!result.getFamily().equalsIgnoreCase(family)) {
			// not a system font
			Font cf = getCreatedFont(family);
			if (cf != null) {
				result = cf.deriveFont(style, size);
			}
		}
		return result;
	}

// =====================================================================
// Interactive console
// =====================================================================
	@Override
	public void displayUponSysOut(boolean flush, String str) throws java.io.IOException {
		displayUponSysOut(flush, str, true);
	}

	@Override
	public void displayUponSysOut(boolean flush, String str, boolean eol) throws java.io.IOException {
		System.out.print(str);
		// eol appends a line separator after the text, and flush forces both out at once.
		if (eol) {
			System.out.println();
		}
		if (flush) {
			System.out.flush();
		}
	}

	@Override
	public String acceptFromSysIn() throws java.io.IOException {
		// Reads one byte at a time until a newline or end of input and drops carriage returns, so
		// "abc\r\n" yields "abc". End of input with nothing read gives "" rather than null, and
		// each byte becomes one char.
		StringBuffer result = new StringBuffer();
		int c = 0;
		while (true) {
			c = System.in.read();
			if (c < 0 || c == '\n') {
				return result.toString();
			}
			if (c != '\r') {
				result.append((char) c);
			}
		}
	}

	@Override
	public void acceptOmitted() throws java.io.IOException {
		try {
			// Blocks until one byte is available or input ends; the byte and any error are
			// discarded.
			System.in.read();
		} catch (Exception e) {}
	}

	@Override
	public RemoteContainer getDisplayWindow(Events evs, int type, int parWinId) throws java.io.IOException {
		// Same register-and-return pattern as getSubWindow; the two-argument overload passes -1 as
		// parWinId.
		RemoteContainerImpl result = new RemoteContainerImpl(this);
		RemoteDisplayWindow rdw = new RemoteDisplayWindow(evs, this, type, parWinId);
		result.setTheObjectId(getClient().setId(rdw));
		rdw.setId(result.getTheObjectId());
		return result;
	}

	@Override
	public ParamVector getDisplayWindowAll(Events evs, int type, int parWinId, ParamVector parms)
			throws java.io.IOException {
		// the first element may carry the preferred font properties
		ParamVElement pvel = (ParamVElement) parms.elements().nextElement();
		// When the first element's type is 2074, its string is applied through setProperties and
		// removed, so it is not forwarded to the window.
		if (pvel != null && pvel.getType() == 2074) {
			setProperties(((ParamElementString) pvel).getValueString());
			parms.remove(pvel);
		}
		ParamVector pv = null;
		RemoteContainer ofd = getDisplayWindow(evs, type, parWinId);
		if (ofd != null) {
			// A marker element with type and value 9999 goes in front before the whole vector is
			// forwarded to the new window through sendParams.
			parms.addFirst(new ParamElementInt((short) 9999, 9999));
			pv = ofd.sendParams(parms);
			// A null reply becomes an empty vector, so the two leading elements are always added.
			// The caller then gets the container handle first, its object id under type 2073
			// second, and then whatever sendParams returned.
			if (pv == null) {
				pv = new ParamVector();
			}
			pv.addFirst(new ParamElementInt((short) 2073, ofd.getTheObjectId()));
			pv.addFirst(new ParamElementGeneric(ofd));
		}
		// Null only when getDisplayWindow returned null.
		return pv;
	}

	@Override
	public void showError(String msg, String stackTrace, int currentWindowId) throws java.io.IOException {
		// The id is looked up as a display window. With no such window or no main window, an
		// ownerless error box is shown, and if even that fails, the stack trace (or the message
		// when there is no trace) goes to standard error.
		RemoteDisplayWindow dw = (RemoteDisplayWindow) getClient().getId(currentWindowId);
		BorderedFrame owner = null;
		if (dw == null || (owner = dw.getMainWindow()) == null) {
			try {
				new com.veltera.gui.client.awt.AWTErrorBox(this, msg, stackTrace).show();
			} catch (Throwable t) {
				if (stackTrace != null) {
					System.err.println(stackTrace);
				} else {
					System.err.println(msg);
				}
			}
		} else {
			// The error box is owned by the main window, as a Frame or as a dialog depending on
			// what that window is.
			if (owner.isFrame()) {
				new com.veltera.gui.client.awt.AWTErrorBox(this, msg, stackTrace, (Frame) owner.getWindow())
						.show();
			} else {
				new com.veltera.gui.client.awt.AWTErrorBox(this, msg, stackTrace, owner.getDialog())
						.show();
			}
		}

	}

// =====================================================================
// Color Palette
// =====================================================================
	@Override
	public boolean setColor(int idx, int r, int g, int b) throws java.io.IOException {
		// All palette calls delegate to the shared remote palette from the base class.
		return getRemotePalette().setColor(idx, r, g, b);
	}

	@Override
	public void setUserGray(boolean b) throws java.io.IOException {
		getRemotePalette().setUserGray(b);
	}

	@Override
	public void setUserWhite(boolean b) throws java.io.IOException {
		getRemotePalette().setUserWhite(b);
	}

	@Override
	public Color chooseColor(int flags, int r, int g, int b) throws java.io.IOException {
		return getRemotePalette().chooseColor(flags, r, g, b);
	}

	@Override
	public boolean setUserColor(int idx, int userColorId) throws java.io.IOException {
		return getRemotePalette().setUserColor(idx, userColorId);
	}

	@Override
	public Color getColor(int idx) throws java.io.IOException {
		return getRemotePalette().getColor(idx);
	}

// =====================================================================
// Font
// =====================================================================
	@Override
	public RemoteFontComponent getFont(String name, int style, float size, boolean printer)
			throws java.io.IOException {
		// The local AwtFontCmp is registered and the returned component carries only its id.
		RemoteFontComponentImpl result = new RemoteFontComponentImpl(this);
		result.setTheObjectId(getClient().setId(new AwtFontCmp(this, name, style, size, printer)));
		return result;
	}

	@Override
	public RemoteFontComponent getFont(String name, int style, float size, int cellWidth, int cellHeight,
			boolean printer) throws java.io.IOException {
		RemoteFontComponentImpl result = new RemoteFontComponentImpl(this);
		LocalFontCmp lfcmp = new AwtFontCmp(this, name, style, size, printer);
		// The overloads that take cell dimensions set them on the local component before it is
		// registered, so the registered object already has them.
		lfcmp.setCellHeight(cellHeight);
		lfcmp.setCellWidth(cellWidth);
		result.setTheObjectId(getClient().setId(lfcmp));
		return result;
	}

	@Override
	public RemoteFontComponent getFont(Hashtable attrs, boolean printer) throws java.io.IOException {
		RemoteFontComponentImpl result = new RemoteFontComponentImpl(this);
		result.setTheObjectId(getClient().setId(new AwtFontCmp(this, attrs, printer)));
		return result;
	}

	@Override
	public RemoteFontComponent getFont(Hashtable attrs, int cellWidth, int cellHeight, boolean printer)
			throws java.io.IOException {
		RemoteFontComponentImpl result = new RemoteFontComponentImpl(this);
		LocalFontCmp lfcmp = new AwtFontCmp(this, attrs, printer);
		lfcmp.setCellWidth(cellWidth);
		lfcmp.setCellHeight(cellHeight);
		result.setTheObjectId(getClient().setId(lfcmp));
		return result;
	}

	@Override
	public ParamElementFont getFontPE(Hashtable attrs, int cellWidth, int cellHeight, boolean printer)
			throws java.io.IOException {
		RemoteFontComponentImpl font = new RemoteFontComponentImpl(this);
		LocalFontCmp lfcmp = new AwtFontCmp(this, attrs, printer);
		lfcmp.setCellWidth(cellWidth);
		lfcmp.setCellHeight(cellHeight);
		// Marks the component as created for a parameter element. It then wraps the handle, its id
		// and its family in a ParamElementFont of type 2071.
		lfcmp.setFrompe(true);
		font.setTheObjectId(getClient().setId(lfcmp));
		return new ParamElementFont((short) 2071, font, font.getTheObjectId(), font.getFamily());
	}

	@Override
	public RemoteFontComponent chooseFont(int cellW, int cellH, int frameId, Hashtable font) throws java.io.IOException {
		RemoteFontComponentImpl result = new RemoteFontComponentImpl(this);
		// Builds the component directly from the given attribute table, with printer set to false.
		result.setTheObjectId(getClient().setId(new AwtFontCmp(this, font, false)));
		return result;
	}

// =======================================================================
// Message Box
// =======================================================================
	@Override
	public RemoteContainer getMessageBox(Events evs, int wId, int fontId, String text, String title, int type, int icon,
			int btnDefault)
					throws java.io.IOException {
		// The shorter overloads fill in -1 for backidx, foreidx and timeout, then null captions,
		// false and a null custom name.
		return getMessageBox(evs, wId, fontId, text, title, type, icon, btnDefault, -1, -1, -1);
	}

	@Override
	public RemoteContainer getMessageBox(Events evs, int wId, int fontId, String text, String title, int type, int icon,
			int btnDefault,
			int backidx, int foreidx, long timeout) throws java.io.IOException {
		return getMessageBox(evs, wId, fontId, text, title, type, icon, btnDefault, backidx, foreidx, timeout, null, false);
	}

	@Override
	public RemoteContainer getMessageBox(Events evs, int wId, int fontId, String text, String title, int type, int icon,
			int btnDefault, int backidx, int foreidx, long timeout, String[] buttonCaptions, boolean disableButton)
					throws java.io.IOException {
		return getMessageBox(evs, wId, fontId, text, title, type, icon, btnDefault, backidx, foreidx, timeout,
				buttonCaptions, disableButton, null);
	}

	@Override
	public RemoteContainer getMessageBox(Events evs, int wId, int fontId, String text, String title, int type, int icon,
			int btnDefault, int backidx, int foreidx, long timeout, String[] buttonCaptions, boolean disableButton,
			String customName) throws java.io.IOException {
		RemoteContainerImpl result = new RemoteContainerImpl(this);
		// Creates the message box locally and returns a container handle with its registered id.
		result.setTheObjectId(getClient().setId(new RemoteMessageBox(this, evs, wId, fontId, text,
				title, type, icon, btnDefault, backidx, foreidx)));
		return result;
	}

	@Override
	public Dimension getScreenSize() throws java.io.IOException {
		// Returns null instead of throwing, for example in a headless environment, where the
		// toolkit throws.
		try {
			return Toolkit.getDefaultToolkit().getScreenSize();
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public ScreenInfo getScreenInfo() {
		// one raster screen per device, with its bounds and insets; defaultIndex is 1-based
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice defaultDevice = ge.getDefaultScreenDevice();
		Vector screens = new Vector();
		int defaultIndex = -1;
		GraphicsDevice[] gd = ge.getScreenDevices();
		// Only raster screens are kept, and defaultIndex counts positions among the kept screens.
		// If the devices are [image buffer, default screen], defaultIndex is 1. It stays -1 when
		// the default device is not a raster screen.
		for (int i = 0; i < gd.length; i++) {
			if (gd[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
				if (gd[i] == defaultDevice) {
					defaultIndex = screens.size() + 1;
				}
				screens.addElement(gd[i].getDefaultConfiguration());
			}
		}
		Rectangle[] bounds = new Rectangle[screens.size()];
		Insets[] insets = new Insets[screens.size()];
		for (int i = 0; i < bounds.length; i++) {
			GraphicsConfiguration gc = (GraphicsConfiguration) screens.elementAt(i);
			bounds[i] = gc.getBounds();
			// Bounds are in virtual desktop coordinates; insets are the edge space the platform
			// reserves on that screen, such as a taskbar.
			insets[i] = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		}
		return new ScreenInfo(bounds.length, defaultIndex, bounds, insets);
	}

	@Override
	public Insets getScreenInsets() throws java.io.IOException {
		// Always reports zero insets; per-screen insets come from getScreenInfo.
		return new Insets(0, 0, 0, 0);
	}

	@Override
	public RemoteImage loadImage(byte[] imgStream) throws IOException {
		int[] type = { 0 };
		// createImage reports the image type through the one-element array, and LocalImage keeps
		// it. When no image comes back, the result is null rather than a handle.
		Image img = ScreenUtility.createImage(imgStream, type, true);
		if (img != null) {
			LocalImage lim = new LocalImage(img, type[0]);
			int theObject = getClient().setId(lim);
			return new RemoteImageImpl(this, theObject);
		}
		return null;
	}

	public RemoteImage loadImage(SerializableImage simg) throws IOException {
		// The type stays 0 here, because the serializable image supplies the Image directly.
		int[] type = { 0 };
		Image img = simg.getImage();
		if (img != null) {
			LocalImage lim = new LocalImage(img, type[0]);
			int theObject = getClient().setId(lim);
			return new RemoteImageImpl(this, theObject);
		}
		return null;
	}

	@Override
	public byte[] videoCapture(int winId, String path, String fmt) throws IOException {
		return null;
	}

	@Override
	public RemoteFileDialog getRemoteFileDialog(boolean saveAs) throws IOException {
		return new RemoteFileDialogImpl(this);
	}

	@Override
	public boolean setCursor(int type, int winId, int imageId, int x, int y) throws IOException {
		boolean result = false;
		try {
			RemoteDisplayWindow dw;
			// Only positive ids that resolve to a window are handled. Any exception, including
			// an imageId that names no image for the custom cursor type, yields false.
			if (winId > 0 && (dw = (RemoteDisplayWindow) getClient().getId(winId)) != null) {
				Cursor cursor;
				switch (type) {
				// Type -1 requests a custom cursor from the image imageId names, with hotspot (x, y). Any other value
				// is passed straight to the Cursor constructor.
				case -1: {
					Image img = ((LocalImage) getClient().getId(imageId)).getImage();
					// The string is the accessible name Toolkit requires for a custom cursor.
					cursor = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(x, y), "_");
					break;
				}
				default:
					cursor = new Cursor(type);
				}
				// Climbs to the topmost owner of the main window, so the cursor is then applied to
				// the whole ownership tree, including dialogs owned by any window in it.
				Window win = dw.mainWindow.getWindow();
				Window owner;
				while ((owner = win.getOwner()) != null) {
					win = owner;
				}
				mySetCursor(win, cursor);
				result = true;
			}
		} catch (Exception ex) {}  //NOSONAR
		return result;
	}

	private void mySetCursor(Window win, Cursor c) {
		// Recurses depth first through getOwnedWindows, so owned windows at any depth receive the
		// same cursor.
		win.setCursor(c);
		Window[] ownedWindows = win.getOwnedWindows();
		for (int i = 0; i < ownedWindows.length; i++) {
			mySetCursor(ownedWindows[i], c);
		}
	}

	@Override
	public boolean playSound(byte[] sound, int flags) throws IOException {
		return true;
	}

	@Override
	public void setHintsOn(int millisenconds) throws java.io.IOException {  //NOSONAR
	}

	@Override
	public void setHintsOff(int millisenconds) throws java.io.IOException { //NOSONAR
	}

	@Override
	public void setMenubarDefaultKeyboardActionsEnabled(boolean b) throws java.io.IOException {  //NOSONAR
	}

	@Override
	public void enableKeyboard(int winId) throws java.io.IOException {
		RemoteDisplayWindow dw = null;
		// Ids of 0 or below, or ids that resolve to nothing, are ignored.
		if (winId > 0 && (dw = (RemoteDisplayWindow) getClient().getId(winId)) != null) {
			KeyboardBuffer.enable(dw.mainWindow.getWindow());
		}
	}

	@Override
	public int getNumColors() throws IOException {
		return getRemotePalette().getNumColors();
	}

	@Override
	public boolean getInputStatus(int activeWindowId, boolean isDisplay) throws IOException {
		RemoteDisplayWindow dw = (RemoteDisplayWindow) getClient().getId(activeWindowId);
		// When the active window is unknown or its main window is not in an active accept, input
		// status tracking is switched on in KeyboardBuffer before the status is read.
		if (dw == null || !dw.getMainWindow().isActiveAccept()) {
			KeyboardBuffer.enableInputStatus();
		}
		return KeyboardBuffer.getInputStatus(isDisplay);
	}

	@Override
	public PrintService serverPrintDialog(GraphicsConfiguration gc, int x, int y, PrintService[] services,
			PrintService defaultService, DocFlavor flavor, PrintRequestAttributeSet attributes) {
		// The keyboard buffer is off while the modal print dialog runs, so keys typed into the
		// dialog are not captured; it is switched back on after the dialog closes.
		KeyboardBuffer.setBufferOff();
		PrintService result = ServiceUI.printDialog(gc, x, y, services, defaultService, flavor, attributes);
		KeyboardBuffer.setBufferOn();
		return result;
	}

	public void setDefaultLightWeightPopupEnabled(boolean b) throws java.io.IOException { //NOSONAR
	}

	@Override
	public MouseInfo getMouseStatus(int activeWindowId) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) getClient().getId(activeWindowId);
		// Returns null for an id that names no window.
		if (rdw == null) {
			return null;
		}
		return rdw.getMouseStatus();
	}

	@Override
	public RemoteContainer getMenuManager() throws IOException {
		RemoteContainerImpl result = new RemoteContainerImpl(this);

		// The menu manager is created lazily and its id is stored in the base class. Later calls
		// return a handle to the same instance as long as that id still resolves.
		MenuManager mm = (MenuManager) getClient().getId(getMenuManagerId());
		if (mm == null) {
			MenuManager guiMenuManager = new MenuManager(this);
			int theObject = getClient().setId(guiMenuManager);
			setMenuManagerId(theObject);
		}
		result.setTheObjectId(getMenuManagerId());

		return result;
	}

	/**
	 * Splits a comma-separated list, then trims and upper-cases each token. A token that parses as
	 * a number is added with its fraction truncated; otherwise it is matched against the names
	 * below. For example, " cmd-goto, 4100.9 ,bogus" adds 3 and 4100 and skips bogus. Duplicates
	 * are appended again.
	 */
	private void loadControlEvents(Vector events, String controlStr) {
		if (controlStr != null) {
			StringTokenizer st = new StringTokenizer(controlStr, ",");
			int numTok = 0;
			if ((numTok = st.countTokens()) > 0) {
				String temp;
				boolean error;
				int eventId;
				for (int i = 0; i < numTok; i++) {
					temp = st.nextToken().trim().toUpperCase();
					error = false;
					eventId = -1;
					try {
						if (temp != null) {
							eventId = (int) Float.parseFloat(temp);
						}
					} catch (NumberFormatException nfe) {
						// probabilmente stringa di evento.
						error = true;
					}
					if (!error) {
						events.addElement(new Integer(eventId));
					} else {
						// Names map to fixed ids: CMD- names to ids between 1 and 12, NTF- names
						// to ids from 4099 to 4114, and MSG- names to ids from 16385 to 16440 and
						// from 17001 to 17031.
						if (temp.equals("CMD-CLOSE")) {
							eventId = 1;
						} else if (temp.equals("CMD-GOTO")) {
							eventId = 3;
						} else if (temp.equals("CMD-CLICKED")) {
							eventId = 4;
						} else if (temp.equals("CMD-DBLCLICK")) {
							eventId = 5;
						} else if (temp.equals("CMD-ACTIVATE")) {
							eventId = 6;
						} else if (temp.equals("CMD-TABCHANGED")) {
							eventId = 7;
						} else if (temp.equals("CMD-HELP")) {
							eventId = 8;
						} else if (temp.equals("CMD-AFTER")) {
							eventId = 9;
						} else if (temp.equals("CMD-BEFORE")) {
							eventId = 10;
						} else if (temp.equals("CMD-EXCEPTION")) {
							eventId = 11;
						} else if (temp.equals("CMD-EXIT")) {
							eventId = 12;
						} else if (temp.equals("NTF-SELCHANGE")) {
							eventId = 4099;
						} else if (temp.equals("NTF-CHANGED")) {
							eventId = 4100;
						} else if (temp.equals("NTF-PL-NEXT")) {
							eventId = 4101;
						} else if (temp.equals("NTF-PL-PREV")) {
							eventId = 4102;
						} else if (temp.equals("NTF-PL-NEXTPAGE")) {
							eventId = 4103;
						} else if (temp.equals("NTF-PL-PREVPAGE")) {
							eventId = 4104;
						} else if (temp.equals("NTF-PL-FIRST")) {
							eventId = 4105;
						} else if (temp.equals("NTF-PL-LAST")) {
							eventId = 4106;
						} else if (temp.equals("NTF-PL-SEARCH")) {
							eventId = 4107;
						} else if (temp.equals("NTF-RESIZED")) {
							eventId = 4114;
						} else if (temp.equals("MSG-SB-NEXT")) {
							eventId = 16385;
						} else if (temp.equals("MSG-SB-PREV")) {
							eventId = 16386;
						} else if (temp.equals("MSG-SB-NEXTPAGE")) {
							eventId = 16387;
						} else if (temp.equals("MSG-SB-PREVPAGE")) {
							eventId = 16388;
						} else if (temp.equals("MSG-SB-THUMB")) {
							eventId = 16389;
						} else if (temp.equals("MSG-SB-THUMBTRACK")) {
							eventId = 16390;
						} else if (temp.equals("MSG-VALIDATE")) {
							eventId = 16391;
						} else if (temp.equals("MSG-BEGIN-ENTRY")) {
							eventId = 16392;
						} else if (temp.equals("MSG-FINISH-ENTRY")) {
							eventId = 16393;
						} else if (temp.equals("MSG-CANCEL-ENTRY")) {
							eventId = 16394;
						} else if (temp.equals("MSG-GOTO-CELL")) {
							eventId = 16395;
						} else if (temp.equals("MSG-GOTO-CELL-MOUSE")) {
							eventId = 16396;
						} else if (temp.equals("MSG-GOTO-CELL-OUT-NEXT")) {
							eventId = 16440;
						} else if (temp.equals("MSG-GOTO-CELL-OUT-PREV")) {
							eventId = 16439;
						} else if (temp.equals("MSG-MENU-INPUT")) {
							eventId = 16397;
						} else if (temp.equals("MSG-INIT-MENU")) {
							eventId = 16398;
						} else if (temp.equals("MSG-END-MENU")) {
							eventId = 16399;
						} else if (temp.equals("MSG-BITMAP-CLICKED")) {
							eventId = 16400;
						} else if (temp.equals("MSG-BITMAP-DBLCLICK")) {
							eventId = 16401;
						} else if (temp.equals("MSG-HEADING-CLICKED")) {
							eventId = 16402;
						} else if (temp.equals("MSG-HEADING-DBLCLICK")) {
							eventId = 16403;
						} else if (temp.equals("MSG-GOTO-CELL-DRAG")) {
							eventId = 16404;
						} else if (temp.equals("MSG-HEADING-DRAGGED")) {
							eventId = 16405;
						} else if (temp.equals("MSG-BEGIN-DRAG")) {
							eventId = 16406;
						} else if (temp.equals("MSG-END-DRAG")) {
							eventId = 16407;
						} else if (temp.equals("MSG-BEGIN-HEADING-DRAG")) {
							eventId = 16408;
						} else if (temp.equals("MSG-END-HEADING-DRAG")) {
							eventId = 16409;
						} else if (temp.equals("MSG-COL-WIDTH-CHANGED")) {
							eventId = 16410;
						} else if (temp.equals("MSG-TV-SELCHANGING")) {
							eventId = 16411;
						} else if (temp.equals("MSG-TV-SELCHANGE")) {
							eventId = 16412;
						} else if (temp.equals("MSG-TV-EXPANDING")) {
							eventId = 16413;
						} else if (temp.equals("MSG-TV-EXPANDED")) {
							eventId = 16414;
						} else if (temp.equals("MSG-CLOSE")) {
							eventId = 16415;
						} else if (temp.equals("MSG-SPIN-UP")) {
							eventId = 16416;
						} else if (temp.equals("MSG-SPIN-DOWN")) {
							eventId = 16417;
						} else if (temp.equals("MSG-PAGED-NEXT")) {
							eventId = 16419;
						} else if (temp.equals("MSG-PAGED-PREV")) {
							eventId = 16420;
						} else if (temp.equals("MSG-PAGED-NEXTPAGE")) {
							eventId = 16421;
						} else if (temp.equals("MSG-PAGED-PREVPAGE")) {
							eventId = 16422;
						} else if (temp.equals("MSG-PAGED-FIRST")) {
							eventId = 16423;
						} else if (temp.equals("MSG-PAGED-LAST")) {
							eventId = 16424;
						} else if (temp.equals("MSG-GRID-RBUTTON_DOWN")) {
							eventId = 16426;
						} else if (temp.equals("MSG-GRID-RBUTTON_UP")) {
							eventId = 16427;
						} else if (temp.equals("MSG-TV-DBLCLICK")) {
							eventId = 16428;
						} else if (temp.equals("MSG-WB-BEFORE-NAVIGATE")) {
							eventId = 16429;
						} else if (temp.equals("MSG-WB-NAVIGATE-COMPLETE")) {
							eventId = 16430;
						} else if (temp.equals("MSG-WB-DOWNLOAD-BEGIN")) {
							eventId = 16431;
						} else if (temp.equals("MSG-WB-DOWNLOAD-COMPLETE")) {
							eventId = 16432;
						} else if (temp.equals("MSG-WB-PROGRESS-CHANGE")) {
							eventId = 16433;
						} else if (temp.equals("MSG-WB-STATUS_TEXT-CHANGE")) {
							eventId = 16434;
						} else if (temp.equals("MSG-WB-TITLE-CHANGE")) {
							eventId = 16435;
						} else if (temp.equals("MSG-AX-EVENT")) {
							eventId = 16436;
						} else if (temp.equals("MSG-GRID-BEGIN-SORT")) {
							eventId = 16437;
						} else if (temp.equals("MSG-ROW-HEIGHT-CHANGED")) {
							eventId = 16438;
						} else if (temp.equals("MSG-SL-THUMB")) {
							eventId = 17001;
						} else if (temp.equals("MSG-JB-EVENT")) {
							eventId = 17011;
						} else if (temp.equals("MSG-MOUSE-CLICKED")) {
							eventId = 17021;
						} else if (temp.equals("MSG-MOUSE-DBLCLICK")) {
							eventId = 17022;
						} else if (temp.equals("MSG-MOUSE-ENTERED")) {
							eventId = 17023;
						} else if (temp.equals("MSG-MOUSE-EXITED")) {
							eventId = 17024;
						} else if (temp.equals("MSG-SB-DBLCLICK")) {
							eventId = 17031;
						}

						// unknown event names are ignored
						if (eventId != -1) {
							events.addElement(new Integer(eventId));
						}
					}
				}
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		// The new value is cast to String, so both keys must carry string values.
		String value = (String) e.getNewValue();

		// Key names start with Config.getPrefix(). An exclude_events value that is not an integer
		// leaves the current mode unchanged.
		if (prop.equals(Config.getPrefix() + "gui.exclude_events")) {
			int intValue = -1;
			try {
				intValue = Integer.parseInt(value);
			} catch (NumberFormatException nfe) {
				return;
			}
			gui_exclude_events = intValue;
		} else if (prop.equals(Config.getPrefix() + "gui.events_list")) {
			// Each events_list change appends to the existing list, so ids from earlier values
			// stay in effect.
			if (gui_event_list == null) {
				gui_event_list = new Vector();
			}
			loadControlEvents(gui_event_list, value);
		}
	}

	public boolean isExcludedEvent(String type, int e) {
		boolean result = false;
		boolean found = false;
		boolean havelistevent = false;
		// With mode 1 and list [3, 4], event 4 is excluded and event 5 is not. With mode 0 the
		// reverse holds, and with mode 0 but no list yet, nothing is excluded.
		if (gui_exclude_events == -1) {
			return result;
		}
		if (gui_event_list != null) {
			// Boxing e lets contains compare it by Integer.equals against the stored ids.
			found = gui_event_list.contains(new Integer(e));
		}
		if (gui_exclude_events == 1) {
			result = found;
		} else if (gui_exclude_events == 0) {
			if (gui_event_list != null) {
				result = !found;
			}
		}
		return result;
	}

	@Override
	public int getExceptionValue(int keyCode, int modifiers) throws IOException {
		int exceptionValue = -1;
		// Builds a KEY_PRESSED event with no character on a new TextField for the virtual keyboard
		// to map. It returns the exception value carried in the mapping, or -1 when the key maps
		// to no exception.
		KeyEvent ke = new KeyEvent(new TextField(), KeyEvent.KEY_PRESSED,
		    System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
		int keyInfo = getRemoteVirtualKeyboard().mapKey(ke);
		if (VirtualKeyboard.isException(keyInfo)) {
			exceptionValue = VirtualKeyboard.exception(keyInfo);
		}
		return exceptionValue;
	}

	@Override
	public int getTerminationValue(int keyCode, int modifiers) throws IOException {
		int termValue = -1;
		// Same mapping as getExceptionValue, but reads the termination value; -1 when the key is
		// not a termination key.
		KeyEvent ke = new KeyEvent(new TextField(), KeyEvent.KEY_PRESSED,
		    System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
		int keyInfo = getRemoteVirtualKeyboard().mapKey(ke);
		if (VirtualKeyboard.isTermination(keyInfo)) {
			termValue = VirtualKeyboard.termination(keyInfo);
		}
		return termValue;
	}
}
