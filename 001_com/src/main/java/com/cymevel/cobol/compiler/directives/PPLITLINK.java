/*
 * Declares the PPLITLINK switch, which holds no value of its own, allows a NO form and belongs to
 * the Init set. setDefault enables it.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PPLITLINK extends BaseDirective {

    public final static String NAME = "PPLITLINK";

    public PPLITLINK(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 236;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default is the positive form, so only an explicit NOPPLITLINK turns it off.
        directives.setDefault(NAME);
    }
}
