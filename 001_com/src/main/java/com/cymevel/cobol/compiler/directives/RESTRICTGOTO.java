/*
 * Declares the RESTRICT-GOTO switch, a negatable directive without parameters whose default is the
 * NO form. Its getSet returns Set.Any rather than the Set.Init used by RESEQ and REPORT-LINE.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * RESTRICT-GOTO|NORESTRICT-GOTO, default NORESTRICT-GOTO.
 */
public final class RESTRICTGOTO extends BaseDirective {

    public static final String NAME = "RESTRICTGOTO";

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

        // The default text is written with the hyphen, while NAME has none.
        directives.setDefault("NORESTRICT-GOTO");
    }

    public RESTRICTGOTO(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x108;
    }

    
    public String getName() {
        return NAME;
    }

}
