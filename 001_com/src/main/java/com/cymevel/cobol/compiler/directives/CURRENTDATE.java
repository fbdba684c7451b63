/*
 * Chooses one of two formats, DDMMYY or MMDDYY, from a single parameter that getEnumValue resolves
 * against the Format enum. The default registration selects MMDDYY.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CURRENTDATE extends BaseDirective
{
    public enum Format {
        DDMMYY,
        MMDDYY
    }

    public static final String NAME = "CURRENTDATE";
    private Format format;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        checkParameterCount(1);
        // The single token has to resolve to one of the two Format constants.
        format = getEnumValue(0, true, Format.class);
    }

    @Override
    public boolean hasParameters()
    {
        return true;
    }

    @Override
    public boolean isNoAllowed()
    {
        return false;
    }

    @Override
    public Set getSet()
    {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("CURRENT-DATE\"MMDDYY\"");
    }

    public Format getFormat()
    {
        // Null until setValues runs, because the field has no initializer.
        return format;
    }

    public CURRENTDATE(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 71;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
