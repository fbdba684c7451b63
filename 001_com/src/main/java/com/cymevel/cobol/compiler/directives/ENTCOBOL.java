package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * {@literal}@COBOL-NOENTCOBOL;
 * {@literal}@COBOL-ENTCOBOL;
 *
 * Dialect directive; supplies its own reserved word flags.
 */
public final class ENTCOBOL extends BaseDirective implements IReservedWords {

    /**
     * Directive name without value
     */
    public static final String NAME = "ENTCOBOL";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The fallback is the NO form, so this dialect starts switched off.
        directives.setDefault("NOENTCOBOL");
    }

    public ENTCOBOL(boolean no) {
        // The flag is passed on to BaseDirective unchanged.
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 100;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean[] getRWFlags() {
        // The reserved word flags come from ENTCOBOL_Rw, not from this class.
        return ENTCOBOL_Rw.getRWFlags();
    }
}
