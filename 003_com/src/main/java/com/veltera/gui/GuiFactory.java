package com.veltera.gui;

import com.veltera.rmi.Remote;
import com.veltera.rts.print.RemoteSpoolPrinter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Remote contract that creates and drives the client-side GUI. Every method that declares
 * IOException may be invoked across the remote channel, so callers must handle a transport failure
 * on any of them.
 */
public interface GuiFactory extends Remote {
	/**
	 * Single-letter method selectors; the values travel as strings, so changing one breaks the
	 * callers that send them.
	 */
	public final static String METH_MODIFY_KEY = "K";
	public final static String METH_MODIFY_MESSAGE = "M";
	public final static String METH_SET_PROPERTY = "P";
	public final static String METH_SET_OTHER = "O";
	
	/**
	 * Keys for the "other" settings selected by METH_SET_OTHER; each is a short fixed string that
	 * must stay unique among these keys.
	 */
	public final static String OTHER_PRINT_PREVIEW_ICON = "P_P_I";
	public final static String OTHER_DEFAULT_ICON = "D_I";
	public final static String OTHER_DEF_LIGHT_WEIGHT_POPUP = "D_L_W_P";
	public final static String OTHER_COLUMN_SEPARATION = "C_S";
	
	public final static String OTHER_HINTS_ON = "H_ON";
	public final static String OTHER_HINTS_OFF = "H_OFF";
	public final static String OTHER_FIELDS_UNBOXED = "F_U";
	
	/**
	 * Operation codes for keybuf. Codes 1 to 9 select the operation, while WKBUF_SUCCESSFUL and
	 * WKBUF_FAILED are result codes, so 0 and 1 overlap with operation numbering and must be read
	 * in context.
	 */
	public final static int WKBUF_ADD_TO_END = 1;
	public final static int WKBUF_ADD_TO_BEGINNING = 2;
	public final static int WKBUF_CLEAR_BUFFER = 3;
	public final static int WKBUF_START_RECORDING = 4;
	public final static int WKBUF_STOP_RECORDING = 5;
	public final static int WKBUF_IS_RECORDING_ACTIVE = 6;
	public final static int WKBUF_START_RECORDING_FILE = 7;
	public final static int WKBUF_START_RECORDING_FILE_APPEND = 8;
	public final static int WKBUF_LOAD_FROM_FILE = 9;
	public final static int WKBUF_SUCCESSFUL = 0;				
	public final static int WKBUF_FAILED = 1;					
	
	/**
	 * Shape values carried in the boxParams argument of the text-image loadImage overload.
	 */
	public final static int TEXT_BOX_SHAPE_CIRCLE = 0;
	public final static int TEXT_BOX_SHAPE_SQUARE = 1;

	/**
	 * Create and return menuManager
	 */
	RemoteContainer getMenuManager() throws IOException;

	/**
	 * Create and return display window
	 * 
	 * @param rtsi
	 * @param idWindow
	 *            window number
	 */
	RemoteContainer getDisplayWindow(Events rtsi, int idWindow) throws IOException;
	
	/**
	 * Create and return display window
	 * @param rtsi
	 * @param idWindow window number
	 * @param attributes GUI attributes
	 */
	RemoteContainer getDisplayWindow(Events rtsi, int idWindow, int attributes) throws IOException;	

	/**
	 * Create and return sub-window
	 * 
	 * @param idWindow
	 *            window number
	 * @return sub-window with passed window number
	 */
	RemoteContainer getSubWindow(int idWindow) throws IOException;

	/**
	 * Create and return display toolbar window
	 * 
	 * @param rtsi
	 * @param idWindow
	 *            window number
	 * @return display toolbar window
	 */
	RemoteContainer getDisplayToolbar(Events rtsi, int idWindow) throws IOException;

	/**
	 * create message box
	 * 
	 * @param rtsi
	 * @param type
	 * @param buttons
	 * @param title
	 *            messagebox title
	 * @param text
	 *            messagebox text
	 * @param width
	 * @param height
	 * @param attributes
	 *            GUI attributes
	 */
	RemoteContainer getMessageBox(Events rtsi, int type, int buttons, String title,
			String text, int width, int height, int attributes) throws IOException;

