/*
 * Shows a DockablePanel's root pane in its own dialog, owned by the panel's root window, and
 * returns it to the panel when the window is closed. Closing re-adds the root pane to the panel,
 * docks and shows the panel, then disposes the dialog. Gaining window focus marks the panel as
 * focused. The constructor makes the dialog visible itself.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class UndockedDialog extends JDialog implements WindowConstants {

	private DockablePanel dockPanel;
	private String port;
	private Dimension paneSize;

	public UndockedDialog(DockablePanel dw, Point loc) {
		super(dw.getRootWindow());
		this.dockPanel = dw;
		setRootPane(dw.getRootPane());
		// The pane's size is captured here so the first doLayout can size the dialog to the pane
		// plus the dialog's insets.
		paneSize = dw.getRootPane().getSize();
		setTitle(dockPanel.getTitle());
		// Window closing is handled by the listener below, which redocks before disposing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		ScreenUtility.disableFocusTraversalKeys(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				dockPanel.add(getRootPane());
				dockPanel.dock();
				dockPanel.setVisible(true);
				dispose();
			}
		});
		addWindowFocusListener(new WindowFocusListener() {
			@Override
			public void windowGainedFocus(WindowEvent e) {
				dockPanel.setFocused(true);
			}
			@Override
			public void windowLostFocus(WindowEvent e) {
			}
		});
		if (loc != null) {
			setLocation(loc.x, loc.y);
		}
		setVisible(true);
	}
	
	private boolean firstTime=true;
	@Override
	public void doLayout() {
		// Only the first layout resizes the dialog. For example, a 400x300 pane with insets of 30
		// on top and 8 on the other sides gives 416x338. Later layouts leave the size alone.
		if (firstTime) {
			Insets ins=getInsets();
			setSize(ins.left+ins.right+paneSize.width,ins.top+ins.bottom+paneSize.height);
			firstTime=false;
		}
		super.doLayout();
	}
}
