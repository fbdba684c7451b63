/*
 * Checked exception type that adds only a constant string field.
 */
package com.veltera.gui.client.awt;

public class TreeViewVetoException extends Exception {
	public final String rcsid = "$Id: TreeViewVetoException.java 13950 2012-05-30 09:11:00Z jdoe $";

}
