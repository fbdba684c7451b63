package com.veltera.lib_n;

import com.veltera.rts.Config;

/**
 * GUI settings given as "Name Of Setting=value" ("Printer Dialog Always=true"): the setting is
 * stored as the property of the same name in lower case with dots for the spaces
 * (printer.dialog.always).
 */
public class C$GUICFG {
	public static void setProperty(String setting) {
		int eq = setting.indexOf('=');
		// With no '=' (-1) or an empty name (0), the setting is ignored.
		if (eq <= 0) {
			return;
		}
		String name = setting.substring(0, eq).trim().toLowerCase().replace(' ', '.');
		// The value is lower-cased too: " Printer Dialog Always = TRUE" sets
		// .printer.dialog.always to true.
		Config.setProperty("." + name, setting.substring(eq + 1).trim().toLowerCase(), true);
	}
}
