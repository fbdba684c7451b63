/*
 * A switch directive that may be written in NO form, belongs to the Init set and reports index
 * 271. It defines no setValues of its own.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RWHARDPAGE extends BaseDirective {
    public static final String NAME = "RWHARDPAGE";

    @Override public boolean isNoAllowed () {
        return true;
    }

    @Override public Set getSet () {
        return Set.Init;
    }

    /**
     * The registered default is the NO form, so the directive stays in its NO state unless it is
     * overridden.
     */
    public static void setDefault (Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NORWHARDPAGE");
    }

    public RWHARDPAGE (boolean no) {
        super(no, null, null);
    }

    @Override public int getIndex () {
        return 271;
    }

    @Override public String getName () {
        return NAME;
    }

}
