/*
 * Tracks which of 100 numbered segments are selected, with one boolean per segment number from 0
 * through 99. setValues turns every segment on for the bare or ALL form, turns one on for a
 * numbered form, and turns every segment off for the NO form. merge combines another instance into
 * this one by OR, except that a NO instance clears the whole array.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.Arrays;

public final class COPYLIST extends BaseDirective
{
    public static final String NAME = "COPYLIST";
    private boolean[] segments;

    @Override
    protected void initialize()
    {
        // The index equals the segment number, so the array must cover 0 through 99.
        segments = new boolean[100];
    }

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            Arrays.fill(segments, false);
            return;
        }

        checkMaxParams(1);
        if (getTokenCount() == 0)
        {
            Arrays.fill(segments, true);
        }
        else
        {
            String value = getTokenValue(0);
            if (value.equalsIgnoreCase("ALL"))
            {
                Arrays.fill(segments, true);
            }
            else
            {
                // The reader gets bounds 0 and 99, and the next check rejects 1 through 49, which
                // leaves 0 or 50 through 99. For example, 60 sets segments[60].
                int parm = getTokenIntegerValue(0, 0, 99);
                if (parm > 0 && parm < 50)
                {
                    throw Directives.invalidDirectiveException("Directive %s: The segment must be 0 or in the range 50 through 99.", NAME);
                }
                segments[parm] = true;
            }
        }
    }

    @Override
    protected boolean merge(Phase phase, BaseDirective actual)
    {
        // Example: merging COPYLIST(50) and then COPYLIST(60) leaves both set. A following
        // NOCOPYLIST clears both, so merge order matters.
        if (actual.isNo())
        {
            Arrays.fill(segments, false);
        }
        else
        {
            COPYLIST another = (COPYLIST) actual;
            for (int i = 0; i < segments.length; i++) {
                segments[i] = segments[i] | another.segments[i];
            }
        }

        return true;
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
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("COPYLIST");
    }

    public boolean[] getSegments()
    {
        // Returns the live array rather than a copy.
        return segments;
    }

    public COPYLIST(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 65;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
