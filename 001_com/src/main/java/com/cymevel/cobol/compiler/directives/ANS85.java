/*
 * Describes the ANS85 directive, which accepts a NO form, defaults to on, and supplies
 * reserved-word flags from ANS85_Rw through IReservedWords. Its optional single parameter is
 * parsed by setValues into syntaxOnly, which getSyntaxOnly exposes.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ANS85 extends BaseDirective implements IReservedWords
{
	public Boolean getSyntaxOnly()
	{
		return syntaxOnly;
	}

	/**
	 * There are three outcomes: no tokens leaves syntaxOnly null, one token must equal SYNTAX and
	 * gives true, and more than one token is checked by checkMaxParams(1).
	 */
	public void setValues() throws InvalidDirectiveException
	{
		Boolean synt;

		if( getTokenCount() == 0 )
		{
			synt = null;
		}
		else
		{
			checkMaxParams(1);

			if( getTokenCount() == 0 )
			{
				synt = false;
			}
			else
			{
				checkTokenValues(0, true, new String[] {"SYNTAX"});
				synt = true;
			}
		}
		syntaxOnly = synt;
	}

	public boolean hasParameters()
	{
		return true;
	}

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
		directives.setDefault(NAME);
	}

	public ANS85( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 15;
	}

	public String getName()
	{
		return NAME;
	}

	public boolean[] getRWFlags()
	{
		return ANS85_Rw.getRWFlags();
	}

	private Boolean syntaxOnly;

	public static final String NAME = "ANS85";
}
