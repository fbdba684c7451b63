/*
 * Defines the ADDRSV directive as a parameterless flag with no NO form and no default setter,
 * reporting Set.Init and index 7.
 */
package com.cymevel.cobol.compiler.directives;

public final class ADDRSV extends BaseDirective {
	public static final String NAME = "ADDRSV";

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public ADDRSV(boolean isNo) {
		super(isNo, null, null);
	}

    @Override
    public int getIndex() {
        return 7;
    }

    @Override
    public String getName() {
		return NAME;
	}
}
