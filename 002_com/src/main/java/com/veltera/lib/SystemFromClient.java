/*
 * Detects whether a terminal client is active and forwards a command to it for execution, together
 * with environment pairs taken from configuration.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Runs a system command through the GUI factory of a terminal client;
 * it is used by SYSTEM.java.
 */
public class SystemFromClient {

	/**
	 * Terminal mode needs a GUI factory plus either the isjcterm flag or a display setting.
	 */
	public static boolean isASTerminalMode() {
		return 
			(ScreenUtility.getGuiFactory() != null) && (
			Config.getBooleanProperty("veltera.veltera_isjcterm", false) ||
			Config.getProperty3("veltera.veltera_display", (String) null) != null);
	}
	
	public static int system(String cmd, boolean wait) {
		int status = -1;
		final GuiFactory gui = ScreenUtility.getGuiFactory();
		if (gui != null) {
			// Only prefixed properties whose keys have no dot are sent, with upper-cased names;
			// the array is sized for all properties, so each skipped key leaves a trailing row of
			// nulls.
			Properties props = Config.getPrefixedProperties();
			String[] args = null;
			String[][] env = null;
			if (props != null) {
				Enumeration e = props.keys();
				env = new String[props.size()][2];
				int i = 0;
				while (e.hasMoreElements()) {
					String key = (String)e.nextElement();
					String value = (String)props.get(key);
					int keyIndex = key.indexOf(".");
					if (keyIndex == -1) {
						env[i][0] = key.toUpperCase();
						env[i++][1] = value;
					}
				}
			}
			try {
				// A missing GUI factory or an I/O failure gives -1.
				status = gui.execCmdFromServer(cmd, args, env, wait);
			} catch (IOException e) {
				status = -1;
			}
		}
		return status;
	}
	
}
