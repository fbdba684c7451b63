/*
 * Defines the EOF1A flag directive at fixed index 101, grouped under Set.Any, which reports that a
 * NO-prefixed form is allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class EOF1A extends BaseDirective {

    public static final String NAME = "EOF1A";

    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.Any;
    }

    /**
     * The default text passed to Directives is spelled EOF-1A, with a hyphen, not the NAME
     * constant.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("EOF-1A");
    }

    /**
     * The no flag goes straight to BaseDirective, and both other arguments are null.
     */
    public EOF1A(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 101;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
