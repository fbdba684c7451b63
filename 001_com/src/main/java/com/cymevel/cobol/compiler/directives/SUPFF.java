package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SUPFF class.</p>
 */
public final class SUPFF extends BaseDirective{
    /**
     * <p>Constructor for SUPFF.</p>
     *
     * @param enabled a boolean
     */
    public SUPFF(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.Any;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 296;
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
        // SUPFF is on by default and may be switched off with its NO form.
        d.setDefault(NAME);
    }

    public static final String NAME = "SUPFF";
}
