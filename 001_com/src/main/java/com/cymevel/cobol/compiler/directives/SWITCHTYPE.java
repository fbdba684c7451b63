package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SWITCHTYPE class.</p>
 * <p>
 * Takes a level between 1 and 3.
 */
public final class SWITCHTYPE extends BaseDirective{
    /**
     * <p>Constructor for SWITCHTYPE.</p>
     *
     * @param enabled a boolean
     */
    public SWITCHTYPE(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        // Exactly one level from 1 to 3 is required; there is no NO form.
        level = getTokenIntegerValue(0, 1, 3);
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
        return Set.Any;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 297;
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
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        // The default uses the hyphenated spelling SWITCH-TYPE with level 1.
        d.setDefault("SWITCH-TYPE" + "\"1\"");
    }

    /**
     * <p>Getter for the field <code>level</code>.</p>
     *
     * @return a int
     */
    public int getLevel(){
        return level;
    }

    private int level;

    public static final String NAME = "SWITCHTYPE";
}
