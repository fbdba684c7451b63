package com.veltera.intf;

/**
 * A key description, as the native isam libraries take it: flags (1 = duplicates) and up to 8
 * parts.
 */
public class KeyDesc {
	public short k_flags;
	public short k_nparts;
	/**
	 * There are always 8 slots; k_nparts tells how many of them hold parts.
	 */
	public KeyPart[] k_part = new KeyPart[8];
}
