/*
 * Defines the ALPHASTART directive, which needs exactly one parameter read as an integer and
 * stored in value, with ALPHASTART"1" registered as the default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ALPHASTART extends BaseDirective {

	public static final String NAME = "ALPHASTART";

    private int value;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        // The bounds here are 0 and 255, while ALIGN's number starts at 1; the default parameter
        // gives value 1.
        value = getTokenIntegerValue(0,0,255);
    }

	public boolean hasParameters() {
		return true;
	}

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("ALPHASTART\"1\"");
	}

	public int getValue() {
		return value;
	}

	public ALPHASTART(boolean isNo) {
		super(isNo, null, null);
	}

    @Override
    public int getIndex() {
        return 11;
    }

    @Override
    public String getName() {
		return NAME;
	}
}
