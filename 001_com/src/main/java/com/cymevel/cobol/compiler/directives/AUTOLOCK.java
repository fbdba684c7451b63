/*
 * Describes the parameterless AUTOLOCK directive: NO form allowed, Init set, index 22.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class AUTOLOCK extends BaseDirective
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
	 * Default is the negated form NOAUTOLOCK, so the directive starts switched off unless it is
	 * set explicitly.
	 */
	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		directives.setDefault("NO" + NAME);
	}

	public AUTOLOCK( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 22;
	}

	public String getName()
	{
		return NAME;
	}

	public static final String NAME = "AUTOLOCK";
}
