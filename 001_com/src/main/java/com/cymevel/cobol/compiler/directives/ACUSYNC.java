/*
 * Defines the ACUSYNC directive, a parameterless flag with no NO form and no default setter; ACU's
 * constructor string names it as ACU-SYNC.
 */
package com.cymevel.cobol.compiler.directives;

public final class ACUSYNC extends BaseDirective {
    public static final String NAME = "ACUSYNC";

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public ACUSYNC(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 5;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
