// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.input.PressKeyCallback;
import com.teamdev.jxbrowser.browser.callback.input.PressMouseCallback;
import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.event.InputEvent;
import com.teamdev.jxbrowser.ui.event.KeyPressed;
import com.teamdev.jxbrowser.ui.event.MousePressed;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The Swing view of a browser; it hands key and mouse presses to the browser's callbacks.
 */
public final class BrowserView extends JPanel {

	private BrowserView(final Browser browser) {
		super(new BorderLayout());
		add(new JScrollPane(browser.editor()), BorderLayout.CENTER);
		browser.editor().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				PressKeyCallback cb = browser.pressKeyCallback();
				if (cb != null) {
					final KeyPressed kp = new KeyPressed(e.getKeyChar(),
							e.getKeyCode() == KeyEvent.VK_C ? KeyCode.KEY_CODE_C : KeyCode.KEY_CODE_OTHER,
							new KeyModifiers(e.isShiftDown(), e.isControlDown(), e.isAltDown()));
					cb.on(new PressKeyCallback.Params() {
						public InputEvent event() {
							return kp;
						}
					});
				}
			}
		});
		browser.editor().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				PressMouseCallback cb = browser.pressMouseCallback();
				if (cb != null) {
					final MousePressed mp = new MousePressed(SwingUtilities.isRightMouseButton(e) ? MouseButton.SECONDARY
							: SwingUtilities.isMiddleMouseButton(e) ? MouseButton.MIDDLE : MouseButton.PRIMARY,
							new Point(e.getX(), e.getY()));
					cb.on(new PressMouseCallback.Params() {
						public InputEvent event() {
							return mp;
						}
					});
				}
			}
		});
	}

	public static BrowserView newInstance(Browser browser) {
		return new BrowserView(browser);
	}
}
