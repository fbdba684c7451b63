/*
 * Reads the PANVALET directive's level. The NO form, which setDefault installs, leaves level null.
 * PANVALET on its own gives level 2, and PANVALET with one parameter accepts only 1 or 2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PANVALET extends BaseDirective {

    public final static String NAME = "PANVALET";

    private Integer level;

    public PANVALET(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 231;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            level = null;
            return;
        }

        checkMaxParams(1);
        if (getTokenCount() == 0) {
            level = 2;
        } else {
            // Token 0 is read as an integer and range-checked to lie between 1 and 2.
            level = getTokenIntegerValue(0, 1, 2);
        }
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
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    /**
     * A null result means the directive is in its NO form.
     */
    public Integer getLevel() {
        return level;
    }
}
