/*
 * Defines the ACUOPT directive, which requires exactly one parameter and stores it unparsed as the
 * option string; it has no NO form and no default setter.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ACUOPT extends BaseDirective {
    public static final String NAME = "ACUOPT";

    private String option;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        option = getTokenValue(0);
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

    public String getOption() {
        return option;
    }

    public ACUOPT(boolean isNo) {
        // Passes "ACU" in the second base-class argument, the slot where ACU itself passes its
        // list of further directive settings.
        super(isNo, "ACU", null);
    }

    @Override
    public int getIndex() {
        return 3;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
