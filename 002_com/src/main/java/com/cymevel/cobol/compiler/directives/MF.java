/*
 * Parses the MF directive into a level and a reserved-word table index, then returns the matching
 * table's flag array. Call setValues before getLevel or getRWFlags for parsed results, since until
 * then level is null and the index keeps its initial value of 1. A negated directive sets the
 * index to 0, and getRWFlags answers that with an empty array. A plain or numbered form picks one
 * of twenty tables.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * MF directive: selects the MF level and its reserved-word set.
 */
public final class MF extends BaseDirective implements IReservedWords {

    public static final String NAME = "MF";

    private Integer level;

    /**
     * Starts at 1, so getRWFlags serves the first table if setValues has not run.
     */
    private int rwIndex = 1;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (this.isNo()) {
            rwIndex = 0;
            level = 20;
        } else {
            checkMaxParams(1);
            // The chained assignment keeps level and rwIndex equal: with no token both become 20,
            // and with a token of 7 both become 7, which takes the DBCS"2" branch below.
            rwIndex = level = getTokenCount() == 0 ? 20 : getTokenIntegerValue(0, 1, 20);

            // For levels below 7, immediateSet keeps whatever value it already had.
            if (level == 7)
                immediateSet = "DBCS\"2\"";
            else if (level > 7)
                immediateSet = "DBCS\"3\", DBSPACE";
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
        directives.setDefault("NOMF");
    }

    public Integer getLevel() {
        return level;
    }

    public MF(boolean negated) {
        super(negated, null, "NOICOBOL");
    }

    @Override
    public int getIndex() {
        return 196;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getRWIndex() {
        return rwIndex;
    }

    @Override
    public boolean[] getRWFlags() {
        switch (rwIndex) {
            case 1: return MF_Rw1.getRWFlags();
            case 2: return MF_Rw2.getRWFlags();
            case 3: return MF_Rw3.getRWFlags();
            case 4: return MF_Rw4.getRWFlags();
            case 5: return MF_Rw5.getRWFlags();
            case 6: return MF_Rw6.getRWFlags();
            case 7: return MF_Rw7.getRWFlags();
            case 8: return MF_Rw8.getRWFlags();
            case 9: return MF_Rw9.getRWFlags();
            case 10: return MF_Rw10.getRWFlags();
            case 11: return MF_Rw11.getRWFlags();
            case 12: return MF_Rw12.getRWFlags();
            case 13: return MF_Rw13.getRWFlags();
            case 14: return MF_Rw14.getRWFlags();
            case 15: return MF_Rw15.getRWFlags();
            case 16: return MF_Rw16.getRWFlags();
            case 17: return MF_Rw17.getRWFlags();
            case 18: return MF_Rw18.getRWFlags();
            case 19: return MF_Rw19.getRWFlags();
            case 20: return MF_Rw20.getRWFlags();
        }

        // Reached for index 0, which the negated form sets, or for any value outside 1 to 20.
        return new boolean[0];
    }
}
