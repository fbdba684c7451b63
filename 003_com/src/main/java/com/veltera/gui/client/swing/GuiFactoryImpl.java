/*
 * Exposes Swing desktop services to a remote COBOL runtime: it creates windows, message boxes,
 * fonts, images, cursors, hints and dialogs, and registers each local object with the client so
 * that callers can refer to it by an integer id. Most factory methods follow one pattern: build a
 * proxy, register the real object with getClient().setId, then store the returned id in the proxy
 * and, where the object keeps one, in the object too. The nested KeyBuf records physical key
 * presses and replays strings of keys with brace escapes through the SpecialKey tables that the
 * static block builds. Property changes from csProperty update event filtering, tree selection
 * delay and keyboard buffering. myFinalize and unexport detach the property listener and release
 * the state this instance holds.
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
import com.veltera.logger.Logger;
import com.veltera.rmi.Remote;
import com.veltera.rpc.messageserver.common.InboundMessageHandler;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Finalizable;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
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
import java.awt.Shape;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public class GuiFactoryImpl
    extends AbstractGuiFactoryImpl implements GuiFactory, Remote, Finalizable,
        PropertyChangeListener {

	/**
	 * Describes one synthetic key: its code, its character and its extended modifier mask. The
	 * name is used only to build the reverse lookup from a key code back to a brace name.
	 */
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
		 * Builds the lookup key that maps a key event back to a name, using the key code alone or
		 * the code, a dash and the modifier mask. For example, VK_F1 (112) with CTRL_DOWN_MASK
		 * (128) gives "112-128", and plain VK_F1 gives "112". keyChar is ignored, so two entries
		 * that differ only in character share one key.
		 */
		String getKey() {
			return keyCode + (modifiers > 0 ? "-" + modifiers : "");
		}
	}

	/**
	 * Records and replays keystrokes for the keybuf command. A single static instance is
	 * registered with the AWT Toolkit while recording is on. buffer is null whenever recording is
	 * off, and the synchronized methods keep buffer and listener registration consistent across
	 * threads.
	 */
	private static class KeyBuf
	    implements AWTEventListener {
		private StringBuilder buffer;
		private int maxBufferSize;

		/**
		 * Receives every global key event while recording is on, but keeps only KEY_PRESSED
		 * events. A press whose code and modifiers have a brace name is stored as "{name}". Any
		 * other press is stored as its character, and presses with no character, such as a lone
		 * Shift, are dropped.
		 */
		public synchronized void eventDispatched(AWTEvent event) {
			if (event.getID() != KeyEvent.KEY_PRESSED) {
				return;
			}
			KeyEvent ke = (KeyEvent)event;
			if (buffer == null) {
				return;
			}
			// A limit of zero means no limit. The check runs before appending, so a brace name can
			// pass the limit: with a limit of 5 and 4 characters already stored, "{k1}" still goes
			// in and the length becomes 8.
			if ((maxBufferSize == 0) || (buffer.length() < maxBufferSize)) {
				SpecialKey sk = new SpecialKey("", ke.getKeyCode(),
				    ke.getModifiersEx());
				String name = specialKeyNames.get(sk.getKey());
				if (name != null) {
					buffer.append("{");
					buffer.append(name);
					buffer.append("}");
				} else if (ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					buffer.append(ke.getKeyChar());
				}
			}
		}

		/**
		 * Sends each synthetic event down one of two paths. When keyboard buffering is enabled and
		 * the window has no ACCEPT in progress, the event is queued in KeyboardBuffer for later.
		 * Otherwise it goes straight to the system event queue so that the focused component
		 * handles it now.
		 */
		void sendKeyEvent(KeyEvent ke, RemoteDisplayWindow rdw) {
			if (KeyboardBuffer.isEnabled() && !rdw.isActiveAccept()) {
				KeyboardBuffer.addKeyEvent(ke);
			} else {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ke);
			}
		}

		void sendKey(char key, RemoteDisplayWindow rdw) {
			sendKey(key, KeyEvent.VK_UNDEFINED, 0, rdw);
		}

		/**
		 * Sends the full pressed, typed and released sequence that a real keystroke produces, all
		 * sourced from the window's main AWT window. The caller must have checked that
		 * getMainWindow().getWindow() is a Window, or the cast fails.
		 */
		void sendKey(char key, int keyCode, int modifiers,
		    RemoteDisplayWindow rdw) {
			Window w = (Window) rdw.getMainWindow().getWindow();
			// The timestamps are offset by 0, 1 and 2 ms so that the three events keep their order
			// by time. KEY_TYPED requires VK_UNDEFINED as its code, which is why that event
			// carries no keyCode.
			KeyEvent e = new KeyEvent(w, KeyEvent.KEY_PRESSED,
			    System.currentTimeMillis(), modifiers, keyCode, key,
			    KeyEvent.KEY_LOCATION_STANDARD);
			sendKeyEvent(e, rdw);
			e = new KeyEvent(w, KeyEvent.KEY_TYPED,
			    System.currentTimeMillis() + 1, modifiers, KeyEvent.VK_UNDEFINED, key);
			sendKeyEvent(e, rdw);
			e = new KeyEvent(w, KeyEvent.KEY_RELEASED,
			    System.currentTimeMillis() + 2, modifiers, keyCode, key,
			    KeyEvent.KEY_LOCATION_STANDARD);
			sendKeyEvent(e, rdw);
		}

		/**
		 * Enter and Tab are sent as full keystrokes with their control characters ('\n' and '\t'),
		 * because text components react to their KEY_TYPED event. Every other special key gets
		 * only a press and a release, with no typed event, since function, arrow and modifier
		 * combinations carry no character input.
		 */
		void sendSpecialKey(char key, int keyCode, int modifiers,
		    RemoteDisplayWindow rdw) {
			switch (keyCode) {
				case KeyEvent.VK_ENTER:
					key = KeyEvent.VK_ENTER;
					sendKey(key, keyCode, modifiers, rdw);
					break;
				case KeyEvent.VK_TAB:
					key = KeyEvent.VK_TAB;
					sendKey(key, keyCode, modifiers, rdw);
					break;
				default:
					Window w = (Window) rdw.getMainWindow().getWindow();
					KeyEvent e = new KeyEvent(w, KeyEvent.KEY_PRESSED,
					    System.currentTimeMillis(), modifiers, keyCode, key,
					    KeyEvent.KEY_LOCATION_STANDARD);
					sendKeyEvent(e, rdw);
					e = new KeyEvent(w, KeyEvent.KEY_RELEASED,
					    System.currentTimeMillis() + 1, modifiers, keyCode, key,
					    KeyEvent.KEY_LOCATION_STANDARD);
					sendKeyEvent(e, rdw);
					break;
			}
		}

		/**
		 * Calls stopRecording first when recording is already active, which discards the earlier
		 * buffer and removes the listener before it is added again. Without that step the listener
		 * would be registered twice, and every key would be recorded twice.
		 */
		synchronized void startRecording(int maxsize) {
			if (buffer != null) {
				stopRecording();
			}
			buffer = new StringBuilder();
			maxBufferSize = maxsize;
			Toolkit.getDefaultToolkit().addAWTEventListener(keybuf,
			    AWTEvent.KEY_EVENT_MASK);
		}

		synchronized boolean isRecordingActive() {
			return buffer != null;
		}

		/**
		 * Returns the recorded text and ends recording. It returns an empty string when no
		 * recording was active, so callers cannot tell "not recording" apart from "recorded
		 * nothing".
		 */
		synchronized String stopRecording() {
			String s = "";
			if (buffer != null) {
				s = buffer.toString();
				buffer = null;
				maxBufferSize = 0;
				Toolkit.getDefaultToolkit().removeAWTEventListener(keybuf);
			}
			return s;
		}

		/**
		 * Parses the key string one character at a time. "{{" sends a single '{' and skips the
		 * second brace, and a '{' at the very end is sent literally. "{name}" is looked up as a
		 * mouse token or a special key. For example, "ab{k1}c" sends a, b, F1 and c, while "x{zz}"
		 * sends x and '{' and then 'z', 'z', '}' as plain characters, because "zz" is not a known
		 * name.
		 */
		synchronized void sendKeys(String keys, RemoteDisplayWindow rdw) {
			final char CL = '{';
			final char CR = '}';
			for (int i=0; i < keys.length(); i++) {
				char next = keys.charAt(i);
				boolean handled = false;
				if (next == CL) {
					if (i == (keys.length() - 1) || keys.charAt(i+1) == CL) {
						sendKey(next, rdw);
						i++;
						continue;
					}
					// iEnd is searched from i + 1, so it is either -1 or a position after the
					// opening brace. When no closing brace follows, the '{' falls through and is
					// sent as a plain character.
					int iEnd = keys.indexOf(CR, i + 1);
					if (iEnd > 0) {
						String k = keys.substring(i + 1, iEnd);
						// "{m<n>}" queues a mouse event
						if (k.length() > 1 && k.startsWith("m")) {
							try {
								int mVal = Integer.parseInt(k.substring(1));
								RemoteRecordAccept rra = new RemoteRecordAccept(
									4, mVal, 0, true, true);
								rra.setWait(false);
								rdw.getMainWindow().push(new CobolEventCouple(rdw, rra));
								handled = true;
								i = iEnd;
								continue;
							} catch (NumberFormatException e) { }
						}
						// A name that starts with "m" but has no numeric tail, such as "mx", fails
						// the parse silently and is then tried as an ordinary special-key name
						// here.
						SpecialKey sk = specialKeys.get(k);
						if (sk != null) {
							sendSpecialKey(sk.keyChar, sk.keyCode, sk.modifiers, rdw);
							handled = true;
							i = iEnd;
							continue;
						}
					}
				}
				// Reached for plain characters and for braces that could not be resolved, so
				// unknown sequences are typed out literally instead of being lost.
				if (!handled) {
					sendKey(next, rdw);
				}
			}
		}
	}

	/**
	 * Maps each brace name accepted by sendKeys to the key it produces. Prefixes group the
	 * entries: "^" for Ctrl letters, "@" for Alt letters and digits, "k"/"K" for function and
	 * navigation keys, and "C", "S", "a", "U" and "A" for combinations with function keys and the
	 * number pad.
	 */
	private final static Map<String, SpecialKey> specialKeys = new HashMap<String, SpecialKey>();
	/**
	 * The reverse of specialKeys, keyed by SpecialKey.getKey(), which lets recorded presses and
	 * getChar turn a key code and modifiers back into a brace name.
	 */
	private final static Map<String, String> specialKeyNames = new HashMap<String, String>();

	static {
		// Entries with no character and no modifiers, such as Backspace, arrows and function keys,
		// use CHAR_UNDEFINED and a modifier mask of 0.
		specialKeys.put("ZB", new SpecialKey("ZB", KeyEvent.VK_BACK_SPACE));
		specialKeys.put("^A", new SpecialKey("^A", KeyEvent.VK_A, 'A', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^B", new SpecialKey("^B", KeyEvent.VK_B, 'B', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^C", new SpecialKey("^C", KeyEvent.VK_C, 'C', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^D", new SpecialKey("^D", KeyEvent.VK_D, 'D', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^E", new SpecialKey("^E", KeyEvent.VK_E, 'E', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^F", new SpecialKey("^F", KeyEvent.VK_F, 'F', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^G", new SpecialKey("^G", KeyEvent.VK_G, 'G', KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^H", new SpecialKey("^H", KeyEvent.VK_H, 'H', KeyEvent.CTRL_DOWN_MASK));
		// "^I" and "^M" map to plain Tab and Enter instead of Ctrl combinations, so sendSpecialKey
		// routes them through its Enter and Tab branch.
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
		specialKeys.put("^\\",
		    new SpecialKey("^\\", KeyEvent.VK_BACK_SLASH, KeyEvent.CTRL_DOWN_MASK));
		specialKeys.put("^]",
		    new SpecialKey("^]", KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_DOWN_MASK));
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
		// Several names produce the same key: "Kx" and "@E" are both Alt+E, and "K1" and "U1" are
		// both plain F11. When recording or getChar resolves a shared key, only one of those names
		// can come back.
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
		specialKeys.put("A-",
		    new SpecialKey("A-", KeyEvent.VK_MINUS, KeyEvent.ALT_DOWN_MASK));
		specialKeys.put("A=",
		    new SpecialKey("A=", KeyEvent.VK_EQUALS, KeyEvent.ALT_DOWN_MASK));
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
		specialKeys.put("S1",
		    new SpecialKey("S1", KeyEvent.VK_F1, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S2",
		    new SpecialKey("S2", KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S3",
		    new SpecialKey("S3", KeyEvent.VK_F3, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S4",
		    new SpecialKey("S4", KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S5",
		    new SpecialKey("S5", KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S6",
		    new SpecialKey("S6", KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S7",
		    new SpecialKey("S7", KeyEvent.VK_F7, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S8",
		    new SpecialKey("S8", KeyEvent.VK_F8, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S9",
		    new SpecialKey("S9", KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("S0",
		    new SpecialKey("S0", KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("U9",
		    new SpecialKey("U9", KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		specialKeys.put("U0",
		    new SpecialKey("U0", KeyEvent.VK_F12, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));

		// Builds the reverse map. When names share a key, the one that ends up in the map depends
		// on HashMap iteration order, because a later put replaces an earlier one.
		for (String name : specialKeys.keySet()) {
			SpecialKey sk = specialKeys.get(name);
			specialKeyNames.put(sk.getKey(), sk.name);
		}

		// Make the tooltips appear after 750 milliseconds.
		ToolTipManager.sharedInstance().setInitialDelay(750);

		// Make the tooltips disappear after 4 seconds.
		ToolTipManager.sharedInstance().setDismissDelay(4000);
	}

	/**
	 * Shared by every factory instance, because the AWT listener it registers is global to the
	 * Toolkit.
	 */
	private static final KeyBuf keybuf = new KeyBuf();
	/**
	 * Event-filtering mode read by isExcludedEvent: -1 turns filtering off, 1 excludes the listed
	 * events, and 0 excludes every event that is not listed.
	 */
	protected int gui_exclude_events = -1;
	/**
	 * Integer event codes filled by loadControlEvents from the events_list property. New values
	 * are appended to it and never removed.
	 */
	protected Vector gui_event_list;
	/**
	 * Both flags start false. modifyKey sets them from "gui.kbd_case".
	 */
	private boolean guikdbupper, guikdblower; // defaults = both

	private HamburgerMenuAttrs hamburgerMenuAttrs;
	/**
	 * Shared label used only as a source of FontMetrics when images are rendered from glyphs.
	 */
	private static JLabel targetLabel;

	private static final long serialVersionUID = 6647656748564784L;

	/**
	 * These one-element arrays are filled lazily from KeyboardBuffer on first use and then kept,
	 * so later changes to the KeyboardBuffer fields are not seen by this instance.
	 */
	private Logger[] guiLog;
	private Logger[] devLog;
	private boolean[] tracegui;

	// ICON Feature for chipsbox
	private Image chipsboxmouseentered;
	private Image chipsboxmouseexited;
	private boolean callSetStateCheckbox;

	/**
	 * Creates the label on first use. It is never added to a visible container, so it serves only
	 * for measurement.
	 */
	private static JLabel getTargetLabel() {
		if (targetLabel == null) {
			targetLabel = new JLabel();
		}
		return targetLabel;
	}
	/**
	 * Captured once at construction from CobolVar.encoding, so a later change to that static field
	 * does not affect this factory.
	 */
	private final String velteraEncoding;
	/**
	 * Read from configuration only by the no-argument constructor. When that constructor skips
	 * configuration, or when the stream constructor is used, it keeps the default of false.
	 */
	private boolean initDCalledInEventQueue;

	/**
	 * Construction on an InboundMessageHandler thread skips the property listener and every
	 * configuration read, so both feature flags stay false and property changes are not tracked
	 * for this instance.
	 */
	public GuiFactoryImpl()
	    throws IOException {
		super();
		if (!(Thread.currentThread() instanceof InboundMessageHandler)) {
			getCsProperty().addPropertyChangeListener(this);
			// -1 is used as a sentinel for "property not set", so keyboard buffering is changed
			// only when a value is actually configured.
			if (Config.getIntProperty("veltera.gui.keyboard_buffering", -1) != -1) {
				KeyboardBuffer.setKeyboardBuffering(Config.getIntProperty(
						"veltera.gui.keyboard_buffering", -1));
			}
			initDCalledInEventQueue = Config.getBooleanProperty("veltera.m27901", true);
			callSetStateCheckbox = Config.getBooleanProperty("veltera.m31715", true);
		}
		velteraEncoding = CobolVar.encoding;
	}

	/**
	 * This constructor always registers the property listener but reads neither feature flag, so
	 * both stay false.
	 */
	public GuiFactoryImpl(InputStream in,
	    OutputStream out, int frame_id,
	    byte host[]) {
		super(in, out, frame_id, host);
		getCsProperty().addPropertyChangeListener(this);
		velteraEncoding = CobolVar.encoding;
	}

	private WebClientUtility wcUtility;

	/**
	 * Resolves the web client helper on first use, and only when running as a web client. A null
	 * result means "not a web client", and every web-client method below checks for it.
	 */
	WebClientUtility getWebClient() {
		if (wcUtility == null && Client.isWebClient()) {
			wcUtility = WebClientUtility.getInstance();
		}
		return wcUtility;
	}

	public String getVelteraEncoding() {
		return velteraEncoding;
	}

	public void finalize() {
	} // don't use the body of this method

	/**
	 * Detaches this instance from csProperty and drops its font, window and keyboard caches. It
	 * then gives each registered object that supports it a chance to release its resources, and
	 * finally drops the client so that later getClient-based lookups on this field are cut off.
	 */
	public void myFinalize() {
		if (csProperty != null) {
			csProperty.removePropertyChangeListener(this);
		}
		allLocalFonts = null;
		allFonts = null;
		createdFonts = null;
		enabledwindows = null;
		remoteVirtualKeyboard = null;

		// finalize all awt_components
		if (client != null) {
			Object a_component;
			// The client's registered objects are walked in order of their ids. Only entries that
			// implement MyFinalizeComponent are finalized, and the rest are left as they are.
			Vector objectsId = client.getObjectsId();
			if (objectsId != null) {
				for (int i = 0; i < objectsId.size(); i++) {
					a_component = objectsId.get(i);
					if (a_component instanceof MyFinalizeComponent) {
						((MyFinalizeComponent) a_component).finalizeComponent();
					}
				}
			}
		}
		client = null;
	}

	/**
	 * Creates a toolbar for the given events and bitmap, registers it and returns a proxy that
	 * carries its id. The id is written both into the proxy and into the toolbar, so either side
	 * can refer back to the other.
	 */
	@Override
	public RemoteContainer getDisplayToolbar(Events events,
	    int hbitmapId) throws IOException {
		RemoteContainerImpl rmi = new RemoteContainerImpl(this);
		RemoteDisplayToolBar ddbar = new RemoteDisplayToolBar(events, this,
		    hbitmapId);
		rmi.setTheObjectId(getClient().setId(ddbar));
		ddbar.setId(rmi.getTheObjectId());
		return rmi;
	}

	/**
	 * Keeps at most one MenuManager per factory. A new one is created and registered only when the
	 * stored id no longer resolves to an object, and later calls return a proxy to that same one.
	 */
	@Override
	public RemoteContainer getMenuManager()
	    throws IOException {
		RemoteContainerImpl rmi = new RemoteContainerImpl(this);
		if ((MenuManager)getClient()
		    .getId(getMenuManagerId()) == null) {
			MenuManager obj = new MenuManager(this);
			setMenuManagerId(getClient().setId(obj));
		}
		rmi.setTheObjectId(getMenuManagerId());
		return rmi;
	}

	/**
	 * Uses -1 as the parent id, meaning a window with no parent.
	 */
	@Override
	public RemoteContainer getDisplayWindow(
	    Events events, int style)
	        throws IOException {
		return getDisplayWindow(events, style, -1);
	}

	/**
	 * Same registration pattern as the toolbar: the RemoteDisplayWindow gets the id under which
	 * the client stores it.
	 */
	@Override
	public RemoteContainer getDisplayWindow(
	    Events events, int style, int parentId)
	        throws IOException {
		RemoteContainerImpl rmi = new RemoteContainerImpl(this);
		RemoteDisplayWindow rdw = new RemoteDisplayWindow(events, this, style, parentId);
		rmi.setTheObjectId(getClient().setId(rdw));
		rdw.setId(rmi.getTheObjectId());
		return rmi;
	}

	/**
	 * Wraps the given frame id in a RemoteSubWindow and registers it under a new client id of its
	 * own.
	 */
	@Override
	public RemoteContainer getSubWindow(int frame_id)
	    throws IOException {
		RemoteContainerImpl rmi = new RemoteContainerImpl(this);
		RemoteSubWindow rdw = new RemoteSubWindow(this, frame_id);
		rmi.setTheObjectId(getClient().setId(rdw));
		rdw.setId(rmi.getTheObjectId());
		return rmi;
	}

	/**
	 * The shorter overloads each fill in defaults, -1 for bitmap, button mask and caption
	 * alignment and then null captions, no disabling and no custom name, until they reach the full
	 * version.
	 */
	@Override
	public RemoteContainer getMessageBox(
	    Events events, int type, int option, String caption,
	    String message, int time, int time_type, int alignment)
	    throws IOException {
		return getMessageBox(events, type, option, caption,
		    message, time, time_type, alignment, -1, -1, -1);
	}

	@Override
	public RemoteContainer getMessageBox(
	    Events events, int type, int option, String caption,
	    String message, int time, int time_type, int alignment, int hbitmapId, int hbutonmask2, long captionalign)
	    throws IOException {
		return getMessageBox(events, type, option, caption, message,
				time, time_type, alignment, hbitmapId, hbutonmask2, captionalign, null, false);
	}

	/**
	 * msgboxcall marks a custom message box as running. conditionMsgBoxSync keeps only one custom
	 * box construction in progress at a time.
	 */
	private Object conditionMsgBoxSync = new Object();
	private boolean msgboxcall = false;

	@Override
	public RemoteContainer getMessageBox(
			final Events events, final int type, final int option,
			final String caption, final String message, final int time, final int time_type,
			final int alignment, final int hbitmapId, final int hbutonmask2, final long captionalign,
			final String buttonCaptions[], final boolean disableButton)
			throws IOException {
		return getMessageBox(events, type, option, caption, message, time,
				time_type, alignment, hbitmapId, hbutonmask2, captionalign, buttonCaptions,
				disableButton, null);
	}

	@Override
	public RemoteContainer getMessageBox(
			final Events events, final int type, final int option,
			final String caption, final String message, final int time, final int time_type,
			final int alignment, final int hbitmapId, final int hbutonmask2, final long captionalign,
			final String buttonCaptions[], final boolean disableButton, final String customName)
			throws IOException {
		RemoteContainerImpl rmi = new RemoteContainerImpl(this);
		// A custom box is used only when a non-empty custom name is given and no other custom box
		// is being shown. Otherwise, including a nested request made while a custom box is open,
		// the standard RemoteMessageBox is used.
		if (customName != null && customName.length() != 0 && !msgboxcall) {
			try {
				synchronized(conditionMsgBoxSync){
					msgboxcall = true;
					RemoteMessageBoxCustom msgc = new RemoteMessageBoxCustom(this, events);
					rmi.setTheObjectId(getClient().setId(msgc));
					msgc.callmsg(customName, type, option, caption,
							message, time, time_type, alignment, hbitmapId,
							hbutonmask2, captionalign, buttonCaptions, disableButton);
					// The flag is cleared on both the normal path and the exception path, so a
					// failing custom box does not force every later request onto the standard box.
					msgboxcall = false;
				}
			} catch (Exception e) {
				msgboxcall = false;
				ErrorBox.show(e);
				// the box is answered with -1 as no button, so the program's DISPLAY MESSAGE BOX ends
				events.fireevent(new RemoteRecordAccept(22, -1, 0));
			}
		} else {
			// The standard box receives every argument except disableButton and customName.
			rmi.setTheObjectId(getClient().setId(new RemoteMessageBox(
							this, events, type, option,
							caption, message, time, time_type, alignment, hbitmapId,
							hbutonmask2, captionalign, buttonCaptions)));
		}
		return rmi;
	}

	/**
	 * Always returns null, with no window created.
	 */
	public RemoteContainer getSubwindow(Events events) throws IOException {
		return null;
	}

	@Override
	public void exit() throws IOException {
		exit(null);
	}

	/**
	 * A numeric message is taken as the exit code and is not printed. Anything else, null
	 * included, gives code 0, and non-null text goes to standard output first. For example, "3"
	 * exits with 3, "bye" prints bye and exits with 0, and null exits with 0 silently.
	 */
	@Override
	public void exit(String msg) throws IOException {
		boolean isMessageAnInt = true;
		int exit_code = 0;
		try {
			exit_code = Integer.parseInt(msg);
		} catch (Exception e) {
			isMessageAnInt = false;
		}
		if (!isMessageAnInt) {
			if (msg != null) {
				System.out.println(msg);
			}
		}
		final int exitCode = exit_code;
		// When an application factory is set, the exit is handed to it with the numeric code as a
		// string, and this JVM is not stopped here.
		if (appFactory != null) {
			appFactory.exit(Integer.toString(exitCode));
			return;
		}
		// System.exit runs on a separate thread after a 100 ms pause, so this method returns to
		// its remote caller before the JVM goes down.
		Thread exitThread = new Thread() {
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
				System.exit(exitCode);
			}
		};
		exitThread.start();
	}

	// ADVANCED FONT CHOOSER
	@Override
	public RemoteFontComponent getFont(
	    Hashtable fontAttr, boolean makeFont) throws IOException {
		// Creates a font component from a table of attributes, registers it, and returns a proxy
		// holding its id.
		RemoteFontComponentImpl rmi = new RemoteFontComponentImpl(
		    this);
		rmi.setTheObjectId(getClient().setId(
		    new SwingFontCmp(this, fontAttr, makeFont)));
		return rmi;
	}

	@Override
	public RemoteFontComponent getFont(
	    Hashtable fontAttr, int cellWidth, int cellHeight, boolean makeFont) throws IOException {
		return getFont(fontAttr, cellWidth, cellHeight, makeFont, false);
	}

	/**
	 * Applies the cell width and height to the font component. setFrompe is true only when the
	 * call comes from getFontPE.
	 */
	private RemoteFontComponent getFont(
	    Hashtable fontAttr, int cellWidth, int cellHeight, boolean makeFont, boolean setFrompe) throws IOException {
		RemoteFontComponentImpl rmi = new RemoteFontComponentImpl(
		    this);
		LocalFontCmp fc = new SwingFontCmp(this, fontAttr, makeFont);
		fc.setCellWidth(cellWidth);
		fc.setCellHeight(cellHeight);
		fc.setFrompe(setFrompe);
		rmi.setTheObjectId(getClient().setId(fc));
		return rmi;
	}

	@Override
	public RemoteFontComponent getFont(String name, int style,
	    float size, boolean makeFont) throws IOException {
		RemoteFontComponentImpl rmi = new RemoteFontComponentImpl(
		    this);
		rmi.setTheObjectId(getClient().setId(
		    new SwingFontCmp(this, name, style, size, makeFont)));
		return rmi;
	}

	@Override
	public RemoteFontComponent getFont(String name, int style,
	    float size, int cellWidth, int cellHeight, boolean makeFont) throws IOException {
		RemoteFontComponentImpl rmi = new RemoteFontComponentImpl(
		    this);
		LocalFontCmp fc = new SwingFontCmp(this, name, style, size, makeFont);
		fc.setCellHeight(cellHeight);
		fc.setCellWidth(cellWidth);
		rmi.setTheObjectId(getClient().setId(fc));
		return rmi;
	}

	/**
	 * Builds the font in the same way as the overload with cell sizes, but wraps the result in a
	 * parameter element that carries the proxy, its id and its family name.
	 */
	@Override
	public ParamElementFont getFontPE(Hashtable fontAttr, int cellWidth, int cellHeight, boolean makeFont) throws IOException {
		RemoteFontComponent font = getFont(fontAttr, cellWidth, cellHeight, makeFont, true);
		return new ParamElementFont((short) 2071, font, font.getTheObjectId(), font.getFamily());
	}

	/**
	 * Opens the font chooser. When the chooser returns null, the proxy is returned without an
	 * object id, so callers must check the id before using it.
	 */
	@Override
	public RemoteFontComponent chooseFont(int cellW, int cellH,
	    int frameId, Hashtable fontAttr)
	    throws IOException {
		RemoteFontComponentImpl rmi = new RemoteFontComponentImpl(
		    this);
		Font f = AdvancedFontChooser.choose(this, cellW, cellH, frameId, fontAttr);
		if (f != null) {
			rmi.setTheObjectId(getClient().setId(new SwingFontCmp(this, f)));
		}
		return rmi;
	}

	// END ADVANCED FONT CHOOSER

	@Override
	public String createFont(int fontformat, byte[] fontdata) throws IOException {
		// Loads a font from raw bytes, registers it through addCreatedFont, and returns its family
		// name. Every failure returns null, so the caller cannot tell a bad format from unreadable
		// data.
		try {
			InputStream is = new ByteArrayInputStream(fontdata);
			Font _font = Font.createFont(fontformat, is);
			is.close();
			addCreatedFont(_font);
			return _font.getFamily();
		} catch (final IOException ioe) {
			return null;
		} catch (final java.lang.IllegalArgumentException iae) {
			return null;
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Resolves a font from an attribute table. When the family that Font.getFont picks does not
	 * match the requested name, ignoring case, the code falls back to a font loaded earlier
	 * through createFont.
	 */
	@Override
	public Font getFont(Hashtable fontAttr) throws IOException {
		Map fontAttributes = FontAttribute.convertToTextAttributes(fontAttr);
		// A table with no family is treated as an empty name, which never matches a real family,
		// so the created-font lookup and then the warning follow.
		String fname = (String) fontAttr.get(FontAttribute.FAMILY);
		if (fname == null) {
			fname = "";
		}
		Font f = Font.getFont(fontAttributes);
		if (!f.getFamily().equalsIgnoreCase(fname)) {
			Font cf = getCreatedFont(fname);
			if (cf != null) {
				// FAMILY is removed before deriving, so the created font keeps its own family
				// while taking the size, weight and other attributes from the table.
				fontAttributes.remove(TextAttribute.FAMILY);
				f = cf.deriveFont(fontAttributes);
			} else {
				// The dev logger is read from KeyboardBuffer once and then cached. The warning is
				// written only when that logger exists, and the fallback font is returned either
				// way.
				if (devLog == null) {
					devLog = new Logger[] { KeyboardBuffer.devLog };
				}
				if (devLog[0] != null) {
					devLog[0].warning("Font '" + fname + "' not found, using '"
					    + f.getFamily() + "'");
				}
			}
		}
		return f;
	}

	/**
	 * Shows an error dialog owned by the main window of the given control, or with no owner when
	 * that control is unknown.
	 */
	@Override
	public void showError(String title, String msg, int awtControlId) throws IOException {
		RemoteDisplayWindow oldframe = (RemoteDisplayWindow)getClient().getId(
		    awtControlId);
		SwingErrorBox emb = null;
		// The dialog is built only when printMessage returns false.
		if (!SwingErrorBox.printMessage(title, msg)) {
			try {
				BorderedFrame mw;
				// The owner is chosen by the kind of main window: a frame, a dialog, or the root
				// window of a dockable or MDI child. A main window that matches none of these
				// leaves emb null, and no dialog is shown.
				if (oldframe != null &&
				    (mw = oldframe.getMainWindow()) != null) {
					if (mw.isJFrame()) {
						emb = new SwingErrorBox(this, title, msg, mw.getJFrame());
					} else if (mw.isJDialog()) {
						emb = new SwingErrorBox(this, title, msg, mw.getJDialog());
					} else if (mw.isDockable()) {
						emb = new SwingErrorBox(this, title, msg, mw.getDockable().getRootWindow());
					} else if (mw.isMDIChild()) {
						emb = new SwingErrorBox(this, title, msg, mw.getMyWindow().getRootWindow());
					}
				} else {
					emb = new SwingErrorBox(this, title, msg);
				}
				// The timeout comes from veltera.display_message_timeout and defaults to 0.
				if (emb != null) {
					emb.setTimeout(Config.getIntProperty("veltera.display_message_timeout", 0));
					emb.setVisible(true);
				}
			} catch (final Throwable e) {
				// Any failure while building or showing the dialog falls back to printing the
				// message to standard error, so an error report is not lost.
				System.err.println(SwingErrorBox.buildMessage(title, msg));
			}
		}
	}

	// COLOR MANAGEMENT
	@Override
	public Color getColor(int index) throws IOException {
		// The colour methods that follow delegate to the palette returned by getRemotePalette.
		return getRemotePalette().getColor(index);
	}

	@Override
	public boolean setColor(int index, int r, int g, int b) throws IOException {
		return getRemotePalette().setColor(index, r, g, b);
	}

	@Override
	public Color chooseColor(int initial_index, int cellW, int cellH, int frameId)
	    throws IOException {
		// The keyboard buffer is enabled with no target window before the colour chooser opens.
		KeyboardBuffer.enable(null);
		return getRemotePalette().chooseColor(initial_index, cellW, cellH, frameId);
	}

	@Override
	public boolean setUserColor(int index, int render_index) throws IOException {
		return getRemotePalette().setUserColor(index, render_index);
	}

	@Override
	public void setUserGray(boolean value) throws IOException {
		getRemotePalette().setUserGray(value);
	}

	@Override
	public void setUserWhite(boolean value) throws IOException {
		getRemotePalette().setUserWhite(value);
	}

	/**
	 * Renders every character of every font into one horizontal strip of square cells that are
	 * size pixels wide and high, then encodes the strip as PNG and loads it as an image. unicodes
	 * and colorsRGB are indexed in parallel with fontAttrsIds. The method returns null as soon as
	 * any id is not a registered font component.
	 */
	@Override
	public RemoteImage loadImage(int size,
	    int[] fontAttrsIds, String[] unicodes, int[] colorsRGB) throws IOException {
		JLabel label = getTargetLabel();
		ArrayList[] unicodesChars = new ArrayList[fontAttrsIds.length];
		Font[] font = new Font[fontAttrsIds.length];
		FontMetrics[] metrics = new FontMetrics[fontAttrsIds.length];
		int[] fontHeight = new int[fontAttrsIds.length];
		int maxAdvance = 0; // number of unicodes
		for (int i = 0; i < fontAttrsIds.length; i++) {
			// Each font is first measured at 10000 points so that integer metrics stay precise.
			// The larger of the line height and the widest glyph then sets the scale, so the
			// biggest glyph fits the cell.
			Object aux = getClient().getId(fontAttrsIds[i]);
			if (aux instanceof LocalFontCmp) {
				font[i] = ((LocalFontCmp)aux).getFont();
			} else {
				return null;
			}
			char chars[] = unicodes[i].toCharArray();
			FontMetrics fontm = label.getFontMetrics(font[i].deriveFont(10000f));
			int dim = fontm.getHeight();
			int max = 0;
			unicodesChars[i] = new ArrayList();
			for (int j = 0; j < chars.length; j++) {
				String ch;
				// A surrogate pair is kept together as one character, so a symbol outside the
				// Basic Multilingual Plane takes a single cell.
				if(Character.isHighSurrogate(chars[j]) &&
				   j < chars.length - 1 && Character.isLowSurrogate(chars[j+1])) {
					ch = new String(chars, j, 2);
					j++;
				} else {
					ch = new String(chars, j, 1);
				}
				int w = fontm.stringWidth(ch);
				if(w>max) {
					max = w;
				}
				unicodesChars[i].add(ch);
			}
			if (max>dim) {
				dim = max;
			}
			// Scales the font so that its largest dimension maps to size pixels. For example, with
			// size 32 and dim 12000 measured at 10000 points, the new size is 32 × 10000 / 12000 ≈
			// 26.7.
			font[i] = font[i].deriveFont(size * (10000f / dim));
			metrics[i] = label.getFontMetrics(font[i]);
			fontHeight[i] = metrics[i].getHeight();
			maxAdvance += unicodesChars[i].size();
		}
		// One cell per character over all fonts, so the strip is size × (total number of
		// characters) pixels wide.
		BufferedImage bimage = new BufferedImage(size * maxAdvance, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graf = bimage.createGraphics();
		graf.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graf.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
		    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		int x = 0;
		for (int i = 0; i < fontAttrsIds.length; i++) {
			graf.setColor(getRemotePalette().getDefaultColor(colorsRGB[i]));

			int y0 = 0;
			// Centres the line height vertically inside the cell, and draws each glyph at its
			// baseline, which is y0 plus the ascent.
			if (size > fontHeight[i]) {
				y0 += (size - fontHeight[i]) / 2;
			}
			for (Iterator iter = unicodesChars[i].iterator(); iter.hasNext(); ) {
				String ch = (String)iter.next();
				int advance = metrics[i].stringWidth(ch);
				int x0 = 0;
				if(size > advance) {
					x0 = (size - advance) / 2;
				}
				// A glyph still wider than the cell is shrunk in proportion for that cell alone.
				// For example, size 32 and an advance of 40 draw at 0.8 of the font size, and x0
				// stays 0 because nothing is left to centre.
				if (size < advance) {
					graf.setFont(font[i].deriveFont(font[i].getSize2D() * size / advance));
				} else {
					graf.setFont(font[i]);
				}
				graf.drawString(ch, x + x0, y0 + metrics[i].getAscent());
				x += size;
			}
		}
		graf.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(bimage, "png", bos);
		bos.close();
		return loadImage(bos.toByteArray());
	}

	/**
	 * Draws one character on a filled rectangle (shape 1) or ellipse (any other shape), using a
	 * solid or gradient background, and returns the result as a PNG-backed image. It returns null
	 * when fontAttrsId is not a registered font component. size must be positive, because
	 * BufferedImage rejects dimensions of zero or less.
	 */
	@Override
	public RemoteImage loadImage(int size, int shape,
	    int fontAttrsId, String unicode, int color, int backColor, int gradientOrientation, int gradientColor) throws IOException {
		Font font;
		Object aux = getClient().getId(fontAttrsId);
		if (aux instanceof LocalFontCmp) {
			font = ((LocalFontCmp)aux).getFont();
		} else {
			return null;
		}
		Color color1 = getRemotePalette().getDefaultColor(color);
		Color color2 = getRemotePalette().getDefaultColor(backColor);
		Color color3 = null;
		boolean isGradient = false;

		// Only orientations 0 to 7 produce a gradient. Any other value paints the shape in
		// backColor alone.
		if ((gradientOrientation >= 0) && (gradientOrientation <= 7)) {
			color3 = getRemotePalette().getDefaultColor(gradientColor);
			isGradient = true;
		}
		int imageSize = size;
		// draw at 10x size and scale down afterwards for anti-aliasing
		int bigSize = imageSize * 10;
		// The font is scaled by the same factor of 10 as the drawing surface, so the glyph keeps
		// its size relative to the shape.
		AffineTransform at = new AffineTransform();
		at.scale(10, 10);
		font = font.deriveFont(at);

		BufferedImage bimage = new BufferedImage(bigSize, bigSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graf = bimage.createGraphics();
		graf.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graf.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
		    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		Shape shape_;
		if (shape == 1) {
			shape_ = new Rectangle2D.Double(0,0, bigSize, bigSize);
		} else {
			shape_ = new Ellipse2D.Double(0, 0, bigSize, bigSize);
		}
		Rectangle bounds = shape_.getBounds();
		if (!isGradient || color3 == null) {
			graf.setPaint(color2);
		} else { //test orientation
			GradientPaint rpt;
			// backColor is the start colour and gradientColor the end colour. 0 runs top to
			// bottom, 1 top-right to bottom-left, 2 right to left, 3 bottom-right to top-left, 4
			// bottom to top, 5 bottom-left to top-right, 6 left to right, and 7 top-left to
			// bottom-right.
			switch (gradientOrientation) {
			case 1:
				rpt = new GradientPaint(bounds.width - 1, 0, color2, 0, bounds.height - 1, color3);
				break;
			case 2:
				rpt = new GradientPaint(bounds.width - 1, 0, color2, 0, 0, color3);
				break;
			case 3:
				rpt = new GradientPaint(bounds.width - 1, bounds.height - 1, color2, 0, 0, color3);
				break;
			case 4:
				rpt = new GradientPaint(0, bounds.height - 1, color2, 0, 0, color3);
				break;
			case 5:
				rpt = new GradientPaint(0, bounds.height - 1, color2, bounds.width - 1, 0, color3);
				break;
			case 6:
				rpt = new GradientPaint(0, 0, color2, bounds.width - 1, 0, color3);
				break;
			case 7:
				rpt = new GradientPaint(0, 0, color2, bounds.width - 1, bounds.height - 1, color3);
				break;
			case 0:
			default:
				rpt = new GradientPaint(0, 0, color2, 0, bounds.height - 1, color3);
				break;
			}
			graf.setPaint(rpt);
		}
		graf.fill(shape_);
		FontMetrics metrics = getTargetLabel().getFontMetrics(font);
		int advance = metrics.stringWidth(unicode);
		int x0 = 0;
		if(bigSize > advance) {
			x0 = (bigSize - advance) / 2;
		}
		// Centring uses the full line height, while the baseline sits at y0 plus the ascent, so
		// the glyph box is centred inside the shape.
		int ascent = metrics.getHeight();
		int y0 = 0;
		if(bigSize > ascent) {
			y0 = (bigSize - ascent) / 2;
		}
		graf.setColor(color1);
		graf.setFont(font);
		graf.drawString(unicode, x0, y0 + metrics.getAscent());
		graf.dispose();
		// Halves the image step by step, using bilinear filtering, until it reaches the target
		// size, which smooths the result better than one large reduction. For example, size 16
		// goes 160, 80, 40, 20 and then 16, because 10 would fall below the target and is clamped.
		// The loop ends only when bigSize equals imageSize.
		do {
			int size2 = bigSize / 2;
			if(size2 < imageSize) {
				size2 = imageSize;
			}
			double scale = (double)size2 / bigSize;
			BufferedImage bimage2 = new BufferedImage(size2, size2, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graf2 = bimage2.createGraphics();
			graf2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graf2.scale(scale, scale);
			graf2.drawImage(bimage,0, 0, null);
			graf2.dispose();
			bigSize = size2;
			bimage = bimage2;
		} while(bigSize != imageSize);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(bimage, "png", bos);
		bos.close();
		return loadImage(bos.toByteArray());
	}


	/**
	 * Captures either the main bounds of a known window or the whole primary screen. The image is
	 * written to a file when a file name is given, and otherwise placed on the system clipboard.
	 * The captured bytes are returned in both cases.
	 */
	@Override
	public byte[] videoCapture(int id_frame, String fileImg, String format)
	    throws IOException {
		Rectangle r_screen;
		RemoteDisplayWindow oldframe;
		// An id of 0 or less, or an id that does not resolve to a window, captures the full
		// screen.
		if (id_frame > 0 && (oldframe = (RemoteDisplayWindow)getClient().getId(id_frame)) != null) {
			r_screen = oldframe.getMainBounds();
		} else {
			r_screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		}
		Robot robot;
		BufferedImage bimage = null;
		// When the Robot cannot be created, the error is printed and the method returns null.
		try {
			robot = new Robot();
			bimage = robot.createScreenCapture(r_screen);
		} catch (AWTException e) {
			System.err.println(e);
		}
		if (bimage != null) {
			// A failure to write the file is ignored, and the bytes are still returned. File names
			// are resolved through the runtime's own File helper.
			if (fileImg != null && fileImg.length() > 0) {
				File file = com.veltera.rts.File.get(fileImg);
				try {
					ImageIO.write(bimage, format, file);
				} catch (IOException exc) {
				}
			} else {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				    new ImageSelection(bimage), null);
			}
			return ImageToByteArray.get(bimage);
		}
		return null;
	}

	/**
	 * Reads two compatibility flags, both false by default, and passes them to the file dialog.
	 */
	@Override
	public RemoteFileDialog getRemoteFileDialog(boolean type)
	    throws IOException {
		final boolean acu_props = getCsProperty().get("veltera.properties.acu_compat",
		    false);
		final boolean acu_compat14778 = getCsProperty().get("veltera.m14778", false);
		return new RemoteFileDialogImpl(acu_props, acu_compat14778, this);
	}

	/**
	 * Sets the cursor on a known window. It returns false when the frame id is 0 or less, when the
	 * id is unknown, or when anything throws, for example a cursor code that the Cursor
	 * constructor rejects.
	 */
	@Override
	public boolean setCursor(int cursorcode, int id_frame, int imageId,
	    int h_spot, int v_spot) throws IOException {
		boolean rt = true;
		try {
			RemoteDisplayWindow oldframe;
			if (id_frame > 0 && (oldframe = (RemoteDisplayWindow)getClient().getId(id_frame)) != null) {
				Cursor cur = null;
				switch (cursorcode) {
					// -1 builds a custom cursor from a registered image, with the given hotspot.
					// When imageId is not a LocalImage, cur stays null and that null is applied.
					case -1:// CUSTOM_CURSOR
						Object aux = getClient().getId(imageId);
						if (aux instanceof LocalImage) {
							Image image = ((LocalImage)aux).getImage();
							cur = Toolkit.getDefaultToolkit().createCustomCursor(image,
							    new Point(h_spot, v_spot), "_");
						}
						break;
					default:
						cur = new Cursor(cursorcode);
						break;
				}
				// The cursor goes to the root window and every window it owns. MDI children are
				// JInternalFrames and are not top-level windows, so they need their own setCursor
				// call.
				BorderedFrame.MyWindow bor = oldframe.mainWindow.getMyWindow();
				mySetCursor(bor.getRootWindow(), cur);
				if (bor instanceof JInternalFrame) {
					((JInternalFrame)bor).setCursor(cur);
				}
			} else {
				rt = false;
			}
		} catch (Exception e) {
			rt = false;
		}
		return rt;
	}

	/**
	 * Walks the tree of owned windows depth first, so dialogs opened from the window get the same
	 * cursor.
	 */
	private void mySetCursor(Window w, Cursor cur) {
		w.setCursor(cur);
		Window win[] = w.getOwnedWindows();
		for (int i = 0; i < win.length; i++) {
			mySetCursor(win[i], cur);
		}
	}

	@Override
	public boolean playSound(byte[] sound, int loop) throws IOException {
		RemotePlaySound rps = new RemotePlaySound(sound, loop);
		return rps.start();
	}

	/**
	 * A delay of 0 or less turns tooltips off entirely. Positive delays below 100 ms are raised to
	 * 100, so 50 becomes 100.
	 */
	@Override
	public void setHintsOn(int int4_delay) throws IOException {
		if (int4_delay <= 0) {
			ToolTipManager.sharedInstance().setEnabled(false);
		} else {
			ToolTipManager.sharedInstance().setEnabled(true);
			if (int4_delay <= 100) {
				int4_delay = 100;
			}
			ToolTipManager.sharedInstance().setInitialDelay(int4_delay);
		}
	}

	/**
	 * A delay of 0 or less sets a dismiss delay of 1,000,000,000 ms, about 11.6 days, so hints
	 * stay up until the mouse leaves.
	 */
	@Override
	public void setHintsOff(int int4_delay) throws IOException {
		if (int4_delay <= 0) {
			ToolTipManager.sharedInstance().setDismissDelay(1000000000);
		} else {
			ToolTipManager.sharedInstance().setDismissDelay(int4_delay);
		}
	}

	@Override
	public void setMenubarDefaultKeyboardActionsEnabled(boolean enabled) throws IOException {
		setDefaultKeyboardActionsEnabled(enabled);
	}

	/**
	 * A toolbar handle is replaced by the handle of its parent window, because the keyboard is
	 * enabled on display windows. The debug log prints the handle after that replacement.
	 */
	@Override
	public void enableKeyboard(int windowHandle) throws IOException {
		if (windowHandle > 0) {
			RemoteDisplayWindow rdw = null;
			Object obj = getClient().getId(windowHandle);
			if (obj instanceof RemoteDisplayToolBar) {
				windowHandle = ((RemoteDisplayToolBar)obj).getParentWindowId();
			}
			if (windowHandle > 0
			    && (rdw = (RemoteDisplayWindow)getClient().getId(windowHandle)) != null) {
				KeyboardBuffer.enable(rdw.mainWindow.getWindow());
				rdw.setEnabledKeyboard(true);
			}
		}

		if (KeyboardBuffer.isDebugEnabled()) {
			if (guiLog == null) guiLog = new Logger[] { KeyboardBuffer.guiLog };
			if (guiLog[0] != null) {
				guiLog[0].info("GuiFactoryImpl: enableKeyboard [" + windowHandle + "]");
			}
		}
	}

	@Override
	public int getNumColors() throws IOException {
		return getRemotePalette().getNumColors();
	}

	/**
	 * When the window is unknown or has no ACCEPT in progress, input status is enabled on
	 * KeyboardBuffer before it is queried.
	 */
	@Override
	public boolean getInputStatus(int window_handle, boolean isDisplay) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)getClient().getId(window_handle);
		if (rdw == null || !rdw.getMainWindow().isActiveAccept()) {
			KeyboardBuffer.enableInputStatus();
		}
		return KeyboardBuffer.getInputStatus(isDisplay);
	}

	/**
	 * Takes the next buffered key event and reports it in one of two formats, chosen by isACCEPT.
	 */
	@Override
	public String getChar(int window_handle, boolean isACCEPT) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)getClient().getId(window_handle);
		if (rdw == null || !rdw.getMainWindow().isActiveAccept()) {
			KeyboardBuffer.enableInputStatus();
		}
		KeyEvent ke = KeyboardBuffer.popKeyEvent();

		// In ACCEPT form, the result is the typed character, or "0" when there is no event or the
		// event has no character.
		if (isACCEPT) {
			if (ke != null) {
				if (ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					return String.valueOf(ke.getKeyChar());
				} else {
					return "0";
				}
			} else {
				return "0";
			}
		} else {
			// In the other form, a key with a brace name returns that name, for example plain F1
			// returns "k1". A key with a character returns that character after a leading space.
			// Anything else returns "-1". Shift+A gives the key "65-64", which has no name, so the
			// result is " A".
			if (ke != null) {
				SpecialKey sk = new SpecialKey("", ke.getKeyCode(),
				    ke.getModifiersEx());
				String name = specialKeyNames.get(sk.getKey());
				if (name != null) {
					return name;
				} else if (ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					return " " + ke.getKeyChar();
				} else {
					return "-1";
				}
			} else {
				return "-1";
			}
		}
	}

	@Override
	public PrintService serverPrintDialog(GraphicsConfiguration gc, int x, int y,
	    PrintService[] services, PrintService defaultService, DocFlavor flavor,
	    PrintRequestAttributeSet attributes) {
		// keyboard buffering is off while the dialog is open
		KeyboardBuffer.setBufferOff();
		PrintService ps = super.serverPrintDialog(gc, x, y, services, defaultService, flavor, attributes);
		KeyboardBuffer.setBufferOn();
		return ps;
	}

	/**
	 * Applies the same lightweight setting to popup menus and to tooltips.
	 */
	@Override
	public void setDefaultLightWeightPopupEnabled(boolean enabled) throws IOException {
		JPopupMenu.setDefaultLightWeightPopupEnabled(enabled);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(enabled);
	}

	/**
	 * Returns null when the id does not resolve to a display window.
	 */
	@Override
	public MouseInfo getMouseStatus(int awtControlId) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) getClient().getId(awtControlId);
		MouseInfo result = null;
		if (rdw != null) {
			result = rdw.getMouseStatus();
		}
		return result;
	}

	/**
	 * Parses a comma-separated list of events into integer codes and appends them to v. Numeric
	 * tokens are read as floats and truncated, so "16385.7" becomes 16385. Known names map to
	 * their fixed codes, and unknown names are skipped without error. Duplicates are appended
	 * again.
	 */
	private void loadControlEvents(Vector v, String properties) {
		if (properties != null) {
			StringTokenizer tk = new StringTokenizer(properties, ",");
			int len;
			if ((len = tk.countTokens()) > 0) {
				for (int i = 0; i < len; i++) {
					// Tokens are trimmed and upper-cased first, so "cmd-close" matches
					// "CMD-CLOSE".
					String event = tk.nextToken().trim().toUpperCase();
					boolean errorparsing = false;
					int value = -1;
					try {
						if (event != null) {
							value = (int)Float.parseFloat(event);
						}
					} catch (NumberFormatException nfe) {
						errorparsing = true;
					}
					if (!errorparsing) {
						v.addElement(value);
					} else if (event.equals("CMD-CLOSE")) {
						v.addElement(1);
					} else if (event.equals("CMD-GOTO")) {
						v.addElement(3);
					} else if (event.equals("CMD-CLICKED")) {
						v.addElement(4);
					} else if (event.equals("CMD-DBLCLICK")) {
						v.addElement(5);
					} else if (event.equals("CMD-ACTIVATE")) {
						v.addElement(6);
					} else if (event.equals("CMD-TABCHANGED")) {
						v.addElement(7);
					} else if (event.equals("CMD-HELP")) {
						v.addElement(8);
					} else if (event.equals("CMD-AFTER")) {
						v.addElement(9);
					} else if (event.equals("CMD-BEFORE")) {
						v.addElement(10);
					} else if (event.equals("CMD-EXCEPTION")) {
						v.addElement(11);
					} else if (event.equals("CMD-EXIT")) {
						v.addElement(12);
					} else if (event.equals("NTF-SELCHANGE")) {
						v.addElement(4099);
					} else if (event.equals("NTF-CHANGED")) {
						v.addElement(4100);
					} else if (event.equals("NTF-PL-NEXT")) {
						v.addElement(4101);
					} else if (event.equals("NTF-PL-PREV")) {
						v.addElement(4102);
					} else if (event.equals("NTF-PL-NEXTPAGE")) {
						v.addElement(4103);
					} else if (event.equals("NTF-PL-PREVPAGE")) {
						v.addElement(4104);
					} else if (event.equals("NTF-PL-FIRST")) {
						v.addElement(4105);
					} else if (event.equals("NTF-PL-LAST")) {
						v.addElement(4106);
					} else if (event.equals("NTF-PL-SEARCH")) {
						v.addElement(4107);
					} else if (event.equals("NTF-RESIZED")) {
						v.addElement(4114);
					} else if (event.equals("MSG-SB-NEXT")) {
						v.addElement(16385);
					} else if (event.equals("MSG-SB-PREV")) {
						v.addElement(16386);
					} else if (event.equals("MSG-SB-NEXTPAGE")) {
						v.addElement(16387);
					} else if (event.equals("MSG-SB-PREVPAGE")) {
						v.addElement(16388);
					} else if (event.equals("MSG-SB-THUMB")) {
						v.addElement(16389);
					} else if (event.equals("MSG-SB-THUMBTRACK")) {
						v.addElement(16390);
					} else if (event.equals("MSG-VALIDATE")) {
						v.addElement(16391);
					} else if (event.equals("MSG-BEGIN-ENTRY")) {
						v.addElement(16392);
					} else if (event.equals("MSG-FINISH-ENTRY")) {
						v.addElement(16393);
					} else if (event.equals("MSG-CANCEL-ENTRY")) {
						v.addElement(16394);
					} else if (event.equals("MSG-GOTO-CELL")) {
						v.addElement(16395);
					} else if (event.equals("MSG-GOTO-CELL-MOUSE")) {
						v.addElement(16396);
					} else if (event.equals("MSG-GOTO-CELL-OUT-NEXT")) {
						v.addElement(16440);
					} else if (event.equals("MSG-GOTO-CELL-OUT-PREV")) {
						v.addElement(16439);
					} else if (event.equals("MSG-MENU-INPUT")) {
						v.addElement(16397);
					} else if (event.equals("MSG-INIT-MENU")) {
						v.addElement(16398);
					} else if (event.equals("MSG-END-MENU")) {
						v.addElement(16399);
					} else if (event.equals("MSG-BITMAP-CLICKED")) {
						v.addElement(16400);
					} else if (event.equals("MSG-BITMAP-DBLCLICK")) {
						v.addElement(16401);
					} else if (event.equals("MSG-HEADING-CLICKED")) {
						v.addElement(16402);
					} else if (event.equals("MSG-HEADING-DBLCLICK")) {
						v.addElement(16403);
					} else if (event.equals("MSG-GOTO-CELL-DRAG")) {
						v.addElement(16404);
					} else if (event.equals("MSG-HEADING-DRAGGED")) {
						v.addElement(16405);
					} else if (event.equals("MSG-BEGIN-DRAG")) {
						v.addElement(16406);
					} else if (event.equals("MSG-END-DRAG")) {
						v.addElement(16407);
					} else if (event.equals("MSG-BEGIN-HEADING-DRAG")) {
						v.addElement(16408);
					} else if (event.equals("MSG-END-HEADING-DRAG")) {
						v.addElement(16409);
					} else if (event.equals("MSG-COL-WIDTH-CHANGED")) {
						v.addElement(16410);
					} else if (event.equals("MSG-TV-SELCHANGING")) {
						v.addElement(16411);
					} else if (event.equals("MSG-TV-SELCHANGE")) {
						v.addElement(16412);
					} else if (event.equals("MSG-TV-EXPANDING")) {
						v.addElement(16413);
					} else if (event.equals("MSG-TV-EXPANDED")) {
						v.addElement(16414);
					} else if (event.equals("MSG-CLOSE")) {
						v.addElement(16415);
					} else if (event.equals("MSG-SPIN-UP")) {
						v.addElement(16416);
					} else if (event.equals("MSG-SPIN-DOWN")) {
						v.addElement(16417);
					} else if (event.equals("MSG-PAGED-NEXT")) {
						v.addElement(16419);
					} else if (event.equals("MSG-PAGED-PREV")) {
						v.addElement(16420);
					} else if (event.equals("MSG-PAGED-NEXTPAGE")) {
						v.addElement(16421);
					} else if (event.equals("MSG-PAGED-PREVPAGE")) {
						v.addElement(16422);
					} else if (event.equals("MSG-PAGED-FIRST")) {
						v.addElement(16423);
					} else if (event.equals("MSG-PAGED-LAST")) {
						v.addElement(16424);
					} else if (event.equals("MSG-GRID-RBUTTON_DOWN")) {
						v.addElement(16426);
					} else if (event.equals("MSG-GRID-RBUTTON_UP")) {
						v.addElement(16427);
					} else if (event.equals("MSG-TV-DBLCLICK")) {
						v.addElement(16428);
					} else if (event.equals("MSG-WB-BEFORE-NAVIGATE")) {
						v.addElement(16429);
					} else if (event.equals("MSG-WB-NAVIGATE-COMPLETE")) {
						v.addElement(16430);
					} else if (event.equals("MSG-WB-DOWNLOAD-BEGIN")) {
						v.addElement(16431);
					} else if (event.equals("MSG-WB-DOWNLOAD-COMPLETE")) {
						v.addElement(16432);
					} else if (event.equals("MSG-WB-PROGRESS-CHANGE")) {
						v.addElement(16433);
					} else if (event.equals("MSG-WB-STATUS_TEXT-CHANGE")) {
						v.addElement(16434);
					} else if (event.equals("MSG-WB-TITLE-CHANGE")) {
						v.addElement(16435);
					} else if (event.equals("MSG-AX-EVENT")) {
						v.addElement(16436);
					} else if (event.equals("MSG-GRID-BEGIN-SORT")) {
						v.addElement(16437);
					} else if (event.equals("MSG-ROW-HEIGHT-CHANGED")) {
						v.addElement(16438);
					} else if (event.equals("MSG-SL-THUMB")) {
						v.addElement(17001);
					} else if (event.equals("MSG-JB-EVENT")) {
						v.addElement(17011);
					} else if (event.equals("MSG-MOUSE-CLICKED")) {
						v.addElement(17021);
					} else if (event.equals("MSG-MOUSE-DBLCLICK")) {
						v.addElement(17022);
					} else if (event.equals("MSG-MOUSE-ENTERED")) {
						v.addElement(17023);
					} else if (event.equals("MSG-MOUSE-EXITED")) {
						v.addElement(17024);
					} else if (event.equals("MSG-SB-DBLCLICK")) {
						v.addElement(17031);
					} else if (event.equals("MSG-FINISH-FILTER")) {
						v.addElement(17036);
					}
				}
			}
		}
	}

	/**
	 * Responds to changes in four properties: the event exclusion mode, the event list, the tree
	 * selection delay and keyboard buffering. A non-numeric exclusion mode is ignored, and the
	 * previous mode stays in force.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		String value = (String)evt.getNewValue();
		if (name.equals(Config.getPrefix() + "gui.exclude_events")) {
			int excl = -1;
			try {
				excl = Integer.parseInt(value);
			} catch (NumberFormatException nfe) {
				return;
			}
			gui_exclude_events = excl;
		} else if (name.equals(Config.getPrefix() + "gui.events_list")) {
			// Each change to events_list adds to the existing list and never replaces it, so codes
			// from earlier values remain.
			if (gui_event_list == null) {
				gui_event_list = new Vector();
			}
			loadControlEvents(gui_event_list, value);
		} else if (name.equals("veltera.gui.treeview.selection_delay")) {
			// The new value is read again from csProperty. Negative values, the default included,
			// leave the Swing tree setting unchanged.
			int selDelay = getCsProperty().get("veltera.gui.treeview.selection_delay", -1);
			if (selDelay >= 0) {
				UIManager.put("Tree.timeFactor", Long.valueOf(selDelay));
			}
		} else if (name.equals("veltera.gui.keyboard_buffering")) {
			KeyboardBuffer.setKeyboardBuffering(getCsProperty().get(
			    "veltera.gui.keyboard_buffering", -1));
		}
	}

	/**
	 * Decides whether an event code is filtered out. Mode -1 excludes nothing. Mode 1 excludes
	 * listed codes. Mode 0 excludes every code not listed, but only once a list exists. Any other
	 * mode excludes nothing. For example, in mode 0 with the list [4, 16385], event 4 is kept and
	 * event 5 is excluded.
	 */
	public boolean isExcludedEvent(java.lang.String topic, int event) {
		boolean result = false;
		boolean iscontained = false;

		if (gui_exclude_events == -1) {
			return false;
		}

		if (gui_event_list != null) {
			iscontained = gui_event_list.contains(event);
		}

		if (gui_exclude_events == 1) {
			result = iscontained;
		} else if (gui_exclude_events == 0 && gui_event_list != null) {
			result = !iscontained;
		}

		return result;
	}

	/**
	 * Destroys every registered display window. Other registered objects are left alone.
	 */
	@Override
	public void exitGUI() {
		// close all remote windows.
		Vector v = getClient().getObjectsId();
		Object obj = null;
		if (v != null && v.size() > 0) {
			for (int i = 0; i < v.size(); i++) {
				obj = v.elementAt(i);
				if (obj instanceof RemoteDisplayWindow) {
					((RemoteDisplayWindow)obj).destroy();
				}
			}
		}
	}

	/**
	 * Disables every registered window that is currently enabled, and returns exactly those
	 * windows. Passing the result to enableAllGUI later restores them without enabling windows
	 * that were already disabled.
	 */
	@Override
	public Vector disableAllGUI() {
		Vector disabledObjects = new Vector();
		// disabled desktop windows
		Vector v = getClient().getObjectsId();
		Object obj = null;
		if (v != null && v.size() > 0) {
			for (int i = 0; i < v.size(); i++) {
				obj = v.elementAt(i);
				if (obj instanceof RemoteDisplayWindow) {
					RemoteDisplayWindow displayWin = (RemoteDisplayWindow)obj;
					if (displayWin.isEnabled()) {
						disabledObjects.add(displayWin);
						displayWin.setEnabled(false);
					}
				}
			}
		}
		return disabledObjects;
	}

	/**
	 * Expects the vector returned by disableAllGUI. Any element that is not a RemoteDisplayWindow
	 * fails the cast.
	 */
	@Override
	public void enableAllGUI(Vector disabledObjects) {
		if (disabledObjects != null && disabledObjects.size() > 0) {
			for (int i = 0; i < disabledObjects.size(); i++) {
				((RemoteDisplayWindow)disabledObjects.elementAt(i)).setEnabled(true);
			}
		}
	}

	/**
	 * Calls a public static method by class and method name, matching parameters through
	 * JavaBeanUtilities. Any failure prints the stack trace and returns null, which the caller
	 * cannot tell apart from a method that returns null.
	 */
	@Override
	public Object callStaticMethod(String className, String methodName,
	    String canonicalTypeParam, Object[] nativeParamValue) {
		try {
			Class clazz = Class.forName(className);
			return JavaBeanUtilities.callMethod(clazz, null, clazz.getMethods(),
			    methodName, canonicalTypeParam, nativeParamValue);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

    /**
     * Mutable holder that lets the lambda in getDisplayWindowAll store its result, because a
     * lambda cannot assign a local variable.
     */
    private class ParamVectorCover{
        private ParamVector paramVector = null;
        public ParamVector getParamVector(){
            return paramVector;
        }
        public void setParamVector(ParamVector paramVector){
            this.paramVector = paramVector;
        }
    }
	/**
	 * Creates a window and sends its initial parameters in one call, with the work running in an
	 * IsguiWorker. The returned vector is whatever the worker has stored by the time start()
	 * returns, and it is null if creation failed with an IOException.
	 */
	@Override
	public ParamVector getDisplayWindowAll(Events events, int styleValue,
			int parentWindowHandle, ParamVector parms) throws IOException {
        final ParamVectorCover proxy= new ParamVectorCover();
		// the first element may carry the preferred font properties
		ParamVElement pvel = (ParamVElement)parms.elements().nextElement();
		// Element type 2074 carries a property string that is applied to the factory and then
		// removed, so it is not sent to the window.
		if (pvel != null && pvel.getType() == 2074) {
			setProperties(((ParamElementString)pvel).getValueString());
			parms.remove(pvel);
		}
        Runnable spadeRoutine = () -> {
            try {
                proxy.setParamVector(intgetdisplaywindowAll(events, styleValue, parentWindowHandle, parms));
            } catch (IOException e) {
                e.printStackTrace();
            }
        };
        IsguiWorker spade = new IsguiWorker(true,spadeRoutine);
        spade.start();
		return proxy.getParamVector();
	}
	/**
	 * Creates the window, sends parms to it and builds the reply. The final order is the proxy
	 * element first, then the window id element, then whatever the window returned.
	 */
	private ParamVector intgetdisplaywindowAll(Events events, int styleValue,
				int parentWindowHandle, ParamVector parms) throws IOException {
		ParamVector pv = null;
		RemoteContainer ofd = getDisplayWindow(events, styleValue, parentWindowHandle);
		if (ofd != null) {
			// A marker element with type and value 9999 is put in front of the parameters before
			// they are sent.
			parms.addFirst(new ParamElementInt((short) 9999, 9999));
			pv = ofd.sendParams(parms);
			if (pv == null) {
				pv = new ParamVector();
			}
			// The second addFirst pushes the generic element ahead of the id element, so the
			// caller finds the proxy at index 0.
			pv.addFirst(new ParamElementInt((short) 2073, ofd.getTheObjectId()));
			pv.addFirst(new ParamElementGeneric(ofd));
		}
		return pv;
	}
	/**
	 * Both the parent window and the picture are optional. An unknown parent gives a dialog
	 * without an owner, and the picture id must resolve to a LocalImage or to nothing.
	 */
	@Override
	public RemoteProgressDialog getRemoteProgressDialog(String caption, String label,
	    int barLen, int pictureId, int parentId) throws IOException {
		Object obj = null;
		obj = getClient().getId(parentId);
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)obj;
		return new RemoteProgressDialogImpl(caption, label, barLen, (LocalImage)getClient().getId(pictureId), rdw != null ? rdw.getMainWindow() : null);
	}

	/**
	 * Shows a tooltip-style hint at a cell position inside the window's panel. It returns without
	 * showing anything when the window or its main window is unknown.
	 */
	@Override
	public void showHint(String hint, float width, float height, int duration, int awtControlId)
	    throws IOException {
		Object obj = null;
		obj = getClient().getId(awtControlId);
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)obj;
		if (rdw == null || rdw.getMainWindow() == null) return;

		// Positions are 1-based cells, so values below 1 are raised to 1. With width 3 and a cell
		// width of 8, the hint appears 16 pixels right of the panel's left edge.
		width = Math.max(1f, width);
		height = Math.max(1f, height);
		final JToolTip tt = new JToolTip();
		tt.setTipText(hint);
		Component com = rdw.getMainWindow().getPanel();
		Point p = com.getLocationOnScreen();
		final Popup p2 = PopupFactory.getSharedInstance().getPopup(com, tt,
		    p.x + (Math.round((width-1)*rdw.getCellWidth())),
		    p.y + (Math.round((height-1)*rdw.getCellHeight())));
		p2.show();
		class MyHint implements Hint {
			Popup p;

			MyHint(Popup p) {
				this.p = p;
			}

			@Override
			public void hide() {
				p.hide();
			}
		}
		final MyHint hint2 = new MyHint(p2);
		// The hint is registered with KeyboardBuffer, which can then reach it while it is shown.
		// The timer removes it again.
		KeyboardBuffer.addActiveHint(hint2);
		int delay = 0;
		// duration counts units of 10 ms, so 150 shows the hint for 1500 ms. A value of 0 or less
		// uses the tooltip dismiss delay.
		if (duration > 0) {
			delay = duration*10;
		} else {
			delay = ToolTipManager.sharedInstance().getDismissDelay();
		}
		Timer t = new Timer(delay, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The hint is hidden only while the tooltip is still displayable, so a popup that
				// was already closed is not hidden a second time. The timer runs once.
				if (tt.isDisplayable()) {
					hint2.hide();
					KeyboardBuffer.removeActiveHint(hint2);
				}
			}
		});
		t.setRepeats(false);
		t.start();
	}

	/**
	 * Reads the trace flag from KeyboardBuffer on the first call and returns that cached value
	 * afterwards.
	 */
	public boolean isGuiTraced() {
		if (tracegui == null) {
			tracegui = new boolean[] { KeyboardBuffer.tracegui };
		}
		return tracegui[0];
	}

	@Override
	public int desktop(String operation, String filename) throws IOException {
		return ScreenUtility.desktop(operation, filename);
	}

	/**
	 * Writes the bytes to a temporary file named after filename and opens that file with the
	 * desktop operation. The suffix keeps its dot, and a name without a dot gives a null suffix,
	 * so createTempFile uses ".tmp".
	 */
	@Override
	public int desktop(String operation, String filename, byte[] b) throws IOException {
		String suffix = null;
		// For example, "a.pdf" becomes the prefix "a00" and the suffix ".pdf".
		int lastIndex = filename.lastIndexOf('.');
		if (lastIndex >= 0) {
			suffix = filename.substring(lastIndex);
			filename = filename.substring(0, lastIndex);
		}
		// temp file prefixes need at least 3 characters
		while (filename.length() < 3)
			filename += "0";
		File file = File.createTempFile(filename, suffix);
		FileOutputStream out = new FileOutputStream(file);
		out.write(b);
		out.close();
		return ScreenUtility.desktop(operation, file.getAbsolutePath());
	}

	/**
	 * Entry point for keyboard scripting. Commands 1 and 2 send args[1] to window args[0], 4
	 * starts recording with an optional size limit, 5 stops recording and returns the text, and 6
	 * reports whether recording is active. Status results are "0" for success and "1" otherwise,
	 * and unknown commands return "1".
	 */
	@Override
	public String keybuf(int command, String[] args) throws IOException {
		RemoteDisplayWindow rdw;
		BorderedFrame mw;
		String ret = String.valueOf(1);
		switch (command) {
		// send keys
		case 1:
		// Keys are sent only when the window has a main window backed by a real AWT Window,
		// because KeyBuf.sendKey casts to Window. args[0] must be numeric, or parseInt throws.
		case 2: {
			int id = Integer.parseInt(args[0]);
			if ((rdw = (RemoteDisplayWindow)getClient().getId(id)) != null &&
			    (mw = rdw.getMainWindow()) != null && mw.getWindow() instanceof Window) {
				keybuf.sendKeys(args[1], rdw);
				ret = String.valueOf(0);
			}
			break;
		}
		// start recording
		case 4: {
			// A missing size, like an explicit 0, means recording without a limit.
			int maxsize = 0;
			if (args.length > 0) {
				maxsize = Integer.parseInt(args[0]);
			}
			keybuf.startRecording(maxsize);
			ret = String.valueOf(0);
			break;
		}
		// stop recording
		case 5:
			// Returns the recorded text itself instead of a status code.
			ret = keybuf.stopRecording();
			break;
		case 6:
			ret = String.valueOf(keybuf.isRecordingActive() ? "1" : "0");
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Describes the raster screens: how many there are, the 1-based position of the default screen
	 * (-1 when it is not found), and the bounds and insets of each one.
	 */
	@Override
	public ScreenInfo getScreenInfo() {
		int dCount = 0;
		int defaultIndex = -1;
		Rectangle[] bounds = null;
		Insets[] insets = null;

		GraphicsEnvironment ge = null;
		GraphicsDevice defaultDevice = null;
		if ((ge = GraphicsEnvironment.getLocalGraphicsEnvironment()) != null) {
			defaultDevice = GraphicsEnvironment.getLocalGraphicsEnvironment()
			    .getDefaultScreenDevice();
		}

		GraphicsDevice[] gd = null;
		// The first pass only counts raster screens, so the arrays can be sized before the second
		// pass fills them.
		if (ge != null && (gd = ge.getScreenDevices()) != null && gd.length > 0) {
			GraphicsDevice gDevice = null;
			GraphicsConfiguration gConfig = null;
			Rectangle rBound = null;

			int cnt = 0;
			for (int i = 0; i < gd.length; i++) {
				gDevice = gd[i];
				if (gDevice != null && gDevice.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
					cnt++;
				}
			}
			dCount = cnt;

			bounds = new Rectangle[cnt];
			insets = new Insets[cnt];
			cnt = 0;
			for (int i = 0; i < gd.length; i++) {
				gDevice = gd[i];
				if (gDevice != null && gDevice.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
					// The default index is 1-based and counts only the screens recorded before
					// this one.
					if (gDevice == defaultDevice) {
						defaultIndex = cnt+1;
					}
					// A screen without a configuration or bounds is skipped without advancing cnt,
					// which leaves null entries at the end of both arrays.
					if ((gConfig = gDevice.getDefaultConfiguration()) != null
				      && (rBound = gConfig.getBounds()) != null) {
						insets[cnt] = Toolkit.getDefaultToolkit()
						    .getScreenInsets(gConfig);
						bounds[cnt++] = rBound;
					}
				}
			}
		}
		return new ScreenInfo(dCount, defaultIndex, bounds, insets);
	}

	public void setGuiKdbUpper(boolean guikdbupper) {
		this.guikdbupper = guikdbupper;
	}

	public void setGuiKdbLower(boolean guikdblower) {
		this.guikdblower = guikdblower;
	}

	public boolean getGuiKdbUpper() {
		return guikdbupper;
	}

	public boolean getGuiKdbLower() {
		return guikdblower;
	}

	/**
	 * Handles "gui.kbd_case" here. "upper" and "lower" each set their own flag without clearing
	 * the other, while "both" clears both. Any other value returns false. Every other key goes to
	 * the superclass.
	 */
	@Override
	public boolean modifyKey(String key, String value) throws IOException {
		if (key.equals("gui.kbd_case")) {
			boolean result = true;
			if (value.equalsIgnoreCase("upper")) {
				setGuiKdbUpper(true);
			} else if (value.equalsIgnoreCase("lower")) {
				setGuiKdbLower(true);
			} else if (value.equalsIgnoreCase("both")) {
				setGuiKdbUpper(false);
				setGuiKdbLower(false);
			} else {
				result = false;
			}
			return result;
		}
		return super.modifyKey(key, value);
	}

	/**
	 * Loads an extension class by name. A constructor that takes a GuiFactory is preferred, and
	 * the no-argument constructor is used when there is none. Every failure, including a class
	 * that is not a Remote, is wrapped in an IOException.
	 */
	@Override
	public Remote getFactoryExtension(String extensionName) throws IOException {
		Remote ext;
		try {
			Class clazz = Class.forName(extensionName);
			try {
				ext = (Remote)clazz.getConstructor(GuiFactory.class).newInstance(this);
			} catch (NoSuchMethodException nsme) {
				ext = (Remote)clazz.newInstance();
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		return ext;
	}

	/**
	 * Builds a key press on a throwaway TextField and maps it through the virtual keyboard. It
	 * returns the exception value, or -1 when the key is not mapped to an exception.
	 */
	@Override
	public int getExceptionValue(int keyCode, int modifiers) throws IOException {
		int exceptionValue = -1;
		KeyEvent ke = new KeyEvent(new TextField(), KeyEvent.KEY_PRESSED,
		    System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
		int keyInfo = getRemoteVirtualKeyboard().mapKey(ke);
		if (VirtualKeyboard.isException(keyInfo)) {
			exceptionValue = VirtualKeyboard.exception(keyInfo);
		}
		return exceptionValue;
	}

	/**
	 * Uses the same synthetic key press as getExceptionValue, but returns the termination value,
	 * or -1.
	 */
	@Override
	public int getTerminationValue(int keyCode, int modifiers) throws IOException {
		int termValue = -1;
		KeyEvent ke = new KeyEvent(new TextField(), KeyEvent.KEY_PRESSED,
		    System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
		int keyInfo = getRemoteVirtualKeyboard().mapKey(ke);
		if (VirtualKeyboard.isTermination(keyInfo)) {
			termValue = VirtualKeyboard.termination(keyInfo);
		}
		return termValue;
	}

	// HAMBURGER MENU
	public HamburgerMenuAttrs getHamburgerMenuAttrs() {
		// Created on first use from the screen resolution at that moment and kept for the life of
		// the factory.
		if (hamburgerMenuAttrs == null) {
			hamburgerMenuAttrs = new HamburgerMenuAttrs(getScreenRes());
		}
		return hamburgerMenuAttrs;
	}
	// END HAMBURGER MENU

	@Override
	public void addCreatedFont(Font font) {
		// Also registers the font with the local GraphicsEnvironment, which lets lookups by family
		// name, such as Font.getFont in getFont(Hashtable), find it. The boolean result of
		// registerFont is ignored.
		super.addCreatedFont(font);
		// Register the font with the local graphics environment.
		GraphicsEnvironment ge = GraphicsEnvironment
		    .getLocalGraphicsEnvironment();
		ge.registerFont(font);
	}

	/**
	 * Returns false without doing anything when not running as a web client.
	 */
	@Override
	public boolean enableWebClientCommunication(int value) throws IOException {
		if (getWebClient() != null) {
			WebClientUtility.setCommunicationStatusValue(value);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean disableWebClientCommunication() throws IOException {
		if (getWebClient() != null) {
			WebClientUtility.setCommunicationStatusValue(0);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the action name, text data and binary data of the event. When there is no web client
	 * or no event, it returns the one-element default {"-1"}.
	 */
	@Override
	public Object[] getWebClientActionEvent(int transactionId) throws IOException {
		String[] defaultValue = { "-1" };
		WebClientEvent we;
		if (getWebClient() != null) {
			if ((we = getWebClient().getActionEvent(transactionId,
			    defaultValue)) != null)
				return new Object[] { we.getActionName(), we.getData(),
						we.getBinaryData() };
		}
		return defaultValue;
	}

	/**
	 * Returns false without sending anything when not running as a web client.
	 */
	@Override
	public boolean sendWebClientActionEvent(String actionName, String data,
	    byte[] binaryData) throws IOException {
		if(getWebClient() != null) {
			return WebClientUtility.sendActionEvent(actionName, data, binaryData);
		} else {
			return false;
		}
	}

	/**
	 * Disposes the web client helper and detaches the property listener before the superclass
	 * unexports, so no property change arrives at a factory that is shutting down.
	 */
	@Override
	public void unexport() {
		if (getWebClient() != null) {
			getWebClient().dispose();
		}
		if (csProperty != null) {
			csProperty.removePropertyChangeListener(this);
		}
		super.unexport();
	}

	/**
	 * The two feature-flag getters return the values read from configuration in the no-argument
	 * constructor.
	 */
	public boolean getM27901initdcalledineventqueue() {
		return initDCalledInEventQueue;
	}

	// ICON Feature for chipsbox
	public void setChipsBoxMouseEnteredImage(Image image) {
		// Images used by the chipsbox component on mouse enter and exit. They are stored as given,
		// and null until set.
		chipsboxmouseentered = image;
	}

	public Image getChipsBoxMouseEnteredImage() {
		return chipsboxmouseentered;
	}

	public void setChipsBoxMouseExitedImage(Image image) {
		chipsboxmouseexited = image;
	}

	public Image getChipsBoxMouseExitedImage() {
		return chipsboxmouseexited;
	}

	public boolean getM31715callsetstatecheckbox() {
		return callSetStateCheckbox;
	}
}
