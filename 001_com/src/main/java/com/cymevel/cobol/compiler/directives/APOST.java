/*
 * Describes the parameterless APOST directive, which has no NO form, reports the Any set and index
 * 16, and declares no setDefault.
 */
package com.cymevel.cobol.compiler.directives;

public final class APOST extends BaseDirective
{
	public boolean isNoAllowed()
	{
		return false;
	}


	public Set getSet()
	{
		return Set.Any;
	}


	public APOST( boolean no )
	{
		super(no, null, null);
	}


	public int getIndex()
	{
		return 16;
	}


	public String getName()
	{
		return NAME;
	}


	public static final String NAME = "APOST";
}
