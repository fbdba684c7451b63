/*
 * Defines an on/off directive with no fields or value parsing of its own. Its state comes from the
 * isNo flag given to the constructor, and it reports a fixed name, index and set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CONVERTRET extends BaseDirective
{
    public static final String NAME = "CONVERTRET";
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
        // Registers the NO-prefixed spelling, so the default is the negated form.
        directives.setDefault("NOCONVERTRET");
    }

    public CONVERTRET(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        // Sits between CONSTANT at 60 and CONVSPACE at 62.
        return 61;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
