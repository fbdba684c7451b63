/*
 * Parses GNT into a path-or-file string taken from its single token, while the NO form sets it to
 * null. The registered default is the positive form with a quoted token, and getPathOrFile exposes
 * the stored text.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class GNT extends BaseDirective {

	public final static String NAME = "GNT";

	private String pathOrFile;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.pathOrFile = null;
		else {
			this.checkParameterCount(1);
			// The token text is stored as getTokenValue returns it, with no upper-casing, unlike
			// FLAGAS and FLAGSTD.
			this.pathOrFile = this.getTokenValue(0);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("GNT\"\"");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public String getPathOrFile() {
		return this.pathOrFile;
	}

	@Override
	public int getIndex() {
		return 132;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public GNT(boolean isNo) {
		super(isNo, null, null);
	}
}
