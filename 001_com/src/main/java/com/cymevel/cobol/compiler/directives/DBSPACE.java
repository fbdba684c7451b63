/*
 * Holds the result of the DBSPACE directive, which setValues fills from the parsed tokens and
 * getIsMixed exposes; it belongs to the Init set at index 80.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DBSPACE compiler directive.
 *
 */
public final class DBSPACE extends BaseDirective {

    /**
     * Represents the DBSPACE compiler NAME.
     */
    public static final String NAME = "DBSPACE";

    private Boolean isMixed;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form leaves the flag null, so callers can tell a negated directive apart from a
        // bare one.
        if (isNo()) {
            isMixed = null;
        } else {
            checkMaxParams(1);
            // With no parameter the flag is false; a single parameter must be MIXED, which makes
            // it true.
            if (getTokenCount() == 0) {
                isMixed = false;
            } else {
                checkTokenValues(0, true, new String[]{"MIXED"});
                isMixed = true;
            }
        }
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

    public Boolean getIsMixed() {
        return isMixed;
    }

    /**
     * Creates the directive.
     */
    public DBSPACE(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 80;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
