/*
 * Declares SIGNFIXUP, a parameterless switch that is off by default and reports a conflict when it
 * is set while NUMPROC selects the ACOS system.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SIGNFIXUP extends BaseDirective
{
	public static final String NAME = "SIGNFIXUP";

	@Override
	public BaseDirective checkCompatibility(Directives dirs)
	{
		// Returns NUMPROC as the incompatible directive in that case and null otherwise, including
		// whenever SIGNFIXUP is not set. The cast assumes slot 211 holds a NUMPROC.
		if (isSet())
		{
			// Index of the NUMPROC directive
			NUMPROC np = (NUMPROC)dirs.getDirective(211);
			if (np.getSystem() == NUMPROC.Systems.ACOS)
			{
				return np;
			}
		}

		return null;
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

	public static void setDefault(Directives dirs) throws InvalidDirectiveException
	{
		dirs.setDefault("NOSIGN-FIXUP");
	}

	public SIGNFIXUP(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 283;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
