/*
 * Describes the parameterless ALTER directive: a NO form is accepted, it reports the Init set and
 * index 12, and setDefault turns it on.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ALTER extends BaseDirective
{
	public boolean isNoAllowed()
	{
		return true;
	}

	public Set getSet()
	{
		return Set.Init;
	}

	/**
	 * Registers the bare name, so ALTER starts enabled, unlike neighbours that default to NO plus
	 * their name.
	 */
	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		directives.setDefault(NAME);
	}

	public ALTER( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 12;
	}

	public String getName()
	{
		return NAME;
	}

	public static final String NAME = "ALTER";
}
