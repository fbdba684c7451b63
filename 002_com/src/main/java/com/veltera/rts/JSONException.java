/*
 * Wraps a caught exception as an unchecked runtime error numbered 3, whose message starts with
 * "Internal error:".
 */
package com.veltera.rts;

public class JSONException extends VelteraRuntimeException{

	public JSONException(Exception exception) {
		super(exception);
	}

}