	/**
	 * create message box
	 * 
	 * @param rtsi
	 * @param type
	 * @param buttons
	 * @param title
	 *            messagebox title
	 * @param text
	 *            messagebox text
	 * @param width
	 * @param height
	 * @param attributes
	 *            GUI attributes
	 * @param columns
	 * @param rows
	 * @param timeout
	 */
	RemoteContainer getMessageBox(Events rtsi, int type, int buttons, String title,
			String text, int width, int height, int attributes, int columns, int rows, long timeout) throws IOException;

	/**
	 * create message box
	 * 
	 * @param rtsi
	 * @param type
	 * @param buttons
	 * @param title
	 *            messagebox title
	 * @param text
	 *            messagebox text
	 * @param width
	 * @param height
	 * @param attributes
	 *            GUI attributes
	 * @param columns
	 * @param rows
	 * @param timeout
	 * @param options
	 * @param autoContinue
	 * @throws IOException 
	 */
	RemoteContainer getMessageBox(Events rtsi, int type, int buttons, String title,
			String text, int width, int height, int attributes, int columns, int rows, long timeout, 
			String[] options, boolean autoContinue) throws IOException;

	/**
	 * create message box
	 * 
	 * @param rtsi
	 * @param type
	 * @param buttons
	 * @param title
	 *            messagebox title
	 * @param text
	 *            messagebox text
	 * @param width
	 * @param height
	 * @param attributes
	 *            GUI attributes
	 * @param columns
	 * @param rows
	 * @param timeout
	 * @param options
	 * @param autoContinue
	 * @param flags
	 */
	RemoteContainer getMessageBox(Events rtsi, int type, int buttons, String title,
			String text, int width, int height, int attributes, int columns, int rows, long timeout, 
			String[] options, boolean autoContinue, String flags) throws IOException;

	/**
	 * Exit application
	 */
	void exit() throws IOException;

	/**
	 * Exit application
	 */
	void exit(String expstr) throws IOException;

	/**
	 * Exit GUI Factory
	 */
	void exitGUI() throws IOException;

	/**
	 * Return font
	 * 
	 * @param attributes
	 * @param update_table
	 */
	RemoteFontComponent getFont(Hashtable attributes, boolean update_table) throws IOException;

	/**
	 * return font with attributes, styles and size
	 * 
	 * @param attrs
	 * @param styles
	 * @param size
	 * @param update_table
	 */
	RemoteFontComponent getFont(Hashtable attrs, int styles, int size, boolean update_table) throws IOException;

	/**
	 * return font with name, styles and size
	 * 
	 * @param name
	 * @param styles
	 * @param size
	 * @param update_table
	 */
	RemoteFontComponent getFont(String name, int styles, float size, boolean update_table) throws IOException;

	/**
	 * return font with name, style, size, charset, attributes and if true update font table
	 * 
	 * @param name
	 * @param styles
	 * @param size
	 * @param charset
	 * @param attributes 
	 * @param update_table
	 */
	RemoteFontComponent getFont(String name, int styles, float size, int charset, int attributes, boolean update_table) throws IOException;

	/**
	 * return font with attributes, styles and size.
	 * 
	 * @param attrs
	 * @param styles
	 * @param size
	 * @param update_table
	 */
	ParamElementFont getFontPE(Hashtable attrs, int styles, int size, boolean update_table) throws IOException;

	/**
	 * return selected font
	 * 
	 * @param styles
	 * @param charset
	 * @param attributes
	 * @param attrs
	 */
	RemoteFontComponent chooseFont(int styles, int charset, int attributes, Hashtable attrs) throws IOException;

	/**
	 * Create a font
	 * @throws IOException 
	 */
	String createFont(int fontAttrs, byte[] attrs) throws IOException;

	/**
	 * Returns the spool printer instance.
	 * 
	 * @return the print job instance
	 */
	RemoteSpoolPrinter getSpoolPrinter(int pageSetup) throws IOException;

	/**
	 * @param showDialog
	 * @param collate
	 * @param duplex
	 * @param outputDev
	 * @param landscape
	 * @param events
	 * @param copies
	 */
	RemoteSpoolPrinter getSpoolPrinter(boolean showDialog, boolean collate, boolean duplex,
			String outputDev, boolean landscape, Events events, int copies) throws IOException;
	
