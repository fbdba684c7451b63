/*
 * Parses FOLDCOPYNAME, whose positive form takes one token naming a FileCase (Upper or Lower) and
 * whose NO form sets the case to null. The registered default is spelled NOFOLD-COPY-NAME with
 * hyphens. Unlike FOLDCALLNAME, it reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FOLDCOPYNAME extends BaseDirective {

	public enum FileCase {

		Upper,
		Lower
	}

	public final static String NAME = "FOLDCOPYNAME";

	private FileCase fileCase;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.fileCase = null;
		else {
			this.checkParameterCount(1);
			// Exactly one token is required before the enum lookup, so FOLDCOPYNAME"Upper" would
			// give FileCase.Upper.
			this.fileCase = this.getEnumValue(0, true, FileCase.class);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFOLD-COPY-NAME");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public FileCase getFileCase() {
		return this.fileCase;
	}

	@Override
	public int getIndex() {
		return 128;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FOLDCOPYNAME(boolean isNo) {
		super(isNo, null, null);
	}
}
