/*
 * Describes the parameterless AMODE directive, which accepts a NO form and reports the Init set
 * and index 13.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class AMODE extends BaseDirective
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
	 * Default is the negated form, so the string passed is NOAMODE and the directive starts
	 * switched off.
	 */
	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		directives.setDefault("NO" + NAME);
	}

	public AMODE( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 13;
	}

	public String getName()
	{
		return NAME;
	}

	public static final String NAME = "AMODE";
}
