/*
 * Declares the RETRYLOCK switch, a negatable directive without parameters that starts in the NO
 * form and reports Set.Any from getSet.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * RETRYLOCK|NORETRYLOCK, default NORETRYLOCK.
 */
public final class RETRYLOCK extends BaseDirective {

    public static final String NAME = "RETRYLOCK";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        // The group strings built by the RM directive also name RETRYLOCK or NORETRYLOCK, so this
        // initial setting can be overridden by RM.
        directives.setDefault("NORETRYLOCK");
    }

    public RETRYLOCK(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x109;
    }

    
    public String getName() {
        return NAME;
    }
}
