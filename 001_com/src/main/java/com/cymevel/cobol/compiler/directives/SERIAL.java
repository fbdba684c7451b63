/*
 * Declares SERIAL, a parameterless switch in the Init set that allows a NO form and is on by
 * default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SERIAL extends BaseDirective
{
	public static final String NAME = "SERIAL";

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
		dirs.setDefault("SERIAL");
	}

	public SERIAL(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		// Each directive class here returns its own number, and SERIAL sits between SEQUENTIAL at
		// 276 and SETTINGS at 278.
		return 277;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
