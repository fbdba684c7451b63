package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DEFAULTBYTE compiler directive
 *
 */
public final class DEFAULTBYTE extends BaseDirective {

    /**
     * Represents the DEFAULTBYTE compiler NAME.
     */
    public static final String NAME = "DEFAULTBYTE";

    private int byteValue;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        // The upper bound is 255, so every byte value from 0 to 255 is accepted.
        byteValue = getTokenIntegerValue(0, 0, 255);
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

    /**
     * Set value for default
     * @param opts Current directives options
     */
    public static void setDefault(final Directives opts) throws InvalidDirectiveException {
        // The quoted parameter is parsed like a user setting, so byteValue defaults to 32.
        opts.setDefault(NAME + "\"32\"");
    }

    public int getByteValue() {
        return byteValue;
    }

    /**
     * Creates the directive.
     * @param isNo NO value
     */
    public DEFAULTBYTE(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 82;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
