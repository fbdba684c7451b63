/*
 * Defines the CHECKREFMOD directive, which may be negated, belongs to the Init set and starts out
 * negated by default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CHECKREFMOD
extends BaseDirective {

    public static final String NAME = "CHECKREFMOD";

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        // The default is the negated form, giving the text NOCHECKREFMOD on the supplied
        // Directives.
        defaultDirectives.setDefault("NO" + NAME);
    }

    public CHECKREFMOD(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 43;
    }

    @Override
    public String getName() { return NAME; }
}
