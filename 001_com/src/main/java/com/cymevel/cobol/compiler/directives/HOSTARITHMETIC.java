/*
 * Defines an on/off directive with no parameters of its own. It accepts a NO form, reports
 * Set.Any, and uses the NO form, NOHOSTARITHMETIC, as its default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class HOSTARITHMETIC extends BaseDirective {

    public static final String NAME = "HOSTARITHMETIC";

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

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOHOSTARITHMETIC");
    }

    public HOSTARITHMETIC(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        // Fixed index 135. IDirectiveListener.onDirectiveChanged reads a listener's subscription
        // flags at this position, so changing it changes which listeners are notified.
        return 135;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
