/*
 * Holds the name of the precompiler given by the PCOMP directive. setValues requires exactly one
 * parameter and stores it, and getPrecompiler returns it. No NO form is allowed and no default is
 * installed here, so precompiler stays null until the directive is set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Precompiler directive.
 */
public final class PCOMP extends BaseDirective {

    public final static String NAME = "PCOMP";

    private String precompiler;

    public PCOMP(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 233;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // checkParameterCount enforces exactly one token before token 0 is read.
        checkParameterCount(1);
        precompiler = getTokenValue(0);
    }

    @Override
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

    public String getPrecompiler() {
        return precompiler;
    }
}
