package com.veltera.gui.client.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The client's error box: a modal dialog with the message text and an OK button. Without a
 * display the message is printed on System.err instead.
 */
public class SwingErrorBox extends JDialog {

	private static final long serialVersionUID = 1L;

	private int timeout;

	public SwingErrorBox(GuiFactoryImpl gf, String title, String msg) {
		// With no owner, the box is centred on the screen.
		this(title, msg, (Window) null);
	}

	public SwingErrorBox(GuiFactoryImpl gf, String title, String msg, Frame owner) {
		this(title, msg, (Window) owner);
	}

	public SwingErrorBox(GuiFactoryImpl gf, String title, String msg, Dialog owner) {
		this(title, msg, (Window) owner);
	}

	private SwingErrorBox(String title, String msg, Window owner) {
		// Application modal: blocks input to all the other windows until the box is closed.
		super(owner, title, ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JTextArea text = new JTextArea(msg);
		text.setEditable(false);
		// Without wrapping, long lines such as stack trace lines stay whole; the scroll pane takes
		// care of the width.
		text.setLineWrap(false);
		JScrollPane sp = new JScrollPane(text);
		Dimension d = sp.getPreferredSize();
		// Caps the area at 700 by 400 pixels. Smaller text gets 10 pixels of slack, so 300 wide
		// becomes 310.
		sp.setPreferredSize(new Dimension(Math.min(d.width + 10, 700), Math.min(d.height + 10, 400)));
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(ok);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(sp, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter presses OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Seconds after which the box closes by itself; 0 keeps it open until it is closed.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setVisible(boolean b) {
		// The timer is started before showing, because setVisible on a modal dialog blocks until
		// it closes. A timeout of 5 closes the box after 5000 ms.
		if (b && timeout > 0) {
			Timer t = new Timer(timeout * 1000, e -> dispose());
			t.setRepeats(false);
			t.start();
		}
		super.setVisible(b);
	}

	public static String buildMessage(String title, String msg) {
		// Falls back to \n when line.separator is unset.
		return title + System.getProperty("line.separator", "\n") + msg;
	}

	/**
	 * Prints the message when no box can be shown (no display); true if it was printed.
	 */
	public static boolean printMessage(String title, String msg) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(buildMessage(title, msg));
			return true;
		}
		return false;
	}

	/**
	 * Shows an error box; unless async, waits until it is closed.
	 */
	public static void message(final String title, final String msg, boolean async) {
		if (printMessage(title, msg)) {
			return;
		}
		Runnable show = () -> new SwingErrorBox(title, msg, (Window) null).setVisible(true);
		try {
			// invokeAndWait throws on the event thread, so there the box is queued and the call
			// returns at once.
			if (async || SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(show);
			} else {
				SwingUtilities.invokeAndWait(show);
			}
		} catch (Exception e) {
			// When the wait is interrupted or showing fails, the message still reaches System.err.
			System.err.println(buildMessage(title, msg));
		}
	}

	/**
	 * Shows an error box with the stack trace of t.
	 */
	public static void message(String title, Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		message(title, sw.toString(), false);
	}

	/**
	 * Shows an information box titled boxTitle, with the icon resource iconName next to this class
	 * when there is one, and waits until it is closed.
	 */
	public static void message(String title, String msg, String boxTitle, String iconName) {
		if (printMessage(title, msg)) {
			return;
		}
		URL url = SwingErrorBox.class.getResource(iconName);
		// Unlike the error box, this is shown on the calling thread.
		JOptionPane.showMessageDialog(null, title + "\n" + msg, boxTitle,
				JOptionPane.INFORMATION_MESSAGE, url != null ? new ImageIcon(url) : null);
	}

	public static void optionPaneMessage(String title, String msg) {
		if (printMessage(title, msg)) {
			return;
		}
		JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
	}
}
