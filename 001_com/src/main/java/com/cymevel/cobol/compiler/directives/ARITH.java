/*
 * Describes the ARITH directive, which requires exactly one parameter naming an ArithOptions value
 * and has no NO form. setValues stores the parsed option, getArithOption hands it on, and each
 * option carries a digit count.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ARITH extends BaseDirective
{
	public void setValues() throws InvalidDirectiveException
	{
		checkParameterCount(1);
		arithOption = getEnumValue(0, true, ArithOptions.class );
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
		// Builds ARITH"EXTEND": Extend.toString() gives Extend, which is upper-cased to EXTEND
		// inside the quotes.
		directives.setDefault( NAME + "\"" + ArithOptions.Extend.toString().toUpperCase() + "\"");
	}

	public ArithOptions getArithOption()
	{
		return arithOption;
	}

	public ARITH( boolean no )
	{
		super(no, null, null);
	}

	public int getIndex()
	{
		return 18;
	}

	public String getName()
	{
		return NAME;
	}

	public static enum ArithOptions
	{
		/**
		 * getDigits returns 18 for Compat and 38 for Extend.
		 */
		Compat( 18 ),
		Extend( 38 );

		private ArithOptions( int digits )
		{
			this.digits = digits;
		}

		public int getDigits()
		{
			return digits;
		}

		private int digits;
	}

	private ArithOptions arithOption;

	public static final String NAME = "ARITH";
}
