/*
 * Declares the VERBOSE directive, which accepts a NO form and defaults to its bare name; like
 * TIME, it reports Set.No rather than Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class VERBOSE extends BaseDirective {
    public static final String NAME = "VERBOSE";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("VERBOSE");
    }

    public VERBOSE(boolean no) {
        // Only the NO flag varies between instances; both other base arguments are always null.
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 310;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
