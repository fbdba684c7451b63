/*
 * Parses FILETYPE, which cannot be negated and takes one integer token. Besides storing the
 * number, setValues derives an IDXFORMAT directive string in the inherited immediateSet field, so
 * one FILETYPE setting also carries an IDXFORMAT setting.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FILETYPE extends BaseDirective {

	public final static String NAME = "FILETYPE";

	private int fileType;

	@Override
	public void setValues() throws InvalidDirectiveException {
		this.checkParameterCount(1);
		this.fileType = this.getTokenIntegerValue(0, 0, 255);
		// The token is read with bounds 0 and 255 passed. FILETYPE"8" stores 8 and sets
		// immediateSet to IDXFORMAT"8", with the value quoted the same way directives are written.
		this.immediateSet = "IDXFORMAT\"" + this.fileType + "\"";
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("FILETYPE\"0\"");
	}

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public int getFileType() {
		return this.fileType;
	}

	@Override
	public int getIndex() {
		return 117;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FILETYPE(boolean isNo) {
		super(isNo, null, null);
	}
}
