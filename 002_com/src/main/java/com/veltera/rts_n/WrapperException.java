package com.veltera.rts_n;

/**
 * The WrapperException of the new-flavour programs.
 */
public class WrapperException extends com.veltera.rts.WrapperException {

	public WrapperException(Throwable cause) {
		// Only passes the cause on; the new flavour adds no state.
		super(cause);
	}
}
