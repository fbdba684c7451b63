/*
 * Declares SETTINGS, which allows a NO form and defaults to NOSETTINGS. It takes an optional
 * single parameter that chooses a Formats value, and getFormat returns that value after setValues
 * has run.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SETTINGS extends BaseDirective
{
	public static final String NAME = "SETTINGS";

	public static enum Formats
	{
		Line,
		Col,
		Col3,
	}

	private Formats format;
	
	@Override
	public void setValues() throws InvalidDirectiveException
	{
		// At most one parameter is accepted. With none, the format falls back to Line, so a bare
		// SETTINGS gives Line.
		checkMaxParams(1);

		format = getTokenCount() == 0 ? Formats.Line : getEnumValue(0, true, Formats.class);
	}

	@Override
	public boolean hasParameters()
	{
		return true;
	}

	@Override
	public boolean isNoAllowed()
	{
		return true;
	}

	@Override
	public Set getSet()
	{
		return Set.Any;
	}

	public static void setDefault(Directives dirs) throws InvalidDirectiveException
	{
		dirs.setDefault("NOSETTINGS");
	}

    public Formats getFormat()
    {
        return format;
    }

    public SETTINGS(boolean isNo)
    {
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 278;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
