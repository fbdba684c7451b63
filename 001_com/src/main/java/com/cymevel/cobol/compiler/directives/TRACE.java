/*
 * Declares the TRACE directive, which accepts a NO form, reports Set.Init and defaults to its bare
 * name.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TRACE extends BaseDirective {
    public static final String NAME = "TRACE";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default is the positive spelling, unlike TESTCOVER, whose default carries the NO
        // prefix.
        directives.setDefault("TRACE");
    }

    public TRACE(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 304;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
