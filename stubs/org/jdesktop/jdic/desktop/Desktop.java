// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves: only the members the project calls.
package org.jdesktop.jdic.desktop;

import java.io.File;
import java.io.IOException;

/**
 * Opens files with their desktop application, through java.awt.Desktop.
 */
public class Desktop {

	public static void open(File file) throws IOException {
		java.awt.Desktop.getDesktop().open(file);
	}
}
