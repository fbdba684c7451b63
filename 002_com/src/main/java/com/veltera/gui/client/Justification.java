package com.veltera.gui.client;

/**
 * Horizontal justification of a text or title.
 */
public enum Justification {
	None, Left, Center, Right
}
