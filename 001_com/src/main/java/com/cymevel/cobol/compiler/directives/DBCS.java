/*
 * Stores a level: null for the NO form, 0 when no parameter is given, or an integer read with
 * bounds 1 and 3. The default registration passes level 3 as quoted text.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class DBCS extends BaseDirective
{
    public static final String NAME = "DBCS";
    /**
     * Declared as Integer rather than int so that null can mark the NO form apart from the bare
     * form's 0.
     */
    private Integer level;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            level = null;
        }
        else
        {
            checkMaxParams(1);
            // 0 is left for the bare form because an explicit parameter is read with a lower bound
            // of 1. For example, DBCS gives 0 and DBCS"2" gives 2.
            level = getTokenCount() == 0 ? 0 : getTokenIntegerValue(0, 1, 3);
        }
    }

    @Override
    public boolean hasParameters()
    {
        return true;
    }

    @Override
    public boolean isNoAllowed()
    {
        return true;
    }

    @Override
    public Set getSet()
    {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("DBCS\"3\"");
    }

    public Integer getLevel()
    {
        return level;
    }

    public DBCS(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 78;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
