/*
 * Records one of two options, Addr or Offset, or null for the NO form. A bare DATAMAP with no
 * parameter picks Offset, and at most one parameter is accepted. The default registration uses the
 * NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class DATAMAP extends BaseDirective
{
    public enum Option { Addr, Offset }

    public static final String NAME = "DATAMAP";
    private Option option;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            option = null;
        }
        else
        {
            checkMaxParams(1);
            // Example: DATAMAP alone gives Offset. With a parameter, the text must resolve through
            // getEnumValue to Addr or Offset.
            option = getTokenCount() == 0 ? Option.Offset : getEnumValue(0, true, Option.class);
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
        directives.setDefault("NODATAMAP");
    }

    public Option getOption()
    {
        return option;
    }

    public DATAMAP(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 75;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