	/**
	 * The only method here with no throws IOException, so an implementation cannot report a
	 * transport failure through a checked exception.
	 */
	PrintService serverPrintDialog(GraphicsConfiguration config, int x, int y, PrintService[] services, PrintService defaultService, DocFlavor flavor, PrintRequestAttributeSet attributes);

	/**
	 * Display upon standard output
	 * 
	 * @param addNewline
	 * @param str
	 */
	void displayUponSysOut(boolean addNewline, String str) throws IOException;
	
	/**
	 * Display upon standard output.<br>
	 * 
	 * @param addNewline
	 * @param str
	 * @param flush
	 */
	public void displayUponSysOut(boolean addNewline, String str, boolean flush) throws IOException;

	/**
	 * Display upon standard output with or without newline.
	 * 
	 * @param addNewline
	 * @param str
	 * @param encoding
	 * @param charset
	 * @param isCall
	 * @param unicode
	 */
	public void displayUponSysOut(boolean addNewline, String str, String encoding, int charset, boolean isCall, boolean unicode) throws IOException;

	/**
	 * Accept from standard input
	 */
	String acceptFromSysIn() throws IOException;

	/**
	 * Accept from standard input
	 */
	void acceptOmitted() throws IOException;
	
	/**
	 * Accept from standard input
	 * @param defaultText
	 */
	String acceptFromSysIn(String defaultText) throws IOException;

	/**
	 * Accept from standard input
	 * @param defaultText
	 */
	void acceptOmitted(String defaultText) throws IOException;

	/**
	 * Show error
	 * 
	 * @param prefix
	 * @param msg
	 * @param flags
	 */
	void showError(String prefix, String msg, int flags) throws IOException;

	/**
	 * Return system colour given by its index
	 * 
	 * @param index
	 * @return RGB colour for system colour index specified
	 */
	public Color getColor(int index) throws IOException;
	
	/**
	 * Sets the red, green and blue color values used for the color with the
	 * given index.
	 * 
	 * @param colorIndex
	 *            the color index
	 * @param red
	 *            the red component of the color
	 * @param green
	 *            the green component of the color
	 * @param blue
	 *            the blue component of the color
	 * @return true if the color was set successfully, false if not.
	 */
	boolean setColor(int colorIndex, int red, int green, int blue) throws IOException;

	/**
	 * Remap a color in palette
	 * 
	 * @param colorIndex
	 * @param colorValue
	 */
	boolean setUserColor(int colorIndex, int colorValue) throws IOException;

	/**
	 * @param flags
	 * @param red 
	 * @param green 
	 * @param blue 
	 */
	Color chooseColor(int flags, int red, int green, int blue) throws IOException;

	/**
	 * set default color background for button
	 * 
	 * @param modify
	 */
	void setUserGray(boolean modify) throws IOException;

	/**
	 * set default color for foreground for text fields
	 * 
	 * @param modify
	 */
	void setUserWhite(boolean modify) throws IOException;

	/**
	 * Modify default key
	 * 
	 * @param oldKey
	 * @param newKey
	 */
	boolean modifyKey(String oldKey, String newKey) throws IOException;

	/**
	 * Modify default message
	 * 
	 * @param oldMessage
	 * @param newMessage
	 */
	void modifyMessage(String oldMessage, String newMessage) throws IOException;

	/**
	 * set special properties
	 * 
	 * @param cmds
	 */
	void setProperties(String cmds) throws IOException;

	/**
	 * Return font
	 * 
	 * @param defAttrs
	 */
	Font getFont(Hashtable defAttrs) throws IOException;

	/**
	 * dimension of current screen
	 */
	Dimension getScreenSize() throws IOException;

	/**
	 * Unlike getScreenSize, these report the usable area after insets such as taskbars.
	 */
	Insets getScreenInsets() throws IOException;

	Rectangle getScreenArea() throws IOException;

	/**
	 * Load image byte array
	 * 
	 * @param buff
	 */
	RemoteImage loadImage(byte[] buff) throws IOException;
	
