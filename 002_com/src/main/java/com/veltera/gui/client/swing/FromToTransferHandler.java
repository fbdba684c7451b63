/*
 * Transfer handler that passes drag-and-drop events to an OutDragListener instead of moving real
 * data. Drag mode 1 or 3 lets a drag start, carrying only an empty string, and mode 2 or 3 lets a
 * drop report its location, so mode 3 allows both. Whether a drop is accepted depends only on the
 * listener's isDragFailed and isDropOK.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

public class FromToTransferHandler extends TransferHandler implements Constants {
	private OutDragListener odlistener;
	private int action;
	
	@Override
	public int getSourceActions(JComponent c) {
		return action; 
	}
	
	@Override
	public Transferable createTransferable(JComponent c) {
		
		// Returning null makes Swing cancel the export; the listener hears of the drag before the
		// empty placeholder is returned.
		if	(odlistener !=null && 	  (odlistener.getDragMode() == 1 || odlistener.getDragMode() == 3)) {
			odlistener.sendDragEvent();
			return new StringSelection("");
		} else {
			return null;
		}
	}
	
	@Override
	public void exportDone(JComponent c, Transferable t,
			int acceptedAction) {
		// Do nothing
	}
	
	public FromToTransferHandler(OutDragListener _odlistener, int _action)
	{
		odlistener=_odlistener;
		action = _action; 
	}
	
	@Override
	public boolean canImport(JComponent c,DataFlavor[] flavors) {
		return !odlistener.isDragFailed() && odlistener.isDropOK();
	}
	
	@Override
	public boolean canImport(TransferSupport info) {
		return !odlistener.isDragFailed() && odlistener.isDropOK();
	}
	
	@Override
	public boolean importData(TransferSupport info) {
		if (canImport(info)) {
			// For a text component the drop position is the character index, passed as the Point's
			// x with y set to 0; other components send the pixel drop point.
			if (odlistener !=null && (odlistener.getDragMode() == 2 || odlistener.getDragMode() == 3)) {
				if(info.getComponent() instanceof JTextComponent) {
					JTextComponent.DropLocation dl = ((JTextComponent.DropLocation)info.getDropLocation());
					odlistener.sendDropEvent(new Point(dl.getIndex(), 0));
				} else {
					odlistener.sendDropEvent(info.getDropLocation().getDropPoint());
				}
			}
			// Reports success once the import is allowed, even when the drag mode sends no drop
			// event.
			return true;
		} else {
			return false;
		}
	}
	
	
}
