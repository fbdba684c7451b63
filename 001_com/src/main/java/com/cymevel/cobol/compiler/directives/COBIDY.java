/*
 * Defines the COBIDY directive, which may be negated, belongs to the Init set, accepts parameters
 * and exposes a path name through getPathName.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COBIDY
extends BaseDirective {

    public static final String NAME = "COBIDY";

    private String pathName;

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    @Override
    public boolean hasParameters() { return true; }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        // The default is the negated form, NOCOBIDY, set on the given Directives.
        defaultDirectives.setDefault("NO" + NAME);
    }

    public String getPathName() { return pathName; }

    public COBIDY(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 47;
    }

    @Override
    public String getName() { return NAME; }
}
