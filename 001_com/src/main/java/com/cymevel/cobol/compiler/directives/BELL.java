/*
 * Defines the BELL directive as a BaseDirective that accepts a NO prefix and belongs to the Init
 * set. It is off by default, since setDefault registers the NOBELL text.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BELL
    extends BaseDirective
{
    public static final String NAME = "BELL";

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

    public static void setDefault(Directives directives)
            throws InvalidDirectiveException
    {
        directives.setDefault("NOBELL");
    }

    public BELL(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        // Fixed index 23. The directives in these files return consecutive values from 23 to 30.
        return 23;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
