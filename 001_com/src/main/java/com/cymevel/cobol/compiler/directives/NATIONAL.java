/*
 * Holds the NATIONAL directive, which cannot be negated and takes exactly one parameter, an
 * integer level read with bounds 1 and 2. It belongs to the Init set, and its default registers
 * the text NATIONAL"1", so the level is 1 unless another setting replaces it.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NATIONAL extends BaseDirective {
    public static final String NAME = "NATIONAL";
    private int level;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);

        // checkParameterCount runs first, so token 0 is read only after the count has been
        // checked; 1 and 2 are passed as the bounds for the level.
        level = getTokenIntegerValue(0, 1, 2);}

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public BaseDirective.Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"1\"");
    }

    public int getLevel() {
        return level;
    }

    public NATIONAL(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 203;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
