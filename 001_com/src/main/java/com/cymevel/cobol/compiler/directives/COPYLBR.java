/*
 * Defines an on/off directive with no fields or value parsing of its own. Its state comes from the
 * constructor's isNo flag, and it reports the No set and a fixed index.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COPYLBR extends BaseDirective
{
    public static final String NAME = "COPYLBR";
    @Override
    public boolean isNoAllowed()
    {
        return true;
    }

    @Override
    public Set getSet()
    {
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        // Registers the NO-prefixed spelling, so the default is the negated form.
        directives.setDefault("NOCOPYLBR");
    }

    public COPYLBR(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 64;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
