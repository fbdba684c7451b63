/*
 * Supplies the current date from a replaceable CurrentDate held in the VelteraSystem context; a
 * subclass installed through set that overrides now changes what get returns.
 */
package com.veltera.rts;

import java.util.GregorianCalendar;

public class CurrentDate {

	/**
	 * Creates and stores a default instance on first use; each call returns a new calendar.
	 */
	public static GregorianCalendar get() {
		CurrentDate variableClass = (CurrentDate) VelteraSystem
				.get(CurrentDate.class);
		if (variableClass == null) {
			variableClass = new CurrentDate();
			VelteraSystem.set(CurrentDate.class, variableClass);
		}
		return variableClass.now();
	}

	public static void set(CurrentDate c) {
		VelteraSystem.set(CurrentDate.class, c);
	}

	protected GregorianCalendar now() {
		return new GregorianCalendar();
	}
}
