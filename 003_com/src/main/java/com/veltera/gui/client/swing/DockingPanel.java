package com.veltera.gui.client.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JTabbedPane;

/**
 * The content panel of a docking window. Its dockable windows sit in five ports (NORTH, SOUTH,
 * EAST, WEST, CENTER); the dockables of one port are tabs. The dock layout is written as
 * "PORT:title;PORT:title..." and puts the dockables with those titles in those ports.
 */
public class DockingPanel extends MainPanel {

	private static final long serialVersionUID = 1L;

	static final String[] PORTS = { BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST,
			BorderLayout.WEST, BorderLayout.CENTER };

	/**
	 * Linked, so getDockLayout lists ports in the order their tab panes were created.
	 */
	private final Map<String, JTabbedPane> ports = new LinkedHashMap<String, JTabbedPane>();

	public DockingPanel(RemoteDisplayWindow parentDW, boolean paintSW) {
		super(parentDW, paintSW);
		setLayout(new BorderLayout());
	}

	/**
	 * The port of the given name (any case), CENTER when the name is unknown.
	 */
	static String portOf(String name) {
		if (name != null) {
			for (String p : PORTS) {
				// The name is trimmed and compared ignoring case; null or an unknown name gives
				// CENTER.
				if (p.equalsIgnoreCase(name.trim()))
					return p;
			}
		}
		return BorderLayout.CENTER;
	}

	void dock(DockablePanel d, String port) {
		// Undocked first so a dockable sits in one port only, even when it is docked again to the
		// same port.
		undock(d);
		JTabbedPane tp = ports.get(port);
		if (tp == null) {
			tp = new JTabbedPane();
			ports.put(port, tp);
			// A port's tab pane is made on first use and removed when its last tab goes.
			add(tp, port);
		}
		tp.addTab(d.getTitle(), d);
		tp.setSelectedComponent(d);
		revalidate();
		repaint();
	}

	void undock(DockablePanel d) {
		for (Map.Entry<String, JTabbedPane> e : ports.entrySet()) {
			JTabbedPane tp = e.getValue();
			if (tp.indexOfComponent(d) >= 0) {
				tp.remove(d);
				if (tp.getTabCount() == 0) {
					remove(tp);
					// The method returns right after this, so the loop never continues over the
					// changed map.
					ports.remove(e.getKey());
				}
				revalidate();
				repaint();
				return;
			}
		}
	}

	void show(DockablePanel d) {
		for (JTabbedPane tp : ports.values()) {
			if (tp.indexOfComponent(d) >= 0)
				tp.setSelectedComponent(d);
		}
	}

	void titleChanged(DockablePanel d) {
		for (JTabbedPane tp : ports.values()) {
			int i = tp.indexOfComponent(d);
			if (i >= 0)
				tp.setTitleAt(i, d.getTitle());
		}
	}

	public void setDockLayout(String dockInfo) {
		StringTokenizer st = new StringTokenizer(dockInfo, ";");
		while (st.hasMoreTokens()) {
			String item = st.nextToken();
			int p = item.indexOf(':');
			// Items without a colon are skipped. The title is everything after the first colon, so
			// titles may contain colons.
			if (p < 0)
				continue;
			String port = portOf(item.substring(0, p));
			String title = item.substring(p + 1).trim();
			// getDockables returns a separate list, so setPort can move tabs while this loop runs.
			// Every docked window with that title moves.
			for (DockablePanel d : getDockables()) {
				if (title.equals(d.getTitle()))
					d.setPort(port);
			}
		}
	}

	public String getDockLayout() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, JTabbedPane> e : ports.entrySet()) {
			JTabbedPane tp = e.getValue();
			for (int i = 0; i < tp.getTabCount(); i++) {
				if (sb.length() > 0)
					sb.append(';');
				// Titles must not contain ';', the item separator, or they are split apart when
				// the layout is read back.
				sb.append(e.getKey()).append(':').append(tp.getTitleAt(i));
			}
		}
		return sb.toString();
	}

	private java.util.List<DockablePanel> getDockables() {
		java.util.List<DockablePanel> l = new java.util.ArrayList<DockablePanel>();
		for (JTabbedPane tp : ports.values()) {
			for (Component c : tp.getComponents()) {
				if (c instanceof DockablePanel)
					l.add((DockablePanel) c);
			}
		}
		return l;
	}
}
