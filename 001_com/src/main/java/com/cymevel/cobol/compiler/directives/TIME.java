/*
 * Declares the TIME directive, which accepts a NO form and defaults to its bare name; like
 * VERBOSE, it reports Set.No, where most siblings report Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TIME extends BaseDirective {
    public static final String NAME = "TIME";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("TIME");
    }

    public TIME(boolean no) {
        // Only the NO flag varies between instances; both other base arguments are always null.
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 303;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
