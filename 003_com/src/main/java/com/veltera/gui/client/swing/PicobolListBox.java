/*
 * List box that passes all its construction options to ListBox and adds only a self-act flag with
 * a setter and getter; asyncProcessEvent has an empty body.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The list box widget of RemoteListBox.
 */
public class PicobolListBox extends ListBox implements PicobolWidget {

	private boolean selfAct;

	public PicobolListBox(GuiFactoryImpl gf, boolean paged, boolean isNoSearch, boolean checkList, boolean check, GradientManager gm) {
		super(gf, paged, isNoSearch, checkList, check, gm);
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
