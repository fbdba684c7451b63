/*
 * Defines the ERRFORMAT directive, which takes one integer parameter, reports that no NO form is
 * allowed, and keeps the parsed value for getFormat.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ERRFORMAT extends BaseDirective {

    public static final String NAME = "ERRFORMAT";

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

    /**
     * With this default text, setValues reads the token 1, and getFormat then returns 1.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("ERRFORMAT(1)");
    }

    /**
     * Holds 0 until setValues runs, since Java zeroes int fields.
     */
    private int format;

    /**
     * Checks the parameter count against 1, then reads token 0 as an integer, passing 1 and 2 on
     * to the base helper.
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        this.format = getTokenIntegerValue(0, 1, 2);
    }

    public int getFormat() {
        return format;
    }

    public ERRFORMAT(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 102;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
