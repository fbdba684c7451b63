/*
 * Declares LOCALCOUNT, which requires one integer parameter, limited by the bounds 0 and 65536
 * given to the reader, and keeps it in count for getCount; it rejects the NO form and reports
 * Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LOCALCOUNT extends BaseDirective {
    public static final String NAME = "LOCALCOUNT";

    private int count;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        count = getTokenIntegerValue(0, 0, 65536);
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
    public Set getSet() {
        return Set.Init;
    }

    @Override
    public int getIndex() {
        return 183;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default LOCALCOUNT"0" sits at the bottom of the accepted range, so the default count
        // is zero.
        directives.setDefault(NAME + "\"0\"");
    }

    public int getCount() {
        return count;
    }

    public LOCALCOUNT(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
