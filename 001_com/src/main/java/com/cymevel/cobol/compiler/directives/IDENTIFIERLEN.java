/*
 * Parses and stores a single numeric parameter limited to four allowed values. setValues validates
 * the one token against that list before converting it to an int. There is no NO form, and the
 * default passes the value 128.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>
 * Sets the identifier length.<br>
 * Accepted values are 30, 31, 62 and 128; the default is 128.
 * </p>
 */
public final class IDENTIFIERLEN extends BaseDirective {

    public static final String NAME = "IDENTIFIERLEN";

    private int length;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // Exactly one token is required, because the length comes only from a parameter.
        checkParameterCount(1);
        // The token is checked against the four allowed strings before conversion, so a value such
        // as 64 is refused instead of stored.
        checkTokenValues(0, true, new String[] { "30", "31", "62", "128" });
        // For the text "62", length becomes the int 62.
        length = getTokenIntegerValue(0);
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
        // No NO form exists, so the only way to change the length is to give another value.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    /**
     * Gets length.
     *
     * @return Value of length.
     */
    public int getLength() {
        return length;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("IDENTIFIERLEN\"128\"");
    }

    public IDENTIFIERLEN(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 143;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
