/*
 * Holds the NLSCURRENCYLENGTH directive, which has no NO form and requires exactly one integer
 * parameter giving a length. It belongs to the Init set. The default text uses the hyphenated
 * spelling NLS-CURRENCY-LENGTH with the value 1, rather than NAME.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NLSCURRENCYLENGTH extends BaseDirective {
    public static final String NAME = "NLSCURRENCYLENGTH";
    private int length;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);

        // Token 0 is read with 1 and 32 passed as bounds, so a length such as 40 falls outside the
        // range given.
        length = getTokenIntegerValue(0, 1, 32);
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public BaseDirective.Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NLS-CURRENCY-LENGTH\"1\"");
    }

    public int getLength() {
        return length;
    }

    public NLSCURRENCYLENGTH(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 208;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
