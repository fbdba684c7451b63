/*
 * Represents the WARNINGS directive. setValues turns the parsed tokens into a level, which
 * getLevel returns, and setDefault registers the default directive text with Directives. The NO
 * form is allowed and leaves the level null.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class WARNINGS extends BaseDirective {

    public final static String NAME = "WARNINGS";

    private Integer level;

    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            level = null;
        } else {
            checkMaxParams(1);
            // With no parameter the level is 0. Otherwise token 0 is read with the bounds 1 and 3,
            // so a single token "2" gives level 2.
            level = (0 == getTokenCount()) ? 0 : getTokenIntegerValue(0, 1, 3);
        }
    }

    public boolean hasParameters() {
        return true;
    }

    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("WARNING\"1\"");
    }

    public Integer getLevel() {
        return level;
    }

    public WARNINGS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 313;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
