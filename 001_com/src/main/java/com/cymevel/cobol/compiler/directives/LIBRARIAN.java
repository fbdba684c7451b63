/*
 * Holds an optional level of 1 or 2. The NO form stores null, a missing parameter means level 2,
 * and an explicit parameter must be 1 or 2. The default is the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LIBRARIAN extends BaseDirective {
    public static final String NAME = "LIBRARIAN";
    private Integer level;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo)
            level = null;
        else {
            // At most one parameter is accepted; zero parameters are allowed here.
            checkMaxParams(1);
            // With no token the level is 2; otherwise token 0 must fall within 1..2.
            level = (getTokenCount() == 0 ? 2 : getTokenIntegerValue(0, 1, 2));
        }
    }

    /**
     * Null means the directive is in its NO form.
     */
    public Integer getLevel() {
        return level;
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

    public LIBRARIAN(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 174;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
