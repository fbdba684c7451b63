/*
 * Declares SEQUENTIAL, which has no NO form and takes exactly one parameter naming a
 * SequentialType. setValues parses that parameter and getSequentialType returns it; the default is
 * RECORD.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SEQUENTIAL extends BaseDirective
{
	public static final String NAME = "SEQUENTIAL";

	public static enum SequentialType
	{
		Advancing,
		ANSI,
		Line,
		Record
	}

	/**
	 * Stays null until setValues has parsed a parameter.
	 */
	private SequentialType sequentialType;

	@Override
	public void setValues() throws InvalidDirectiveException
	{
		checkParameterCount(1);

		sequentialType = getEnumValue(0, true, SequentialType.class);
	}

	@Override
	public boolean hasParameters()
	{
		return true;
	}

	@Override
	public boolean isNoAllowed()
	{
		return false;
	}

	@Override
	public Set getSet()
	{
		return Set.Init;
	}

	public static void setDefault(Directives dirs) throws InvalidDirectiveException
	{
		// The parameter is written RECORD while the constant is Record, so this default only
		// parses if getEnumValue matches names regardless of case.
		dirs.setDefault("SEQUENTIAL\"RECORD\"");
	}

	public SequentialType getSequentialType()
	{
		return sequentialType;
	}

	public SEQUENTIAL(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 276;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
