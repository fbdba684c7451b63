package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Directive named CYMEVEL that also acts as a reserved-word provider through IReservedWords. When
 * it is in effect, the parser uses the flag table from CYMEVEL_Rw.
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

    /**
     * Makes this directive the default by registering its NAME with the given Directives. Whatever
     * InvalidDirectiveException that call raises is passed on unchanged.
     */
    public static void setDefault(final Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME);
    }
    
    /**
     * The constructor passes the literal MF"20" to BaseDirective along with the negation flag. The
     * third argument is null.
     */
    public CYMEVEL(boolean no) {
        super(no,"MF\"20\"",null);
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