	/**
	 * Load image from the client
	 * 
	 * @param imagename name of image to load
	 */
	RemoteImage loadClientImage(String imagename) throws IOException;

	/**
	 * Create a text image
	 * @param maxSize
	 * @param fontSpecs
	 * @param fontAttrs
	 * @param boxParams
	 */
	default RemoteImage loadImage(int maxSize, int[] fontSpecs, String[] fontAttrs, int[] boxParams) throws IOException  { return null; } 
	
	/**
	 * Create a text image
	 */
	default RemoteImage loadImage(int width, int height, int type, String text, int flags, int rx, int ry, int txtFlags)  throws IOException { return null; };

	/**
	 * @param impaths
	 * @param imgtype
	 * @param swidth
	 * @param sheight
	 * @param rx
	 * @param ry
	 * @param imgopt
	 * @param hposmask
	 */
	Object loadImage(String impaths, int imgtype, int swidth, int sheight, int rx, int ry, int imgopt, int hposmask)
			throws IOException;

	/**
	 * Video capture
	 * 
	 * @param depth
	 * @param deviceid
	 * @param sizespec
	 */
	byte[] videoCapture(int depth, String deviceid, String sizespec) throws IOException;

	/**
	 * Return a file dialog
	 * 
	 * @param saveAs
	 */
	RemoteFileDialog getRemoteFileDialog(boolean saveAs) throws IOException;

	/**
	 * Set cursor
	 * 
	 * @param cursorNo
	 * @param paramType
	 * @param rx
	 * @param ry
	 * @param swType
	 */
	boolean setCursor(int cursorNo, int paramType, int rx, int ry, int swType) throws IOException;

	/**
	 * Play sound
	 * 
	 * @param buff
	 * @param changeVolume
	 */
	boolean playSound(byte[] buff, int changeVolume) throws IOException;

	/**
	 * Return the client call object
	 */
	ClientCall getClientCall() throws IOException;

	/**
	 * Set hints on
	 * 
	 * @param scheme
	 */
	void setHintsOn(int scheme) throws IOException;

	/**
	 * Set hints off
	 * 
	 * @param scheme
	 */
	void setHintsOff(int scheme) throws IOException;

	/**
	 * Do no box any display field
	 * 
	 * @param unbox
	 */
	void setFieldsUnboxed(boolean unbox) throws IOException;
	/**
	 * Set column separation
	 * 
	 * @param size
	 */
	void setColumnSeparation(int size) throws IOException;
	
	/**
	 * set default icon for application
	 * 
	 * @param buff
	 */
	void setDefaultIcon(boolean buff) throws IOException;

	/**
	 * Enable/Disable menu shortcut key support
	 * 
	 * @param enable
	 */
	void setMenubarDefaultKeyboardActionsEnabled(boolean enable) throws IOException;

	/**
	 * Enable/Disable lightweight JPopupMenu support
	 * 
	 * @param enable
	 */
	void setDefaultLightWeightPopupEnabled(boolean enable) throws IOException;

	/**
	 * Enable/disable system keyboard
	 * 
	 * @param enable
	 */
	void enableKeyboard(int enable) throws IOException;
	
	/**
	 * Set GUI property
	 * 
	 * @param key
	 * @param value
	 * @throws IOException 
	 */
	public void setProperty(String key, String value) throws IOException;

	/**
	 * The path, command and environment arrays describe a process started on the other side; async
	 * selects whether the call waits for it.
	 */
	public int execCmdFromServer(final String path, final String[] cmdarray, final String[][] envp, final boolean async) throws IOException;

	/**
	 * Returns the total number of colors
	 * 
	 * @return numbers
	 */
	int getNumColors() throws IOException;
	
	/**
	 * 
	 * @throws IOException
	 */
	default boolean getInputStatus(int type) throws IOException { return getInputStatus(type, false); }
	/**
	 * 
	 * @throws IOException
	 */
	default boolean getInputStatus(int type, boolean wait) throws IOException {return false; }	
	
