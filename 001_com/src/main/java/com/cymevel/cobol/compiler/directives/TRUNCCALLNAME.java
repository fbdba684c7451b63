/*
 * Declares the TRUNCCALLNAME directive, which turns its single integer parameter into the length
 * returned by getLength; the default is the NO form, so length starts as null.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TRUNCCALLNAME extends BaseDirective {
    public static final String NAME = "TRUNCCALLNAME";

    /**
     * The NO form nulls length and returns before any token is read. Otherwise one parameter is
     * checked for, and token 0 is read as an integer with no limits passed, unlike TRUNCCOPY and
     * TRUNCINC.
     */
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            length = null;
            return;
        }
        checkParameterCount(1);
        length = getTokenIntegerValue(0);
    }

    @Override
    public boolean hasParameters() {
        return true;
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
        directives.setDefault("NOTRUNCCALLNAME");
    }

    /**
     * Null until setValues succeeds and null again for a NO form, so callers must check it before
     * unboxing.
     */
    private Integer length;

    public Integer getLength() {
        return length;
    }

    public TRUNCCALLNAME(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 306;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
