/*
 * Declares LOCKTYPE, which takes exactly one integer parameter, with the bounds 0 and 2 passed to
 * the reader; it stores the value in type, returns it from getType and refuses the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LOCKTYPE extends BaseDirective{
    public static final String NAME = "LOCKTYPE";

    private int type;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        type = getTokenIntegerValue(0, 0, 2);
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
        // Index 185 comes before LOCKMODE's 186 even though the names sort the other way, so index
        // order does not follow name order.
        return 185;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"0\"");
    }

    public int getType() {
        return type;
    }

    public LOCKTYPE(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
