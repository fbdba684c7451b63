/*
 * Declares LTSIZE, which needs exactly one integer parameter, with the bounds 0 and 2147483642
 * given to the reader; it holds the value in size for getSize, refuses the NO form and reports
 * Set.No.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LTSIZE extends BaseDirective {
    public static final String NAME = "LTSIZE";

    private int size;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        // The upper limit 2147483642 is Integer.MAX_VALUE minus 5, and the default set below is
        // 128.
        size = getTokenIntegerValue(0, 0, 2147483642);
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
        return Set.No;
    }

    @Override
    public int getIndex() {
        return 188;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"128\"");
    }

    public int getSize() {
        return size;
    }

    public LTSIZE(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
