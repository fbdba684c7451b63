/*
 * Defines the CMPR2 directive, which may be negated, belongs to the Init set and defaults to
 * NOCMPR2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CMPR2
extends BaseDirective {

    public static final String NAME = "CMPR2";

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        defaultDirectives.setDefault("NO" + NAME);
    }

    public CMPR2(boolean no) {
        // Passes RECMODE"VSC22" as the third constructor argument; the other directives here pass
        // null in that position.
        super(no, null, "RECMODE\"VSC22\"");
    }

    @Override
    public int getIndex() {
        return 45;
    }

    @Override
    public String getName() { return NAME; }
}
