/*
 * Declares the TRUNCCOPY directive, which turns its single integer parameter into the length
 * returned by getLength; the default is the NO form, so length starts out null.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TRUNCCOPY extends BaseDirective {
    public static final String NAME = "TRUNCCOPY";

    /**
     * The NO form nulls length and returns before any token is read; otherwise one parameter is
     * checked for before token 0 is parsed.
     */
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            length = null;
            return;
        }
        checkParameterCount(1);
        // Passes 8 and 255 along with token 0 to the integer reader, the same pair TRUNCINC uses.
        length = getTokenIntegerValue(0, 8, 255);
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
        directives.setDefault("NOTRUNCCOPY");
    }

    private Integer length;

    public Integer getLength() {
        return length;
    }

    public TRUNCCOPY(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 307;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
