/*
 * Checked exception with no fields, declared by TabWillChangeListener.stateWillChange.
 */
package com.veltera.gui.client;

public class TabChangeException extends Exception {
}
