package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SINGLERECORDLOCKING class.</p>
 */
public final class SINGLERECORDLOCKING extends BaseDirective{
    /**
     * <p>Constructor for SINGLERECORDLOCKING.</p>
     *
     * @param enabled a boolean
     */
    public SINGLERECORDLOCKING(boolean enabled) {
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
        return Set.Init;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 284;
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
        // The default is the negated form, so the directive starts off unless a NO-allowed
        // override turns it on.
        d.setDefault("NO" + NAME);
    }

    /**
     * Used both as the registered name and as the suffix of the NO form in the default.
     */
    public static final String NAME = "SINGLERECORDLOCKING";
}
