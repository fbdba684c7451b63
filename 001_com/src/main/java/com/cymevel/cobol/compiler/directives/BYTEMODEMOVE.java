/*
 * Defines the BYTEMODEMOVE directive, which accepts a NO prefix, belongs to the Init set and
 * defaults to its NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BYTEMODEMOVE
    extends BaseDirective
{
    public static final String NAME = "BYTEMODEMOVE";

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
        // The default text uses the hyphenated spelling NOBYTE-MODE-MOVE, whereas NAME is the
        // unhyphenated BYTEMODEMOVE.
        directives.setDefault("NOBYTE-MODE-MOVE");
    }

    public BYTEMODEMOVE(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        // Index 30, the highest of the directives in these files.
        return 30;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
