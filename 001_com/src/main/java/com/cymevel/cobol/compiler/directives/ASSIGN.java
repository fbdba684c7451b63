/*
 * Describes the ASSIGN directive, which needs exactly one parameter parsed into the nested
 * AssignType enum, has no NO form and belongs to the Any set; getAssignType returns the parsed
 * value.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ASSIGN extends BaseDirective
{
	public void setValues() throws InvalidDirectiveException
	{
		checkParameterCount( 1 );
		assignType = getEnumValue( 0, true, AssignType.class );
	}

	public boolean hasParameters()
	{
		return true;
	}

	public boolean isNoAllowed()
	{
		return false;
	}

	public Set getSet()
	{
		return Set.Any;
	}

	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		// Builds ASSIGN"DYNAMIC" from AssignType.Dynamic, upper-casing the enum name inside the
		// quotes.
		directives.setDefault(NAME + "\"" + AssignType.Dynamic.toString().toUpperCase() + "\"");
	}

	public AssignType getAssignType()
	{
		return assignType;
	}

	public ASSIGN( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 20;
	}

	public String getName()
	{
		return NAME;
	}

	public static enum AssignType
	{
		External,
		Dynamic
	}

	/**
	 * Stays null until setValues has parsed the parameter.
	 */
	private AssignType assignType;

	public static final String NAME = "ASSIGN";
}
