/*
 * Defines the ADDSYN directive as a parameterless flag with no NO form and no default setter,
 * reporting Set.Init and index 8.
 */
package com.cymevel.cobol.compiler.directives;

public final class ADDSYN extends BaseDirective {
	public static final String NAME = "ADDSYN";

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public ADDSYN(boolean isNo) {
		super(isNo, null, null);
	}

    @Override
    public int getIndex() {
        return 8;
    }

    @Override
    public String getName() {
		return NAME;
	}
}
