package com.veltera.rts;

/**
 * A barcode image could not be made; the message is the barcode creator's error text.
 */
public class BarcodeCreationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is kept as given and no cause is chained.
	 */
	public BarcodeCreationException(String message) {
		super(message);
	}
}
