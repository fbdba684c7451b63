/*
 * Declares the VSC2 directive, whose optional level sets the level field and chooses which
 * reserved-word flag table getRWFlags returns; setValues also writes immediateSet and atEndSet for
 * levels above 1.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class VSC2 extends BaseDirective implements IReservedWords {
    public static final String NAME = "VSC2";

    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // With rwIndex at 0, getRWFlags falls to its default branch and returns an empty
            // array.
            rwIndex = 0;
            level = null;
            return;
        }
        checkMaxParams(1);
        // With no token the level is 4; otherwise 1 and 4 are passed as limits. The same value
        // becomes rwIndex, so VSC2"2" gives level 2, rwIndex 2 and the VSC2_Rw2 table.
        rwIndex = level = getTokenCount() == 0 ? 4 : getTokenIntegerValue(0, 1, 4);
        // Each level from 2 up sets the immediate string to DBSPACE DBCS"2" and the at-end string
        // to ANS85; level 1 leaves both untouched.
        if (level > 1) {
            immediateSet = "DBSPACE DBCS\"2\"";
            atEndSet = "ANS85";
        }
        if (level == 3)
            atEndSet = "ANS85";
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
        directives.setDefault("NOVSC2");
    }

    private Integer level;

    public Integer getLevel() {
        return level;
    }

    public VSC2(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 312;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Starts at 1, so before setValues runs, getRWFlags returns the VSC2_Rw1 table.
     */
    private int rwIndex = 1;

    @Override
    public int getRWIndex() {
        return rwIndex;
    }

    @Override
    public boolean[] getRWFlags() {
        // Any index outside 1 to 4 yields a new empty array.
        switch (rwIndex) {
        case 1:
            return VSC2_Rw1.getRWFlags();
        case 2:
            return VSC2_Rw2.getRWFlags();
        case 3:
            return VSC2_Rw3.getRWFlags();
        case 4:
            return VSC2_Rw4.getRWFlags();
        default:
            return new boolean[0];
        }
    }

}
