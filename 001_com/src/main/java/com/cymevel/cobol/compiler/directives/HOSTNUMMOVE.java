/*
 * Defines an on/off directive that can carry one optional free-form parameter and a compatibility
 * rule. setValues stores the parameter, or null for the NO form. checkCompatibility fetches
 * directive 211 as NUMPROC and returns it as the conflict when this directive is set and NUMPROC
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
public final class HOSTNUMMOVE extends BaseDirective {

    public static final String NAME = "HOSTNUMMOVE";

    private String undocumented;

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseDirective checkCompatibility(Directives directives) {
        if (isSet()) {
            // This assumes index 211 is the NUMPROC directive; any other type at that index makes
            // the cast throw ClassCastException.
            NUMPROC np = (NUMPROC) directives.getDirective(211);
            if (np.getSystem() == NUMPROC.Systems.ACOS) {
                // The NUMPROC directive itself is returned so the caller can name the conflicting
                // directive. A null return means there is no conflict.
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
        // The NO form clears the value and returns before checkMaxParams, so it needs no
        // parameter.
        if (isNo()) {
            undocumented = null;
            return;
        }

        checkMaxParams(1);

        // Both a bare directive and a NO form leave the value as null. Only a supplied token gives
        // it text.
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
        directives.setDefault("NOHOST-NUMMOVE");
    }

    public HOSTNUMMOVE(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 139;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
