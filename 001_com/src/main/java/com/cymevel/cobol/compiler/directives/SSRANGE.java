package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SSRANGE class.</p>
 */
public final class SSRANGE extends BaseDirective {
    /**
     * <p>Constructor for SSRANGE.</p>
     *
     * @param enabled a boolean
     */
    public SSRANGE(boolean enabled) {
        // BOUND is passed to the base class as an extra name for this directive.
        super(enabled, "BOUND", null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // A null level marks NOSSRANGE, so callers must test for null before using it.
            level = null;
            return;
        }

        checkMaxParams(1);
        // With no parameter the level is 2; an explicit level must be 1 to 3.
        level = getTokenCount() == 0 ? 2 : getTokenIntegerValue(0, 1, 3);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 291;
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
        // SSRANGE is on by default at level 2.
        d.setDefault(NAME);
    }

    /**
     * <p>Getter for the field <code>level</code>.</p>
     *
     * @return a {@link java.lang.Integer} object
     */
    public Integer getLevel() {
        return level;
    }

    private Integer level;

    public final static String NAME = "SSRANGE";
}
