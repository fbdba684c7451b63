package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>
 * Sets the indexed file format, a value from 0 to 255; the default is 0.
 * </p>
 */
public final class IDXFORMAT extends BaseDirective {

    public static final String NAME = "IDXFORMAT";

    private int format;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // Exactly one token is required.
        checkParameterCount(1);
        // The bounds 0 and 255 limit the parsed value to the range given in the class doc. For
        // example, "300" is rejected and "7" stores 7.
        format = getTokenIntegerValue(0, 0, 255);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNoAllowed() {
        // No NO form exists; resetting is done by passing "0", the default value.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getSet() {
        return Set.Any;
    }

    /**
     * Gets format.
     *
     * @return Value of format.
     */
    public int getFormat() {
        return format;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("IDXFORMAT\"0\"");
    }

    public IDXFORMAT(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 144;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
