/*
 * Defines the ACTUALPARAMS directive, which takes one parameter holding a comma-separated list and
 * keeps its pieces for later lookup through getParameters.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ACTUALPARAMS extends BaseDirective {

    public static final String NAME = "ACTUALPARAMS";

    private String[] parameters;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // In the NO form no parameter is read, so parameters stays null and callers of
        // getParameters get null back.
        if(this.isNo())
            return;

        checkParameterCount(1);
        // The split needs a comma followed by at least one space: "A, B,  C" gives three entries,
        // while "A,B" stays a single entry.
        parameters = getTokenValue(0).split(", +");
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOACTUAL-PARAMS");
    }

    public String[] getParameters() {
        return parameters;
    }

    public ACTUALPARAMS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
