/*
 * Declares the RESEQ switch, which takes no parameter and may be negated. Its default is
 * registered by passing NAME itself, so the plain positive form is the initial state.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * RESEQ|NORESEQ, default RESEQ.
 */
public final class RESEQ extends BaseDirective {

    public static final String NAME = "RESEQ";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        // NAME has no hyphen to drop here, so it serves directly as the directive text.
        directives.setDefault(NAME);
    }

    public RESEQ(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x107;
    }

    
    public String getName() {
        return NAME;
    }

}
