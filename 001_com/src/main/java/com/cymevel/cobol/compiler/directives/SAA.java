/*
 * Parses the SAA directive and reports, through IReservedWords, which reserved-word flag set
 * applies. setValues copies the chosen level into rwIndex, and getRWFlags maps that index to
 * SAA_Rw1 or SAA_Rw2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SAA extends BaseDirective implements IReservedWords {
    public static final String NAME = "SAA";

    private Integer level;
    private int rwIndex = 1;

    @Override
    public void setValues () throws InvalidDirectiveException {
        // level stays null here, so getLevel returns null for NOSAA, which is also the registered
        // default.
        if (isNo()) {
            //NOSAA should not generate any errors related to RW
            rwIndex = 0;
            level = null;
            return;
        }
        checkMaxParams(1);
        // A bare SAA means level 2; otherwise parameter 0 is read as an integer, with bounds 1 and
        // 2 passed to the reader. For example, SAA"1" sets both level and rwIndex to 1.
        rwIndex = level = getTokenCount() == 0 ? 2 : getTokenIntegerValue (0, 1, 2);
        immediateSet = "DBSPACE DBCS\"2\"";
        // Only level 2 queues ANS85, so SAA"1" gets the DBSPACE settings without it.
        if (level >= 2) {
            atEndSet = "ANS85";
        }

    }

    @Override public boolean hasParameters () {
        return true;
    }

    @Override public boolean isNoAllowed () {
        return true;
    }

    @Override public Set getSet () {
        return Set.Any;
    }

    public static void setDefault (Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOSAA");
    }

    public Integer getLevel () {
        return level;
    }

    public SAA (boolean no) {
        super(no, null, null);
    }

    @Override public int getIndex () {
        return 272;
    }

    @Override public String getName () {
        return NAME;
    }

    @Override
    public int getRWIndex () {
        return rwIndex;
    }

    @Override
    public boolean[] getRWFlags () {
        switch (rwIndex) {
            case 1:
                return SAA_Rw1.getRWFlags();
            case 2:
                return SAA_Rw2.getRWFlags();
            // Index 0 from NOSAA, or any other unmatched index, returns an empty array instead of
            // null.
            default:
                return new boolean[] {};
        }
    }
}
