package com.veltera.intf;

/**
 * A part of a key, as the native isam libraries take it.
 */
public class KeyPart {
	/**
	 * These are shorts, so starts and lengths above 32767 do not fit.
	 */
	public short kp_start;
	public short kp_leng;
	public short kp_type;
}
