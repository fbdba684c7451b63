package com.veltera.intf;

/**
 * File information returned by the native isam libraries.
 */
public class DictInfo {
	/**
	 * These are shorts, so counts or sizes above 32767 do not fit.
	 */
	public short di_nkeys;
	public short di_recsize;
	public short di_idxsize;
	public int di_nrecords;
}
