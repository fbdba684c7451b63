/*
 * Receives each PicobolTextEvent kind through its own method, plus an inputTerminated overload
 * that takes the raw KeyEvent instead.
 */
package com.veltera.gui;

import java.awt.event.KeyEvent;

public interface PicobolTextListener {
	public void textChanged(PicobolTextEvent e);

	public void valueIncrementing(PicobolTextEvent e);

	public void valueDecrementing(PicobolTextEvent e);

	public void inputTerminated(PicobolTextEvent e);

	public void inputTerminated(KeyEvent e);

	public void iconClicked(PicobolTextEvent e);

	public void iconDoubleClicked(PicobolTextEvent e);
}
