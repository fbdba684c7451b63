/*
 * Stores an optional namespace string supplied as the directive's single parameter. initialize
 * starts it as null. setValues clears it for a bare NO form, stores the token when one is given,
 * and otherwise leaves it alone. The directive reports Set.Init and defaults to its NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>
 * Accepts an optional namespace; the NO form without parameters clears it.
 * </p>
 */
public final class ILSMARTLINKAGE extends BaseDirective {

    public static final String NAME = "ILSMARTLINKAGE";

    private String namespace;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        namespace = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // A NO form without a token clears the namespace and returns before the count check.
        if (isNo() && getTokenCount() == 0) {
            namespace = null;
            return;
        }

        // Zero or one token is accepted. Two tokens fail here, before any value is stored.
        checkParameterCount(0, 1);

        // With no token the field is not written, so it keeps whatever initialize or an earlier
        // call left in it.
        if (getTokenCount() > 0) {
            namespace = getTokenValue(0);
        }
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
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    /**
     * Gets namespace.
     *
     * @return Value of namespace.
     */
    public String getNamespace() {
        return namespace;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOILSMARTLINKAGE");
    }

    public ILSMARTLINKAGE(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 151;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
