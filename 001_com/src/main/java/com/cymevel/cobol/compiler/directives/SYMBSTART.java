package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SYMBSTART class.</p>
 * <p>
 * Takes a number between 0 and 255.
 */
public final class SYMBSTART extends BaseDirective{
    /**
     * <p>Constructor for SYMBSTART.</p>
     *
     * @param enabled a boolean
     */
    public SYMBSTART(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        checkParameterCount(1);
        // The value may be 0, unlike the one-based levels elsewhere; the default is 1.
        number = getTokenIntegerValue(0, 0, 255);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 298;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * <p>setDefault.</p>
     *
     * @param d a {@link com.cymevel.cobol.compiler.Directives} object
     * @throws com.cymevel.cobol.exceptions.InvalidDirectiveException if any.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException{
        d.setDefault(NAME + "\"1\"");
    }

    /**
     * <p>Getter for the field <code>number</code>.</p>
     *
     * @return a int
     */
    public int getNumber() {
        return number;
    }

    private int number;

    public static final String NAME = "SYMBSTART";
}
