/*
 * Base for the client side of a remote GUI factory, exported as a remote object. Each instance
 * lazily builds its helpers (Client id table, messages, client properties, virtual keyboard,
 * palette) and computes screen geometry. It applies NUL-separated property buffers and runs shell
 * commands over an SSH stream, waiting for a return code when asked. Image operations store their
 * result in the Client id table and return a handle carrying the new id. DISPLAY and ACCEPT
 * traffic goes to per-file handlers held in static maps, which every factory in the JVM shares and
 * which a shutdown hook closes.
 */
package com.veltera.gui.client;

import com.veltera.gui.BarcodeCreator;
import com.veltera.gui.ClientCall;
import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFile;
import com.veltera.gui.RemoteIO;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.io.ClientCallRemoteIO;
import com.veltera.gui.client.io.RemoteFileImpl;
import com.veltera.io.InddHandler;
import com.veltera.io.OutddHandler;
import com.veltera.rmi.Remote;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.print.MyPrintService;
import com.veltera.rts.print.RemoteSpoolPrinter;
import com.veltera.rts.print.RemoteSpoolPrinterImpl;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Concrete subclasses supply the GUI-specific parts, such as disabling windows while a command
 * runs. Several methods come in pairs: the remote entry point throws IOException, and an
 * underscore-prefixed twin does the local work.
 */
public abstract class AbstractGuiFactoryImpl extends UnicastRemoteObject implements GuiFactory, Remote
{
	/**
	 * Output handlers keyed by file name. Static, so every factory in the JVM writes to the same
	 * open handler for a given name, under this map's lock.
	 */
	private static final Map<String, OutddHandler> outddFiles;
	/**
	 * Input handlers keyed by file name. Static and shared like the output map; every access goes
	 * through the accept methods, which lock this map.
	 */
	private static final Map<String, InddHandler> inddFiles;
	/**
	 * Reader on System.in, used when no file name is given and as the fallback when a named input
	 * file cannot be opened.
	 */
	private static final InddHandler sysinInddHandler;

	/**
	 * Wraps System.in. Its open and close do nothing, so neither the shutdown hook nor a reopen
	 * closes the process's standard input.
	 */
	private static final class SysinInddHandler extends MyInddHandler {
		SysinInddHandler() {
			in = new InputStreamReader(System.in);
		}
		public void open(String fileName) throws IOException {
		}
		public void close() throws IOException {
		}
	}

	/**
	 * Reads a named file through an InputStreamReader. The reader stays null until open succeeds,
	 * and read and readLine check for that.
	 */
	private static class MyInddHandler implements InddHandler {
		InputStreamReader in;
		public void open(String fileName) throws IOException {
			in = new InputStreamReader(new FileInputStream(fileName));
		}
		public void close() throws IOException {
			if (in != null) {
				in.close();
			}
		}
		/**
		 * Returns 0, not -1, when no file has been opened, so a caller sees neither end of data
		 * nor an error.
		 */
		public int read() throws IOException {
			if (in == null) {
				return 0;
			}
			return in.read();
		}
		/**
		 * Splits on '\n' and drops every '\r'. At end of stream it returns the characters
		 * collected so far, which is an empty string once the data is used up, never null. For
		 * "AB\r\nC" successive calls give "AB", "C", "", "" and so on.
		 */
		public String readLine() throws IOException {
			if (in == null) {
				return null;
			}
			StringBuilder builder = new StringBuilder();
			int r;
			char c;
			while ((r = in.read()) >= 0) {
				if ((c = (char)r) == '\n') {
					break;
				} else if (c != '\r') {
					builder.append(c);
				}
			}
			return builder.toString();
		}
	}

	/**
	 * Writes fixed records to System.out. Its open and close do nothing, so closing files at
	 * shutdown never closes standard output.
	 */
	private static class SysoutOutddHandler extends MyOutddHandler {
		SysoutOutddHandler(int recordLen, boolean lineSequential) {
			out = System.out;
			this.recordLen = recordLen;
			this.lineSequential = lineSequential;
		}
		public void open(String fileName, int recordLen, boolean lineSequential) throws IOException {
		}
		public void close() throws IOException {
		}
	}

	/**
	 * Writes text into fixed-length records of recordLen characters. It ends a record with a line
	 * separator when lineSequential is set, or pads it with spaces otherwise.
	 */
	private static class MyOutddHandler implements OutddHandler {
		PrintStream out;
		int recordLen;
		boolean lineSequential;
		/**
		 * Characters already written to the record that is still open, kept between non-advancing
		 * writes so the next write knows how much room is left.
		 */
		String lastRecord = "";
		public void open(String fileName, int recordLen, boolean lineSequential) throws IOException {
			out = new PrintStream(fileName);
			this.recordLen = recordLen;
			this.lineSequential = lineSequential;
		}
		public void close() throws IOException {
			out.close();
		}
		/**
		 * Trace with recordLen 4, lastRecord empty, value "ABCDEFGHIJ", advancing, not line
		 * sequential: the first step prints "ABCD", the loop prints "EFGH", then "IJ" is printed
		 * and padded with two spaces, giving three full records. When recordLen is 0 no splitting
		 * happens, and the padding count is not positive, so nothing is padded.
		 */
		public void write(String value, boolean advancing) throws IOException {
			// First fill the open record. If the value overflows the room left, write only what
			// fits and close that record.
			if (recordLen > 0) {
				int len = recordLen - lastRecord.length();
				if (value.length() > len) {
					lastRecord = "";
					out.print(value.substring(0, len));
					if (lineSequential) {
						out.println();
					}
					value = value.substring(len);
				}
				// Emit whole records while more than one record's worth remains. A remainder of
				// exactly recordLen is left for the final print.
				for (; value.length() > recordLen; value = value.substring(recordLen)) {
					lastRecord = "";
					out.print(value.substring(0, recordLen));
					if (lineSequential) {
						out.println();
					}
				}
			}
			out.print(value);
			if (advancing) {
				if (lineSequential) {
					out.println();
				} else {
					// Pads the current record out to recordLen, counting what earlier
					// non-advancing writes already put in it.
					int n = recordLen - lastRecord.length() - value.length();
					for (int i = 0; i < n; i++) {
						out.print(" ");
					}
				}
				lastRecord = "";
			} else {
				lastRecord += value;
			}
		}
	}

