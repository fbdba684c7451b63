/*
 * Wraps one component in a ScrollPane with the given scrollbar policy, and reports its current
 * size as its preferred size.
 */
package com.veltera.gui.client.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.ScrollPane;

public class BorderedScrollPane extends ScrollPane {
	public final String rcsid="$Id: BorderedScrollPane.java 13950 2012-05-30 09:11:00Z asmith_200 $";
	public BorderedScrollPane(Component c,int sp) {
		super(sp);
		add(c);
	}

	public Dimension getPreferredSize() {
		return getSize();
	}

}
