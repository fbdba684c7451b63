/*
 * Defines the CHECKDIV directive, an Init-set directive that may be negated and takes one dialect
 * name. setValues turns that name into a Dialect constant, which getDialect then returns.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Selects the dialect used for division checks; takes one dialect name as parameter.
 */
public final class CHECKDIV
extends BaseDirective {

    public static final String NAME = "CHECKDIV";

    private Dialect dialect;

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    @Override
    public boolean hasParameters() { return true; }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // A negated directive clears the dialect, so getDialect returns null.
        if (isNo())
            dialect = null;
        else {
            checkParameterCount(1);
            // Token 0 is read as one of the Dialect constants declared below.
            dialect = getEnumValue(0, true, Dialect.class);
        }
    }

    public enum Dialect {
        ACOS, ANSI, ISO2002, COBOL370, ENTCOBOL, MVS, OS390, OSVS, VSC2
    }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        // Builds the text CHECKDIV"ANSI", the name followed by the quoted dialect, and registers
        // it as the default.
        defaultDirectives.setDefault(NAME + "\"" + Dialect.ANSI.name() + "\"");
    }

    public Dialect getDialect() { return dialect; }

    public CHECKDIV(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 41;
    }

    @Override
    public String getName() { return NAME; }

}
