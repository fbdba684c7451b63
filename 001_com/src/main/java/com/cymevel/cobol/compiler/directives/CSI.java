/*
 * Defines an on/off directive with no fields or value parsing of its own. Its state comes from the
 * isNo flag given to the constructor, and it reports a fixed name, index and set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CSI extends BaseDirective
{
    public static final String NAME = "CSI";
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
        // Registers the plain spelling, so the default is the positive form.
        directives.setDefault("CSI");
    }

    public CSI(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 69;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
