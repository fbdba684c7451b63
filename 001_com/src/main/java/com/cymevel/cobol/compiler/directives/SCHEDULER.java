/*
 * Declares the SCHEDULER compiler directive, a parameterless switch in the Init set that may take
 * a NO form and is off by default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SCHEDULER extends BaseDirective
{
	public static final String NAME = "SCHEDULER";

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
		// The NO-prefixed spelling is passed here, so the directive starts switched off.
		dirs.setDefault("NOSCHEDULER");
	}

	public SCHEDULER(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 273;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
