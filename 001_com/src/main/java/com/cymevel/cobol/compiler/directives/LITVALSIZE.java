/*
 * Declares LITVALSIZE, which requires exactly one integer parameter and exposes it as a byte count
 * through getNumBytes; the limits 1 and 4 are passed to the reader, and the NO form is not
 * allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LITVALSIZE extends BaseDirective{
    public static final String NAME = "LITVALSIZE";

    private int numBytes;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        numBytes = getTokenIntegerValue(0, 1, 4);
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
        return Set.Any;
    }

    @Override
    public int getIndex() {
        return 181;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text spells the name with a hyphen as LITVAL-SIZE"4", not from NAME, and
        // picks four bytes, the top of the range.
        directives.setDefault("LITVAL-SIZE" + "\"4\"");
    }

    public int getNumBytes() {
        return numBytes;
    }

    public LITVALSIZE(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
