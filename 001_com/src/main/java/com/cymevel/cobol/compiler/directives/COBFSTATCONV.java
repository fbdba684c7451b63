/*
 * Defines the COBFSTATCONV directive, which may be negated, belongs to the Init set and starts out
 * negated by default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COBFSTATCONV
extends BaseDirective {

    public static final String NAME = "COBFSTATCONV";

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        // The default is the negated form, giving the text NOCOBFSTATCONV on the supplied
        // Directives.
        defaultDirectives.setDefault("NO" + NAME);
    }

    public COBFSTATCONV(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 46;
    }

    @Override
    public String getName() { return NAME; }

}
