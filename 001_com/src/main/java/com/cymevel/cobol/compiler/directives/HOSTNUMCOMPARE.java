/*
 * Defines an on/off directive that can carry one optional free-form parameter and a compatibility
 * rule. setValues stores the parameter, or null for the NO form. checkCompatibility looks up the
 * NUMPROC directive by index and reports it as the conflict when this directive is set and NUMPROC
 * names the ACOS system. The default is the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>
 * Accepts an optional undocumented parameter.<br>
 * When set, it is incompatible with NUMPROC"ACOS".
 * </p>
 */
public final class HOSTNUMCOMPARE extends BaseDirective {

    public static final String NAME = "HOSTNUMCOMPARE";

    private String undocumented;

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseDirective checkCompatibility(Directives directives) {
        // A directive in the NO state never conflicts, so the NUMPROC lookup is skipped.
        if (isSet()) {
            // Index 211 must hold a NUMPROC instance; if it held anything else, this cast would
            // throw ClassCastException.
            NUMPROC np = (NUMPROC) directives.getDirective(211);
            if (np.getSystem() == NUMPROC.Systems.ACOS) {
                // Returning the NUMPROC directive tells the caller which directive conflicts. A
                // null return means there is no conflict.
                return np;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form returns before the parameter check, so the NO form with no token is accepted
        // and the stored value is cleared.
        if (isNo()) {
            undocumented = null;
            return;
        }

        checkMaxParams(1);

        // Zero or one token is allowed here. With no token the value is null, the same as the NO
        // form.
        undocumented = getTokenCount() == 0 ? null : getTokenValue(0);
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
        return Set.Any;
    }

    /**
     * Gets undocumented.
     *
     * @return Value of undocumented.
     */
    public String getUndocumented() {
        return undocumented;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOHOST-NUMCOMPARE");
    }

    public HOSTNUMCOMPARE(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 138;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
