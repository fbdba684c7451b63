/*
 * Declares SIGNDISCARD, a parameterless switch in the Init set that allows a NO form and is on by
 * default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SIGNDISCARD extends BaseDirective
{
	public static final String NAME = "SIGNDISCARD";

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
		dirs.setDefault("SIGNDISCARD");
	}

	public SIGNDISCARD(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		// 282 falls between SIGN at 281 and SIGNFIXUP at 283.
		return 282;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
