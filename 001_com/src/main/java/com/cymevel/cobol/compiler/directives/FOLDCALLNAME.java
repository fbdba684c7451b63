/*
 * Parses FOLDCALLNAME, whose positive form takes one token naming a ProgramCase (Upper or Lower)
 * and whose NO form sets the case to null. The registered default is spelled NOFOLD-CALL-NAME with
 * hyphens, unlike NAME. The directive reports Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FOLDCALLNAME extends BaseDirective {

	public enum ProgramCase {

		Upper,
		Lower
	}

	public final static String NAME = "FOLDCALLNAME";

	private ProgramCase programCase;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.programCase = null;
		else {
			this.checkParameterCount(1);
			// Exactly one token is required before the enum lookup, so FOLDCALLNAME"Lower" would
			// give ProgramCase.Lower.
			this.programCase = this.getEnumValue(0, true, ProgramCase.class);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFOLD-CALL-NAME");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public ProgramCase getProgramCase() {
		return this.programCase;
	}

	@Override
	public int getIndex() {
		return 127;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FOLDCALLNAME(boolean isNo) {
		super(isNo, null, null);
	}
}
