/*
 * Declares the SEG compiler directive, a parameterless switch in the Init set that allows a NO
 * form and is on by default because setDefault passes its plain name.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SEG extends BaseDirective
{
	public static final String NAME = "SEG";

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
		dirs.setDefault("SEG");
	}

	public SEG(boolean isNo)
	{
		// isNo is handed to the base unchanged, and both of the base's other arguments are left
		// null.
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 274;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
