/*
 * Declares the CYMEVEL directive, which accepts a NO form, reports Set.Init, registers its bare
 * name as the default and also supplies reserved-word flags.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Also a reserved-word provider; the flag table comes from CYMEVEL_Rw.
 */
public final class CYMEVEL extends BaseDirective implements IReservedWords {
    public static final String NAME = "CYMEVEL";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("CYMEVEL");
    }

    public CYMEVEL(boolean no) {
        // Unlike the other directives here, which pass null as the second base argument, this one
        // passes the fixed string MF"22".
        super(no, "MF\"22\"", null);
    }

    @Override
    public int getIndex() {
        return 311;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean[] getRWFlags() {
        return CYMEVEL_Rw.getRWFlags();
    }

}
