/*
 * Tree-table widget whose active-accept flag governs keyboard input: processEvent drops key
 * pressed, released and typed events while the flag is false. setActiveAccept also pushes the flag
 * to the tree returned by getTree. The cast requires that tree to be a PicobolTreeView, so the
 * tree column filters keys the same way.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTreeTableView extends TreeTableView 
	implements PicobolWidget {
	private boolean activated;
	private boolean selfAct;
	
	
	public PicobolTreeTableView(TreeView treeView, IsTreeViewModel tableModel) {
		super(treeView, tableModel);
	}

	@Override
	public void setActiveAccept(boolean b) {
		activated=b;
		((PicobolTreeView)getTree()).setActiveAccept(b);
	}

	
	@Override
	public void asyncProcessEvent(AWTEvent e) {
	}

	@Override
	public boolean getActiveAccept() {
		return activated;
	}

	@Override
	public void setSelfAct(boolean b) {
		selfAct=b;
	}

	@Override
	public boolean getSelfAct() {
		return selfAct;
	}
	
	// key events are dropped while the control is not in an active accept
	@Override
	protected void processEvent(AWTEvent e) {
		if (activated || (e.getID()!=KeyEvent.KEY_PRESSED && e.getID()!=KeyEvent.KEY_RELEASED && e.getID()!=KeyEvent.KEY_TYPED)) 
			super.processEvent(e);
	}
}
