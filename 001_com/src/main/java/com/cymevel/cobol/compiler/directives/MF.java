/*
 * Handles the MF directive, which picks a level from 1 to 22 and, through IReservedWords, the
 * reserved-word flag table for that level. setValues sets level and rwIndex together and, for
 * levels of 7 or more, fills immediateSet with DBCS settings; getRWFlags then switches on rwIndex
 * to choose the matching MF_Rw table.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MF extends BaseDirective implements IReservedWords {
    public static final String NAME = "MF";

    private Integer level;
    /**
     * Starts at 1, so getRWFlags returns the MF_Rw1 flags if setValues has not run.
     */
    private int rwIndex = 1;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // NOMF keeps level 22 but sets rwIndex to 0, which no case in getRWFlags matches, so
            // that method returns an empty array.
            level = 22;
            rwIndex = 0;
        }else {
            checkMaxParams(1);
            // No parameter means level 22. For example, MF"8" sets both level and rwIndex to 8
            // and, because 8 is above 7, sets immediateSet to DBCS"3", DBSPACE; levels 1 to 6
            // leave immediateSet as it was.
            rwIndex = level = (getTokenCount() == 0) ? 22 : getTokenIntegerValue(0, 1, 22);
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

    @Override
    public int getIndex() {
        return 196;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public Integer getLevel() {
        return level;
    }

    public MF(boolean cmdLine) {
        // Passes "NOICOBOL" as the third base-class argument, where the other directives here pass
        // null.
        super(cmdLine, null, "NOICOBOL");
    }

    @Override
    public int getRWIndex() {
        return rwIndex;
    }

    @Override
    public boolean[] getRWFlags() {
        switch (rwIndex) {
            case 1:  return MF_Rw1.getRWFlags();
            case 2:  return MF_Rw2.getRWFlags();
            case 3:  return MF_Rw3.getRWFlags();
            case 4:  return MF_Rw4.getRWFlags();
            case 5:  return MF_Rw5.getRWFlags();
            case 6:  return MF_Rw6.getRWFlags();
            case 7:  return MF_Rw7.getRWFlags();
            case 8:  return MF_Rw8.getRWFlags();
            case 9:  return MF_Rw9.getRWFlags();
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
            case 21: return MF_Rw21.getRWFlags();
            case 22: return MF_Rw22.getRWFlags();
        }
        return new boolean[0];
    }
}
