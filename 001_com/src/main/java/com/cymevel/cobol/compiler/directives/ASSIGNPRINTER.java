/*
 * Describes the ASSIGNPRINTER directive, which allows a NO form and, in its positive form, takes
 * one parameter that is kept as a file name and returned by getFilename.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ASSIGNPRINTER extends BaseDirective
{
	/**
	 * In the NO form no parameter is read, so filename stays null; otherwise exactly one parameter
	 * is required.
	 */
	public void setValues() throws InvalidDirectiveException
	{
		if( !isNo() )
		{
			checkParameterCount(1);
			filename = getTokenValue( 0 );
		}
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
		return Set.Any;
	}

	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		directives.setDefault("NOASSIGN-PRINTER");
	}

	public String getFilename()
	{
		return filename;
	}

	public ASSIGNPRINTER( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 21;
	}

	public String getName()
	{
		return NAME;
	}

	private String filename;

	public static final String NAME = "ASSIGNPRINTER";
}
