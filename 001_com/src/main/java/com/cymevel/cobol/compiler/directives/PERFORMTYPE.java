/*
 * Parses the directive's single parameter into one of the Dialect constants, which callers read
 * through getDialect. The NO branch clears dialect to null, but isNoAllowed returns false.
 * setDefault installs the MF dialect.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PERFORMTYPE extends BaseDirective {

    public final static String NAME = "PERFORMTYPE";

    public PERFORMTYPE(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 234;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            dialect = null;
        } else {
            checkParameterCount(1);
            // getEnumValue maps token 0 onto a Dialect constant; for example, "RM" gives
            // Dialect.RM.
            dialect = getEnumValue(0, true, Dialect.class);
        }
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

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default string uses the hyphenated spelling PERFORM-TYPE with the value MF.
        directives.setDefault("PERFORM-TYPE\"MF\"");
    }

    public enum Dialect {
        /**
         * These constants are the only parameter values that setValues accepts.
         */
        MF, RM, COBOL370, ENTCOBOL, MVS, OS390, OSVS, VSC2;
    }

    private Dialect dialect;

    public Dialect getDialect() {
        return dialect;
    }
}
