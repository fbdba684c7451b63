/*
 * Declares the REWRITE-LS switch, a negatable directive without parameters whose default is the
 * positive form. Among these directive classes it is the only one whose getSet returns Set.No.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * REWRITE-LS|NOREWRITE-LS, default REWRITE-LS.
 */
public final class REWRITELS extends BaseDirective {
 
    public static final String NAME = "REWRITELS";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        // Written with the hyphen, unlike NAME.
        directives.setDefault("REWRITE-LS");
    }

    public REWRITELS(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x10a;
    }

    
    public String getName() {
        return NAME;
    }

}
