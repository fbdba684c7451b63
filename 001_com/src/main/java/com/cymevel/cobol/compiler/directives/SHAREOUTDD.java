/*
 * Declares the SHAREOUTDD directive, a parameterless switch in the Init set with a NO form,
 * starting out off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SHAREOUTDD extends BaseDirective
{
	public static final String NAME = "SHAREOUTDD";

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
		// The default is written with a hyphen, NOSHARE-OUTDD, whereas NAME has none.
		dirs.setDefault("NOSHARE-OUTDD");
	}

	public SHAREOUTDD(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 279;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
