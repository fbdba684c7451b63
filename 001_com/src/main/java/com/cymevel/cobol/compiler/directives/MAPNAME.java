/*
 * Declares MAPNAME as a switch directive that handles no parameters and keeps no value; it accepts
 * the NO form, reports Set.Init with index 191, and defaults to NOMAPNAME, so it starts off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MAPNAME extends BaseDirective{
    public static final String NAME = "MAPNAME";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    @Override
    public int getIndex() {
        return 191;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public MAPNAME(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
