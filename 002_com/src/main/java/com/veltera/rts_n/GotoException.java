package com.veltera.rts_n;

/**
 * Checked throwable carrying a target paragraph number.
 */
public class GotoException extends Throwable {

	public int parNum;
	
	public GotoException() {
		this.parNum = 0;
	}
	
	public GotoException(int num) {
		this.parNum = num;
	}

	// Restituisce this, così si può impostare e lanciare nella stessa istruzione
	public GotoException set(int num) {
		this.parNum = num;
		return this;
	}	
}
