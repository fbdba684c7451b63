/*
 * Declares LOCALSOURCEFORMAT as a switch with no parameter handling and no stored value; it
 * accepts the NO form, reports Set.Any and defaults to NOLOCALSOURCEFORMAT, so it starts off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LOCALSOURCEFORMAT extends BaseDirective{
    public static final String NAME = "LOCALSOURCEFORMAT";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    @Override
    public int getIndex() {
        return 184;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public LOCALSOURCEFORMAT(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
