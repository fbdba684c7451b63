/*
 * Parses FLAG, whose positive form takes one token naming a dialect from the nested Dialects enum.
 * Its NO form clears the dialect to null, and the registered default is NOFLAG, so getDialect
 * gives null until a positive form is parsed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FLAG extends BaseDirective {

	public enum Dialects {

		Ans74,
		Ans85,
		BS2000,
		Cobol370,
		DOSVS,
		EntCOBOL,
		ISO2002,
		MVS,
		MF,
		OS390,
		OSVS,
		SAA,
		VSC2
	}

	public final static String NAME = "FLAG";

	private FLAG.Dialects dialect;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.dialect = null;
		else {
			this.checkParameterCount(1);
			// getEnumValue turns token 0 into a Dialects constant, so FLAG"OSVS" would give
			// Dialects.OSVS.
			this.dialect = this.getEnumValue(0, true, Dialects.class);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFLAG");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public FLAG.Dialects getDialect() {
		return this.dialect;
	}

	@Override
	public int getIndex() {
		return 119;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FLAG(boolean isNo) {
		super(isNo, null, null);
	}
}
