/*
 * Models the MS directive, which may be negated and takes at most one integer level, and which
 * chooses a reserved-word flag table as an IReservedWords source. setValues stores the level in
 * both level and rwIndex. getRWFlags switches on rwIndex to return the MS_Rw1 or MS_Rw2 table, or
 * an empty array.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MS extends BaseDirective implements IReservedWords
{
    public static final String NAME = "MS";

    /**
     * Starts at 1, so before setValues runs, getRWFlags returns the MS_Rw1 flags while level is
     * still null.
     */
    private int rwIndex = 1;
    private Integer level;

    public int getIndex()
    {
        return 201;
    }

    public String getName()
    {
        return NAME;
    }

    public boolean hasParameters()
    {
        return true;
    }

    public boolean isNoAllowed()
    {
        return true;
    }

    public BaseDirective.Set getSet()
    {
        return BaseDirective.Set.Init;
    }

    /**
     * Sets it's default value
     */
    public static void setDefault(final Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("NOMS");
    }

    public int getRWIndex()
    {
        return rwIndex;
    }

    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            // No switch case matches 0, so the NO form makes getRWFlags return an empty array.
            rwIndex = 0;
            level = null;
        }
        else
        {
            checkMaxParams(1);
            // A bare MS gives 2, and MS with the token 1 gives 1. The int is boxed into level, so
            // level equals rwIndex whenever the directive is not negated.
            level = rwIndex = getTokenCount() == 0 ? 2 : getTokenIntegerValue(0, 1, 2);
        }
    }

    //public accessors
    public Integer getLevel()
    {
        return level;
    }

    public MS(final boolean p_no)
    {
        super(p_no, null, null);
    }

    public boolean[] getRWFlags()
    {
        switch (rwIndex)
        {
            case 1:
                return MS_Rw1.getRWFlags();
            case 2:
                return MS_Rw2.getRWFlags();
            default:
                // Reached for rwIndex 0, and it builds a new zero-length array on each call.
                return new boolean[0];
        }
    }
}
