/*
 * Parses FPROUNDING into a value of its nested Dialects enum. Unlike the other directives here,
 * the NO form does not clear the value but sets it to ISO2002, so getDialect returns ISO2002 after
 * a NO form is parsed. The registered default is spelled NOFP-ROUNDING.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FPROUNDING extends BaseDirective {

	public enum Dialects {

		Cobol370,
		EntCOBOL,
		ISO2002,
		MVS,
		OS390,
		OSVS,
		VSC2
	}

	public final static String NAME = "FPROUNDING";

	private Dialects dialect;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.dialect = Dialects.ISO2002;
		else {
			this.checkParameterCount(1);
			// A positive form needs exactly one token naming one of the seven Dialects constants,
			// such as FPROUNDING"OSVS".
			this.dialect = this.getEnumValue(0, true, Dialects.class);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFP-ROUNDING");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public Dialects getDialect() {
		return this.dialect;
	}

	@Override
	public int getIndex() {
		return 130;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FPROUNDING(boolean isNo) {
		super(isNo, null, null);
	}
}
