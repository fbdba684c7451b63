/*
 * Declares the TESTCOVER directive, which accepts a NO form, reports Set.Init and gives 302 from
 * getIndex.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TESTCOVER extends BaseDirective {
    public static final String NAME = "TESTCOVER";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default uses the NO-prefixed spelling, unlike TIME and TRACE, whose defaults are
        // their bare names.
        directives.setDefault("NOTESTCOVER");
    }

    public TESTCOVER(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 302;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
