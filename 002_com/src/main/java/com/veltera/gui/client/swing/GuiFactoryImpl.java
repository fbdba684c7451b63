/*
 * Creates the client-side Swing objects a remote program asks for, such as display windows,
 * toolbars, sub-windows, message boxes, fonts, images, and progress and file dialogs. Each one is
 * registered with the client, which hands back an id, and the caller receives a small proxy that
 * carries that id. The factory also handles requests that belong to no single window: console and
 * redirected-file output and input through cached per-file handlers, key playback and recording
 * through the static KeyBuf and its special-key tables, cursors, hints, screen capture, screen
 * geometry and web client messaging. The file handler maps, the key tables and the recorder are
 * static, so every instance shares them, and a shutdown hook closes the cached handlers.
 * Configuration changes arrive through propertyChange, which fills the event filter that
 * isExcludedEvent reads. myFinalize and unexport detach the property listener again.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.JavaBeanUtilities;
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
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.Hint;
import com.veltera.gui.client.ImageSelection;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.MyFinalizeComponent;
import com.veltera.gui.client.RemoteImageImpl;
import com.veltera.io.InddHandler;
import com.veltera.io.OutddHandler;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.Remote;
import com.veltera.rpc.messageserver.common.InboundMessageHandler;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Implements all the 'high level' GUI that are not attached to a specific 
 * component / window.
 * Provides access to:
 * 	- message boxes
 *  - font-related things
 *  - files
 *  - general purpose event catching configuration
 *  - ...and some more
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class GuiFactoryImpl extends AbstractGuiFactoryImpl implements GuiFactory,
	Remote, Finalizable, PropertyChangeListener {

	private static final long serialVersionUID = 6647656748564784L;
	
	// Output handlers keyed by the file name passed to displayUponSysOut. They are shared by all
	// instances, created on first write and closed by the shutdown hook. Access goes through a
	// lock on this map.
	private static final Map<String, OutddHandler> outddFiles = new HashMap<String, OutddHandler>();
	// Input handlers keyed by file name, filled by getIndd under a lock on this map and closed by
	// the shutdown hook. A file that failed to open maps to the shared System.in handler.
	private static final Map<String, InddHandler> inddFiles = new HashMap<String, InddHandler>();
	
	// Reads from System.in with the plain reader logic. open and close do nothing, so neither the
	// shutdown hook nor a caller closes the process's standard input.
	private static final class SysinInddHandler extends MyInddHandler {
		SysinInddHandler() {
			in = new InputStreamReader(System.in);
		}
		@Override
		public void open(String fileName) throws IOException {
		}
		@Override
		public void close() throws IOException {
		}
	}
	
	// File reader used when no handler class is configured or the configured one fails. It reads
	// characters through the platform default charset of InputStreamReader.
	private static class MyInddHandler implements InddHandler {
		InputStreamReader in;
		@Override
		public void open(String filename) throws IOException {
			in = new InputStreamReader(new FileInputStream(filename));
		}
		@Override
		public void close() throws IOException {
			if (in != null)
				in.close();
		}
		@Override
		public int read() throws IOException {
			// Before open has succeeded there is no reader, and read reports 0 instead of
			// throwing.
			if (in == null)
				return 0;
			return in.read();
		}
		/**
		 * Builds one line character by character: a '\n' or end of stream ends it, and '\r' is
		 * dropped. For example "AB\r\nC" yields "AB" and then "C". At end of stream it keeps
		 * returning "" instead of null, so callers cannot use null to detect the end of the file.
		 */
		@Override
		public String readLine() throws IOException {
			if (in == null)
				return null;
			StringBuilder buffer = new StringBuilder();
			while (true) {
				int c = in.read();
				if (c < 0 || c == '\n')
					return buffer.toString();
				if (c != '\r')
					buffer.append((char)c);
			}
		}
	}
	
	// Fallback writer that applies the same record rules to System.out. Its open and close do
	// nothing, so a failed open does not replace the stream and the shutdown hook does not close
	// standard output.
	private static class SysoutOutddHandler extends MyOutddHandler {
		SysoutOutddHandler(int recordlen, boolean linesequential) {
			out = System.out;
			this.recordlen = recordlen;
			this.lineSequential = linesequential;
		}
		@Override
		public void open(String filename, int recordlen, boolean linesequential) 
			throws IOException {
		}
		@Override
		public void close() throws IOException {
		}
	}
	
	// Writes fixed-length or line-sequential records. recordlen 0 or less disables splitting and
	// padding, and lastRecord holds the text already written into the current, still open record.
	private static class MyOutddHandler implements OutddHandler {
		PrintStream out;
		int recordlen;
		boolean lineSequential;
		/**
		 * Text written so far into the current record. It is used to work out how much room is
		 * left and how much padding a record needs when it is closed.
		 */
		String lastRecord = "";
		@Override
		public void open(String filename, int recordlen, boolean linesequential) 
			throws IOException {
			out = new PrintStream(filename);
			this.recordlen = recordlen;
			this.lineSequential = linesequential;
		}
		@Override
		public void close() throws IOException {
			out.close();
		}
		@Override
		public void write(String buffer, boolean newrecord) throws IOException {
			// Example with recordlen 5, lastRecord "ab" and buffer "cdefghijkl": "cde" fills the
			// open record, "fghij" forms a full record, and "kl" is left for the final print. With
			// newrecord set and lineSequential off, three spaces then pad it to 5.
			if (recordlen > 0) {
				// Room left in the open record. The first piece of the buffer is cut to this size
				// so that the partial record is completed before any whole records are written.
				int left = recordlen - lastRecord.length();
				if (buffer.length() > left) {
					lastRecord = "";
					out.print(buffer.substring(0, left));
					if (lineSequential)
						out.println();
					buffer = buffer.substring(left);
				}
				// Emits whole records while more than one record's worth remains. A remainder of
				// exactly recordlen stays for the final print, so it is not followed by an extra
				// empty record.
				while (buffer.length() > recordlen) {
					lastRecord = "";
					out.print(buffer.substring(0, recordlen));
					if (lineSequential)
						out.println();
					buffer = buffer.substring(recordlen);
				}
			}
			out.print(buffer);
			// Closing a record writes a newline in line-sequential mode. Otherwise it pads with
			// spaces up to recordlen, and when recordlen is 0 the count is negative so no padding
			// is written.
			if (newrecord) {
				if (lineSequential)
					out.println();
				else {
					int left = recordlen - lastRecord.length() - buffer.length();
					for (int i = 0; i < left; i++)
						out.print(" ");
				}
				lastRecord = "";
			} else {
				// Without newrecord the text stays part of the open record, so the next write
				// continues filling the same record.
				lastRecord += buffer;
			}
		}
	}
	
	// The single System.in handler, used when no file is named and as the fallback when a named
	// input file cannot be opened.
	private static final InddHandler sysinInddHandler = new SysinInddHandler();
	
	static {
		// At JVM exit, flushes and closes every cached output and input handler. Errors from close
		// are ignored so one failing file does not stop the others.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				for (OutddHandler element : outddFiles.values()) {
					try {
						element.close();
					} catch (IOException e) {
					}
				}
				for (InddHandler element : inddFiles.values()) {
					try {
						element.close();
					} catch (IOException e) {
					}
				}
			}
		});
		// Process-wide tooltip timing: 750 ms before a tooltip appears and 4000 ms before it is
		// dismissed. setHintsOn and setHintsOff can change these later.
		ToolTipManager.sharedInstance().setInitialDelay(750);
		ToolTipManager.sharedInstance().setDismissDelay(4000);
	}

	// One named key: a key code, an optional typed character (CHAR_UNDEFINED when none is given)
	// and an extended modifier mask.
	private static class SpecialKey {
		final String name;
		final int keyCode;
		final char keyChar;
		final int modifiers;
		SpecialKey(String name, int keyCode) {
			this(name, keyCode, KeyEvent.CHAR_UNDEFINED, 0);
		}
		SpecialKey(String name, int keyCode, int modifiers) {
			this(name, keyCode, KeyEvent.CHAR_UNDEFINED, modifiers);
		}
		SpecialKey(String name, int keyCode, char keyChar, int modifiers) {
			this.name = name;
			this.keyCode = keyCode;
			this.keyChar = keyChar;
			this.modifiers = modifiers;
		}
		/**
		 * Lookup key made of the key code plus "-modifiers" when any modifier is set. Plain F1
		 * gives "112", and Ctrl+A (VK_A 65, CTRL_DOWN_MASK 128) gives "65-128". KeyBuf and getChar
		 * build a SpecialKey with an empty name only to compute this string.
		 */
		String getKey() {
			return "" + keyCode + (modifiers > 0 ? ("-" + modifiers) : "");
		}
	}
	// The one recorder and player shared by every factory instance. It also acts as the AWT event
	// listener that startRecording installs.
	private static final KeyBuf keybuf = new KeyBuf();
	// Records typed keys into a text buffer in the same {name} notation that sendKeys plays back,
	// and plays such text into a window as synthetic key events. A null buffer means no recording
	// is active.
	private static class KeyBuf implements AWTEventListener {
		
		private StringBuilder buffer;
		private int maxBufferSize;
		
		@Override
		public synchronized void eventDispatched(AWTEvent event) {
			// Only KEY_PRESSED is recorded. Typed and released events would record each key
			// several times.
			if (event.getID() == KeyEvent.KEY_PRESSED ) {
				KeyEvent keyEvent = (KeyEvent) event;
				// The size check happens before appending, so a special-key name can go over the
				// limit. With limit 5 and buffer "abcd", pressing F1 appends "{k1}" and leaves 8
				// characters. A limit of 0 means no limit.
				if (buffer != null && 
				( maxBufferSize == 0 || buffer.length() < maxBufferSize)) {
					// Named keys are recorded by name. Ctrl+A becomes "{^A}" through the reverse
					// table, while Shift+A ("65-64") has no entry and falls through to its
					// character 'A'.
					String keyName = specialKeyNames.get(new SpecialKey("", keyEvent.getKeyCode(),
						keyEvent.getModifiersEx()).getKey());
					if (keyName != null) {
						buffer.append("{");
						buffer.append(keyName);
						buffer.append("}");
					}
					else if (keyEvent.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
						buffer.append(keyEvent.getKeyChar());
					}
				}
			}
		}
		
		/**
		 * While keyboard buffering is enabled and the window is not running an active accept, the
		 * event is queued in KeyboardBuffer instead of being posted to the AWT event queue.
		 */
		void sendKeyEvent(KeyEvent keyEvent, RemoteDisplayWindow win) {
			if (KeyboardBuffer.isEnabled() && !win.isActiveAccept()) {
				KeyboardBuffer.addKeyEvent(keyEvent);
			} else {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(keyEvent);
			}
		}
		
		void sendKey(char keyChar, RemoteDisplayWindow win) {
			sendKey(keyChar, 0, 0, win);
		}
		
		/**
		 * Emits PRESSED, TYPED and RELEASED events with timestamps one millisecond apart, so
		 * listeners that react to the typed character see it, in order, as if the key had been
		 * pressed. The single-character overload passes key code 0, which is VK_UNDEFINED.
		 */
		void sendKey(char keyChar, int keyCode, int modifiers, RemoteDisplayWindow win) {
			Window w = (Window)win.getMainWindow().getWindow();
			sendKeyEvent(new KeyEvent(w, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 
				modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_STANDARD), win);
			sendKeyEvent(new KeyEvent(w, KeyEvent.KEY_TYPED, System.currentTimeMillis() + 1, 
				modifiers, KeyEvent.VK_UNDEFINED, keyChar), win);
			sendKeyEvent(new KeyEvent(w, KeyEvent.KEY_RELEASED, System.currentTimeMillis() + 2, 
				modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_STANDARD), win);
		}
		
		/**
		 * Tab and Enter go through sendKey so that a KEY_TYPED with '\t' or '\n' is also produced.
		 * Every other special key gets only PRESSED and RELEASED.
		 */
		void sendSpecialKey(char keyChar, int keyCode, int modifiers, 
			RemoteDisplayWindow win) {
			switch (keyCode) {
			case KeyEvent.VK_TAB:
				sendKey('\t', keyCode, modifiers, win);
				break;
			case KeyEvent.VK_ENTER:
				sendKey('\n', keyCode, modifiers, win);
				break;
			default:
				Window w = (Window)win.getMainWindow().getWindow();
				sendKeyEvent(new KeyEvent(w, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 
						modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_STANDARD), win);
				sendKeyEvent(new KeyEvent(w, KeyEvent.KEY_RELEASED, System.currentTimeMillis() + 1, 
						modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_STANDARD), win);
				break;
			}
		}
		
		/**
		 * Starting again discards any recording in progress, because stopRecording is called and
		 * its text is not kept. The listener is added for key events only.
		 */
		synchronized void startRecording(int size) {
			if (buffer != null)
				stopRecording();
			buffer = new StringBuilder();
			maxBufferSize = size;
			Toolkit.getDefaultToolkit().addAWTEventListener(keybuf, AWTEvent.KEY_EVENT_MASK);
		}
		
		synchronized boolean isRecordingActive() {
			return buffer != null;
		}
		
		/**
		 * Returns the recorded text and removes the listener. When no recording is active it
		 * returns "" and changes nothing.
		 */
		synchronized String stopRecording() {
			String str = "";
			if (buffer != null) {
				str = buffer.toString();
				buffer = null;
				maxBufferSize = 0;
				Toolkit.getDefaultToolkit().removeAWTEventListener(keybuf);
			}
			return str;
		}
		
		/**
		 * Plays a string where {name} sends a special key, {{ sends a single '{', and {mN} with an
		 * integer N pushes a non-waiting record-accept event carrying N onto the window. For
		 * example "ab{k1}c" sends a, b, F1 and then c. An unknown {name} is sent literally
		 * character by character, braces included.
		 */
		synchronized void sendKeys(String str, RemoteDisplayWindow win) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				boolean fromSpecial = false;
				if (c == '{') {
					// A '{' in the last position cannot open a token, so it is sent as an ordinary
					// character.
					if (i == str.length() - 1) {
						sendKey(c, win);
						continue;
					}
					// "{{" is the escape for one literal '{'. Skipping the second brace keeps it
					// from opening a token.
					if (str.charAt(i + 1) == '{') {
						sendKey(c, win);
						i++;
						continue;
					}
					// Because the search starts at i+1, a found '}' is always past position 0, so
					// end > 0 only separates the found case from -1.
					int end = str.indexOf('}', i + 1);
					if (end > 0) {
						String token = str.substring(i + 1, end);
						// An "m" token only counts when the rest parses as an int. "{m12}" pushes
						// the event with 12, while "{mx}" fails to parse and falls through to the
						// special-key table.
						if (token.length() > 1 && token.startsWith("m")) {
							try {
								int testLine = Integer.parseInt(token.substring(1));
								RemoteRecordAccept rra = new RemoteRecordAccept(4, 
									testLine, 0, true, true);
								rra.setWait(false);
								win.getMainWindow().push(new CobolEventCouple(win, rra));
								i = end;
								fromSpecial = true;
							} catch (NumberFormatException e) {
							}
						}
						// The token, such as "k1" or "^A", is looked up in the table. On a hit the
						// index jumps to the closing brace so the loop resumes after it.
						if (!fromSpecial) {
							SpecialKey sk = specialKeys.get(token);
							if (sk != null) {
								sendSpecialKey(sk.keyChar, sk.keyCode, sk.modifiers, win);
								i = end;
								fromSpecial = true;
							}	
						}
					}
				}
				// Covers ordinary characters, an unmatched '{', and tokens that were not
				// recognised.
				if (!fromSpecial) {
					sendKey(c, win);
				}
			}
		}
	}
	
	// Maps playback names to key definitions. In the ^ names a letter means Ctrl plus that letter,
	// with ^I, ^M and ^[ mapped to Tab, Enter and Escape. The @ names are Alt plus a letter or
	// digit.
	private static final Map<String, SpecialKey> specialKeys = new HashMap<String, SpecialKey>();
	// Reverse table from SpecialKey.getKey() to name, used to turn pressed keys back into names
	// when recording and in getChar. It is filled at the end of the static block.
	private static final Map<String, String> specialKeyNames = new HashMap<String, String>();
	static {
		specialKeys.put("ZB", new SpecialKey("ZB", KeyEvent.VK_BACK_SPACE));
		specialKeys.put("^A", new SpecialKey("^A", KeyEvent.VK_A, 'A', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^B", new SpecialKey("^B", KeyEvent.VK_B, 'B', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^C", new SpecialKey("^C", KeyEvent.VK_C, 'C', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^D", new SpecialKey("^D", KeyEvent.VK_D, 'D', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^E", new SpecialKey("^E", KeyEvent.VK_E, 'E', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^F", new SpecialKey("^F", KeyEvent.VK_F, 'F', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^G", new SpecialKey("^G", KeyEvent.VK_G, 'G', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^H", new SpecialKey("^H", KeyEvent.VK_H, 'H', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^I", new SpecialKey("^I", KeyEvent.VK_TAB));
		specialKeys.put("^J", new SpecialKey("^J", KeyEvent.VK_J, 'J', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^K", new SpecialKey("^K", KeyEvent.VK_K, 'K', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^L", new SpecialKey("^L", KeyEvent.VK_L, 'L', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^M", new SpecialKey("^M", KeyEvent.VK_ENTER));
		specialKeys.put("^N", new SpecialKey("^N", KeyEvent.VK_N, 'N', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^O", new SpecialKey("^O", KeyEvent.VK_O, 'O', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^P", new SpecialKey("^P", KeyEvent.VK_P, 'P', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^Q", new SpecialKey("^Q", KeyEvent.VK_Q, 'Q', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^R", new SpecialKey("^R", KeyEvent.VK_R, 'R', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^S", new SpecialKey("^S", KeyEvent.VK_S, 'S', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^T", new SpecialKey("^T", KeyEvent.VK_T, 'T', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^U", new SpecialKey("^U", KeyEvent.VK_U, 'U', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^V", new SpecialKey("^V", KeyEvent.VK_V, 'V', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^W", new SpecialKey("^W", KeyEvent.VK_W, 'W', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^X", new SpecialKey("^X", KeyEvent.VK_X, 'X', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^Y", new SpecialKey("^Y", KeyEvent.VK_Y, 'Y', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^Z", new SpecialKey("^Z", KeyEvent.VK_Z, 'Z', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^[", new SpecialKey("^[", KeyEvent.VK_ESCAPE));
		specialKeys.put("^\\", new SpecialKey("^\\", KeyEvent.VK_BACK_SLASH, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^]", new SpecialKey("^]", KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^^", new SpecialKey("^^", KeyEvent.VK_CIRCUMFLEX, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^_", new SpecialKey("^_", KeyEvent.VK_UNDERSCORE, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("@A", new SpecialKey("@A", KeyEvent.VK_A, 'A', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@B", new SpecialKey("@B", KeyEvent.VK_B, 'B', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@C", new SpecialKey("@C", KeyEvent.VK_C, 'C', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@D", new SpecialKey("@D", KeyEvent.VK_D, 'D', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@E", new SpecialKey("@E", KeyEvent.VK_E, 'E', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@F", new SpecialKey("@F", KeyEvent.VK_F, 'F', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@G", new SpecialKey("@G", KeyEvent.VK_G, 'G', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@H", new SpecialKey("@H", KeyEvent.VK_H, 'H', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@I", new SpecialKey("@I", KeyEvent.VK_I, 'I', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@J", new SpecialKey("@J", KeyEvent.VK_J, 'J', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@K", new SpecialKey("@K", KeyEvent.VK_K, 'K', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@L", new SpecialKey("@L", KeyEvent.VK_L, 'L', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@M", new SpecialKey("@M", KeyEvent.VK_M, 'M', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@N", new SpecialKey("@N", KeyEvent.VK_N, 'N', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@O", new SpecialKey("@O", KeyEvent.VK_O, 'O', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@P", new SpecialKey("@P", KeyEvent.VK_P, 'P', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@Q", new SpecialKey("@Q", KeyEvent.VK_Q, 'Q', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@R", new SpecialKey("@R", KeyEvent.VK_R, 'R', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@S", new SpecialKey("@S", KeyEvent.VK_S, 'S', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@T", new SpecialKey("@T", KeyEvent.VK_T, 'T', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@U", new SpecialKey("@U", KeyEvent.VK_U, 'U', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@V", new SpecialKey("@V", KeyEvent.VK_V, 'V', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@W", new SpecialKey("@W", KeyEvent.VK_W, 'W', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@X", new SpecialKey("@X", KeyEvent.VK_X, 'X', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@Y", new SpecialKey("@Y", KeyEvent.VK_Y, 'Y', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@Z", new SpecialKey("@Z", KeyEvent.VK_Z, 'Z', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@0", new SpecialKey("@0", KeyEvent.VK_0, '0', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@1", new SpecialKey("@1", KeyEvent.VK_1, '1', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@2", new SpecialKey("@2", KeyEvent.VK_2, '2', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@3", new SpecialKey("@3", KeyEvent.VK_3, '3', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@4", new SpecialKey("@4", KeyEvent.VK_4, '4', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@5", new SpecialKey("@5", KeyEvent.VK_5, '5', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@6", new SpecialKey("@6", KeyEvent.VK_6, '6', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@7", new SpecialKey("@7", KeyEvent.VK_7, '7', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@8", new SpecialKey("@8", KeyEvent.VK_8, '8', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("@9", new SpecialKey("@9", KeyEvent.VK_9, '9', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("127", new SpecialKey("127", KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_DOWN_MASK));
		// The k1 to k0 names map to F1 to F10, and K1 to K0 to F11 to F20, all without modifiers.
		specialKeys.put("k1", new SpecialKey("k1", KeyEvent.VK_F1));
		specialKeys.put("k2", new SpecialKey("k2", KeyEvent.VK_F2));
		specialKeys.put("k3", new SpecialKey("k3", KeyEvent.VK_F3));
		specialKeys.put("k4", new SpecialKey("k4", KeyEvent.VK_F4));
		specialKeys.put("k5", new SpecialKey("k5", KeyEvent.VK_F5));
		specialKeys.put("k6", new SpecialKey("k6", KeyEvent.VK_F6));
		specialKeys.put("k7", new SpecialKey("k7", KeyEvent.VK_F7));
		specialKeys.put("k8", new SpecialKey("k8", KeyEvent.VK_F8));
		specialKeys.put("k9", new SpecialKey("k9", KeyEvent.VK_F9));
		specialKeys.put("k0", new SpecialKey("k0", KeyEvent.VK_F10));
		specialKeys.put("K1", new SpecialKey("K1", KeyEvent.VK_F11));
		specialKeys.put("K2", new SpecialKey("K2", KeyEvent.VK_F12));
		specialKeys.put("K3", new SpecialKey("K3", KeyEvent.VK_F13));
		specialKeys.put("K4", new SpecialKey("K4", KeyEvent.VK_F14));
		specialKeys.put("K5", new SpecialKey("K5", KeyEvent.VK_F15));
		specialKeys.put("K6", new SpecialKey("K6", KeyEvent.VK_F16));
		specialKeys.put("K7", new SpecialKey("K7", KeyEvent.VK_F17));
		specialKeys.put("K8", new SpecialKey("K8", KeyEvent.VK_F18));
		specialKeys.put("K9", new SpecialKey("K9", KeyEvent.VK_F19));
		specialKeys.put("K0", new SpecialKey("K0", KeyEvent.VK_F20));
		specialKeys.put("kd", new SpecialKey("kd", KeyEvent.VK_DOWN));
		specialKeys.put("kh", new SpecialKey("kh", KeyEvent.VK_HOME));
		specialKeys.put("kl", new SpecialKey("kl", KeyEvent.VK_LEFT));
		specialKeys.put("kr", new SpecialKey("kr", KeyEvent.VK_RIGHT));
		specialKeys.put("ku", new SpecialKey("ku", KeyEvent.VK_UP));

		specialKeys.put("kA", new SpecialKey("kA", KeyEvent.VK_INSERT, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("kB", new SpecialKey("kB", KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("kE", new SpecialKey("kE", KeyEvent.VK_END, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("kL", new SpecialKey("kL", KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("kN", new SpecialKey("kN", KeyEvent.VK_PAGE_DOWN));
		specialKeys.put("kP", new SpecialKey("kP", KeyEvent.VK_PAGE_UP));
		specialKeys.put("Kc", new SpecialKey("Kc", KeyEvent.VK_CANCEL));
        specialKeys.put("Kd", new SpecialKey("Kd", KeyEvent.VK_DOWN, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("Kl", new SpecialKey("Kl", KeyEvent.VK_LEFT, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("Kr", new SpecialKey("Kr", KeyEvent.VK_RIGHT, KeyEvent.CTRL_DOWN_MASK));
        specialKeys.put("Ku", new SpecialKey("Ku", KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("Kx", new SpecialKey("Kx", KeyEvent.VK_E, 'E', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KA", new SpecialKey("KA", KeyEvent.VK_A, 'A', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KB", new SpecialKey("KB", KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("KC", new SpecialKey("KC", KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK)); 
		specialKeys.put("KD", new SpecialKey("KD", KeyEvent.VK_D, 'D', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KE", new SpecialKey("KE", KeyEvent.VK_END));
		specialKeys.put("KF", new SpecialKey("KF", KeyEvent.VK_F, 'F', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KI", new SpecialKey("KI", KeyEvent.VK_INSERT));
		specialKeys.put("KL", new SpecialKey("KL", KeyEvent.VK_L, 'L', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KM", new SpecialKey("KM", KeyEvent.VK_M, 'M', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KP", new SpecialKey("KP", KeyEvent.VK_P, 'P', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KR", new SpecialKey("KR", KeyEvent.VK_R, 'R', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KS", new SpecialKey("KS", KeyEvent.VK_S, 'S', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KT", new SpecialKey("KT", KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("KV", new SpecialKey("KV", KeyEvent.VK_V, 'V', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("KX", new SpecialKey("KX", KeyEvent.VK_DELETE));
		specialKeys.put("K?", new SpecialKey("K?", KeyEvent.VK_H, 'H', KeyEvent.ALT_DOWN_MASK));

		// The A, U, C, a and S groups combine numpad digits or function keys with Ctrl, Shift, Alt
		// or Ctrl+Shift. Several of them repeat a key already named earlier.
		specialKeys.put("A1", new SpecialKey("A1", KeyEvent.VK_NUMPAD1, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A2", new SpecialKey("A2", KeyEvent.VK_NUMPAD2, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A3", new SpecialKey("A3", KeyEvent.VK_NUMPAD3, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A4", new SpecialKey("A4", KeyEvent.VK_NUMPAD4, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A5", new SpecialKey("A5", KeyEvent.VK_NUMPAD5, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A6", new SpecialKey("A6", KeyEvent.VK_NUMPAD6, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A7", new SpecialKey("A7", KeyEvent.VK_NUMPAD7, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A8", new SpecialKey("A8", KeyEvent.VK_NUMPAD8, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A9", new SpecialKey("A9", KeyEvent.VK_NUMPAD9, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A0", new SpecialKey("A0", KeyEvent.VK_NUMPAD0, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("U1", new SpecialKey("U1", KeyEvent.VK_F11));
		specialKeys.put("U2", new SpecialKey("U2", KeyEvent.VK_F12));
		specialKeys.put("U3", new SpecialKey("U3", KeyEvent.VK_F11, KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("U4", new SpecialKey("U4", KeyEvent.VK_F12, KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("U5", new SpecialKey("U5", KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("U6", new SpecialKey("U6", KeyEvent.VK_F12, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C1", new SpecialKey("C1", KeyEvent.VK_F1, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C2", new SpecialKey("C2", KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C3", new SpecialKey("C3", KeyEvent.VK_F3, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C4", new SpecialKey("C4", KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C5", new SpecialKey("C5", KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C6", new SpecialKey("C6", KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C7", new SpecialKey("C7", KeyEvent.VK_F7, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C8", new SpecialKey("C8", KeyEvent.VK_F8, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C9", new SpecialKey("C9", KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("C0", new SpecialKey("C0", KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("A-", new SpecialKey("A-", KeyEvent.VK_MINUS, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("A=", new SpecialKey("A=", KeyEvent.VK_EQUALS, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AB", new SpecialKey("AB", KeyEvent.VK_B, 'B', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AC", new SpecialKey("AC", KeyEvent.VK_C, 'C', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AG", new SpecialKey("AG", KeyEvent.VK_G, 'G', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AJ", new SpecialKey("AJ", KeyEvent.VK_J, 'J', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AN", new SpecialKey("AN", KeyEvent.VK_N, 'N', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AO", new SpecialKey("AO", KeyEvent.VK_O, 'O', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AQ", new SpecialKey("AQ", KeyEvent.VK_Q, 'Q', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AT", new SpecialKey("AT", KeyEvent.VK_T, 'T', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AU", new SpecialKey("AU", KeyEvent.VK_U, 'U', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AW", new SpecialKey("AW", KeyEvent.VK_W, 'W', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AY", new SpecialKey("AY", KeyEvent.VK_Y, 'Y', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("AZ", new SpecialKey("AZ", KeyEvent.VK_Z, 'Z', KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a1", new SpecialKey("a1", KeyEvent.VK_F1, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a2", new SpecialKey("a2", KeyEvent.VK_F2, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a3", new SpecialKey("a3", KeyEvent.VK_F3, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a4", new SpecialKey("a4", KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a5", new SpecialKey("a5", KeyEvent.VK_F5, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a6", new SpecialKey("a6", KeyEvent.VK_F6, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a7", new SpecialKey("a7", KeyEvent.VK_F7, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a8", new SpecialKey("a8", KeyEvent.VK_F8, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a9", new SpecialKey("a9", KeyEvent.VK_F9, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("a0", new SpecialKey("a0", KeyEvent.VK_F10, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("U7", new SpecialKey("U7", KeyEvent.VK_F11, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("U8", new SpecialKey("U8", KeyEvent.VK_F12, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("S1", new SpecialKey("S1", KeyEvent.VK_F1, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S2", new SpecialKey("S2", KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S3", new SpecialKey("S3", KeyEvent.VK_F3, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S4", new SpecialKey("S4", KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S5", new SpecialKey("S5", KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S6", new SpecialKey("S6", KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S7", new SpecialKey("S7", KeyEvent.VK_F7, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S8", new SpecialKey("S8", KeyEvent.VK_F8, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S9", new SpecialKey("S9", KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S0", new SpecialKey("S0", KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("U9", new SpecialKey("U9", KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("U0", new SpecialKey("U0", KeyEvent.VK_F12, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		
		// Builds the reverse table. Names that share a key code and modifier set collide: K1 and
		// U1 are both plain F11, and @A and KA are both Alt+A. Only one name survives, and which
		// one depends on HashMap iteration order.
		for (String key : specialKeys.keySet()) {
			SpecialKey special = specialKeys.get(key);			
			specialKeyNames.put(special.getKey(), special.name);
		}
	}
		
	// Text encoding taken from CobolVar when the factory is constructed. Later changes to
	// CobolVar.encoding do not reach this field.
	private final String velteraEncoding;

	// Event filter mode set by the gui.exclude_events property: -1 disables filtering, 1 excludes
	// the listed events, and 0 processes only the listed events.
	protected int gui_exclude_events=-1;
	// Event ids parsed from the gui.events_list property. The list is created on the first such
	// property change and stays null until then.
	protected Vector gui_event_list;

	// Keyboard case flags set through modifyKey("gui.kbd_case", ...). Only the getters expose them
	// here.
	private boolean guikdbupper= false;
	private boolean guikdblower;
	
	private Logger guiLog;
	private Logger devLog;
	// True when bit 512 of the logger trace level was set at construction. It is only set by the
	// no-argument constructor outside handler threads.
	private boolean tracegui;

	private HamburgerMenuAttrs hamburgerMenuAttrs;
	private WebClientUtility wcUtility;
	
	// Read from the veltera.m27901 property, default true, by the no-argument constructor only. It
	// stays false when built by the stream constructor or on an inbound handler thread.
	private boolean m27901initdcalledineventqueue;


	public GuiFactoryImpl()
			throws IOException {
		super();
		// On an InboundMessageHandler thread the constructor skips listener registration, keyboard
		// buffering, tracing and the flag read. That leaves devLog null, tracegui false and the
		// m27901 flag false.
		if (!(Thread.currentThread() instanceof InboundMessageHandler)) {
			getCsProperty().addPropertyChangeListener(this);
			// Keyboard buffering is applied only when the property is present. The value -1 stands
			// for absent, so an unset property leaves the KeyboardBuffer default alone.
			if (Config.getIntProperty("veltera.gui.keyboard_buffering", -1) != -1) {
				KeyboardBuffer.setKeyboardBuffering(Config.getIntProperty("veltera.gui.keyboard_buffering", -1));
			}
			tracegui = (LoggerFactory.getTraceLevel() & 512) == 512;
			// Developer log used by getFont(Hashtable) to warn about fonts that are missing. It is
			// null when this constructor path was skipped.
			devLog= LoggerFactory.get(2048);
			
			m27901initdcalledineventqueue
						= Config.getBooleanProperty("veltera.m27901", true);
		}
		velteraEncoding = CobolVar.encoding;
	}
	
	/**
	 * Constructs a new GUI factory using the given streams.
	 */
	public GuiFactoryImpl(InputStream inputStream, 
			OutputStream outputStream, 
			int bufferSize, byte[] encryptSecret) {
		// The streams, buffer size and secret go to the superclass. Only the property listener and
		// the encoding are set here, so tracegui stays false and devLog stays null.
		super(inputStream, outputStream, bufferSize, encryptSecret);
		getCsProperty().addPropertyChangeListener(this);
		velteraEncoding = CobolVar.encoding;
	}
	
	// Created lazily and only for web clients. For other clients it returns null on every call,
	// and the web client methods below treat null as "not available".
	WebClientUtility getWebClient() {
		if (wcUtility == null) {
			if (Client.isWebClient()) {
				wcUtility = WebClientUtility.getInstance();				
			}
		}
		return wcUtility;
	}
	
	private static JLabel targetLabel;
	// A single shared off-screen label used only to obtain FontMetrics for glyph rendering. It is
	// created on first use and never shown.
	private static JLabel getTargetLabel() {
		if (targetLabel == null) {
			targetLabel = new JLabel();
		}
		return targetLabel;
	}

	public String getVelteraEncoding() {
		return velteraEncoding;
	}
		   
	@Override
	public void finalize() {
	}
	@Override
	public void myFinalize() {
		// Clears the font caches, window lists, virtual keyboard and client reference. Before
		// dropping the client, it gives each registered object that implements MyFinalizeComponent
		// a chance to release its resources.
		if (csProperty != null)
			csProperty.removePropertyChangeListener(this);
		allLocalFonts = null;
		allFonts = null;
		createdFonts = null;
		enabledwindows = null;
        remoteVirtualKeyboard = null;
		if (client != null) {
			Vector objects = client.getObjectsId();
			if (objects != null) {
				Object obj=null;
				for (int i = 0 ; i < objects.size(); i++) {					
					obj = objects.get(i);
					if (obj instanceof MyFinalizeComponent) {
						((MyFinalizeComponent)obj).finalizeComponent();
					}
				}
			}
		}
		client = null;
    }

	/**
	 * Returns a RemoteContainer which identifies a new RemoteDisplayToolBar.
	 */
	@Override
	public RemoteContainer getDisplayToolbar(Events events, int lines) throws IOException {
		// Every factory method that creates a container follows the same steps: make the proxy,
		// build the Swing-side object, register it with the client for an id, then put that id on
		// both the proxy and the object so later calls by id find it.
		RemoteContainerImpl remoteContainer = new RemoteContainerImpl(this);
		RemoteDisplayToolBar remoteDisplayToolBar = new RemoteDisplayToolBar(events, this, lines);
		int id = getClient().setId(remoteDisplayToolBar);
		remoteContainer.setTheObjectId(id);
		remoteDisplayToolBar.setId(id);				
		return remoteContainer;
	}

	/**
	 * Returns a RemoteContainer which identifies the MenuManager,
	 * creating it on first use.
	 */
	@Override
	public RemoteContainer getMenuManager() throws IOException {
		RemoteContainerImpl remoteContainer = new RemoteContainerImpl(this);
		// One MenuManager per client: it is looked up by the stored id and created and registered
		// only when the lookup returns nothing. Later calls return proxies to the same manager.
		MenuManager manager = (MenuManager)getClient().getId(getMenuManagerId());
		if (manager == null) {
			manager = new MenuManager(this);			
			int id = getClient().setId(manager);
			setMenuManagerId(id);
		}
		remoteContainer.setTheObjectId(getMenuManagerId());
		return remoteContainer;
	}

	/**
	 * Returns a RemoteContainer which identifies a new RemoteDisplayWindow.
	 */
	@Override
	public RemoteContainer getDisplayWindow(Events events, int mode) throws IOException {
	    // An hwnd of -1 is passed when the caller supplies no window handle.
	    return getDisplayWindow(events, mode, -1);	    
	}

	/**
	 * Returns a RemoteContainer which identifies a new RemoteDisplayWindow.
	 */
	@Override
	public RemoteContainer getDisplayWindow(Events events, int mode, int hwnd) 
			throws IOException {
		RemoteContainerImpl remoteContainer = new RemoteContainerImpl(this);
		RemoteDisplayWindow remoteDisplayWindow = new RemoteDisplayWindow(events, this, mode, hwnd);
		int id = getClient().setId(remoteDisplayWindow);
		remoteContainer.setTheObjectId(id);
		remoteDisplayWindow.setId(id);		
		return remoteContainer;
	}

	/**
	 * Returns a RemoteContainer which identifies a new RemoteSubWindow.
	 */
	@Override
	public RemoteContainer getSubWindow(int hwnd) throws IOException {
		RemoteContainerImpl remoteContainer = new RemoteContainerImpl(this);
		RemoteSubWindow remoteSubWindow = new RemoteSubWindow(this, hwnd);
		int id = getClient().setId(remoteSubWindow);
		remoteContainer.setTheObjectId(id);		
		remoteSubWindow.setId(id);
		return remoteContainer;
	}

	/**
	 * Returns a RemoteContainer which identifies a new message box.
	 */
	@Override
	public RemoteContainer getMessageBox(Events events, int type, int params, 
			String text, String caption, int numPushButtons, 
			int button1, int button2) throws IOException {
		// The shorter overloads fill defaults: -1 for the default button and height, -1L for the
		// font flags, no custom labels, no sound and no custom name.
		return getMessageBox(events, type, params, text, caption, 
			numPushButtons, button1, button2, -1, -1, -1L);
	}

	@Override
	public RemoteContainer getMessageBox(Events events, int type, int params, 
			String text, String caption, int numPushButtons, 
			int button1, int button2, int defaultButton, 
			int height, long fontflags) throws IOException {
		return getMessageBox(events, type, params, text, caption, 
				numPushButtons, button1, button2, defaultButton,
				height, fontflags, null, false);
	}
	
	// Lock held while a custom message box runs. It keeps a second custom box from being built
	// while one is in progress on another thread.
	private Object conditionMsgBoxSync=new Object();
	@Override
	public RemoteContainer getMessageBox(Events events, int type, int params, 
			String text, String caption, int numPushButtons, 
			int button1, int button2, int defaultButton, 
			int height, long fontflags, String[] buttonLabels, boolean playSound) throws IOException {
		return getMessageBox(events, type, params, text, caption, 
				numPushButtons, button1, button2, defaultButton,
				height, fontflags, buttonLabels, playSound, null);
	}

	@Override
	public RemoteContainer getMessageBox(Events events, int type, int params, 
			String text, String caption, int numPushButtons, 
			int button1, int button2, int defaultButton, 
			int height, long fontflags, String[] buttonLabels, boolean playSound, 
			String customName) throws IOException {
		RemoteContainerImpl remoteContainer = new RemoteContainerImpl(this);
		// A named custom box is used only when no custom box is already being shown. A nested
		// request made while msgboxcall is true, for example from the same thread during callmsg,
		// falls back to the standard RemoteMessageBox.
		if (customName != null && customName.length() != 0 && !msgboxcall) {
			try {
				synchronized (conditionMsgBoxSync) {
					// msgboxcall stays true for the whole of callmsg and is reset on success and
					// on failure. If it were left true, every later custom request would silently
					// use the standard box.
					msgboxcall=true;
					RemoteMessageBoxCustom rmbc= new RemoteMessageBoxCustom(this, events);
					remoteContainer.setTheObjectId(getClient().setId(rmbc));
					rmbc.callmsg(customName,type, params, text, caption, 
							numPushButtons, button1, button2, defaultButton, 
							height, fontflags, buttonLabels, playSound);
					msgboxcall=false;
				}
			} catch(Exception e) {
				msgboxcall=false;
				ErrorBox.show(e);
				// the box is answered with -1 as no button, so the program's DISPLAY MESSAGE BOX ends
				events.fireevent(new RemoteRecordAccept(22,-1,0));
			}
		} else {
			// The standard box takes the display options but not playSound or the custom name.
			RemoteMessageBox remoteMessageBox = new RemoteMessageBox(this, events, type, 
					params, text, caption, numPushButtons, button1, button2, defaultButton, 
					height, fontflags, buttonLabels);
			remoteContainer.setTheObjectId(getClient().setId(remoteMessageBox));
		}
		return remoteContainer;
	}
	
	// True while a custom message box is being shown. Checked in getMessageBox to route nested
	// requests to the standard box.
	private boolean msgboxcall = false;

	// Returns no container.
	public RemoteContainer getSubwindow(Events events) throws IOException {
		return null;
	}

	/**
	 * Terminate the process with exit code 0
	 */
	@Override
	public void exit() throws IOException {
		exit(null);
	}

	/**
	 * Populate the Status of the program and terminate it.
	 *
	 * @param status if the exit param is non-null and can be parsed as int it is
	 * returned as exit code; otherwise it is printed in the console
	 */
	@Override
	public void exit(String status) throws IOException {
		// A numeric status becomes the exit code, for example "3" exits with 3. Any other non-null
		// text, such as "done", is printed and the exit code is 0, and a null status exits with 0
		// without printing.
		boolean numeric = false;
		int s=0;
		try { s = Integer.parseInt(status); numeric=true; } catch (Exception e) { }
		if (!numeric && status != null) {
			System.out.println(status);
		}
		final int exitcode = s;
		// The exit happens on a separate thread after about 100 ms, so this call returns to its
		// caller before the JVM stops. An interrupt during the wait is re-flagged and the exit
		// still follows.
		new Thread() {			
			@Override
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				System.exit(exitcode);
			}
		}.start();
	}

	@Override
	public RemoteFontComponent getFont(Hashtable fontSpec, 
	        boolean ignoreCasePropertyIfExists) throws IOException {
		// The font component is built from the attribute table and registered. The proxy only
		// carries its id.
		RemoteFontComponentImpl remoteFontComponentImpl = new RemoteFontComponentImpl(this);
		int id = getClient().setId(new SwingFontCmp(this, 
				fontSpec, ignoreCasePropertyIfExists));
		remoteFontComponentImpl.setTheObjectId(id);
		return remoteFontComponentImpl;
	}

	@Override
	public RemoteFontComponent getFont(Hashtable fontSpec, 
	        int width, int height, boolean ignoreCasePropertyIfExists) 
	        throws IOException {
	    return getFont(fontSpec, width, height, ignoreCasePropertyIfExists, false);
	}
	
	// Shared by getFont with cell sizes and by getFontPE. The frompe flag is recorded on the font
	// component, and the cell width and height are set before registration.
	@SuppressWarnings("hiding")
	private RemoteFontComponent getFont(Hashtable fontSpec, 
		        int width, int height, boolean ignoreCasePropertyIfExists, boolean frompe) 
		        throws IOException {
		    RemoteFontComponentImpl remoteFontComponentImpl = new RemoteFontComponentImpl(this);
		    LocalFontCmp fontCmp = new SwingFontCmp(this, fontSpec, ignoreCasePropertyIfExists);
		    fontCmp.setCellWidth(width);
		    fontCmp.setCellHeight(height);
		    fontCmp.setFrompe(frompe);
		    int id = getClient().setId(fontCmp);
		    remoteFontComponentImpl.setTheObjectId(id);
		    return remoteFontComponentImpl;
		}
	
	@Override
	public RemoteFontComponent getFont(String fontname, int style, float size, 
	        boolean ignoreCasePropertyIfExists) throws IOException {
		RemoteFontComponentImpl remoteFontComponentImpl = new RemoteFontComponentImpl(this);
		int id = getClient().setId(new SwingFontCmp(this, 
				fontname, style, size, ignoreCasePropertyIfExists));
		remoteFontComponentImpl.setTheObjectId(id);
		return remoteFontComponentImpl;
	}

	@Override
	public RemoteFontComponent getFont(String fontname, int style, float size,
	        int width, int height, boolean ignoreCasePropertyIfExists) throws IOException {    
		RemoteFontComponentImpl remoteFontComponentImpl = new RemoteFontComponentImpl(this);
		LocalFontCmp fontCmp = new SwingFontCmp(this, fontname, style, size, ignoreCasePropertyIfExists);
		// The same as the name-based overload above, with the cell height and width stored on the
		// component before it is registered.
		fontCmp.setCellHeight(height);
		fontCmp.setCellWidth(width);
		int id = getClient().setId(fontCmp);
		remoteFontComponentImpl.setTheObjectId(id);
		return remoteFontComponentImpl;
	}
	
    @Override
    public ParamElementFont getFontPE(Hashtable fontSpec, 
            int width, int height, boolean ignoreCasePropertyIfExists)
        throws IOException {
        RemoteFontComponent rfc = 
            getFont(fontSpec, width, height, ignoreCasePropertyIfExists, true);
        // Builds the font with frompe set and wraps the proxy, its id and its family into a
        // parameter element of type 2071 for the caller.
        return new ParamElementFont((short) 2071, rfc, 
                    rfc.getTheObjectId(), rfc.getFamily());
    }
    
	@Override
	public RemoteFontComponent chooseFont(int isOpaqueMinimumSize,
			int isOpaquePreviewText, int isOpaquePreviewSize, Hashtable fontSpec) throws IOException {
		// If the chooser returns no font, the proxy is returned without an object id.
		RemoteFontComponentImpl remoteFontComponentImpl = new RemoteFontComponentImpl(this);
		Font font = AdvancedFontChooser.choose(this, isOpaqueMinimumSize, 
				isOpaquePreviewText, isOpaquePreviewSize, fontSpec);
		if (font != null) {
			int id = getClient().setId(new SwingFontCmp(this, font));
			remoteFontComponentImpl.setTheObjectId(id);
		}
		return remoteFontComponentImpl;
	}
		
	@Override
	public String createFont(int fontFormat, byte[] fontFile) throws IOException {
		// Loads a font of the given AWT format from bytes, registers it through addCreatedFont,
		// and returns its family name. Any failure, including a malformed font or an unsupported
		// format, returns null instead of throwing.
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(fontFile);
			Font font = Font.createFont(fontFormat, is);
			is.close();
			addCreatedFont(font);
			return font.getFamily();
		} catch (IOException ioe) {
			return null;
		} catch (java.lang.IllegalArgumentException iae) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public Font getFont(Hashtable fontSpec) throws IOException {
		// Resolves an attribute table into a Font. A missing family is treated as "" for the
		// comparison below.
		Map runAttrs = FontAttribute.convertToTextAttributes(fontSpec);
		String fontname = (String) fontSpec.get(FontAttribute.FAMILY);
		if (fontname == null)
			fontname = "";
		Font font = Font.getFont(runAttrs);
		// AWT substitutes a default family when the requested one is not installed, so a family
		// mismatch (ignoring case) means the request was not met. Fonts loaded through createFont
		// are checked next.
		if (!font.getFamily().equalsIgnoreCase(fontname)) {
			Font createdfont;
			if ((createdfont = getCreatedFont(fontname)) != null) {
				// The family attribute is removed before deriving so the derived font keeps the
				// created font's family and still takes the size, weight and other requested
				// attributes.
				runAttrs.remove(TextAttribute.FAMILY);
				font = createdfont.deriveFont(runAttrs);
			} else {
				if (devLog != null) {
					devLog.warning("Font '"+fontname+"' not found, using '"+font.getFamily()+"'");
				}
			}
		}
		return font;
	}
	
	@Override
	public void displayUponSysOut(boolean isUpon, String text) 
		throws IOException {
		// No file, no record length, line-sequential, and each call ends its record.
		displayUponSysOut(isUpon, text, null, 0, true, true);
	}

	/**
	 * Writes a text upon the standard output.
	 * 
	 * @param isUpon <code>true</code> to flush the standard output after writing
	 * @param text - the text to be displayed
	 * @param newrecord
	 * 
	 * @throws IOException
	 */
	@Override
	public void displayUponSysOut(boolean isUpon, String text, boolean newrecord) 
		throws IOException {
		// The same with the caller choosing whether the record ends, so consecutive calls with
		// newrecord false build one line.
		displayUponSysOut(isUpon, text, null, 0, true, newrecord);
	}
	
	@Override
	public void displayUponSysOut(boolean isUpon, String text, 
		String filename, int recordlen, boolean linesequential, boolean newrecord) throws IOException {
		if (filename != null) {
			// Line-sequential records lose trailing spaces before being written. Fixed-length
			// records keep them for padding.
			if (linesequential) 
				text = Factory.rightTrim(text);
			// The handler lookup, its creation and the write share one lock, so concurrent writers
			// to the same file name get one handler and their records do not interleave.
			synchronized (outddFiles) {
				OutddHandler outdd = outddFiles.get(filename);
				if (outdd == null) {
					String s = getCsProperty().get(
						"veltera.file.outdd", null);
					if (s != null) {
						try {
							// The handler class named by veltera.file.outdd is tried first. If it
							// cannot be loaded or opened, the built-in file handler is used. If
							// that also fails to open, output goes to System.out with the same
							// record rules.
							outdd = (OutddHandler)Class.forName(s).newInstance();
							try { outdd.open(filename, recordlen, linesequential); }
							catch (IOException ioe) { ioe.printStackTrace(); outdd = null; } 
						} catch (Exception e2) { e2.printStackTrace(); }
					} 
					if (outdd == null) {
						outdd = new MyOutddHandler();
						try { outdd.open(filename, recordlen, linesequential); }
						catch (IOException ioe) { 
							System.err.println(ioe); System.err.println("Used System.out");
							outdd = new SysoutOutddHandler(recordlen, linesequential);
						}
					}
					// The handler is cached even when it is the System.out fallback, so later
					// writes to the same name do not try to open the file again.
					outddFiles.put(filename, outdd);
				}
				outdd.write(text, newrecord);
			}
		} else {
			// Console path: the text, a newline when the record ends, and a flush only when isUpon
			// is true.
			System.out.print(text);
			if (newrecord) {
				System.out.println();
			}
			if (isUpon) {
				System.out.flush();
			}
		}
	}
	
	@Override
	public String acceptFromSysIn() throws IOException {
		return acceptFromSysIn((String) null);
	}
	
	@Override
	public String acceptFromSysIn(String filename) throws IOException {
		// Reads hold the inddFiles lock, so handler creation and each line read are serialized
		// across threads.
		synchronized (inddFiles) {
			if (filename != null) {
				InddHandler indd = getIndd(filename);
				return acceptFromSysIn(indd);
			} else {
				return acceptFromSysIn(sysinInddHandler);
			}
		}
	}
	
	// Must be called with the inddFiles lock held, as both callers do, because it reads and fills
	// the shared map.
	private InddHandler getIndd(String filename) {
		InddHandler indd = inddFiles.get(filename);
		if (indd == null) {
			String s = getCsProperty().get(
				"veltera.file.indd", null);
			if (s != null) {
				try {
					// The lookup order mirrors the output side: the class from veltera.file.indd,
					// then a plain file reader, then System.in. The chosen handler is cached under
					// the file name even when it is the System.in fallback.
					indd = (InddHandler)Class.forName(s).newInstance();
					try { indd.open(filename); }
					catch (IOException ioe) { ioe.printStackTrace(); indd = null; }
				} catch (Exception e2) { e2.printStackTrace(); }
			}
			if (indd == null) {
				indd = new MyInddHandler();
				try { indd.open(filename); }
				catch (IOException ioe) { 
					System.err.println(ioe); System.err.println("Used System.in");
					indd = sysinInddHandler;
				}
			}
			inddFiles.put(filename, indd);
		}
		return indd;
	}

	private String acceptFromSysIn(InddHandler indd) throws IOException {
		// Returns the next line in the handler's readLine form. For the built-in readers that is
		// "" rather than null at end of input.
		return indd.readLine();
	}

	@Override
	public void acceptOmitted() throws IOException {
		acceptOmitted((String) null);
	}
	
	@Override	
	public void acceptOmitted(String filename) throws IOException {
		synchronized (inddFiles) {
			if (filename != null) {
				InddHandler indd = getIndd(filename);
				acceptOmitted(indd);
			} else {
				acceptOmitted(sysinInddHandler);
	    	}
		}
	}
	
	private void acceptOmitted(InddHandler indd) throws IOException {
		// Consumes one character and discards it, ignoring any error, so an ACCEPT without a
		// target still uses up input.
		try { indd.read(); } catch (Exception e) { }
	}
	
    @Override
	public void showError(String title, String message, int hwnd) 
    	throws IOException {
    	// The handle must refer to a RemoteDisplayWindow or be unknown. An unknown handle gives an
    	// error box with no owner.
    	RemoteDisplayWindow rw =  (RemoteDisplayWindow) getClient().getId(hwnd);
    	
    	// When SwingErrorBox.printMessage returns true no dialog is built. Only a false result
    	// leads to the dialog below.
    	if (!SwingErrorBox.printMessage(title, message)) {    		
	    	try {
	    		SwingErrorBox erb=null;
	    		// The owner is chosen from the frame kind: a JFrame, a JDialog, the root window of
	    		// a dockable or of an MDI child. A frame of any other kind gets no dialog.
	    		if (rw != null && rw.getMainWindow() != null) {	
		    		BorderedFrame bf= rw.getMainWindow();
		    		if (bf.isJFrame()) {
		    			erb = new SwingErrorBox(this, title, message, bf.getJFrame());
		    		}
		    		else if (bf.isJDialog()) {
		    			erb = new SwingErrorBox(this, title, message, bf.getJDialog());
		    		}
		    		else if (bf.isDockable()) {
		    			erb = new SwingErrorBox(this, title, message, bf.getDockable().getRootWindow());
		    		}
		    		else if (bf.isMDIChild()) {
		    			erb = new SwingErrorBox(this, title, message, bf.getMyWindow().getRootWindow());
		    		}
		    		else {    		
		    			erb = null;
		    		}
	    		} else {
	    			erb = new SwingErrorBox(this, title, message);
	    		}
	    		if (erb != null) {
	    			// The dialog closes itself after the configured display_message_timeout,
	    			// default 0. It is shown only when an owner could be found or none was needed.
	    			erb.setTimeout(Config.getIntProperty("veltera.display_message_timeout", 0));
	    			erb.setVisible(true);
	    		}
	    	} catch(Throwable e) {
	    		// Any failure while building or showing the dialog, including a headless
	    		// environment, falls back to printing the formatted message to standard error.
	    		System.err.println(SwingErrorBox.buildMessage(title, message));
	    	} 
    	} 
    }

	@Override
	public Color getColor(int index) throws IOException {
		// The palette calls below forward to the remote palette and return what it returns.
		return getRemotePalette().getColor(index);
	}

	@Override
	public boolean setColor(int index, int r, int g, int b) throws IOException {
		return getRemotePalette().setColor(index, r, g, b);
	}

	@Override
	public Color chooseColor(int defcolindex, int allowsyscol, int isOpaqueMinimumSize, 
			int isOpaquePreviewColor) throws IOException {
		KeyboardBuffer.enable(null); // force enabling of the input
		return getRemotePalette().chooseColor(defcolindex, allowsyscol, 
		        isOpaqueMinimumSize, isOpaquePreviewColor);
	}

	@Override
	public boolean setUserColor(int index, int type) throws IOException {
		return getRemotePalette().setUserColor(index, type);
	}

	@Override
	public void setUserGray(boolean negative) throws IOException {
		getRemotePalette().setUserGray(negative);
	}

	@Override
	public void setUserWhite(boolean negative) throws IOException {
		getRemotePalette().setUserWhite(negative);
	}

    @Override
    public RemoteImage loadImage(byte[] imageBuffer) throws IOException {
    	// Light gray is treated as transparent unless the property is set to false. The image is
    	// registered with the client and a proxy holding its id is returned.
    	LocalImage li = new LocalImage(imageBuffer, 0, getCsProperty().get(
				"veltera.gui.light_gray_is_transparent", true));
        int id = getClient().setId(li);
        return new RemoteImageImpl(this, id);
    }
    
    @Override
	public RemoteImage loadImage(int side, int fonts[], String[] glyphs,
			int[] colors) throws IOException {
    	// Renders the glyphs of one or more registered fonts into a single horizontal strip of
    	// square side-by-side cells, encodes it as PNG and registers it like any other loaded
    	// image. Font i draws glyphs[i] in palette color colors[i], and the arrays are read in
    	// parallel.
    	JLabel lab = getTargetLabel();
    	// Glyphs are measured at a large reference size to raise the precision.
		final int resolution = 10000;
		ArrayList<String>[] charGlyphs = new ArrayList[fonts.length];
		Font[] gfont = new Font[fonts.length];
		FontMetrics[] fm = new FontMetrics[fonts.length];
		int[] height = new int[fonts.length];
		int maxGlyphCount=0;
		for (int i = 0; i < fonts.length; ++i) {
			Object idcmp = getClient().getId(fonts[i]);
			// If any id is not a registered font, nothing is drawn and null is returned.
			if (!(idcmp instanceof LocalFontCmp))
				return null;
			Font f = ((LocalFontCmp)idcmp).getFont();
			char[] chars = glyphs[i].toCharArray();
			// Metrics are taken at size 10000 so that the integer widths and heights keep enough
			// precision for the scale ratio computed below.
			fm[i] = lab.getFontMetrics(f.deriveFont((float) resolution));
			int fh = fm[i].getHeight();
			int charWidth = 0;
			charGlyphs[i] = new ArrayList<String>();
			for (int a = 0; a < chars.length; ++a) {
				String glifoDaDefinire;
				// Se abbiamo una coppia di caratteri surrogate trasformiamola in UTF-32
				if (Character.isHighSurrogate(chars[a])
						&& a < chars.length - 1 && Character.isLowSurrogate(chars[a + 1])) {
					glifoDaDefinire=new String(chars, a, 2);
					a++;
				}
				else
					glifoDaDefinire=new String(chars, a, 1);
				
				int w = fm[i].stringWidth(glifoDaDefinire);
				if (w > charWidth)
					charWidth = w;

				charGlyphs[i].add(glifoDaDefinire);
			}
			float cw = resolution;
			// The font size is scaled so that the larger of line height and widest glyph fits the
			// cell. For example, side 32 with height 11500 and widest glyph 9000 at size 10000
			// gives 32 × 10000 / 11500 ≈ 27.8.
			float mw = side * (cw / Math.max(fh, charWidth));
			gfont[i] = f.deriveFont(mw);
			fm[i] = lab.getFontMetrics(gfont[i]);
			height[i] = fm[i].getHeight();
			maxGlyphCount+=charGlyphs[i].size();
		}

		// Creiamo una immagine Transparent ci disegnamo le glifo del font sopra finche non le abbiamo finite.
		BufferedImage bimg = new BufferedImage(side*maxGlyphCount, side,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = bimg.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		// Horizontal start of the next cell. It grows by side for every glyph of every font, so
		// all fonts share one strip that is side × total glyphs wide.
		int offset = 0;
		for (int i = 0; i < fonts.length; ++i) {
			g2.setColor(getRemotePalette().getDefaultColor(colors[i]));
			int y = 0;
			// Centers the line height vertically. A font taller than the cell starts at y 0.
			if (side > height[i])
				y = (side-height[i])/2;
			for (Iterator iterator = charGlyphs[i].iterator(); iterator.hasNext();) {
				int x = 0;
				String charHere = (String) iterator.next();
				int w = fm[i].stringWidth(charHere);
				// A glyph narrower than the cell is centered horizontally.
				if (side > w)
					x = (side-w)/2;
				// A glyph wider than the cell gets a font scaled by side/w for that glyph alone.
				// For example, width 40 in a 32 cell scales the size by 0.8.
				if (side < w) {
					// Our mono spaced font is too large for this glyph then adjust
					Font f = gfont[i].deriveFont(gfont[i].getSize2D()*side / (float) w);
					g2.setFont(f);
				}
				else
					g2.setFont(gfont[i]);
				// Strings are drawn from their baseline, so the ascent is added to reach the top
				// of the line within the cell.
				g2.drawString(charHere, offset+ x, fm[i].getAscent() + y);
				offset+=side;
			}
		}
		g2.dispose();
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// The strip goes through PNG bytes so that it reaches the client through the same
		// loadImage path, and the same registration, as an image supplied as bytes.
		ImageIO.write(bimg, "png", bs);
		bs.close();
		byte pngbuf[] = bs.toByteArray();
		RemoteImage remoteImage = loadImage(pngbuf);
		return remoteImage;
	}

    @SuppressWarnings("hiding")
	@Override
    public byte[] videoCapture(int hwnd, String imageFileName, String mimeType) throws IOException {
		// Captures either the bounds of a registered window or the whole primary screen size,
		// depending on the handle.
		BufferedImage bi=null;
		RemoteDisplayWindow rdw=null;
		Rectangle bounds;
		// Handles of 0 or less, and handles that resolve to nothing, capture the whole screen.
		if (hwnd > 0 && (rdw =  (RemoteDisplayWindow) getClient().getId(hwnd)) != null) {
			bounds = rdw.getMainBounds();
		} else {
			bounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		}
    	try {
    		Robot r = new Robot();
			// If Robot cannot be created the error is printed, the image stays null and the method
			// returns null.
			bi = r.createScreenCapture(bounds);
		} catch (AWTException e) {
			System.err.println(e);
		}
		if (bi != null) {
			// With a file name, the image is written in the format named by mimeType, passed to
			// ImageIO as a format name, and write errors are ignored. Without one, it is placed on
			// the system clipboard.
			if (imageFileName != null && imageFileName.length() > 0) {
		    	File file = com.veltera.rts.File.get(imageFileName);
		    	try {
		    		ImageIO.write(bi, mimeType, file);
				} catch (IOException _ise) {
				}
			} else {
				Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
				clip.setContents(new ImageSelection(bi), null);
			}
			// The captured image is returned as bytes in both cases, whether it went to a file or
			// to the clipboard.
			return ImageToByteArray.get(bi);
		}
    	return null;
    }
    
	@Override
	public RemoteFileDialog getRemoteFileDialog(boolean buildForFileSave) throws IOException {		
		// Both flags are read from the client properties, default false, and passed to the file
		// dialog.
		boolean accCompat = getCsProperty().get("veltera.properties.acu_compat",
					false);
		boolean m14778 = getCsProperty().get("veltera.m14778", false);

		return new RemoteFileDialogImpl(accCompat, m14778);
	}

    /**
     *  sets the cursor
     *
     * @return true if and only if the specifed cursor was applied to the specified window;
     *         otherwise false
     */
    @Override
    public boolean setCursor(int cursor, int hwnd, int idbitmap, int xhotspot, int yhotspot) throws IOException {
    	// Returns true only when the handle names a registered window and no exception occurs. A
    	// handle of 0 or less, or an unknown one, returns false.
    	boolean done=false;
    	try {
    		RemoteDisplayWindow rw;    
    		if (hwnd > 0 && ( rw =  (RemoteDisplayWindow) getClient().getId(hwnd)) != null) {
				Cursor cur = null;
				switch (cursor ) {
				// Cursor -1 builds a custom cursor from the registered image idbitmap with the
				// given hotspot. If the id is not a LocalImage the cursor stays null.
				case -1 : 
					Object img = getClient().getId(idbitmap);
					if (img instanceof LocalImage) {
						Image image = ((LocalImage)img).getImage();
						Toolkit toolkit = Toolkit.getDefaultToolkit();
						cur = toolkit.createCustomCursor(image, new Point(xhotspot, yhotspot),"_");
					}
					break;
				default:
					// Any other value is taken as a predefined java.awt.Cursor type. An
					// out-of-range value throws, and the catch below turns that into false.
					cur = new Cursor(cursor);
					break;
				}
				// Applied to the root window of the display window and then to every window it
				// owns.
				mySetCursor(rw.mainWindow.getMyWindow().getRootWindow(), cur);
				done=true;
    		}
    	} catch(Exception e) {
    		done=false;
    	}
    	return done;
    }
    
    // Sets the cursor on w and recurses through getOwnedWindows, so dialogs and other owned
    // windows at any depth get the same cursor.
    private void mySetCursor(Window w, Cursor c) {
    	w.setCursor(c);
    	Window[] windows = w.getOwnedWindows();
    	for(int i = 0 ; i < windows.length ; i++) {
    		mySetCursor(windows[i],c);
    	}
    }
    /**
     * playSound
     */
    @Override
    public boolean playSound(byte[] sound, int loops) throws IOException {
		// Returns whatever RemotePlaySound.start reports for the sound bytes and loop count.
		return new RemotePlaySound(sound, loops).start();
    }

    /**
     * setHintsOn
     * @param ms
     */
    @Override
	public void setHintsOn(int ms) throws IOException {
    	// Zero or less turns all Swing tooltips off. A positive value turns them on and sets the
    	// initial delay.
    	if (ms <= 0) { // if ms <= 0 then disabled
    		ToolTipManager.sharedInstance().setEnabled(false);
    	} else { // if ms > 0 then enabled
    		ToolTipManager.sharedInstance().setEnabled(true);
    		// then set initial delay            	
    		if (ms <= 100) ms=100;
    		// Delays of 100 ms or less are raised to 100, so a request of 50 ms gives 100 ms.
    		ToolTipManager.sharedInstance().setInitialDelay(ms);
    	}
		
	}
    /**
     * setHintsOff
     * @param ms
     */
    @Override
	public void setHintsOff(int ms) throws IOException {
    	if (ms <= 0) {
    		// Zero or less makes hints effectively permanent: the dismiss delay becomes
    		// 1,000,000,000 ms, about eleven and a half days.
    		ToolTipManager.sharedInstance().setDismissDelay(1000000000);
    	} else {
    		ToolTipManager.sharedInstance().setDismissDelay(ms);	
    	}				
	}
    
    @Override
	public void setMenubarDefaultKeyboardActionsEnabled(boolean enabled)
			throws IOException {
		// Forwards to the superclass's default keyboard action setting.
		setDefaultKeyboardActionsEnabled(enabled);
	}

    /**
     * Enables the keyboard of the given window (or of the window owning the given toolbar);
     * logs the call when keyboard debugging is active.
     */
    @Override
    public void enableKeyboard(int windowId) throws IOException {
    	if (windowId > 0) {	   
	    	Object id = getClient().getId(windowId);
	    	// A toolbar handle is swapped for its parent window's handle before the window lookup,
	    	// so enabling a toolbar enables the keyboard of its window.
	    	if (id instanceof RemoteDisplayToolBar) {
	    		windowId = ((RemoteDisplayToolBar)id).getParentWindowId();
	    	}
	    	RemoteDisplayWindow rdw=null;
	    	if (windowId > 0 && (rdw =  (RemoteDisplayWindow) getClient().getId(windowId)) != null) {
	    		// Points KeyboardBuffer at this window and marks the window's keyboard as enabled.
	    		KeyboardBuffer.enable(rdw.mainWindow.getWindow());
	    		rdw.setEnabledKeyboard(true);
	    	} 
    	}
    	
    	// The log is created on first use, and only while keyboard debugging is on.
    	if (KeyboardBuffer.isDebugEnabled()) {
	    	if (guiLog==null) {
	    		guiLog = LoggerFactory.get(512);
	    	}
	    	if (guiLog != null) {
	    		guiLog.info("GuiFactoryImpl: enableKeyboard [" +windowId+ "]");
	    	}
    	}
    }

	@Override
	public int getNumColors() throws IOException {
		return getRemotePalette().getNumColors();
	}
	
    /**
     * returns input status
     */
    @Override
	public boolean getInputStatus(int hwnd, boolean block) throws IOException {
    	// When the window is unknown or has no active accept, KeyboardBuffer input status is
    	// switched on before querying, so keys pressed outside an accept are counted.
    	RemoteDisplayWindow rw =  (RemoteDisplayWindow) getClient().getId(hwnd);
    	if (rw == null || !rw.getMainWindow().isActiveAccept()) {
    		KeyboardBuffer.enableInputStatus();
    	}
    	return KeyboardBuffer.getInputStatus(block);
    }

    /**
     * returns char
     */
    @Override
    public String getChar(int hwnd, boolean block) throws IOException {
    	// Prepares KeyboardBuffer the same way as getInputStatus, then takes at most one buffered
    	// key event.
    	RemoteDisplayWindow rw =  (RemoteDisplayWindow) getClient().getId(hwnd);
    	if (rw == null || !rw.getMainWindow().isActiveAccept()) {
    		KeyboardBuffer.enableInputStatus();
    	}
    	KeyEvent ke = KeyboardBuffer.popKeyEvent();
    	// Here the block flag selects the reply format. With it set, the reply is the typed
    	// character, or "0" when there is no event or no character.
    	if (block) {
    		if (ke != null) {
    			return ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED ? "" + ke.getKeyChar() : "0";
    		}
    		return "0";
    	} else { 
    		// Without the block flag the reply is a special-key name when one matches, such as
    		// "k1" for a plain F1. Otherwise it is a space followed by the character, such as "
    		// a", or "-1" when there is nothing.
    		String keyname;
    		if (ke != null) {
    			keyname = specialKeyNames.get(new SpecialKey("", ke.getKeyCode(), ke.getModifiersEx()).getKey());
    			if (keyname != null) {
    				return keyname;
    			} else {
	    			return ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED ? 
	    				" " + ke.getKeyChar() : "-1";
    			}
    		}
    		return "-1";
    	}
    }

	@Override
	public PrintService serverPrintDialog(GraphicsConfiguration gc, int prefX,
										  int prefY, PrintService[] services, PrintService defaultService,
										  DocFlavor flavor, PrintRequestAttributeSet attributes) {
		// Keyboard buffering is switched off while the print dialog is open, so the dialog
		// receives keys directly, and switched back on after it closes.
		KeyboardBuffer.setBufferOff();
		PrintService ps = super.serverPrintDialog(gc, prefX, prefY, services, defaultService,
							flavor, attributes);
		KeyboardBuffer.setBufferOn();
		return ps;
	}

	@Override
	public void setDefaultLightWeightPopupEnabled(boolean lightweight)
			throws IOException {
		// The setting applies to both popup menus and tooltips for the whole process.
		JPopupMenu.setDefaultLightWeightPopupEnabled(lightweight);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(lightweight);
	}

	@Override
	public MouseInfo getMouseStatus(int windowHandle) throws IOException {
		// Returns null when the handle does not name a registered window.
		RemoteDisplayWindow rdw =  (RemoteDisplayWindow) getClient().getId(windowHandle);
		if (rdw == null) {
			return null;
		}
		return rdw.getMouseStatus();
	}
	
	// Appends ids parsed from a comma-separated list to toVec without clearing it. Repeated
	// property changes therefore add to the existing list.
	private void loadControlEvents(Vector toVec, String list) {	
		if (list != null) {
			StringTokenizer st = new StringTokenizer(list, ",");
			int numToken = st.countTokens();

	    	if (numToken > 0) {
	    		int id;
	    		boolean failed;
		    	for (int i = 0; i < numToken ; i++ ) {
		    		// Tokens are trimmed and upper-cased, so " cmd-close " matches "CMD-CLOSE" and
		    		// adds 1.
		    		String nextToken = st.nextToken().trim().toUpperCase();
		    		failed = false;
		    		id = -1;
		    		// Numbers are parsed as floats and truncated, so "4099.7" adds 4099 and "1e3"
		    		// adds 1000.
		    		try { if (nextToken != null) id = (int)Float.parseFloat(nextToken); }
		    		catch (NumberFormatException nfe) { failed = true; }
		    		// A name not found among the known names adds nothing and is skipped without
		    		// error.
		    		if (!failed) 
		    			toVec.addElement(new Integer(id));
		    		else if (nextToken.equals("CMD-CLOSE"))
		    			toVec.addElement(new Integer(1));
		    		else if (nextToken.equals("CMD-GOTO"))
		    			toVec.addElement(new Integer(3));
		    		else if (nextToken.equals("CMD-CLICKED"))
		    			toVec.addElement(new Integer(4));
		    		else if (nextToken.equals("CMD-DBLCLICK"))
		    			toVec.addElement(new Integer(5));
		    		else if (nextToken.equals("CMD-ACTIVATE"))
		    			toVec.addElement(new Integer(6));
		    		else if (nextToken.equals("CMD-TABCHANGED"))
		    			toVec.addElement(new Integer(7));
		    		else if (nextToken.equals("CMD-HELP"))
		    			toVec.addElement(new Integer(8));
					else if (nextToken.equals("CMD-AFTER"))
		    			toVec.addElement(new Integer(9));
					else if (nextToken.equals("CMD-BEFORE"))
		    			toVec.addElement(new Integer(10));
					else if (nextToken.equals("CMD-EXCEPTION"))
		    			toVec.addElement(new Integer(11));                                        
					else if (nextToken.equals("CMD-EXIT"))
		    			toVec.addElement(new Integer(12));                                        
					else if (nextToken.equals("NTF-SELCHANGE"))
		    			toVec.addElement(new Integer(4099));
					else if (nextToken.equals("NTF-CHANGED"))
		    			toVec.addElement(new Integer(4100));
					else if (nextToken.equals("NTF-PL-NEXT"))
		    			toVec.addElement(new Integer(4101));
					else if (nextToken.equals("NTF-PL-PREV"))
		    			toVec.addElement(new Integer(4102));
					else if (nextToken.equals("NTF-PL-NEXTPAGE"))
		    			toVec.addElement(new Integer(4103));
					else if (nextToken.equals("NTF-PL-PREVPAGE"))
		    			toVec.addElement(new Integer(4104));
					else if (nextToken.equals("NTF-PL-FIRST"))
		    			toVec.addElement(new Integer(4105));
					else if (nextToken.equals("NTF-PL-LAST"))
		    			toVec.addElement(new Integer(4106));
					else if (nextToken.equals("NTF-PL-SEARCH"))
		    			toVec.addElement(new Integer(4107));
					else if (nextToken.equals("NTF-RESIZED"))
		    			toVec.addElement(new Integer(4114));
					else if (nextToken.equals("MSG-SB-NEXT"))
						toVec.addElement(new Integer(16385));
					else if (nextToken.equals("MSG-SB-PREV"))
						toVec.addElement(new Integer(16386));
					else if (nextToken.equals("MSG-SB-NEXTPAGE"))
						toVec.addElement(new Integer(16387));
					else if (nextToken.equals("MSG-SB-PREVPAGE"))
						toVec.addElement(new Integer(16388));
					else if (nextToken.equals("MSG-SB-THUMB"))
						toVec.addElement(new Integer(16389));
					else if (nextToken.equals("MSG-SB-THUMBTRACK"))
						toVec.addElement(new Integer(16390));
					else if (nextToken.equals("MSG-VALIDATE"))
						toVec.addElement(new Integer(16391));
					else if (nextToken.equals("MSG-BEGIN-ENTRY"))
						toVec.addElement(new Integer(16392));
					else if (nextToken.equals("MSG-FINISH-ENTRY"))
						toVec.addElement(new Integer(16393));
					else if (nextToken.equals("MSG-CANCEL-ENTRY"))
						toVec.addElement(new Integer(16394));
					else if (nextToken.equals("MSG-GOTO-CELL"))
						toVec.addElement(new Integer(16395));
					else if (nextToken.equals("MSG-GOTO-CELL-MOUSE"))
						toVec.addElement(new Integer(16396));
					else if (nextToken.equals("MSG-GOTO-CELL-OUT-NEXT"))
						toVec.addElement(new Integer(16440));
					else if (nextToken.equals("MSG-GOTO-CELL-OUT-PREV"))
						toVec.addElement(new Integer(16439));
					else if (nextToken.equals("MSG-MENU-INPUT"))
						toVec.addElement(new Integer(16397));
					else if (nextToken.equals("MSG-INIT-MENU"))
						toVec.addElement(new Integer(16398));
					else if (nextToken.equals("MSG-END-MENU"))
						toVec.addElement(new Integer(16399));
					else if (nextToken.equals("MSG-BITMAP-CLICKED"))
						toVec.addElement(new Integer(16400));
					else if (nextToken.equals("MSG-BITMAP-DBLCLICK"))
						toVec.addElement(new Integer(16401));
					else if (nextToken.equals("MSG-HEADING-CLICKED"))
						toVec.addElement(new Integer(16402));
					else if (nextToken.equals("MSG-HEADING-DBLCLICK"))
						toVec.addElement(new Integer(16403));
					else if (nextToken.equals("MSG-GOTO-CELL-DRAG"))
						toVec.addElement(new Integer(16404));
					else if (nextToken.equals("MSG-HEADING-DRAGGED"))
						toVec.addElement(new Integer(16405));
					else if (nextToken.equals("MSG-BEGIN-DRAG"))
						toVec.addElement(new Integer(16406));
					else if (nextToken.equals("MSG-END-DRAG"))
						toVec.addElement(new Integer(16407));
					else if (nextToken.equals("MSG-BEGIN-HEADING-DRAG"))
						toVec.addElement(new Integer(16408));
					else if (nextToken.equals("MSG-END-HEADING-DRAG"))
						toVec.addElement(new Integer(16409));
					else if (nextToken.equals("MSG-COL-WIDTH-CHANGED"))
						toVec.addElement(new Integer(16410));
					else if (nextToken.equals("MSG-TV-SELCHANGING"))
						toVec.addElement(new Integer(16411));
					else if (nextToken.equals("MSG-TV-SELCHANGE"))
						toVec.addElement(new Integer(16412));
					else if (nextToken.equals("MSG-TV-EXPANDING"))
						toVec.addElement(new Integer(16413));
					else if (nextToken.equals("MSG-TV-EXPANDED"))
						toVec.addElement(new Integer(16414));
					else if (nextToken.equals("MSG-CLOSE"))
						toVec.addElement(new Integer(16415));
					else if (nextToken.equals("MSG-SPIN-UP"))
						toVec.addElement(new Integer(16416));
					else if (nextToken.equals("MSG-SPIN-DOWN"))
						toVec.addElement(new Integer(16417));
					else if (nextToken.equals("MSG-PAGED-NEXT"))
						toVec.addElement(new Integer(16419));
					else if (nextToken.equals("MSG-PAGED-PREV"))
						toVec.addElement(new Integer(16420));
					else if (nextToken.equals("MSG-PAGED-NEXTPAGE"))
						toVec.addElement(new Integer(16421));
					else if (nextToken.equals("MSG-PAGED-PREVPAGE"))
						toVec.addElement(new Integer(16422));
					else if (nextToken.equals("MSG-PAGED-FIRST"))
						toVec.addElement(new Integer(16423));
					else if (nextToken.equals("MSG-PAGED-LAST"))
						toVec.addElement(new Integer(16424));
					else if (nextToken.equals("MSG-GRID-RBUTTON_DOWN"))
						toVec.addElement(new Integer(16426));
					else if (nextToken.equals("MSG-GRID-RBUTTON_UP"))
						toVec.addElement(new Integer(16427));
					else if (nextToken.equals("MSG-TV-DBLCLICK"))
						toVec.addElement(new Integer(16428));
					else if (nextToken.equals("MSG-WB-BEFORE-NAVIGATE"))
						toVec.addElement(new Integer(16429));
					else if (nextToken.equals("MSG-WB-NAVIGATE-COMPLETE"))
						toVec.addElement(new Integer(16430));
					else if (nextToken.equals("MSG-WB-DOWNLOAD-BEGIN"))
						toVec.addElement(new Integer(16431));
					else if (nextToken.equals("MSG-WB-DOWNLOAD-COMPLETE"))
						toVec.addElement(new Integer(16432));
					else if (nextToken.equals("MSG-WB-PROGRESS-CHANGE"))
						toVec.addElement(new Integer(16433));
					else if (nextToken.equals("MSG-WB-STATUS_TEXT-CHANGE"))
						toVec.addElement(new Integer(16434));
					else if (nextToken.equals("MSG-WB-TITLE-CHANGE"))
						toVec.addElement(new Integer(16435));
					else if (nextToken.equals("MSG-AX-EVENT"))
						toVec.addElement(new Integer(16436)); 
					else if (nextToken.equals("MSG-GRID-BEGIN-SORT"))
						toVec.addElement(new Integer(16437));
					else if (nextToken.equals("MSG-ROW-HEIGHT-CHANGED"))
						toVec.addElement(new Integer(16438));
					else if (nextToken.equals("MSG-SL-THUMB"))
						toVec.addElement(new Integer(17001));
					else if (nextToken.equals("MSG-JB-EVENT"))
						toVec.addElement(new Integer(17011));	
					else if (nextToken.equals("MSG-MOUSE-CLICKED"))
						toVec.addElement(new Integer(17021));
					else if (nextToken.equals("MSG-MOUSE-DBLCLICK"))
						toVec.addElement(new Integer(17022));
					else if (nextToken.equals("MSG-MOUSE-ENTERED"))
						toVec.addElement(new Integer(17023));
					else if (nextToken.equals("MSG-MOUSE-EXITED"))
						toVec.addElement(new Integer(17024));
					else if (nextToken.equals("MSG-SB-DBLCLICK"))
						toVec.addElement(new Integer(17031));
					else if (nextToken.equals("MSG-FINISH-FILTER"))
						toVec.addElement(new Integer(17036));
		    	}
		    }
		}
	}
	
	/**
	 * Changes properties for this instance
	 * to react to dynamic configuration changes
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Reacts to changes in the client properties that this instance registered for. The new
		// value is expected to be a String.
		String propname= evt.getPropertyName();
		String val= (String)evt.getNewValue();
		if (propname.equals(Config.getPrefix()+"gui.exclude_events")) {
			int e=-1;
			// An exclude mode that is not an integer is ignored, and the previous mode stays.
			try { e= Integer.parseInt(val); }
			catch (NumberFormatException nfe) { return; }
			gui_exclude_events= e;
		}
		else if (propname.equals(Config.getPrefix()+"gui.events_list")) {
			// The list is created once and then only appended to by loadControlEvents.
			if (gui_event_list == null) {
				gui_event_list = new Vector();
			}
			loadControlEvents(gui_event_list, val);
		}
		else if (propname.equals("veltera.gui.treeview.selection_delay")) {
			// The delay is read back from the property store, not from the event, and applied to
			// the Swing tree key-selection time factor only when it is 0 or more.
			final int selectdelay 
	        	= getCsProperty().get("veltera.gui.treeview.selection_delay", -1);
			if (selectdelay >= 0) {
				UIManager.put("Tree.timeFactor", new Long(selectdelay));
			}				 
		}
		else if (propname.equals("veltera.gui.keyboard_buffering")) {
			// An absent value arrives as -1, which is passed to KeyboardBuffer as it is.
			KeyboardBuffer.setKeyboardBuffering(getCsProperty().get("veltera.gui.keyboard_buffering", -1));	
		}
	}
	
    // Decides from the exclude mode and the id list whether an event with this id should be
    // dropped. The name argument is not consulted.
    public boolean isExcludedEvent(String eventName, int eventId) {
		boolean ret=false;
		boolean controlsExcludeListContainsCurrent=false;
		
		// With mode -1, which is the default, nothing is ever excluded.
		if (gui_exclude_events==-1) {
			return ret;
		}
		
		if (gui_event_list!=null) {
			controlsExcludeListContainsCurrent = 
				gui_event_list.contains(new Integer(eventId));
		}
		
		// Mode 1 with ids {4, 5}: id 4 is excluded and 6 is kept. Mode 0 with the same list: 4 is
		// kept and 6 is excluded, and with no list loaded nothing is excluded. Any other mode
		// excludes nothing.
		if (gui_exclude_events==1) {
			// listed events are excluded
			ret = controlsExcludeListContainsCurrent;
		} else if (gui_exclude_events==0) {
			// only listed events are processed
			if (gui_event_list==null) {
				ret = false;
			} else {
				ret = !controlsExcludeListContainsCurrent;
			}
		}
		return ret;
	 }

	@Override
	public void exitGUI() {
		// Destroys every registered display window. Other registered objects are left alone.
		Vector objects = getClient().getObjectsId();
		Object obj=null;
		RemoteDisplayWindow rdw=null;
		if (objects != null && objects.size() > 0) {
			for (int i = 0 ; i < objects.size(); i++) {
				obj = objects.elementAt(i);
				if (obj instanceof RemoteDisplayWindow) {
					rdw = (RemoteDisplayWindow)obj;
					rdw.destroy();
				}
			}
		}
	}

	/* Disables all enabled display windows.
	 * Returns a vector of the windows that have been disabled in this way
	 */
	@Override
	public Vector disableAllGUI() {
		// Returns only the windows this call disabled, so passing the result to enableAllGUI
		// restores the previous state without enabling windows that were already disabled.
		Vector guiwindows=new Vector();		
		Vector objects = getClient().getObjectsId();
		Object obj=null;
		RemoteDisplayWindow rdw=null;
		if (objects != null && objects.size() > 0) {
			for (int i = 0 ; i < objects.size(); i++) {
				obj = objects.elementAt(i);
				if (obj instanceof RemoteDisplayWindow) {
					rdw = (RemoteDisplayWindow)obj;
					if (rdw.isEnabled()) {
						guiwindows.add(rdw);
						rdw.setEnabled(false);
					}
				}
			}
		}
		return guiwindows;
	}
    
    /* Enables only the windows passed as parameter
     */
	@Override
	public void enableAllGUI(Vector guiwindows) {
		// Every element must be a RemoteDisplayWindow, as disableAllGUI returns. A null or empty
		// vector does nothing.
		RemoteDisplayWindow rdw=null;
		if (guiwindows != null && guiwindows.size() > 0) {
			for (int i = 0 ; i < guiwindows.size(); i++) {
				rdw = (RemoteDisplayWindow)guiwindows.elementAt(i);
				rdw.setEnabled(true);
			}
		}
	}
	
	@Override
	public Object callStaticMethod(String classname, 
	        String methodname, String params, Object[] vobjects) {	
		// Calls a public static method found by name through JavaBeanUtilities, with no target
		// object. Any error, including an unknown class, is printed and null is returned.
		try {
			Class clazz =Class.forName(classname);	
			Object retobj = JavaBeanUtilities.callMethod(clazz, null, 
					clazz.getMethods(), methodname, params, vobjects);
			return retobj;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	// Mutable holder so the lambda below, which can only capture effectively final locals, can
	// hand back its result.
	private class ParamVectorCover {
		private ParamVector pv=null;
		public ParamVector getParamVector() {
			return pv;
		}
		public void setParamVector(ParamVector pv) {
			this.pv = pv;
		}		
	}
	
	@Override
	public ParamVector getDisplayWindowAll(Events events, int mode, final int hwnd, final ParamVector MyParamVector) 
								 throws IOException {
		// Creates a display window and sends its parameters in one call, returning the reply with
		// the container and its id in front.
		ParamVectorCover pvc = new ParamVectorCover();
		boolean isWebClient = Client.isWebClient();
		ParamVElement element=null;
		Enumeration enumeration = MyParamVector.elements();
		// When the first element is of type 2074, it carries a properties string that is applied
		// and removed before the window is built.
		if ( (element = (ParamVElement)enumeration.nextElement()) != null) {
			if (element.getType() == 2074) {
				setProperties(((ParamElementString)element).getValueString());
				MyParamVector.remove(element);
			}
		}
		// For web clients the work runs inside an IsguiWorker, and an IOException there is printed
		// rather than thrown. Otherwise it runs on the calling thread and exceptions propagate.
		if (isWebClient) {
			new IsguiWorker(true, 
				() -> {
					try {
						ParamVector paramvec= intgetdisplaywindowAll(events, mode, hwnd, MyParamVector);
						pvc.setParamVector(paramvec);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			).start();
		} else {		
			pvc.setParamVector(intgetdisplaywindowAll(events, mode, hwnd, MyParamVector));
		}
		return pvc.getParamVector();
	}
	
	private ParamVector intgetdisplaywindowAll(Events events, int mode, final int hwnd, final ParamVector MyParamVector) 
			 throws IOException {
		// Returns null when no container is created. Otherwise it returns the reply, or an empty
		// vector when sendParams returns null.
		ParamVector pv=null;
		RemoteContainer rc = getDisplayWindow(events, mode, hwnd);
		if (rc != null) {
			// An int element of type 9999 with value 9999 is put in front of the caller's
			// parameters before they are sent.
			MyParamVector.addFirst(new ParamElementInt((short) 9999, 9999));
			pv = rc.sendParams(MyParamVector);
			if (pv == null) {
				pv = new ParamVector();
			}
			// Two addFirst calls in this order leave the reply starting with the container wrapper
			// and then the type 2073 id element, followed by whatever sendParams returned.
			pv.addFirst(new ParamElementInt((short) 2073, rc.getTheObjectId()));
			pv.addFirst(new ParamElementGeneric(rc));
		}
		return pv;
	}
	
	@Override
	public RemoteProgressDialog getRemoteProgressDialog(String text,
			String title, int textAlignment, int hwndIcon, int hwnd)
			throws IOException {		
		// An unknown window handle gives a dialog with no owner. The icon handle must name a
		// LocalImage or nothing.
		RemoteDisplayWindow rdw=(RemoteDisplayWindow) getClient().getId(hwnd);
		return new RemoteProgressDialogImpl(text, title, textAlignment, (LocalImage) getClient().getId(hwndIcon), (rdw!=null)?rdw.getMainWindow():null);
	}
	
    /**
     * showHint
     * @param message
     */
    @Override
	public void showHint(String message, float column, float line, int durationMillis, final int hwnd) throws IOException {			
    	// Shows a tooltip-style popup at a text cell position of a registered window and hides it
    	// after a timeout. An unknown window, or one without a main window, does nothing.
    	RemoteDisplayWindow rdw =  (RemoteDisplayWindow) getClient().getId(hwnd);
    	if (rdw == null || rdw.getMainWindow() == null) {
    		return;
    	}
    	// Line and column are 1-based cell positions, clamped to at least 1.
    	line = Math.max(1f, line);
    	column = Math.max(1f, column);
        
        final Component tooltip = new JToolTip();
        ((JToolTip)tooltip).setTipText(message);
        
        Component parentComponent
        	= rdw.getMainWindow().getPanel();
        Point parentLocation = parentComponent.getLocationOnScreen();
        

    	// Pixel position is the panel's screen origin plus (cell − 1) × cell size. Column 3 with
    	// 8-pixel cells places the hint 16 pixels right of the panel origin.
    	final Popup popup = PopupFactory.getSharedInstance().getPopup(
    			parentComponent, tooltip,
    			parentLocation.x + Math.round((column-1f)*rdw.getCellWidth()), 
    			parentLocation.y + Math.round((line-1f)*rdw.getCellHeight())
        );
        popup.show();
        class MyHint implements Hint {
        	Popup p;
        	MyHint(Popup i_p) { p=i_p; }
        	public void hide() { p.hide(); }
        }
        final Hint  mh =  new MyHint(popup);
        
        // Registering the hint with KeyboardBuffer lets it be hidden from there as well as by the
        // timer.
        KeyboardBuffer.addActiveHint(mh);
           
        ActionListener cla = new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		// Hides only when the tooltip is still displayable, which avoids hiding a popup a
        		// second time after KeyboardBuffer has already removed it.
        		if (tooltip.isDisplayable()) {
        			mh.hide();
                	KeyboardBuffer.removeActiveHint(mh);
        		}
			}
        };
                
        int timeout;
        // A positive duration is multiplied by 10, so 300 gives 3000 ms. Zero or less uses the
        // current tooltip dismiss delay.
        if (durationMillis > 0) {
        	timeout = 10 * durationMillis;
        } else {
        	timeout = ToolTipManager.sharedInstance().getDismissDelay();
        }
        
        // The timer fires once on the Swing event thread and then stops.
        Timer tt = new Timer(timeout, cla);
        tt.setRepeats(false);
        tt.start();
	}
    
    public boolean isGuiTraced() {
    	return tracegui;
    }
    
    @Override
    public int desktop(String verb, String filename) throws IOException {
    	// Passes the verb and file name to ScreenUtility and returns its result.
    	return ScreenUtility.desktop(verb, filename);
    }
    
    @Override
	public int desktop(String verb, String filename, byte[] document)
			throws IOException {
    	// Writes the document bytes to a temporary file named after filename, then runs the verb
    	// on that file. The extension becomes the temp file's suffix, and with no '.' the suffix
    	// is null and File uses ".tmp".
    	String suffix = null;
    	int li = filename.lastIndexOf('.');
    	if (li >= 0) {
    		suffix = filename.substring(li);
    		filename = filename.substring(0,li);
    	}
    	// File.createTempFile needs a prefix of at least three characters, so short names are
    	// padded with '0': "ab.pdf" gives prefix "ab0" and suffix ".pdf".
    	while (filename.length() < 3) {
    		filename += "0";
    	}
		File file = File.createTempFile(filename, suffix);
		FileOutputStream is = new FileOutputStream(file);
		is.write(document);
		is.close();
		return ScreenUtility.desktop(verb, file.getAbsolutePath());
	}

	@Override
	public String keybuf(int type, String[] params) throws IOException {
	    // Dispatches on request type and returns a status string. "1" is the default, and the
	    // success branches return "0".
	    String result = String.valueOf(1);
	    int rotype;
	    switch(type) {
	    // Types 1 and 2 play params[1] into the window named by params[0]. The result becomes "0"
	    // only when the window exists and its main window is an AWT Window.
	    case 1:
	    case 2:
	        rotype = Integer.parseInt(params[0]);
	        RemoteDisplayWindow rdw =  (RemoteDisplayWindow) getClient().getId(rotype);
	        if (rdw != null) {
	        	BorderedFrame mw = rdw.getMainWindow();
		        if (mw != null) {
		        	if (mw.getWindow() instanceof Window)  {
		        		keybuf.sendKeys(params[1], rdw);
		        		result = String.valueOf(0);
		        	}
		        }
	        }
	        break;
	    // Type 5 stops recording and returns the recorded text, or "" if nothing was being
	    // recorded.
	    case 5:
	        result = keybuf.stopRecording();
	        break;
	    // Type 4 starts a recording. The optional params[0] sets the maximum length, and 0 or an
	    // absent value means no limit.
	    case 4:
	       	rotype = 0;
	    	if (params.length > 0) {
	    		rotype = Integer.parseInt(params[0]);
	    	}
	        keybuf.startRecording(rotype);
	        result = String.valueOf(0);
	        break;
	    // Type 6 reports "1" while a recording is active and "0" otherwise.
	    case 6:
	        result = String.valueOf(keybuf.isRecordingActive() ? "1" : "0");
	        break;
        default:
        	break;
	    }
		return result;
	}
	
	@Override
	public ScreenInfo getScreenInfo() {
		// Counts raster screens, then collects their bounds and insets. defaultScreen is the
		// 1-based position of the default device among them, or -1 if it is not found.
		int defaultScreen=-1;
		int numScreens;
		Rectangle[] bounds = null;
		Insets[] insets = null;
		int k=0;
				
		GraphicsEnvironment localGE = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice defaulGD = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		GraphicsDevice[] screenDevices = null;
		
		numScreens=0;
		if (localGE != null && 
				(screenDevices = localGE.getScreenDevices()) != null && screenDevices.length > 0) {
			GraphicsDevice device = null;
			// The first pass only counts, so the arrays can be sized before they are filled.
			for (int i = 0 ; i < screenDevices.length ; i++) {
				device = screenDevices[i];
				if (device != null) {
					if (device.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
						numScreens++;
					}
				}
			}
			bounds = new Rectangle[numScreens];
			insets = new Insets[numScreens];
			for (int i = 0 ; i < screenDevices.length ; i++) {
				device = screenDevices[i];
				if (device != null) {
					if (device.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
						// The position is taken from k before k is advanced, which makes it
						// 1-based.
						if (device == defaulGD) {
							defaultScreen = k + 1;
						}
						GraphicsConfiguration gc = device.getDefaultConfiguration();
						// k advances only for screens whose configuration reports bounds, so array
						// slots past the filled ones can stay null while numScreens still counts
						// them.
						if (gc != null && gc.getBounds() != null) {
							insets[k] = Toolkit.getDefaultToolkit().getScreenInsets(gc);
							bounds[k] = gc.getBounds();
							k++;
						}
					}
				}
			}
		}
		
		return new ScreenInfo(numScreens, defaultScreen, bounds, insets);
	}
    // The two case flags are set independently: setting one does not clear the other.
    public void setGuiKdbUpper(boolean flag){
    	guikdbupper = flag;
    }
    public void setGuiKdbLower(boolean flag){
    	guikdblower = flag;
    }
    public boolean getGuiKdbUpper(){
    	return guikdbupper;
    }
    public boolean getGuiKdbLower(){
    	return guikdblower;
    }
	@Override
	public boolean modifyKey(String name, String value) throws IOException {
		// "upper" and "lower" each set only their own flag, so calling both leaves both true.
		// "both" clears them, and any other value returns false and changes nothing.
		if (name.equals("gui.kbd_case")) {
		   boolean result = true;
		   if (value.equalsIgnoreCase("upper")) setGuiKdbUpper(true);
		   else if (value.equalsIgnoreCase("lower")) setGuiKdbLower(true);
		   else if (value.equalsIgnoreCase("both")) { setGuiKdbUpper(false); setGuiKdbLower(false); }
		   else result=false;
		   return result;
		}
		// Keys other than gui.kbd_case are handled by the superclass.
		return super.modifyKey(name, value);
	}
    
	@Override
	public Remote getFactoryExtension(String className) throws IOException {
		// Prefers a constructor that takes the GuiFactory and passes this factory to it, otherwise
		// uses the no-argument constructor. Any failure, including an object that is not a Remote,
		// is rethrown wrapped in an IOException.
		try {
			Class clazz =Class.forName(className);						
			Object retobj;
			try {
				Constructor dwc = clazz.getConstructor(GuiFactory.class);
				retobj = dwc.newInstance(this);
			} catch (NoSuchMethodException nsme) {
				retobj = clazz.newInstance();
			}			
			return (Remote)retobj;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	@Override
	public int getExceptionValue(int keyCode, int modifiers) throws IOException {
		// Builds a synthetic KEY_PRESSED on a throwaway TextField and maps it through the virtual
		// keyboard. The exception value is returned if the mapped key is one, otherwise -1.
		int ret = -1;
		KeyEvent ke = new KeyEvent(new TextField(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
					keyCode, KeyEvent.CHAR_UNDEFINED);
		int cobolKey = getRemoteVirtualKeyboard().mapKey(ke);
		if (VirtualKeyboard.isException(cobolKey)) {
			ret = VirtualKeyboard.exception(cobolKey);
		}
		return ret;
	}

	@Override
	public int getTerminationValue(int keyCode, int modifiers)
			throws IOException {
		// The same mapping as getExceptionValue, but testing for a termination key.
		int ret = -1;
		KeyEvent ke = new KeyEvent(new TextField(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
					keyCode, KeyEvent.CHAR_UNDEFINED);
		int cobolKey = getRemoteVirtualKeyboard().mapKey(ke);
		if (VirtualKeyboard.isTermination(cobolKey)) {
			ret = VirtualKeyboard.termination(cobolKey);
		}
		return ret;
	}
	
	public HamburgerMenuAttrs getHamburgerMenuAttrs() {
		// Created lazily from the screen resolution at first call, and kept after that.
		if (hamburgerMenuAttrs == null) {
			hamburgerMenuAttrs = new HamburgerMenuAttrs(getScreenRes());
		}
		return hamburgerMenuAttrs;
	}

	@Override
	public void addCreatedFont(Font font) {
		super.addCreatedFont(font);
		// The font is also registered with the local GraphicsEnvironment, so later lookups by
		// family name can find it.
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
	}

	@Override
	public boolean enableWebClientCommunication(int mode) throws IOException {
		// Returns false without side effects when no web client is available. Otherwise the
		// communication status is set to mode.
		if (getWebClient() != null) {
			WebClientUtility.setCommunicationStatusValue(mode);
			return true;
		}
		return false;
	}

	@Override
	public boolean disableWebClientCommunication() throws IOException {
		// Disabling sets the communication status to 0.
		if (getWebClient() != null) {
			WebClientUtility.setCommunicationStatusValue(0);
			return true;
		}
		return false;
	}

	@Override
	public Object[] getWebClientActionEvent(int timeout) 
			throws IOException {		
		// With no web client, or no event within the timeout, the reply is the single string "-1".
		// An event is returned as its name, text data and binary data.
		String[] data=new String[]{"-1"};
		if (getWebClient() != null) {			
			WebClientEvent evt = getWebClient().getActionEvent(timeout, data);
			if (evt != null) {
				return new Object[]{
					evt.getActionName(), 
					evt.getData(),
					evt.getBinaryData()
				};
			}
		}
		return data;
	}

	@Override
	public boolean sendWebClientActionEvent(String actionName, String data, 
			byte[] binaryData) throws IOException {
		if (getWebClient() != null) {			
			// Returns the result of the send, or false when no web client is available.
			return WebClientUtility.sendActionEvent(actionName, data, binaryData);
		}
		return false;
	}
	
    /**
     * Disposes the web client utility, stops listening to property changes and unexports this object.
     */
	@Override
    public void unexport() {
		// Cleanup order: dispose the web client, stop listening for property changes, then let the
		// superclass unexport.
		if (getWebClient() != null) {
			getWebClient().dispose();
		}
		if (csProperty != null)
			csProperty.removePropertyChangeListener(this);
		super.unexport();
	}

	// Value read from the veltera.m27901 property in the no-argument constructor, and false in the
	// other cases described at that constructor.
	public boolean getM27901initdcalledineventqueue() {
		return m27901initdcalledineventqueue;
	}
	

}
