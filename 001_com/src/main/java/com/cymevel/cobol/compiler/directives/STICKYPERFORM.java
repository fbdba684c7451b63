package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>STICKYPERFORM class.</p>
 */
public final class STICKYPERFORM extends BaseDirective{
    /**
     * <p>Constructor for STICKYPERFORM.</p>
     *
     * @param enabled a boolean
     */
    public STICKYPERFORM(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        // With no parameters, the directive is just on or off.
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
        return 295;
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
        // The default uses the hyphenated spelling, NOSTICKY-PERFORM, rather than NAME.
        d.setDefault("NO" + "STICKY-PERFORM");
    }

    public static final String NAME = "STICKYPERFORM";
}
