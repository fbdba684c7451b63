/*
 * Runtime error with code 14 that carries the missing bitmap's name in single quotes.
 */
package com.veltera.rts;

public class BitmapNotFoundException extends VelteraRuntimeException {
	public BitmapNotFoundException(String name) {
		super(14, "'" + name + "'");
	}
}
