/*
 * Switches DOSVS on or off, with NODOSVS as the default, and as an IReservedWords implementation
 * supplies reserved word flags. getRWFlags forwards to DOSVS_Rw without checking the no flag, so
 * the same array source is used whether the directive is on or off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * {@literal}@COBOL-NODOSVS;
 * {@literal}@COBOL-DOSVS;
 *
 * Supplies its own reserved word flags.
 */
public final class DOSVS extends BaseDirective implements IReservedWords {

    /**
     * Directive name without value
     */
    public static final String NAME = "DOSVS";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NODOSVS");
    }

    public DOSVS(boolean no) {
        super(no, "NOOSVS", null);
    }

    @Override
    public int getIndex() {
        return 92;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean[] getRWFlags() {
        return DOSVS_Rw.getRWFlags();
    }
}
