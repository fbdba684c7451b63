/*
 * Defines the BRIEF directive, which accepts a NO prefix and defaults to NOBRIEF.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BRIEF
    extends BaseDirective
{
    public static final String NAME = "BRIEF";

    @Override
    public boolean isNoAllowed()
    {
        return true;
    }

    @Override
    public Set getSet()
    {
        // Returns Set.Any rather than Set.Init, unlike BELL, BOUND and BOUNDOPT in these files.
        return Set.Any;
    }

    public static void setDefault(Directives directives)
            throws InvalidDirectiveException
    {
        directives.setDefault("NOBRIEF");
    }

    public BRIEF(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        // Index 27, between BOUNDOPT at 26 and BS2000 at 28.
        return 27;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
