/*
 * Declares the TRUNCINC directive, which turns its single integer parameter into the length
 * returned by getLength; unlike TRUNCCOPY, it defaults to the positive form with the value 10.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TRUNCINC extends BaseDirective {
    public static final String NAME = "TRUNCINC";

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
        // The default value 10 lies between the 8 and 255 passed to the integer reader in
        // setValues.
        directives.setDefault("TRUNCINC\"10\"");
    }

    private Integer length;

    public Integer getLength() {
        return length;
    }

    public TRUNCINC(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 308;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
