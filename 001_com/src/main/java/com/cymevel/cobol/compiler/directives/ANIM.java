/*
 * Describes the parameterless ANIM directive: NO form allowed, Init set, index 14, default NOANIM.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ANIM extends BaseDirective
{
	public boolean isNoAllowed()
	{
		return true;
	}

	public Set getSet()
	{
		return Set.Init;
	}

	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		directives.setDefault("NO" + NAME);
	}

	/**
	 * Unlike most of its neighbours, it hands RECURSECHECK to the base constructor as the third
	 * argument.
	 */
	public ANIM( boolean no )
	{
		super(no, null, "RECURSECHECK");
	}

	public int getIndex()
	{
		return 14;
	}

	public String getName()
	{
		return NAME;
	}

	public static final String NAME = "ANIM";
}
