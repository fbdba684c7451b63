/*
 * Factory contract supplying a docking port's child ports, tabbed and split panes, and initial
 * divider location.
 */
package com.veltera.docking.eleritec;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public interface SubComponentProvider {
	public DockingPort createChildPort(String edge);
	public JTabbedPane createTabbedPane();
	public JSplitPane createSplitPane();
	public double getInitialDividerLocation();
}
