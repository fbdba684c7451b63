/*
 * Relays a tree item's open and close events to the remote tree view as expand or collapse
 * requests for the node it was built with.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zul.Treeitem;

public class TreeItemListener implements EventListener {

	TreeViewNode treeViewNode;
	Treeitem treeitem;
	RemoteTreeView      remoteTreeView;
		
	public TreeItemListener(TreeViewNode t, Treeitem ti, RemoteTreeView r){
		treeViewNode = t;
		treeitem     = ti;
		remoteTreeView = r;
	}
	
	@Override
	public void onEvent(Event event) throws Exception {
		
		// The cast assumes the listener is registered only for open events; any other event type
		// throws ClassCastException.
		OpenEvent oe           = (OpenEvent)event;
		boolean isopen         = oe.isOpen();	
		if (isopen) {
			remoteTreeView.sendExpand(treeViewNode);
		} else {
			remoteTreeView.sendCollapse(treeViewNode);
		} 
	}

}
