/*
 * Holds the NCHAR directive, whose version is null when negated and otherwise 1 or 2. A bare NCHAR
 * with no parameter gets version 2. Version 2 also stores DBSPACE in the inherited immediateSet
 * field, while version 1 clears it. It belongs to the Init set and defaults to NONCHAR.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NCHAR extends BaseDirective {
    public static final String NAME = "NCHAR";

    private Integer version;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            version = null;
        } else {
            checkMaxParams(1);

            // Example: NCHAR with zero tokens yields 2, while NCHAR"1" reads token 0 with bounds 1
            // and 2 and yields 1.
            version = getTokenCount() == 0 ? 2 : getTokenIntegerValue(0, 1, 2);

            if (version == 2) {
                immediateSet = "DBSPACE";
            } else {
                immediateSet = null;
            }
        }
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NONCHAR");
    }

    public Integer getVersion() {
        return version;
    }

    public NCHAR(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 206;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
