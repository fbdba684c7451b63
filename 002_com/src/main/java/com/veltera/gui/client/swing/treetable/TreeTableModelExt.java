package com.veltera.gui.client.swing.treetable;

/**
 * A tree table model that can tell its listeners the structure under a path changed.
 */
public interface TreeTableModelExt extends TreeTableModel {
	/**
	 * Null childIndices and children mean the whole structure under path changed.
	 */
	public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children);
}
