/*
 * Describes the parameterless AREACHECK directive: NO form allowed, Any set, index 17.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class AREACHECK extends BaseDirective
{
	public boolean isNoAllowed()
	{
		return true;
	}

	public Set getSet()
	{
		return Set.Any;
	}

	/**
	 * Default is the negated form NOAREACHECK, so the directive starts switched off unless it is
	 * set explicitly.
	 */
	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		directives.setDefault("NO" + NAME);
	}

	public AREACHECK( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 17;
	}

	public String getName()
	{
		return NAME;
	}

	public static final String NAME = "AREACHECK";
}