	static {
		// Class.getMethod("getModule") exists only on Java 9 and later runtimes, so DPI-based font
		// scaling defaults to on only for older runtimes.
		boolean dftDpiFontScaling;
		try {
			Class.class.getMethod("getModule");
			dftDpiFontScaling = false;
		} catch (Throwable e) {
			dftDpiFontScaling = true;
		}
		dpifsDflt = dftDpiFontScaling;
		// The hook only runs at JVM shutdown, after this block has assigned the maps, so the
		// handler maps it iterates are set by then. Close failures are ignored so one bad handler
		// does not stop the rest from closing.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
            public void run() {
				for (OutddHandler outddFile : outddFiles.values()) {
					try {
						outddFile.close();
					} catch (IOException e) {
					}
				}
				for (InddHandler inddFile : inddFiles.values()) {
					try {
						inddFile.close();
					} catch (IOException e) {
					}
				}
			}
		});
		outddFiles = new HashMap<String, OutddHandler>();
		inddFiles = new HashMap<String, InddHandler>();
		sysinInddHandler = new SysinInddHandler();
	}
	
	/**
	 * Values for the veltera.font.handling property. setFontHandlingProp maps 1 and 2 to the AWT
	 * anti-aliasing system property.
	 */
	public static final int AA_DEFAULT = 0;   // Default anti aliasing
	public static final int AA_ON = 1;        // Use antialiasing on
	public static final int AA_OFF = 2;       // Use antialiasing off
	public static final int AA_MIXED = 3;     // Use antialiasing mixed
	/**
	 * Null until a parseable value has been applied. After that it is never replaced, for any
	 * factory.
	 */
	private static Integer fontHandlingProp;
	/**
	 * Default for the veltera.gui.dpifontscaling property, set once by the static block.
	 */
	private static final boolean dpifsDflt; 
	
	protected Client client;
	/** the factory of a run that leaves the JVM on (noexit, as a run aside): exit ends the run there */
	protected transient AppFactoryImpl appFactory;
	private int menuManagerId;
	protected RemoteVirtualKeyboard remoteVirtualKeyboard;
	protected RemotePalette rp;
	protected Messages messages;
	protected CsProperty csProperty;
	private Integer upperLowerMethod;
	private Integer bitmapLoadMethod;
	private int screenResolution;
	private boolean roundFontSize;
	protected Hashtable<Hashtable,Font> allFonts;
	protected Hashtable<String, Font> createdFonts;
	private boolean kdbupper;
	private boolean kdblower;
	private boolean deficon=true;
	/**
	 * The icon most recently set by any factory. Each new factory starts with it.
	 */
	private static Image init_icon;
	private Image icon;
	private Image internalFrameIcon;
	private Image brokenImage;
	/**
	 * Client id of the print preview icon image. -1 until set through setProperties or directly.
	 */
	private int printPreviewIconImageId=-1; 
	private boolean fieldsUnboxed;
	private int columnSeparation = 5;
	private boolean defKeyboardActionsEnabled = true;
	protected Vector enabledwindows = null;
	private InputStream  sshin;
	private OutputStream sshout;
	/**
	 * Bytes sent after every line written to the SSH stream. Its first byte also ends the return
	 * code read back in the VELTERA_DISPLAY path.
	 */
	private byte[]        sshentercode;
	private int       sshhandlecl;
	/**
	 * Return code of the last command run through the SSH stream: -1 before any run, 0 for a run
	 * without waiting, 255 when sending failed.
	 */
	private int       sshreturncmd = -1;
	private boolean   sshcmdreturned;
	private boolean colzerorm;
	protected Vector  allLocalFonts;
	/**
	 * Numbered in creation order from a static counter, so the first factory gets 1.
	 */
	private final int guiFactoryId;
	private static int guiFactoryIdProg;
	
	private ClientCallImpl.MessageLoop ccMsgLoop;

	/**
	 * Factory without an SSH channel. execCmdFromServer on the five-argument form then returns -1.
	 */
	public AbstractGuiFactoryImpl() {
		super();
		icon = init_icon;
		guiFactoryId = ++guiFactoryIdProg;
	}
	
	/**
	 * Factory that can run shell commands. sshout carries exports and commands, sshin carries
	 * return codes in the VELTERA_DISPLAY path, and handlecl is appended to the exec helper
	 * command.
	 */
	public AbstractGuiFactoryImpl(InputStream sshin, OutputStream sshout, int handlecl, byte[] code) {
		super();
		this.sshin = sshin;
		this.sshout = sshout;
		this.sshhandlecl = handlecl;
		this.sshentercode = code;
		icon = init_icon;
		guiFactoryId = ++guiFactoryIdProg;
	}
	
	/**
	 * @return the ccMsgLoop
	 */
	public ClientCallImpl.MessageLoop getCCMessageLoop() {
		// Created and started on first use, then reused. getRemoteIO hands this same loop to each
		// ClientCallRemoteIO it creates.
		if (ccMsgLoop == null) {
			ccMsgLoop = new ClientCallImpl.MessageLoop();
			ccMsgLoop.start();
		}
		return ccMsgLoop;
	}
	
	public int getId() {
		return guiFactoryId;
	}
	
	public Client getClient() {
		if (client == null) {
			client = new Client();
		}
		return client;
	}
	
	public int getMenuManagerId() {
		return menuManagerId;
	}

	public void setMenuManagerId(int menuManagerId) {
		this.menuManagerId = menuManagerId;
	}
	
	public RemoteVirtualKeyboard getRemoteVirtualKeyboard() {
		if (remoteVirtualKeyboard == null) {
			remoteVirtualKeyboard = new RemoteVirtualKeyboard(this);
		}
		return remoteVirtualKeyboard;
	}
	
	public RemotePalette getRemotePalette() {
		if (rp == null) {
			rp = new RemotePalette(this);
		}
		return rp;
	}
	
	public Messages getMessages() {
		if (messages == null) {
			messages = new Messages();
		}
		return messages;
	}
	
	@Override
	public final void modifyMessage(String code, String value) throws IOException {
		getMessages().modifyMessage(code, value);
	}
	
	public CsProperty getCsProperty() {
		if (csProperty == null) {
			csProperty = new CsProperty();
		}
		return csProperty;
	}
	
	@Override
	public ClientCall getClientCall() throws IOException {
		return new ClientCallImpl(this);
	}
	
	/**
	 * 0 means not yet computed. The first call to this or shouldRoundFontSize fills in both
	 * screenResolution and roundFontSize.
	 */
	public int getScreenRes() {
		if (screenResolution == 0) {
			initScreenRes();
		}
		return screenResolution;
	}
	
	/**
	 * The real toolkit DPI is used only for non-web clients with DPI font scaling enabled.
	 * Otherwise the value is 96. roundFontSize always reflects the real DPI, for example true at
	 * 96 and false at 144.
	 */
	private void initScreenRes() {
		int sr = Toolkit.getDefaultToolkit().getScreenResolution();
		roundFontSize = sr <= 96;
		if (!Client.isWebClient() && getCsProperty().get(
			"veltera.gui.dpifontscaling", dpifsDflt)) {
			screenResolution = sr;
		} else {
			screenResolution = 96;
		}
	}
	
	public boolean shouldRoundFontSize() {
		if (screenResolution == 0) {
			initScreenRes();
		}
		return roundFontSize;
	}
	
	public Hashtable<Hashtable,Font> getAllFonts() {
		if (allFonts == null) {
			allFonts = new Hashtable<Hashtable,Font>();
		}
		return allFonts;
	}
	
	public Hashtable<String,Font> getCreatedFonts() {
		if (createdFonts == null) {
			createdFonts = new Hashtable<String,Font>();
		}
		return createdFonts;
	}
	
	/**
	 * Keyed by family name, so a later font of the same family replaces the earlier one.
	 */
	public void addCreatedFont(Font f) {
		getCreatedFonts().put(f.getFamily(), f);
	}
	
	public Font getCreatedFont(String fontName) {
		return getCreatedFonts().get(fontName);
	}
		
	public void setKdbUpper(boolean kdbupper) {
		this.kdbupper = kdbupper;
	}
		
	public void setKdbLower(boolean kdblower) {
		this.kdblower = kdblower;
	}
		
	public boolean getKdbUpper() {
		return kdbupper;
	}
	
	public boolean getKdbLower() {
		return kdblower;
	}
	
	/**
	 * Handles "kbd_case" here and passes every other property to the virtual keyboard. "upper" and
	 * "lower" each set only their own flag, "both" clears both, and any other value leaves the
	 * flags as they are and returns false.
	 */
	@Override
	public boolean modifyKey(String property, String value) throws IOException {
		if (property.equals("kbd_case")) {
			boolean rc=true;
			if(value.equalsIgnoreCase("upper")) {
				setKdbUpper(true);
			}
			else if(value.equalsIgnoreCase("lower")) {
				setKdbLower(true);
			}
			else if(value.equalsIgnoreCase("both")) {
				setKdbUpper(false);
				setKdbLower(false);
			}
			else {
				rc=false;
			}
			return rc;
		}
		else {
			return getRemoteVirtualKeyboard().modifyKey(property, value);
		}
	}
	
	@Override
	public void setDefaultIcon(boolean deficon) throws IOException {
		this.deficon = deficon;
	}
	
	public boolean haveDefaultIcon() {
		return deficon;
	}
	
	/**
	 * Null when the environment is headless, so callers must check before use.
	 */
	public Dimension _getScreenSize()
	{
		Dimension d=null;
		try {
			d = Toolkit.getDefaultToolkit().getScreenSize();
		} catch(HeadlessException e) {
			// no screen available
		}
		return d;
	}
	
	/**
	 * Picks the raster screen that fully contains rect. Otherwise it picks the one with the
	 * largest overlap, and if none overlaps it falls back to the first device. Non-raster devices
	 * are skipped.
	 */
	private GraphicsConfiguration _getTargetConfiguration(Rectangle rect) {
		GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		GraphicsConfiguration res = gs[0].getDefaultConfiguration();
		int intersectionArea = 0;
		GraphicsConfiguration targetGraphicsConfiguration = null;
		for (int j=0; j<gs.length;j++) {
		   if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
			   targetGraphicsConfiguration = gs[j].getDefaultConfiguration();
			   Rectangle targetDeviceSize = targetGraphicsConfiguration.getBounds();
			   if (targetDeviceSize.contains(rect)) {
			      res = targetGraphicsConfiguration;
			      break;
			   }
			
			   Rectangle intersection = targetDeviceSize.intersection(rect);
			
			   // An overlap counts when either side is positive, with the other side floored at 1.
			   // For a 100x100 window at x=1900, a 1920-wide screen at 0 scores 20*100=2000 and a
			   // screen starting at 1920 scores 80*100=8000, so the second wins.
			   if(intersection.width > 0 || intersection.height > 0) {
			   // try to find the best screen using the area of intersection
			      int iArea = Math.max(1, intersection.width) * Math.max(1, intersection.height);
			      if(iArea > intersectionArea) {
			    	  intersectionArea = iArea;
			    	  res = targetGraphicsConfiguration;
			      }
			   }
		   }
		}
		return res;
	}
	
	@Override
	public Dimension getScreenSize() throws IOException {
		return _getScreenSize();
	}
	
	public Insets _getScreenInsets() {
		Insets ii;
		try {
			ii = Toolkit.getDefaultToolkit().getScreenInsets(
					GraphicsEnvironment.getLocalGraphicsEnvironment().
						getDefaultScreenDevice().getDefaultConfiguration());
		} catch (HeadlessException e) {
			ii = null;
		}
		return ii;
	}

	@Override
	public Insets getScreenInsets() throws IOException {
		return _getScreenInsets();
	}
	
	@Override
	public Rectangle getScreenArea() throws IOException {
		return _getScreenArea();
	}
	
	/**
	 * x and y receive the full screen width and height, while width and height receive the size
	 * minus the insets. For a 1920x1080 screen with a 40-pixel bottom inset that gives x=1920,
	 * y=1080, width=1920, height=1040. Width and height stay 0 when insets are unavailable, and
	 * all four stay 0 when headless.
	 */
	public Rectangle _getScreenArea() {
		Rectangle res = new Rectangle();
		Dimension d = _getScreenSize();
		Insets    i = _getScreenInsets();
		
		if (d != null) {
			res.y = d.height;
			res.x = d.width;
			if (i != null) {
				res.height = res.y - i.top - i.bottom;
				res.width  = res.x - i.left - i.right;
			}
		}
		return res;
	}
	
	/**
	 * Moves a window of size dim so it fits inside the usable area (bounds minus insets) of the
	 * screen it mostly covers. The left and top edges win when the window is larger than that
	 * area.
	 */
	public Point adjustLocation(Point location, Dimension dim) {
		GraphicsConfiguration gc = 
			_getTargetConfiguration(new Rectangle(location, dim));
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		Rectangle gcBounds = gc.getBounds();
		gcBounds.x += insets.left;
		gcBounds.y += insets.top;
		gcBounds.width -= (insets.left + insets.right);
		gcBounds.height -= (insets.top + insets.bottom);
		// res is the caller's Point itself, so the caller's location object is changed in place as
		// well as returned.
		Point res = location;
		Rectangle bounds = new Rectangle(location, dim);
		if (!gcBounds.contains(bounds)) {
			if (res.x < gcBounds.x) {
				res.x = gcBounds.x;
			} else {
				int xoffset;
				// Overhang past the right edge. With usable x 0..1920, x=1800 and width 300, the
				// offset is 180 and x becomes 1620.
				if((xoffset = res.x + bounds.width - gcBounds.x - gcBounds.width) > 0) {
					res.x = Math.max(res.x - xoffset, gcBounds.x);
				}
			}
			if (res.y < gcBounds.y) {
				res.y = gcBounds.y;
			} else {
				int yoffset;
				if((yoffset = res.y + bounds.height - gcBounds.y - gcBounds.height) > 0) {
					res.y = Math.max(res.y - yoffset, gcBounds.y);
				}
			}
		}
		return res;
	}
	
	/**
	 * Set Icon.
	 */
	public void setIcon(Image image) {
		icon      = image;
		// Also becomes the starting icon for factories created afterwards.
		init_icon = icon;
	}
	/**
	 * Get Icon.
	 */
	public Image getIcon() {
		return icon;
	}
	
	/**
	 * Get internal frame Icon.
	 */
	public Image getInternalFrameIcon() {
		return internalFrameIcon;
	}
	
	/**
	 * Set internal frame Icon.
	 */
	public void setInternalFrameIcon(Image image) {
		internalFrameIcon = image;
	}
	
   public void setBrokenImage(Image image) {
	   brokenImage = image;
   }
   
   public Image getBrokenImage() {
	   return brokenImage;
   }
   
	@Override
	public void setFieldsUnboxed(boolean fieldsUnboxed) throws IOException {
		_setFieldsUnboxed(fieldsUnboxed);
	}
	
	public void _setFieldsUnboxed(boolean b) {
		fieldsUnboxed = b;
	}
	
	public boolean getFieldsUnboxed() {
		return fieldsUnboxed;
	}
	
	@Override
	public void setColumnSeparation(int columnSeparation) throws IOException {
		_setColumnSeparation(columnSeparation);
	}
	
	public void _setColumnSeparation(int columnSeperation) {
		this.columnSeparation = columnSeperation;
	}
	
	public int getColumnSeparation() {
		return columnSeparation;
	}
	
	public void setDefaultKeyboardActionsEnabled(boolean enabled) {
		defKeyboardActionsEnabled = enabled;
	}
	
	public boolean getDefaultKeyboardActionsEnabled() {
		return defKeyboardActionsEnabled;
	}
	
	/**
	 * env holds [name, value] pairs, ended by the first pair with a null name. If any name is
	 * VELTERA_DISPLAY, the exports and the command are written straight to the SSH stream.
	 * Otherwise the exports are built with quoted values and the five-argument form runs the
	 * command through the exec helper.
	 */
	@Override
	public int execCmdFromServer(String cmd, String[] args, String[][] env, boolean waitflag)
            throws IOException
	{
		String[] scmd;
		boolean   displayflag=false;
			
		// scmd is sized to env, and entries past the terminating pair stay null, which ends the
		// send loop below.
		if (env != null) {
			scmd = new String[env.length];
			for (int i=0;i<env.length;i++) {
				if (env[i][0] == null) {
					break;
				}
				if ("VELTERA_DISPLAY".equals(env[i][0])) {
					displayflag=true;
				}
			}
		}
		else {
			scmd = null;  // To suppress the check of the compiler
		}
		
		// In this path values are not quoted, and a null value exports an empty assignment.
		if (displayflag) {
			try {
				for (int i=0;i<env.length;i++) {
					if (env[i][0] == null) {
						break;
					}
					scmd[i]="export "+env[i][0]+"=";
					if (env[i][1] != null) {
						scmd[i] += env[i][1];
					}
				}

				for (int i=0;i<scmd.length;i++) {
					if (scmd[i] != null) {
						sshout.write(scmd[i].getBytes(), 0, scmd[i].getBytes().length);
						sshout.write(sshentercode, 0, sshentercode.length);
						sshout.flush();
					}
					else {
						break;
					}
				}

				String genfullcmd = cmd;
				if (args != null) {
					// Starts at index 1, so args[0] is not passed on in this path.
					for (int i=1;i<args.length;i++) {
						genfullcmd = genfullcmd +" \"" +args[i]+"\"";
					}
				}
				sshout.write(genfullcmd.getBytes(), 0, genfullcmd.getBytes().length);
				sshout.flush();
				sshout.write(sshentercode, 0, sshentercode.length);
				sshout.flush();
				
				if (waitflag) {
					enabledwindows = disableAllGUI();
					int i = 0;
					String cmdreturn="";
					// Reads bytes until the first enter-code byte, end of stream, or a zero byte.
					// The collected characters are then parsed as a decimal return code.
					while ((i = sshin.read()) != sshentercode[0] && i>0) {
						cmdreturn += (char)i;
					}
					sshreturncmd=Integer.parseInt(cmdreturn);
					KeyboardBuffer.disable((java.awt.Window)null,-1);
					enableAllGUI(enabledwindows);
				} else {
					sshreturncmd=0;
				}
				return sshreturncmd;
			}
			catch(IOException e) {
				e.printStackTrace();
				sshreturncmd=255;
				return sshreturncmd;
			}
		}
		else {
			if (env != null) {
				for (int i=0;i<env.length;i++) {
					if (env[i][0] == null) {
						break;
					}
					if (env[i][1] != null) {
						// The value is wrapped in backslash-escaped quotes so it survives another
						// round of shell parsing.
						scmd[i]="export "+env[i][0]+"=\\\""+env[i][1]+"\\\"";
					}
					else {
						scmd[i]="export "+env[i][0]+"=";
					}
				}
			}
			// imports is passed as null.
			return execCmdFromServer(cmd, args, scmd, null, waitflag);
		}
	}
	
	/**
	 * Sends each non-empty export line, then the exec helper with this factory's handle, the
	 * command and every argument in double quotes. With waitflag the result arrives through
	 * setReturnExecCMD; without it the result is 0.
	 */
	public int execCmdFromServer(String cmd, String[] args, String[] env, String[] imports, boolean waitflag)
      throws IOException
    {
		int i;
		String fullcmd;
		
		// No SSH channel: returns -1 without sending anything.
		if (sshout == null) {
			return -1;
		}
		
		final String EXEC_CMD =
			"$VELTERA/native/shell/isexeccmd "+sshhandlecl;
		
		if (env != null) {
			for (i=0;i<env.length;i++) {
				if (env[i] != null && env[i].length() > 0) {
					try {
						sshout.write(env[i].getBytes(), 0, env[i].getBytes().length);
						sshout.flush();
						sshout.write(sshentercode, 0, sshentercode.length);
						sshout.flush();
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		fullcmd=EXEC_CMD+" "+cmd;
		
		if (args != null && args.length>0) {
			for (i=0;i<args.length;i++) {
				fullcmd = fullcmd+" "+"\""+args[i]+"\"";
			}
		}

		// The flag is cleared before the command is sent, so a notification left over from an
		// earlier run cannot end this wait.
		synchronized(this) {
			sshcmdreturned = false;
		}
		try {
			sshout.write(fullcmd.getBytes(), 0, fullcmd.getBytes().length);
			sshout.flush();
			sshout.write(sshentercode, 0, sshentercode.length);
			sshout.flush();
		}
		catch (Exception e) {
			e.printStackTrace();
			sshreturncmd=255;
			return sshreturncmd;
		}

		if (waitflag) {
			enabledwindows = disableAllGUI();
			synchronized(this) {
				try {
					KeyboardBuffer.enable(null);
					// Loops on the flag so that a spurious wakeup does not end the wait. An
					// interrupt ends it early, and the method then returns whatever sshreturncmd
					// holds.
					while (!sshcmdreturned) {
						wait();
					}
				} catch (InterruptedException e) {
				}
			}
			KeyboardBuffer.disable((java.awt.Window)null,-1);
			enableAllGUI(enabledwindows);
		} else {
			sshreturncmd=0;
		}
		return sshreturncmd;
    }
	
	/**
	 * Hook that a subclass overrides to disable its windows. The returned backup is passed back to
	 * enableAllGUI when the command finishes.
	 */
	public Vector disableAllGUI() { 
		return (Vector) null;     // No-op by default
	}
	
	public void enableAllGUI(Vector backup) { 
		;  // No-op by default
	}
	
	@Override
	public void exitGUI() {
		;  // No-op by default
	}
	
	/**
	 * Stores the code before setting the flag under the monitor. The thread woken in
	 * execCmdFromServer therefore reads this code as its result.
	 */
	public void setReturnExecCMD(int returnCmd) {
		sshreturncmd=returnCmd;
		synchronized(this) {
			sshcmdreturned = true;
			this.notify();
		}
	}
	
	/**
	 * The language, country and variant keys change JVM system properties and reload system
	 * resources. Every other key goes only to this factory's CsProperty.
	 */
	@Override
	public final void setProperty(String key, String value) throws IOException {
		if("veltera.resource.language".equals(key) ||
		   "veltera.resource.country".equals(key)  ||
		   "veltera.resource.variant".equals(key)) {
			System.setProperty(key,value);
			VelteraSystem.resetSystemResources(key,value);
		}
		else {
			getCsProperty().set(key, value);
		}
	}
	
	/**
	 * The buffer is a sequence of NUL-separated triples: type, name, value. K goes to modifyKey, M
	 * to modifyMessage, P to properties, and O to option setters. An incomplete trailing triple is
	 * ignored.
	 */
	@Override
	public void setProperties(String infoBuff) throws IOException
	{
		// StringTokenizer collapses adjacent NUL separators, so a field cannot be empty without
		// shifting the triples that follow.
		StringTokenizer st = new StringTokenizer(infoBuff.toString(), "\0");
		while (st.hasMoreTokens()) {
			String aType=st.nextToken();
			if (st.hasMoreTokens()) {
				String aName=st.nextToken();
				if (st.hasMoreTokens()) {
					String aValue=st.nextToken();
					if ("K".equals(aType)) {
						modifyKey(aName,aValue); 
					} else
					if ("M".equals(aType)) {
						modifyMessage(aName,aValue);
					} else
					if ("P".equals(aType)) {
						if ("veltera.font.handling".equals(aName)) {
							setFontHandlingProp(aValue);
						}
						else if ("veltera.gui.screen_col_zero".equals(aName)) {
							// Can only turn the flag on. A false value leaves an earlier true in
							// place.
							if(Config.isTruthy(aValue))
								colzerorm = true;
						}
						else {
							setProperty(aName,aValue);
						}
					} else
					if ("O".equals(aType)) {
						if (aName.equals("P_P_I")) {
							setPrintPreviewIconImageId(Integer.parseInt(aValue));
						} else
						if (aName.equals("D_I")) {
							setDefaultIcon(Config.isTruthy(aValue));
						} else
						if (aName.equals("D_L_W_P")) {
							setDefaultLightWeightPopupEnabled(Config.isTruthy(aValue));
						} else
						if (aName.equals("C_S")) {
							setColumnSeparation(Integer.parseInt(aValue));
						} else	
						if (aName.equals("H_ON")) {
							// Hint timings are multiplied by ten before being applied, so 50
							// becomes 500. Unknown O names are ignored without a message.
							setHintsOn(Integer.parseInt(aValue)*10); 
						} else
						if (aName.equals("H_OFF")) {
							setHintsOff(Integer.parseInt(aValue)*10); 
						} else
						if (aName.equals("F_U")) {
							setFieldsUnboxed(Config.isTruthy(aValue));
						}
					} else {
						System.err.println("Unknown type "+aType);
					}
				}
			}
		}
	}
	
	@Override
	public int  getPrintPreviewIconImageId() {
		return printPreviewIconImageId;
	}
	
	@Override
	public void setPrintPreviewIconImageId(int n)  {
		printPreviewIconImageId = n;
	}
	
	public LocalImage getPrintPreviewIconImage() {
		return (LocalImage)getClient().getId(printPreviewIconImageId);
	}
	
	@Override
	public Object callStaticMethod(String className, String methodName,
			String methodSignature, Object[] params) {
		throw new UnsupportedOperationException();
	}
	
	public Vector getAllLocalFonts() {
		if(allLocalFonts == null) {
			allLocalFonts = new Vector();
		}
		return allLocalFonts;
	}
	
	/**
	 * ServiceUI.printDialog returns null on cancel, and the instanceof test skips that case. A
	 * MyPrintService is handed the attribute set so the user's choices travel with the service.
	 */
	@Override
	public PrintService serverPrintDialog(GraphicsConfiguration gc, 
			int x, int y, 
			PrintService[] services, 
			PrintService defaultService,
			DocFlavor flavor,
			PrintRequestAttributeSet attributes)
	{	
		PrintService rc=ServiceUI.printDialog(gc,x,y,services,defaultService,flavor,attributes);
		if (rc instanceof MyPrintService) {
			((MyPrintService)rc).setPrintAttributes(attributes);
		}
		return rc;
	}
	
	/**
	 * The original image stays registered. The rotated copy gets a new id in the Client table, and
	 * the handle refers to that id. Any id that does not hold a LocalImage yields null, as in
	 * scale and align.
	 */
	@Override
	public RemoteImage rotate(int imageId, double degrees) throws IOException {
		Object obj = getClient().getId(imageId);
		if (obj instanceof LocalImage) {
			java.awt.image.BufferedImage img = ScreenUtility.rotate(((LocalImage)obj).getImage(), degrees);
			LocalImage rci = new LocalImage(img, 0, getBitmapLoadMethod());
			int id = getClient().setId(rci);
			return new RemoteImageImpl(this, id);
		}
		return null;
	}

	@Override
	public RemoteImage scale(int imageId, double w, double h, int type, int version,
			boolean smooth) throws IOException {
		Object obj = getClient().getId(imageId);
		if (obj instanceof LocalImage) {
			java.awt.image.BufferedImage img = ScreenUtility.scale(((LocalImage)obj).getImage(),
					w, h, type, version, smooth);
			LocalImage rci = new LocalImage(img, 0, getBitmapLoadMethod());
			int id = getClient().setId(rci);
			return new RemoteImageImpl(this, id);
		}
		return null;
	}

	@Override
	public RemoteImage align(int imageId, double w, double h, int align) throws IOException {
		Object obj = getClient().getId(imageId);
		if (obj instanceof LocalImage) {
			java.awt.image.BufferedImage img = ScreenUtility.align(((LocalImage)obj).getImage(),
					w, h, align);
			LocalImage rci = new LocalImage(img, 0, getBitmapLoadMethod());
			int id = getClient().setId(rci);
			return new RemoteImageImpl(this, id);
		}
		return null;
	}
	
	/**
	 * Returns 0 for every key here.
	 */
	public int getExceptionValue(String key)
		throws IOException
	{
		return 0;
	}
	
	public int getTerminationValue(String key)
		throws IOException
	{
		return 0;
	}
	
	public static int getFontHandlingProp() {
		return fontHandlingProp != null ? fontHandlingProp : AA_DEFAULT;
	}
	
	/**
	 * The first parseable value wins for the whole JVM. 1 sets AWT anti-aliasing on, 2 sets it
	 * off, and 3 and other numbers are stored without setting anything.
	 */
	private static void setFontHandlingProp(String value) {
		if (fontHandlingProp != null) {
			return;
		}
		
		// A non-numeric value throws before assignment, so fontHandlingProp stays null and a later
		// valid value can still be applied.
		try {
			fontHandlingProp = new Integer(value);
			switch (fontHandlingProp.intValue()) {
				case AA_ON: {
					System.setProperty("awt.useSystemAAFontSettings","on");
					break;
				}
				case AA_OFF: {
					System.setProperty("awt.useSystemAAFontSettings","off");
					break;
				}
				case AA_MIXED: {
					break;
				}
			}
		} catch(Exception ex) {
		}
		return;
	}
	
	public boolean getColZeroRm() {
		return colzerorm;
	}

	/**
	 * Looks on the classpath first, then at the path File.get resolves. If neither can be opened,
	 * or reading fails, the result is null. The bytes are read fully, then passed to loadImage,
	 * and the stream is closed in every case.
	 */
	@Override
	public RemoteImage loadClientImage(String filename) throws IOException {
		InputStream in = getClass().getClassLoader().getResourceAsStream(filename);
		if (in == null) {
			String path = File.get(filename).getAbsolutePath();
			try {
				in = new FileInputStream(path);
			} catch (IOException e) {
				return null;
			}
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[8192];
			int r;
			while ((r = in.read(buff)) != -1) {
				bos.write(buff, 0, r);
			}
			return loadImage(bos.toByteArray());
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException e) { }
			}
		}
	}

	/**
	 * The barcode creator is loaded by name. Failure to load it becomes an IOException.
	 */
	@Override
	public Object loadImage(String imgType, int bcType, int bcWidth,
			int bcHeight, int qrErrorCorrection, int dpi, int grayscaleDepth,
			int orientation) throws IOException {
		Object ret = null;
		BarcodeCreator bc;
		try {
			bc = (BarcodeCreator) Class.forName("com.veltera.misc.image.Barcode4JCreator").newInstance();
		} catch (Exception e) {
			throw new IOException(e);
		}
		try {
			ret = loadImage(bc.createImageAsStream(imgType, bcType, bcWidth, bcHeight, 
					qrErrorCorrection, dpi, grayscaleDepth, orientation));
		} catch (Exception e) {
			// A failure while creating the barcode returns the exception message as a String
			// instead of an image handle, so callers must check the type of the result.
			return e.getMessage();
		}
		return ret;
	}

	/**
	 * Light gray is treated as transparent unless veltera.gui.light_gray_is_transparent is false.
	 * The image is registered in the Client table and the handle carries its id.
	 */
	@Override
	public RemoteImage loadImage(byte[] img) throws IOException {
		LocalImage tmp = new LocalImage(img
				, 0, getCsProperty().get("veltera.gui.light_gray_is_transparent", true)
				, getBitmapLoadMethod());
		int id = getClient().setId(tmp);
		return new RemoteImageImpl(this, id);
	}

	@Override
	public RemoteProgressDialog getRemoteProgressDialog(String owner, 
			String text, int mode, int height, int width) throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void showHint(String text, float width, float height, int align, int closeInterval)
			throws IOException {
	}

	@Override
	public int desktop(String url, String type) throws IOException {
		return -1;
	}

	@Override
	public int desktop(String url, String type, byte[] data) throws IOException {
		return -1;
	}

	@Override
	public final RemoteFile getRemoteFile(String name) throws IOException {
		return new RemoteFileImpl(name);
	}
	
	@Override
	public final RemoteIO getRemoteIO() throws IOException {
		return new ClientCallRemoteIO(getCCMessageLoop());
	}

	/**
	 * Registers a new printer. If callConstructor names a printer already in the Client table, its
	 * attributes are copied onto the new one.
	 */
	@Override
	public RemoteSpoolPrinter getSpoolPrinter(int callConstructor) throws IOException {
		SpoolPrinter tmpPrinter = com.veltera.rts.print.SpoolPrinter.get(this);
		int id  = getClient().setId(tmpPrinter);
		SpoolPrinter tmp = (SpoolPrinter) getClient().getId(callConstructor);
		if (tmp != null) {
			tmpPrinter.setAttrs(tmp);
		}
		return new RemoteSpoolPrinterImpl(this, id);
	}

	@Override
	public RemoteSpoolPrinter getSpoolPrinter(boolean allPages, boolean title,
			boolean isPrintToFile, String name, boolean preview, Events events,
			int callConstructor) throws IOException {
		SpoolPrinter tmpPrinter = com.veltera.rts.print.SpoolPrinter.get(this, allPages, 
				title, isPrintToFile, name, preview, events);
		int id  = getClient().setId(tmpPrinter);
		SpoolPrinter tmp = (SpoolPrinter) getClient().getId(callConstructor);
		if (tmp != null) {
			tmpPrinter.setAttrs(tmp);
		}
		return new RemoteSpoolPrinterImpl(this, id);
	}

	/**
	 * Always reports "1" here.
	 */
	@Override
	public String keybuf(int onOff, String[] aNames) throws IOException {
		return String.valueOf(1);
	}
	
	@Override
	public Remote getFactoryExtension(String name) throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void displayUponSysOut(boolean bSysout, String string)
			throws IOException {
		displayUponSysOut(bSysout, string, null, 0, true, true);
	}

	@Override
	public void displayUponSysOut(boolean bSysout, String string, boolean advancing)
			throws IOException {
		displayUponSysOut(bSysout, string, null, 0, true, advancing);
	}
	
	/**
	 * Without a file name the text goes to System.out, with a line break if advancing, and is
	 * flushed only when bSysout is set. With a file name it goes to that file's cached handler.
	 */
	@Override
	public void displayUponSysOut(boolean bSysout, String string, String fileName,
			int rsize, boolean lineSequential, boolean advancing)
			throws IOException {
		if (fileName != null) {
			// Line-sequential output drops trailing blanks before the text is split into records.
			if (lineSequential) {
				string = Factory.rightTrim(string);
			}
			OutddHandler out;
			// The handler is created on first use of a name and reused afterwards. rsize and
			// lineSequential therefore take effect only on that first call.
			synchronized(outddFiles) {
				out = outddFiles.get(fileName);
				if (out == null) {
					// A class named by veltera.file.outdd is tried first. If it is missing, cannot
					// be loaded or fails to open, the built-in file handler is used, and if that
					// fails too, System.out.
					String cls = getCsProperty().get(
							"veltera.file.outdd", null);
					if (cls != null) {
						try {
							out = (OutddHandler)Class.forName(cls).newInstance();
							try {
								out.open(fileName, rsize, lineSequential);
							} catch (IOException e) {
								e.printStackTrace();
								out = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (out == null) {
						out = new MyOutddHandler();
						try {
							out.open(fileName, rsize, lineSequential);
						} catch (IOException e) {
							System.err.println(e.toString());
							System.err.println("Used System.out");
							out = new SysoutOutddHandler(rsize, lineSequential);
						}
					}
					// Even the System.out fallback is cached, so later writes to this name do not
					// try to open the file again.
					outddFiles.put(fileName, out);
				}
				out.write(string, advancing);
			}
		} else {
			System.out.print(string);
			if (advancing) {
				System.out.println();
			}
            if (bSysout) {
                System.out.flush();
            }
		}
		
	}

	@Override
	public String acceptFromSysIn() throws IOException {
		return acceptFromSysIn((String)null);
	}

	/**
	 * A null name reads from standard input. The lock on inddFiles covers both lookup and read, so
	 * lines read by concurrent callers do not interleave.
	 */
	@Override
	public String acceptFromSysIn(String fileName) throws IOException {
		synchronized (inddFiles) {
			if (fileName != null) {
				return acceptFromSysIn(getIndd(fileName));
			} else {
				return acceptFromSysIn(sysinInddHandler);
			}
		}
	}

	
	/**
	 * Returns the handler's line. For the built-in handlers that is an empty string at end of
	 * data.
	 */
	private String acceptFromSysIn(InddHandler indd) throws IOException {
		return indd.readLine();
	}

	@Override
	public void acceptOmitted() throws IOException {
		acceptOmitted((String)null);
	}

	@Override
	public void acceptOmitted(String fileName) throws IOException {
		synchronized (inddFiles) {
			if (fileName != null) {
				acceptOmitted(getIndd(fileName));
			} else {
				acceptOmitted(sysinInddHandler);
			}
		}
	}
	
	/**
	 * Reads and discards one character. Any failure is ignored.
	 */
	private void acceptOmitted(InddHandler indd) throws IOException {
		 try {
			 indd.read();
		 } catch (Exception e) {
		 }
	}
	 
	/**
	 * Callers hold the inddFiles lock. A class named by veltera.file.indd is tried first, then the
	 * built-in file reader, then standard input. The chosen handler is cached under the name.
	 */
	private InddHandler getIndd(String fileName) {
		InddHandler indd = inddFiles.get(fileName);
		if (indd == null) {
			String cls = getCsProperty().get(
					"veltera.file.indd", null);
			if (cls != null) {
				try {
					indd = (InddHandler)Class.forName(cls).newInstance();
					try {
						indd.open(fileName);
					} catch (IOException e) {
						e.printStackTrace();
						indd = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (indd == null) {
				indd = new MyInddHandler();
				try {
					indd.open(fileName);
				} catch (IOException e) {
					System.err.println(e.toString());
					System.err.println("Used System.in");
					indd = sysinInddHandler;
				}
			}
			inddFiles.put(fileName, indd);
		}
		return indd;
	}

	/**
	 * Read from CsProperty once, defaulting to 1, then cached, so later changes to the property
	 * are not seen. getBitmapLoadMethod works the same way.
	 */
	public int getUpperLowerMethod() {
		if (upperLowerMethod == null) {
		   upperLowerMethod = getCsProperty().get(
				   	"veltera.upper_lower_method", 1);
		}
		return upperLowerMethod;
	}
	
	public int getBitmapLoadMethod() {
		if (bitmapLoadMethod == null) {
			bitmapLoadMethod = getCsProperty().get(
					"veltera.bitmap.load_method", 1);
		}
		return bitmapLoadMethod;
	}
	
}
