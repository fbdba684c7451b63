/*
 * Describes the ARITHMETIC directive, which needs exactly one parameter parsed into an
 * ArithmeticType, has no NO form and belongs to the Init set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.ArithmeticType;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ARITHMETIC extends BaseDirective
{
	/**
	 * The count check comes before token 0 is read, so the parameter is parsed only after exactly
	 * one has been confirmed.
	 */
	public void setValues() throws InvalidDirectiveException
	{
		checkParameterCount( 1 );
		arithmeticType = getEnumValue( 0, true, ArithmeticType.class );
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
		return Set.Init;
	}

	public static void setDefault(Directives directives ) throws InvalidDirectiveException
	{
		// The default text is ARITHMETIC"MF", a quoted literal rather than a value built from the
		// enum.
		directives.setDefault(NAME + "\"MF\"");
	}

	public ArithmeticType getArithmeticType()
	{
		return arithmeticType;
	}

	public ARITHMETIC( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 19;
	}

	public String getName()
	{
		return NAME;
	}

	private ArithmeticType arithmeticType;

	public static final String NAME = "ARITHMETIC";
}
