/*
 * Declares the TRUNC directive, whose optional parameter selects one of two Dialects; setValues
 * parses it into the dialect field that getDialect returns, and the default string names ANSI.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class TRUNC extends BaseDirective {
    public static final String NAME = "TRUNC";

    /**
     * A NO form clears dialect before any parameter check runs; otherwise at most one token is
     * accepted. An empty token list also leaves dialect null, so null means either negated or
     * unspecified.
     */
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            dialect = null;
            return;
        }
        checkMaxParams(1);
        dialect = getTokenCount() == 0 ? null : getEnumValue(0, true, Dialects.class);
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
        directives.setDefault("TRUNC\"ANSI\"");
    }

    public static enum Dialects {
        ANSI, Acu;
    }

    private Dialects dialect;

    public Dialects getDialect() {
        return dialect;
    }

    public TRUNC(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 305;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
