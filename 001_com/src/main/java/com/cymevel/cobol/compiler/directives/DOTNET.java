/*
 * Defines the DOTNET compiler directive as a boolean setting that accepts a NO prefix, with
 * NODOTNET as its default and reserved-word flags taken from DOTNET_Rw.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class DOTNET extends BaseDirective implements IReservedWords
{
	public static final String NAME = "DOTNET";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet()
	{
		return Set.No;
	}

	/**
	 * Registers the NO-prefixed form through the Directives default mechanism.
	 */
	public static void setDefault(final Directives directives) throws InvalidDirectiveException
	{
		directives.setDefault("NODOTNET");
	}

	public DOTNET(final boolean value)
	{
		// Only the boolean value is passed; both remaining base arguments are null.
		super(value, null, null);
	}

	@Override
	public int getIndex()
	{
		return 93;
	}

	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public boolean[] getRWFlags() {
		return DOTNET_Rw.getRWFlags();
	}
}
