/*
 * Shows a modal Swing message dialog on behalf of a remote GUI and reports the chosen button back
 * through the Events channel. The constructor resolves the parent window, font, colours and
 * centring from its arguments and client properties. It then calls init, through an IsguiWorker on
 * the web client, which builds the button row for the box type, the icon and an HTML form of the
 * message, and then sizes, positions, sounds and shows the dialog. Button clicks, Enter, a
 * caption's first letter, Escape or window close (except on yes/no and abort/retry/ignore boxes)
 * and the optional timer all answer through actionPerformed. actionPerformed stops the timer, maps
 * the button command to a response code, fires a RemoteRecordAccept and hides the dialog.
 * buildTitle and escapeString turn plain text into HTML, wrapping long lines and laying
 * tab-separated text out as a table, while most window-interface methods near the end are empty or
 * return neutral values.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The class listens to its own buttons and dialog: ActionListener for clicks and timer answers,
 * KeyListener for navigation and shortcuts, and WindowListener for the close box.
 */
public class RemoteMessageBox extends RemoteBaseGUIWindow implements Constants,
		BaseRemoteObject, ActionListener, KeyListener, WindowListener {

	// Alert code
	public static final int ALERT_ASTERISK = 0;
	public static final int ALERT_EXCLAMATION = 1;
	public static final int ALERT_HAND = 2;
	public static final int ALERT_QUESTION = 3;
	/**
	 * Initial alert level; init replaces it through loadIconAndAlertLevel before alert reads it.
	 */
	public static final int ALERT_DEFAULT = 4;

	int CENTER = 1;

	LocalFontCmp font;
	/**
	 * Created by init; stays null until init has run, which isInitialized reports.
	 */
	JDialog msgbox = null;
	/**
	 * Built field-side so addButton can fill it during init; its order is glue, a spacer, then
	 * each button followed by a 7-pixel gap.
	 */
	JPanel buttonPanel = new JPanel();

	private static int defaultFontSize = 12;
	int Return = 0;
	/**
	 * Selects the button set in init and decides in fireCloseRequested whether closing or Escape
	 * may answer at all.
	 */
	private final int type; // window type
	RemoteDisplayWindow parentWindow;

	Image imageCanvas = null;

	/**
	 * Shared owner for every box that has no parent window.
	 */
	static JFrame defaultJFrame = new JFrame();
	/**
	 * Resolved palette colours; null means no colour was given or configured, and init then uses
	 * white for the background and leaves the foreground alone.
	 */
	private Color cBack, cFore;
	private Integer configBcolor, configFcolor;
	private String configFont;
	private Hashtable attrs;
	/**
	 * Buttons in the order they appear, which keyPressed scans for a caption starting with the
	 * typed letter.
	 */
	private ArrayList buttonList = new ArrayList();
	private PicobolTimer pTimer;
	private int alertlevel = ALERT_DEFAULT;
	/**
	 * Gets focus when shown and gives the answer when the timer fires with no button focused.
	 */
	private JButton defButton = null;

	/**
	 * Minimum pixel width for any button caption plus insets, so short captions such as OK match
	 * the longer ones.
	 */
	private static int MIN_BUTTON_WIDTH = 77;

	/**
	 * Repeating Swing timer that answers the box once per start or restart: the restarted flag
	 * lets only the first tick after start or restart through.
	 */
	private class PicobolTimer implements ActionListener {
		private long delay;
		private boolean restarted;
		private Timer t;

		public PicobolTimer(long delay) {
			// The timeout arrives in hundredths of a second and Swing timers use milliseconds, so
			// 300 becomes 3000 ms.
			this.delay = delay * 10;
			t = new Timer((int) this.delay, this);
			t.setInitialDelay((int) this.delay);
			t.setRepeats(true);
		}

		public void start() {
			restarted = true;
			t.start();
		}

		public void stop() {
			restarted = false;
			t.stop();
		}

		public void restart() {
			restarted = true;
			t.restart();
		}

		public void actionPerformed(ActionEvent e) {
			// The timer repeats, so later ticks arrive with restarted already false and are
			// ignored until start or restart sets it again.
			if (restarted) {
				restarted = false;
				intactionPerformed();
			}
		}
	}

	/**
	 * The colours use -1 for not given, the font id's sign picks fixed or configurable, and
	 * timeout decides whether the box is shown and whether a timer answers it.
	 */
	public RemoteMessageBox(final GuiFactoryImpl gf, Events events,
			int myIdParent, int myIdFont, String s1, String sTitle, int type,
			int iconType, int defaultPushButton, int backColor, int foreColor,
			final long timeout, String[] options) {
		super(gf);
		this.type = type;
		this.events = events;
		BorderedFrame actualParent = null;
		parentWindow = (RemoteDisplayWindow) gf.getClient().getId(myIdParent);

		boolean centered = false;
		// Any option equal to CENTERED, in any case, centres the box on screen; otherwise the
		// client property decides, and a failing lookup leaves it off.
		if (options != null && options.length>0) {
			for(int i=0;i<options.length; i++){
				if (options[i].equalsIgnoreCase("CENTERED")) {
					centered = true;
				}
			}
		}
		if (!centered) {
			try {
				centered = gf.getCsProperty().get(
						"veltera.gui.messagebox.centered", false);
			} catch (Exception e) {
			}
		}

		String finalTitle;
		if (sTitle != null) {
			// A null title falls back to the localized Error message.
			finalTitle = ScreenUtility.rightTrim(sTitle);
		} else {
			finalTitle = gf.getMessages().getMessage("Error");
		}

		boolean notLastLine = false;
		String newLine = System.getProperty("line.separator");

		// The message counts as multi-line only when a separator occurs after its first character.
		// With a two-character separator, a bare newline also counts, so text built with single
		// newline characters still gets top alignment.
		notLastLine = (s1 != null && s1.indexOf(newLine) > 0);
		if (newLine.length() == 2 && !notLastLine) {
			notLastLine = (s1 != null && s1.indexOf('\n') > 0);
		}

		if (myIdFont >= 0) {
			font = (LocalFontCmp) gf.getClient().getId(myIdFont);
		} else {
			// A negative font id means the font with id -myIdFont is only a fallback, which the
			// veltera.gui.messagebox.font setting can replace.
			font = (LocalFontCmp) gf.getClient().getId(myIdFont * -1);
			try {
				configFont = gf.getCsProperty().get(
						"veltera.gui.messagebox.font", null);
			} catch (Exception e) {
			}
			if (configFont != null) {
				// A configured font spec replaces the fallback font; the fallback font's name,
				// style and size are passed in, but myGetFont only uses them when the spec is
				// null.
				font = myGetFont(configFont, font.getFont()
						.getName(), font.getFont().getStyle(), font.getFont()
						.getSize());
			}
		}

		if (parentWindow != null) {
			actualParent = parentWindow.getMainWindow();
			// A notification window is not a usable owner, so its owning window takes its place.
			if (actualParent != null && actualParent.isNotification()) {
				actualParent = actualParent.getNotificationOwner();
			}
		}

		if (backColor == -1) {
			try {
				// Integer.valueOf throws on a null or non-numeric property, which the empty catch
				// turns into no configured colour, so the colour stays -1 and unset.
				configBcolor = Integer.valueOf(gf.getCsProperty().get(
						"veltera.gui.messagebox.bcolor", null));
			} catch (Exception e) {
			}
			if (configBcolor != null) {
				backColor = configBcolor.intValue();
			}
		}
		if (backColor != -1) {
			cBack = gf.getRemotePalette().getDefaultColor(backColor);
		}
		if (foreColor == -1) {
			try {
				configFcolor = Integer.valueOf(gf.getCsProperty().get(
						"veltera.gui.messagebox.fcolor", null));
			} catch (Exception e) {
			}
			if (configFcolor != null) {
				foreColor = configFcolor.intValue();
			}
		}
		if (foreColor != -1) {
			cFore = gf.getRemotePalette().getDefaultColor(foreColor);
		}

		// Copies into final locals so the lambda below can capture them.
		final boolean _multiLine = notLastLine;
		final boolean _centered = centered; 
		final BorderedFrame _actualParent = actualParent;
		final String _finalTitle = finalTitle;
		final String _message = s1;
		final int _iconType = iconType;
		final int _defPushBtnNum = defaultPushButton;

		// On the web client init runs through an IsguiWorker; otherwise it runs on the calling
		// thread.
		if (Client.isWebClient()) {
			new IsguiWorker(false, () -> {
				init(_actualParent, _finalTitle, _message, _iconType,
						_defPushBtnNum, _multiLine, _centered, timeout);
			}).start();
		} else {
			init(_actualParent, _finalTitle, _message, _iconType, _defPushBtnNum,
					_multiLine, _centered, timeout);
		}
	}

	private void init(BorderedFrame actualParent, String finalTitle,
			String message, int iconType, int defaultPushButton,
			boolean notLastLine, boolean centered, long timeout) {

		// The owner is enabled again so the dialog can be used over it, and the dialog is created
		// with the parent's frame, dialog or root window depending on the parent's kind.
		if (actualParent != null) {
			actualParent.setEnabled(true);

			if (actualParent.isJFrame()) {
				msgbox = new JDialog(actualParent.getJFrame(), finalTitle);
			} else if (actualParent.isJDialog()) {
				msgbox = new JDialog(actualParent.getJDialog(), finalTitle);
			} else if (actualParent.isDockable()) {
				msgbox = new JDialog(actualParent.getDockable().getRootWindow(), finalTitle );
			} else if (actualParent.isMDIChild()) {
				msgbox = new JDialog(actualParent.getMyWindow().getRootWindow(), finalTitle );
			}
		} else {
			msgbox = new JDialog(defaultJFrame, finalTitle);
		}

		// With the modality property on (its default), document-modal blocks only the owner's
		// window tree where the toolkit supports it; otherwise the dialog is application-modal.
		if (gf != null && gf.getCsProperty().get("veltera.gui.windows_modality", true)) {
			if (msgbox.getToolkit().isModalityTypeSupported(Dialog.ModalityType.DOCUMENT_MODAL)) {
				msgbox.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			} else {
				msgbox.setModal(true);			
			}
		} else {
			msgbox.setModal(true);
		}
		
		// disable traversal keys
		ScreenUtility.disableFocusTraversalKeys(msgbox);

		// The close box does not hide the dialog by itself; windowClosing routes it through
		// fireCloseRequested so a response is fired or the close is refused.
		msgbox.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		msgbox.addWindowListener(this);
		msgbox.addKeyListener(this);

		msgbox.getContentPane().setLayout(new BorderLayout(5, 5));

		// --Panel for the buttons

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 7));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		JButton button1 = null;
		JButton button2 = null;
		JButton button3 = null;
		boolean questionIcon = false;
		// The defaultPushButton value uses the same numbering as the response codes in
		// actionPerformed. For example, on abort/retry/ignore, 5 (retry) focuses the second button
		// and 6 (ignore) the third, and any other value focuses the first.
		switch (type) {
		case 2: // yes / no
			buttonList.add(button1 = addButton("yes"));
			buttonList.add(button2 = addButton("no"));
			if (defaultPushButton == 2) {
				defButton = button2;
			} else {
				defButton = button1;
			}
			// questionIcon makes the default icon a question mark for every type that asks a
			// choice; ok/cancel and the plain OK box keep the information icon.
			questionIcon = true;
			break;
		case 3: // ok / cancel
			buttonList.add(button1 = addButton("ok"));
			buttonList.add(button2 = addButton("cancel"));
			if (defaultPushButton == 3) {
				defButton = button2;
			} else {
				defButton = button1;
			}
			break;
		case 4: // yes / no / cancel
			buttonList.add(button1 = addButton("yes"));
			buttonList.add(button2 = addButton("no"));
			buttonList.add(button3 = addButton("cancel"));
			if (defaultPushButton == 2) {
				defButton = button2;
			} else if (defaultPushButton == 3) {
				defButton = button3;
			} else {
				defButton = button1;
			}
			questionIcon = true;
			break;
		case 5: // retry / cancel
			buttonList.add(button1 = addButton("retry"));
			buttonList.add(button2 = addButton("cancel"));
			if (defaultPushButton == 3) {
				defButton = button2;
			} else {
				defButton = button1;
			}
			questionIcon = true;
			break;
		case 6: // abort / retry / ignore
			buttonList.add(button1 = addButton("abort"));
			buttonList.add(button2 = addButton("retry"));
			buttonList.add(button3 = addButton("ignore"));
			if (defaultPushButton == 5) {
				defButton = button2;
			} else if (defaultPushButton == 6) {
				defButton = button3;
			} else {
				defButton = button1;
			}
			questionIcon = true;
			break;
		case 7: // cancel / retry / continue
			buttonList.add(button1 = addButton("cancel"));
			buttonList.add(button2 = addButton("retry"));
			buttonList.add(button3 = addButton("continue"));
			if (defaultPushButton == 5) {
				defButton = button2;
			} else if (defaultPushButton == 7) {
				defButton = button3;
			} else {
				defButton = button1;
			}
			questionIcon = true;
			break;
		default:
			// a single OK button for any other type
			buttonList.add(button1 = addButton("ok"));
			defButton = button1;
		}

		JLabel imageLabel = null;

		JLabel label = new JLabel();
		if (font != null) {
			label.setFont(font.getFont());
			if (button1 != null) {
				button1.setFont(font.getFont());
				// Widens short buttons: for a caption 20 pixels wide with 15-pixel left and right
				// insets, 50 is under 77, so minimum and preferred widths become 77 while heights
				// stay.
				int buttonWidth = button1.getFontMetrics(button1.getFont())
						.stringWidth(button1.getText());
				Insets ins = button1.getInsets();
				if (ins != null) {
					buttonWidth += ins.left + ins.right;
				}
				if (buttonWidth < MIN_BUTTON_WIDTH) {

					button1.setMinimumSize(new Dimension(MIN_BUTTON_WIDTH,
							button1.getMinimumSize().height));
					button1.setPreferredSize(new Dimension(MIN_BUTTON_WIDTH,
							button1.getPreferredSize().height));
				}
			}

			if (button2 != null) {

				button2.setFont(font.getFont());
				int buttonWidth = button2.getFontMetrics(button2.getFont())
						.stringWidth(button2.getText());
				Insets ins = button2.getInsets();
				if (ins != null) {
					buttonWidth += ins.left + ins.right;
				}
				if (buttonWidth < MIN_BUTTON_WIDTH) {

					button2.setMinimumSize(new Dimension(MIN_BUTTON_WIDTH,
							button2.getMinimumSize().height));
					button2.setPreferredSize(new Dimension(MIN_BUTTON_WIDTH,
							button2.getPreferredSize().height));
				}

			}

			if (button3 != null) {
				button3.setFont(font.getFont());
				int buttonWidth = button3.getFontMetrics(button3.getFont())
						.stringWidth(button3.getText());
				Insets ins = button3.getInsets();
				if (ins != null) {
					buttonWidth += ins.left + ins.right;
				}
				if (buttonWidth < MIN_BUTTON_WIDTH) {

					button3.setMinimumSize(new Dimension(MIN_BUTTON_WIDTH,
							button3.getMinimumSize().height));
					button3.setPreferredSize(new Dimension(MIN_BUTTON_WIDTH,
							button3.getPreferredSize().height));
				}
			}
		}

		// Must run before alert, because it also sets alertlevel.
		imageCanvas = loadIconAndAlertLevel(iconType, questionIcon);

		// The label's current font measures the wrap width, so the font has to be set first.
		label.setText(buildTitle(message, label.getFontMetrics(label.getFont())));

		// Multi-line text and its icon align to the top, and single-line text centres vertically
		// beside the icon.
		if (notLastLine) {
			label.setAlignmentY(Component.TOP_ALIGNMENT);
		} else {
			label.setAlignmentY(Component.CENTER_ALIGNMENT);
		}
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel amagePanel = new JPanel();
		amagePanel.setLayout(new BoxLayout(amagePanel, BoxLayout.X_AXIS));
		amagePanel.setBorder(BorderFactory.createEmptyBorder(16, 23, 16, 23));
		amagePanel.add(Box.createHorizontalGlue());

		if (imageCanvas != null) {
			imageLabel = new JLabel();
			if (notLastLine) {
				imageLabel.setAlignmentY(Component.TOP_ALIGNMENT);
			} else {
				imageLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
			}
			imageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

			imageLabel.setIcon(new ImageIcon(imageCanvas));
			amagePanel.add(imageLabel);
			amagePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		}

		amagePanel.add(label);

		msgbox.getContentPane().add("Center", amagePanel);
		msgbox.getContentPane().add("South", buttonPanel);
		if (cBack != null) {
			msgbox.getContentPane().setBackground(cBack);
			amagePanel.setBackground(cBack);
			buttonPanel.setBackground(cBack);
			if (button1 != null) {
				button1.setBackground(cBack);
			}
			if (button2 != null) {
				button2.setBackground(cBack);
			}
			if (button3 != null) {
				button3.setBackground(cBack);
			}
		} else {
			msgbox.getContentPane().setBackground(Color.white);
			amagePanel.setBackground(Color.white);
		}
		if (cFore != null) {
			msgbox.getContentPane().setForeground(cFore);
			amagePanel.setForeground(cFore);
			buttonPanel.setForeground(cFore);
			label.setForeground(cFore);
			imageLabel.setForeground(cFore);
			if (button1 != null) {
				button1.setForeground(cFore);
			}
			if (button2 != null) {
				button2.setForeground(cFore);
			}
			if (button3 != null) {
				button3.setForeground(cFore);
			}
		}

		// Timeouts from 0 to 20 hundredths skip packing and showing; the box then exists only for
		// the timer, which answers with the focused or default button. The keyboard buffer is off
		// while the box is up.
		if (timeout == -1L || timeout > 20L) {
			KeyboardBuffer.setBufferOff();
			msgbox.pack();

			setDefaultLocation();

			defButton.requestFocusInWindow();
			msgbox.setResizable(false);
		}

		// Zero or more starts a timer, and -1 means none.
		if (timeout >= 0L) {
			startTimer(timeout);
		}

		if (timeout == -1L || timeout > 20L) {
			// A modal setVisible(true) blocks until actionPerformed hides the dialog, so the
			// keyboard buffer is turned back on only after the user or timer has answered.
			alert(this.alertlevel);

			if (centered) {
				// Screen centring replaces the position setDefaultLocation computed.
				msgbox.setLocationRelativeTo(null);
			}
			
			msgbox.setVisible(true);
			KeyboardBuffer.setBufferOn();
		}

	}
	
	/**
	 * Plays the desktop sound for the level when the toolkit provides that property as a Runnable,
	 * and falls back to a plain beep otherwise.
	 */
	private void alert(int alertLevel) {
		String exp = null;
		switch(alertLevel){
		case ALERT_ASTERISK: exp = "win.sound.asterisk"; break;
		case ALERT_EXCLAMATION: exp = "win.sound.exclamation"; break;
		case ALERT_HAND: exp = "win.sound.hand"; break;
		case ALERT_QUESTION: exp = "win.sound.question"; break;
		case ALERT_DEFAULT: exp = "win.sound.default"; break;
		}
		if (exp != null) {
			Runnable soundSystem = (Runnable) Toolkit.getDefaultToolkit().getDesktopProperty(exp);
			if (soundSystem != null) {
				soundSystem.run();
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
		
	}

	/**
	 * Centres the packed dialog over its owner. For an owner at 0,0 sized 1920x1080 and a 400x150
	 * dialog, x is 760 and y is 465.
	 */
	private void setDefaultLocation() {
		Container owner = msgbox.getParent(); 
		
		if (owner != null) {
			Rectangle hostBounds = owner.getBounds(null);
			// An owner with no size, such as the hidden shared frame, is replaced by the screen
			// size for centring.
			if (hostBounds.height == 0 && hostBounds.width == 0) {
				Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
				hostBounds.x = hostBounds.y;
				hostBounds.height = size.height;
				hostBounds.width = size.width;
			}

			Dimension d = msgbox.getSize();

			int x = hostBounds.x + (hostBounds.width - d.width) / 2;
			int y = hostBounds.y + (hostBounds.height - d.height) / 2;

			// With the uncropped property on (its default), the centred point is passed through
			// gf.adjustLocation together with the dialog size.
			if (gf.getCsProperty().get("veltera.gui.windows_uncropped", true)) {
				Point p = gf.adjustLocation(new Point(x, y), msgbox.getSize());
				x = p.x;
				y = p.y;
			}

			msgbox.setLocation(x, y);
		}
	}

	/**
	 * The action command keeps the untranslated key (yes, no, ok...) that actionPerformed maps to
	 * a code. The caption is the localized text after ScreenUtility.getMnemonicChar has worked on
	 * the buffer, and a non-negative result becomes the mnemonic.
	 */
	public JButton addButton(String txtButton) {
		String message = gf.getMessages().getMessage(txtButton);
		StringBuffer sb = new StringBuffer(message);
		int mnemonicCharCode = ScreenUtility.getMnemonicChar(sb);
		message = sb.toString();
		JButton b = new JButton(message);
		if (mnemonicCharCode >= 0) {
			b.setMnemonic((char) mnemonicCharCode);
		}
		b.setActionCommand(txtButton);
		b.addActionListener(this);
		b.addKeyListener(this);
		buttonPanel.add(b);
		buttonPanel.add(Box.createRigidArea(new Dimension(7, 0)));
		return b;
	}

	/**
	 * Timer answer: uses the button that has focus, else the default button, else ok, and routes
	 * it through actionPerformed like a click.
	 */
	public void intactionPerformed() {
		if (buttonPanel != null) {
			Component[] cs = buttonPanel.getComponents();
			JButton focusedButton = null;
			if (cs != null && cs.length > 0) {
				for (int i = 0; i < cs.length && focusedButton == null; i++) {
					if (cs[i] != null && cs[i].hasFocus()
							&& cs[i] instanceof JButton) {
						focusedButton = (JButton) cs[i];
					}
				}
			}
			ActionEvent evt = null;
			if (focusedButton != null) {
				evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						focusedButton.getActionCommand());
			} else if (defButton != null) {
				evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						defButton.getActionCommand());
			} else {
				evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ok");
			}
			this.actionPerformed(evt);
		}
	}

	/**
	 * Reached from clicks, keys, the timer and close requests. Ok and yes both give 1, no 2,
	 * cancel 3, abort 4, retry 5, ignore 6 and continue 7, and an unknown command fires nothing
	 * but still hides the box.
	 */
	public void actionPerformed(ActionEvent e) {
		int responseCode = -1;
		String actionCommand = e.getActionCommand();
		// Stopping first keeps a pending timeout from answering a second time after the user has
		// answered.
		stopTimer();
		if (actionCommand.equals("ok")) {
			responseCode = 1;
		} else if (actionCommand.equals("yes")) {
			responseCode = 1;
		} else if (actionCommand.equals("no")) {
			responseCode = 2;
		} else if (actionCommand.equals("cancel")) {
			responseCode = 3;
		} else if (actionCommand.equals("abort")) {
			responseCode = 4;
		} else if (actionCommand.equals("retry")) {
			responseCode = 5;
		} else if (actionCommand.equals("ignore")) {
			responseCode = 6;
		} else if (actionCommand.equals("continue")) {
			responseCode = 7;
		}

		if (events != null && responseCode != -1) {

			try {
				RemoteRecordAccept resp = new RemoteRecordAccept(22,
						responseCode, 0);
				// An IOException while firing is swallowed, and the dialog is still hidden below.
				events.fireevent(resp);
			} catch (IOException e1) {
			}
		}
		// Hiding the modal dialog lets the blocked setVisible(true) in init return.
		msgbox.setVisible(false);
	}

	public void destroy() {
		msgbox.dispose();
		// Passing true makes stopTimer skip its own stop, and intstopTimer then stops and drops
		// the timer.
		intstopTimer(true);
	}

	public void windowClosing(WindowEvent e) {
		fireCloseRequested();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Registered on the dialog and on each button, so the source is whichever had focus. Arrow
	 * keys and Tab move focus among the buttons, Escape asks to close, and Enter answers with the
	 * source's command.
	 */
	public void keyPressed(KeyEvent e) {
		Component source = (Component) e.getSource();

		char presedLowerKey;

		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_UP:
			source.transferFocusBackward();
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			source.transferFocus();
			break;
		case KeyEvent.VK_TAB:
			if (e.isShiftDown()) {
				source.transferFocusBackward();
			} else {
				source.transferFocus();
			}
			break;
		case KeyEvent.VK_ESCAPE:
			fireCloseRequested();
			break;
		case KeyEvent.VK_ENTER:
			actionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, ((JButton) e.getSource())
							.getActionCommand()));
			break;

		default:
			// Any other key answers with the first button whose caption starts with that
			// character, case-insensitively; for example, typing n on a yes/no box whose caption
			// is No answers 2.
			presedLowerKey = Character.toLowerCase(e.getKeyChar());
			for (int i = 0; i < buttonList.size(); i++) {
				JButton button = (JButton) buttonList.get(i);
				String label = button.getText().toLowerCase();
				// Any other key answers with the first button whose caption starts with that
				// character, case-insensitively.
				if (label.length() > 0 && presedLowerKey == label.charAt(0)) {
					actionPerformed(new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED, button
									.getActionCommand()));
					break;
				}
			}
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Every other type answers cancel, code 3, even the single-OK box, which has no cancel button.
	 */
	private void fireCloseRequested() {
		// yes/no and abort/retry/ignore boxes cannot be closed without a choice
		if (type != 2 && type != 6) {
			actionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, "cancel"));
		}
	}

	/**
	 * Hides and disposes the dialog but leaves the timer alone, unlike destroy.
	 */
	public void dispose() {
		msgbox.setVisible(false);
		msgbox.dispose();
	}

	// Implementation of abstract method

	public Events getEvents() {
		return events;
	}

	public void handleResponse(int id, RemoteRecordAccept resp) {
	}

	public void handleResponse(int id, RemoteRecordAccept resp, boolean retID) {
	}

	/**
	 * Reports false until init has assigned the dialog, which on the web client happens later, on
	 * the worker.
	 */
	public boolean isInitialized() {
		return msgbox != null;
	}

	public void add(int id, RemoteBaseGUIControl child) {

	}

	public void add(int id, int endRow, RemoteBaseGUIControl child) {

	}

	/**
	 * The window-interface getters below return null, -1, 0 or false, and the setters do nothing;
	 * the box keeps its own layout, colours and font in the fields above.
	 */
	public Color getBackground() {
		return null;
	}

	public int getBackgroundIdx() {
		return -1;
	}

	public Rectangle getMainBounds() {
		return null;
	}

	public Rectangle getBounds() {
		return null;
	}

	public boolean getBoxed() {
		return false;
	}

	public int getCellHeight() {
		return 0;
	}

	public float getCellHeightF() {
		return 0;
	}

	public int getCellWidth() {
		return 0;
	}

	public float getCellWidthF() {
		return 0;
	}

	public int getFont() {
		return 0;
	}

	public Color getForeground() {
		return null;
	}

	public int getForegroundIdx() {
		return -1;
	}

	public Insets getInsets() {
		return null;
	}

	public int getMenu() {
		return 0;
	}

	public String getTitle() {
		return null;
	}

	public boolean getWrap() {
		return false;
	}

	public boolean isGraphical() {
		return false;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	public void remove(int id) {
	}

	public void setActiveWindow(boolean b) {
	}

	public void setAutoResize(boolean autoResize) {
	}

	public void setBackground(int r, int g, int b) {
	}

	public void setBackgroundIdx(int backgroundIdx) {
	}

	public void setCellHeight(float cellHeight) {
	}

	public void setCellHeight(String fontName, int fontSize, int fontType) {
	}

	public void setCellWidth(float cellWidth) {
	}

	public void setCellWidth(String fontName, int fontSize, int fontType) {
	}

	public void setDefaultLocation(int parent) {
	}

	public void setFont(int font) {
	}

	public int setFont(String fontName, int fontSize, int fontType) {
		return 0;
	}

	public void setForeground(int r, int g, int b) {
	}

	public void setForegroundIdx(int foregroundIdx) {
	}

	public void setLocation(int top, int left) {
	}

	public void setMaxHeight(int constraint) {
	}

	public void setMaxLines(int constraint) {
	}

	public void setMaxSize(int constraint) {
	}

	public void setMaxWidth(int constraint) {
	}

	public void setMenu(int id) {
	}

	public void setMinHeight(int constraint) {
	}

	public void setMinLines(int constraint) {
	}

	public void setMinSize(int constraint) {
	}

	public void setMinWidth(int constraint) {
	}

	public void setOffsetToolbar(int constraint) {
	}

	public void setPopupArea() {
	}

	public void setResizable(boolean resizable) {
	}

	public void setScroll(boolean Scroll) {
	}

	public void setSize(float width, float height) {
	}

	public void setTitle(String title) {
	}

	public void setVisible(boolean visible) {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setWithSystemMenu(boolean systemMenu) {
	}

	public void toFront() {
	}

	/**
	 * Loads the icon shown in the message box and sets the matching alert level.
	 **/
	private Image loadIconAndAlertLevel(int iconType, boolean questionIcon) {
		String iconName;
		// Icon type 2 gives the warning icon and exclamation sound, 3 the error icon and hand
		// sound. Anything else gives the question icon when a choice is asked, otherwise the
		// information icon with the asterisk sound.
		switch (iconType) {
		case 2:
			iconName = "Warn.gif";
			this.alertlevel = ALERT_EXCLAMATION;
			break;
		case 3:
			iconName = "Error.gif";
			this.alertlevel = ALERT_HAND;
			break;
		default:
			if (questionIcon) {
				iconName = "Question.gif";
				this.alertlevel = ALERT_QUESTION;
			} else {
				iconName = "Inform.gif";
				this.alertlevel = ALERT_ASTERISK;
			}
		}
		// The GIF is looked up next to this class.
		return Toolkit.getDefaultToolkit().createImage(
				this.getClass().getResource(iconName));
	}

	public void setTitlePosition(int val) {

	}

	public void setAction(float action) {
	}

	public void setTitleBar(boolean titleBar) {
	}

	public void paramsetLocation(ParamElementWindowLocation param) {
	}

	public void setStyle(int style) {
	}

	public void unsetStyle(int style) {
	}

	public void remove(int id, boolean deleteNotification) {
	}

	public void addMnemonic(char ch, RemoteBaseGUIControl widget) {
	}

	public void removeMnemonic(RemoteBaseGUIControl widget) {
	}

	/**
	 * Start the timer to manage the timeout function
	 * 
	 * @param timeout
	 *            time in hundredths of a second
	 */
	public void startTimer(long timeout) {
		// A second call restarts the existing timer with the delay it was built with; the new
		// timeout is not used.
		if (pTimer != null) {
			pTimer.restart();
		} else {
			pTimer = new PicobolTimer(timeout);
			pTimer.start();
		}
	}

	/**
	 * Stop the timer and discard it.
	 */
	public void intstopTimer(boolean fireTimeout) {
		// Unlike stopTimer, this drops the timer, so a later startTimer builds a new one with a
		// fresh delay.
		stopTimer(fireTimeout);
		if (pTimer != null) {
			pTimer.stop();
			pTimer = null;
		}

	}

	public void stopTimer() {
		stopTimer(false);
	}

	/**
	 * With fireEvent false the timer is only stopped and kept for a restart, and with true it is
	 * left running.
	 */
	public void stopTimer(boolean fireEvent) {
		if (pTimer != null && !fireEvent && pTimer != null) {
			pTimer.stop();
		}
	}

	/**
	 * Bit 1 (bold) adds the bold weight and bit 2 (italic) the oblique posture, so style 3 sets
	 * both. The result is null when SwingFontCmp cannot produce a Font, and the label then keeps
	 * its default font.
	 */
	private SwingFontCmp callFontCmp(String pFontName, int pFontStyle,
			float nSize) {
		SwingFontCmp ret = null;
		this.attrs = new Hashtable();
		this.attrs.put(FontAttribute.FAMILY, pFontName);
		this.attrs.put(FontAttribute.SIZE, new Float(nSize));
		if ((pFontStyle & Font.BOLD) != 0) {
			this.attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
		}
		if ((pFontStyle & Font.ITALIC) != 0) {
			this.attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
		}
		SwingFontCmp fontc = new SwingFontCmp(gf, this.attrs, false);
		if (fontc.getFont() != null) {
			ret = fontc;
		}

		return ret;
	}

	private SwingFontCmp myGetFont(String pName, String pDefFontName,
			int pDefFontStyle, float pDefFontSize) {
		String s = null;
		String name = pDefFontName;
		float size = pDefFontSize;
		int style = pDefFontStyle;

		// pName has the form "name[-style[-size]]"
		if (pName != null) {
			name = pName;
			style = 0;
			size = defaultFontSize;
			int index = pName.indexOf('-');
			if (index >= 0) {
				name = pName.substring(0, index);
				if (index < pName.length()) {
					s = pName.substring(index + 1).toLowerCase();
					if (s.startsWith("bolditalic")) {
						style = 3;
						if (s.length() > 11) {
							s = s.substring(11);
						}
					} else if (s.startsWith("bold")) {
						style = 1;
						// The offset skips the word and the dash after it. A bare bold leaves s
						// unchanged, the float parse fails, and the size stays at the default 12.
						if (s.length() > 5) {
							s = s.substring(5);
						}
					} else if (s.startsWith("italic")) {
						style = 2;
						if (s.length() > 7) {
							s = s.substring(7);
						}
					}
					if (s.length() > 0) {
						try {
							size = Float.valueOf(s).floatValue();
						} catch (NumberFormatException e) {
						}
					}
					// A size of 0 parsed from the spec also falls back to the default size.
					if (size == 0) {
						size = defaultFontSize;
					}
				}
			}
		}
		return callFontCmp(name, style, size);
	}

	private static String buildTitle(String message, FontMetrics fontMetrics) {
		String msg = message;
		// Text already starting with an html tag, in any case, is passed to the label unchanged.
		if (msg.toUpperCase().startsWith("<HTML")) {
			return message;
		}
		// Converts the message to HTML; tab separated text is laid out as a table
		String newLine = System.getProperty("line.separator", "\n");
		// m_12pxLOW is the average digit width in pixels and serves as the table's column unit.
		// baseMaxWidth is the width of a fixed run of zeros and is the wrap limit for
		// escapeString.
		int m_12pxLOW = Math.round(fontMetrics.stringWidth("0123456789") / 10);
		StringBuffer sb = new StringBuffer("<html><body>");
		int baseMaxWidth = fontMetrics
				.stringWidth("00000000000000000000000000000000000000000000000000000");
		if (newLine.equals("\n") == false) {
			msg = message.replaceAll(newLine, "\n");
		}
		int tabs = msg.indexOf('\t');
		if (tabs >= 0) {
			ArrayList rows = new ArrayList();
			String[] lines = msg.split("\n");
			for (int i = 0; i < lines.length; i++) {
				ArrayList cols = new ArrayList();
				rows.add(cols);
				if (lines[i].equals("\n") == false) {
					// Returning the tab delimiters keeps each tab as its own entry, stored as an
					// empty column, so consecutive tabs stay distinct. An empty line gives no
					// tokens and becomes an empty row.
					StringTokenizer st = new StringTokenizer(lines[i], "\t",
							true);
					while (st.hasMoreTokens()) {
						String tok = st.nextToken();
						if (tok.equals("\t")) {
							cols.add("");
						} else {
							cols.add(tok);
						}
					}
				}
			}
			int locMaxWidth = 0;
			StringBuffer table = new StringBuffer();
			for (Iterator itr = rows.iterator(); itr.hasNext();) {
				int wide = 0;
				ArrayList colls = (ArrayList) itr.next();
				if (colls.isEmpty()) {
					table.append("<tr></tr>");
					continue;
				}
				table.append("<tr>");
				int emptyColWidth = 0;
				for (Iterator itr1 = colls.iterator(); itr1.hasNext();) {
					String col = (String) itr1.next();
					String txt = Factory.rightTrim(col);
					if (txt.length() > 0) {
						// A text cell spans its width in digit units: 56 pixels of text with
						// 7-pixel digits spans 8 columns.
						emptyColWidth = (int) Math.ceil(fontMetrics
								.stringWidth(txt) / m_12pxLOW);
						table.append("<td colspan=\"" + emptyColWidth + "\">");
						escapeString(txt, true, table, baseMaxWidth,
								fontMetrics);
						table.append("</td>");
						wide += emptyColWidth;
					} else {
						// pad up to the next tab stop of 8 columns
						int del = 8;
						if (emptyColWidth > 0) {
							int rest = emptyColWidth % 8;
							if (rest > 0) {
								del -= rest;
							} else {
								del = 0;
							}
						}
						if (del > 0) {
							table.append("<td colspan=\"" + del + "\" />");
							wide += del;
						}
						emptyColWidth = 0;
					}
					if (wide > locMaxWidth) {
						locMaxWidth = wide;
					}
				}
				table.append("</tr>");
			}
			// The table's pixel width comes from the widest row: 24 columns with 7-pixel digits
			// gives 24 * 8 = 192.
			sb.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\""
					+ (locMaxWidth * (m_12pxLOW + 1)) + "\" >");
			sb.append(table);
			sb.append("</table>");
		} else {
			escapeString(msg, false, sb, baseMaxWidth, fontMetrics);
		}
		sb.append("</body></html>");
		return sb.toString();
	}
	/**
	 * Appends msg to out as escaped HTML and breaks lines wider than baseMaxWidth. line holds the
	 * raw text since the last break so its pixel width can be measured. lastSpaceIndex is the
	 * position in out just after the last emitted space, where a break can be inserted.
	 */
	private static void escapeString(String msg, boolean htmlTable,
			StringBuffer out, int baseMaxWidth, FontMetrics fontMetrics) {
		char[] c = msg.toCharArray();
		int width = 0;
		int lastSpace = 0;
		int lastSpaceIndex = 0;
		boolean big = fontMetrics.stringWidth(msg) > baseMaxWidth;
		String line = "";
		int curPix = 0;
		for (int i = 0; i < c.length; i++) {
			line += c[i];
			curPix = fontMetrics.stringWidth(line);
			// On overflow, the break goes after the last space when there was one, and the text
			// after it starts the new line. Without a space, the break goes straight before the
			// current character.
			if (curPix > baseMaxWidth) {
				line = "";
				if (lastSpace == 0) {
					out.append("<br>");
				} else {
					if (lastSpaceIndex > 0) {
						String ss = out.substring(0, lastSpaceIndex);
						ss += "<br>";
						ss += out.substring(lastSpaceIndex);
						line = out.substring(lastSpaceIndex);
						// StringBuffer.replace changes the caller's buffer in place, so the
						// inserted break is kept in the output.
						out = out.replace(0, out.length(), ss);
					}
				}
				line += String.valueOf(c[i]);
				curPix = fontMetrics.stringWidth(line);
				lastSpace = 0;
				lastSpaceIndex = 0;
			}
			switch (c[i]) {
			case ' ':
				lastSpace = i;
				// Inside table cells every space becomes &nbsp;, and elsewhere a leading space or
				// a second space in a row does, so HTML does not collapse runs of spaces that the
				// message uses for alignment.
				if (htmlTable || i == 0 || c[i - 1] == ' ') {
					out.append("&nbsp;");
				} else {
					out.append(' ');
				}
				lastSpaceIndex = out.length();
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '&':
				out.append("&amp;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\n':
				// An explicit newline starts a new line and resets the wrap state, so the next
				// measurement starts from zero.
				out.append("<br>");
				width = 0;
				curPix = 0;
				line = "";
				lastSpace = 0;
				lastSpaceIndex = 0;
				break;
			default:
				// Characters above 0xff are written as numeric references, so Ω (U+03A9) becomes
				// &#937;.
				if (c[i] > 0xff) {
					out.append("&#" + (int) c[i] + ";");
				} else {
					out.append(c[i]);
				}
				break;
			}
			// A line that reaches the limit exactly breaks the same way, but only after the
			// current character has been written.
			if (curPix == baseMaxWidth) {
				line = "";
				if (lastSpace == 0) {
					out.append("<br>");
				} else {
					if (lastSpaceIndex > 0) {
						String ss = out.substring(0, lastSpaceIndex);
						ss += "<br>";
						ss += out.substring(lastSpaceIndex);
						line = out.substring(lastSpaceIndex);
						out = out.replace(0, out.length(), ss);
					}
				}
				line += String.valueOf(c[i]);
				curPix = fontMetrics.stringWidth(line);
				
				lastSpace = 0;
				lastSpaceIndex = 0;
			}
			width++;
		}
	}
}
