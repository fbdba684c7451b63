/*
 * Declares the LISTWIDTH directive, which takes one integer parameter and keeps it as the listing
 * width; setValues reads the value and getWidth returns it, and the NO form is refused.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LISTWIDTH extends BaseDirective {
    public static final String NAME = "LISTWIDTH";

    private int width;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        // The limits 72 and 132 are passed to the base reader, and the default of 80 set below
        // falls between them.
        width = getTokenIntegerValue(0, 72, 132);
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
        return 179;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"80\"");
    }

    public int getWidth() {
        return width;
    }

    public LISTWIDTH(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
