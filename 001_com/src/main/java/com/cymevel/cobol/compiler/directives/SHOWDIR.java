/*
 * Declares SHOWDIR, a parameterless switch in the Any set that allows a NO form and is on by
 * default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SHOWDIR extends BaseDirective
{
	public static final String NAME = "SHOWDIR";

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

	public static void setDefault(Directives dirs) throws InvalidDirectiveException
	{
		// As with SHAREOUTDD, the default text SHOW-DIR carries a hyphen that NAME lacks.
		dirs.setDefault("SHOW-DIR");
	}

	public SHOWDIR(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 280;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
