/*
 * Represents the XOPEN directive and, through IReservedWords, chooses which reserved-word flag
 * table applies. setValues updates level and rwIndex together, so getLevel, getRWIndex and
 * getRWFlags reflect its last call. Before any call, rwIndex starts at 1 and level is null. Unlike
 * the other directives here, the constructor passes the string RTNCODE-SIZE"4" to the base class.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class XOPEN extends BaseDirective implements IReservedWords
{

    public final static String NAME = "XOPEN";

    private Integer level;

    private int rwIndex = 1;

    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            rwIndex = 0;
            level = null;
        }
        else
        {
            checkMaxParams(1);
            // level holds 4 when there is no parameter, otherwise token 0 read with the bounds
            // 3 and 4. rwIndex maps level 3 to table 1 and level 4 to table 2.
            level =
                (0 == getTokenCount()) ? 4
                                       : getTokenIntegerValue(0, 3, 4);
            rwIndex = level - 2;
        }
    }

    public boolean hasParameters()
    {
        return true;
    }

    public boolean isNoAllowed()
    {
        return true;
    }

    public Set getSet()
    {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("NOXOPEN");
    }

    public Integer getLevel()
    {
        return level;
    }

    public XOPEN(boolean isNo)
    {
        super(isNo, "RTNCODE-SIZE\"4\"", null);
    }

    @Override
    public int getIndex()
    {
        return 319;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public int getRWIndex()
    {
        return rwIndex;
    }

    @Override
    public boolean[] getRWFlags()
    {
        // Index 1 returns the XOPEN_Rw1 table and index 2 the XOPEN_Rw2 table. Any other value,
        // including 0 from the NO form, yields an empty array.
        switch (rwIndex)
        {
            case 1:
                return XOPEN_Rw1.getRWFlags();
            case 2:
                return XOPEN_Rw2.getRWFlags();
            default:
                return new boolean[]{};
        }
    }
}
