/*
 * Defines the init-only CHARSET directive, whose single quoted value, ASCII or EBCDIC in any case,
 * picks follow-on directives through immediateSet and atEndSet and is later checked against
 * NUMPROC and CCSID.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Codepage;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CHARSET extends BaseDirective {
	public static final String NAME = "CHARSET";

	public enum EnvironmentCharset {
		ASCII,
		EBCDIC
	}

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		environmentCharset = getEnumValue(0, true, EnvironmentCharset.class);

		// ASCII applies all its settings immediately, while EBCDIC sets only DEFAULTBYTE
		// immediately and defers SIGN and NATIVE until all directives have been processed.
		switch (environmentCharset) {
		case ASCII:
			immediateSet = "DEFAULTBYTE\"32\" SIGN\"ASCII\" NATIVE\"ASCII\"";
			atEndSet = null;
			break;
		case EBCDIC:
			immediateSet = "DEFAULTBYTE\"0\"";
			atEndSet = "SIGN\"EBCDIC\" NATIVE\"EBCDIC\"";
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the conflicting directive, or null when there is none; it needs setValues of this
	 * directive and of CCSID to have run, since it reads environmentCharset and the codepage.
	 */
	@Override
	public BaseDirective checkCompatibility(Directives directives) {
		// CHARSET EBCDIC conflicts with NUMPROC ACOS, and the CCSID codepage must match the charset
		if (environmentCharset == EnvironmentCharset.EBCDIC) {
			// The cast assumes that index 211 holds the NUMPROC directive, just as index 37 below
			// is CCSID's getIndex value.
			NUMPROC directive = (NUMPROC) directives.getDirective(211);
			if (directive.getSystem() == NUMPROC.Systems.ACOS) { return directive; }
		}

		CCSID ccsid = (CCSID) directives.getDirective(37);
		Codepage codepage = ccsid.getCodepage();
		if (codepage.isAscii() && (environmentCharset != EnvironmentCharset.ASCII)) { return ccsid; }
		if (!codepage.isAscii() && (environmentCharset != EnvironmentCharset.EBCDIC)) { return ccsid; }
		return null;
	}

	@Override
	public boolean hasParameters() { return true; }

	@Override
	public boolean isNoAllowed() { return false; }

	@Override
	public Set getSet() { return BaseDirective.Set.Init; }

	private EnvironmentCharset environmentCharset;

	public EnvironmentCharset getEnvironmentCharset() { return environmentCharset; }

	public CHARSET(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 39; }

	public String getName() { return NAME; }
}
