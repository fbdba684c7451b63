package com.veltera.easydb;

import java.nio.file.Path;

/**
 * Test setup only: writes the COBOL bridge of a table described in XML into a directory, with EdbiIs's options, as
 * EdbiIs.run does once past its licence check (which the tests stand behind, as with BehindLicence).
 */
public final class Bridges {

	/**
	 * Not instantiated: only the static write is used.
	 */
	private Bridges() {
	}

	/** Returns EdbiIs's return code (0: written). */
	public static int write(Path dir, String xml, String... options) {
		OptionList op = new OptionList(options);
		EdbiIs edbi = new EdbiIs();
		edbi.setOption(op);
		// The options are checked against the EdbiIs they were set on.
		op.checkOptions(edbi);
		// The ModSql constructor writes the bridge: the directory is passed as a string ending in
		// a slash.
		new ModSql(edbi, new Table(edbi, new XmlDocument(edbi, null, xml, false, 0)), dir + "/", null);
		return edbi.getReturnCode();
	}
}
