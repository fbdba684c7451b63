/*
 * Sound playback handle; SYNC, LOOP and NOSTOP are distinct bits, combinable with OR.
 */
package com.veltera.gui.client;

public interface PlaySound {
	public final static int SYNC = 1;
	public final static int LOOP = 2;
	public final static int NOSTOP = 4;
	
	boolean start();

	void stop();

	void close();
}