	/**
	 * 
	 * @param type
	 * @throws IOException
	 */
	default String getChar(int type) throws IOException { return getChar(type, false); }
	/**
	 * 
	 * @param type
	 * @param mod
	 * @throws IOException
	 */
	default String getChar(int type, boolean mod) throws IOException { return "-1";  }
	/**
	 * 
	 * @param type
	 * @throws IOException
	 */
	MouseInfo getMouseStatus(int type) throws IOException;
	
	
	/**
	 * The icon is referred to by an image id rather than by image data; the getter returns what
	 * the setter stored.
	 */
	void setPrintPreviewIconImageId(int imageId) throws IOException;
	int getPrintPreviewIconImageId() throws IOException;

	/**
	 * Call a static java method
	 * 
	 * @param className
	 * @param methodName
	 * @param signSpec
	 * @param methodArgs
	 */
	Object callStaticMethod(String className, String methodName, String signSpec, Object[] methodArgs) throws IOException;

	/**
	 * @param rtsi
	 * @param idWindow
	 * @param attributes
	 * @param senddata
	 */
	public ParamVector getDisplayWindowAll(Events rtsi, int idWindow, int attributes, ParamVector senddata) throws IOException;

	/**
	 * minValue and maxValue bound the progress range shown by the dialog.
	 */
	public RemoteProgressDialog getRemoteProgressDialog(String title, String text, int minValue, int maxValue, int orientation) throws IOException;

	/*
	 * Shows the hint dialog
	 * 
	 */
	void showHint(String content, float rx, float ry, int attributes, int timeout) throws IOException;
	
	/**
	 * Perform desktop functionalities, see product documentation for more information
	 * 
	 * @param function
	 * @param arg
	 */
	int desktop(String function, String arg) throws IOException;
	
	/**
	 * Perform desktop functionalities, see product documentation for more information
	 * 
	 * @param function
	 * @param arg
	 * @param data
	 */
	int desktop(String function, String arg, byte[] data) throws IOException;

	/**
	 * Get screen information
	 * 
	 * @throws IOException
	 */
	public ScreenInfo getScreenInfo() throws IOException;
	
	/**
	 * Keyboard buffer operations (see WKBUF_xxx)
	 * 
	 */
	public String keybuf(int type, String[] keys) throws IOException;
	
	/**
	 * Return the factory extension with the given id
	 */
	public Remote getFactoryExtension(String id) throws IOException;
	
	/**
	 * 
	 * @param handle
	 * @param angle
	 * @throws IOException
	 */
	public RemoteImage rotate(int handle, double angle) throws IOException;
	
	/**
	 * 
	 * @param handle
	 * @param height
	 * @param width
	 * @param swidth
	 * @param sheight
	 * @param proportional
	 * @throws IOException 
	 */
	public RemoteImage scale(int handle, double height, double width, int swidth, int sheight, boolean proportional) throws IOException;
	
	/**
	 * 
	 * @param handle
	 * @param thorizontal
	 * @param tvertical
	 * @param tshape
	 * @throws IOException 
	 */
	public RemoteImage align(int handle, double thorizontal, double tvertical, int tshape) throws IOException;
	
	/**
	 * Enable web communication channel if supported
	 * 
	 * @throws IOException 
	 */
	default boolean enableWebClientCommunication(int t) throws IOException { return false; };
	
	/**
	 * 
	 * @throws IOException
	 */
	default boolean disableWebClientCommunication() throws IOException { return false; }
	
	/**
	 * 
	 * @param rx
	 * @throws IOException
	 */
	default Object[] getWebClientActionEvent(int rx) throws IOException { return null; } 
	
	/**
	 * 
	 * @param str
	 * @param fname
	 * @param data
	 * @throws IOException
	 */
	default boolean sendWebClientActionEvent(String str, String fname, byte[] data) throws IOException { return false; }
	
	/**
	 * jvcreatefile is passed through as a single string that names the file to open remotely.
	 */
	public RemoteFile getRemoteFile(String jvcreatefile) throws IOException;

	public RemoteIO getRemoteIO() throws IOException;
	
	/**
	 * Return the exception value
	 * 
	 * @param rx
	 * @param ry
	 */
	int getExceptionValue(int rx, int ry) throws IOException;
	
	/**
	 * Return the termination value
	 * 
	 * @param rx
	 * @param ry
	 */
	int getTerminationValue(int rx, int ry) throws IOException;
}
