/*
 * Plain holder for one key press: the key code, the typed character and the shift, control and alt
 * flags, each set and read through its own accessor with no checks.
 */
package com.veltera.gui.client.zk;

public class MyKeyEvent {
	int keycode;
	char keychar;
	/**
	 * All three start false and change only when their setters are called.
	 */
	boolean shiftdown, controldown, altdown;
	
	public void setKeyCode(int k) {
		keycode=k;
	}
	
	public int getKeyCode() {
		return keycode;
	}
	
	public void setKeyChar(char k) {
		keychar=k;
	}
	
	public char getKeyChar() {
		return keychar;
	}
	
	public boolean isShiftDown() {
		return shiftdown;
	}
	
	public boolean isControlDown() {
		return controldown;
	}
	
	public boolean isAltDown() {
		return altdown;
	}
	
	public void setShiftDown(boolean b) {
		shiftdown=b;
	}
	
	public void setControlDown(boolean b) {
		controldown=b;
	}
	
	public void setAltDown(boolean b) {
		altdown=b;
	}
	
}
