package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>STICKYLINKAGE class.</p>
 * <p>
 * Takes a level between 1 and 2; the level is null when the directive is not set.
 */
public final class STICKYLINKAGE extends BaseDirective {
    /**
     * <p>Constructor for STICKYLINKAGE.</p>
     *
     * @param enabled a boolean
     */
    public STICKYLINKAGE(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // A null level means NOSTICKYLINKAGE; when enabled, one parameter from 1 to 2 is
            // required.
            level = null;
            return;
        }

        checkParameterCount(1);
        level = getTokenIntegerValue(0, 1, 2);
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
        return 294;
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
        // The default uses the hyphenated spelling, NOSTICKY-LINKAGE, rather than NAME.
        d.setDefault("NO" + "STICKY-LINKAGE");
    }

    /**
     * <p>Getter for the field <code>level</code>.</p>
     *
     * @return a {@link java.lang.Integer} object
     */
    public Integer getLevel(){
        return level;
    }

    private Integer level;

    public static final String NAME = "STICKYLINKAGE";
}
