package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DE-EDIT compiler directive.
 *
 */
public final class DEEDIT extends BaseDirective {

    /**
     * Represents the DE-EDIT compiler NAME.
     */
    public static final String NAME = "DEEDIT";

    private int level;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        // Exactly one token is required and only the levels 1 and 2 are accepted.
        level = getTokenIntegerValue(0, 1, 2);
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

    /**
     * Set value for default
     * @param opts Current directives options
     */
    public static void setDefault(final Directives opts) throws InvalidDirectiveException {
        // This is written in the hyphenated DE-EDIT spelling with a quoted parameter, so the
        // default is level 2.
        opts.setDefault("DE-EDIT\"2\"");
    }

    public int getLevel() {
        return level;
    }

    /**
     * Creates the directive.
     * @param isNo NO value
     */
    public DEEDIT(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 81;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
