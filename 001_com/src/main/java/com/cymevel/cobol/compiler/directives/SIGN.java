/*
 * Declares SIGN, whose single parameter names either a storage convention or a sign mode.
 * setValues fills only the matching field, and merge folds later SIGN directives into this one so
 * both fields can be filled. The default gives ASCII and TRAILING as two separate SIGN directives,
 * one per field.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SIGN extends BaseDirective
{
	public static final String NAME = "SIGN";

	public static enum StorageConventions
	{
		ASCII,
		MF,
		EBCDIC,
		IBM,
		Acu,
		MBP,
		NCR,
		Realia,
		Vax,
	}

	public static enum SignModes
	{
		Included,
		Trailing,
		Separate,
		TrailingSeparate,
		Leading,
		LeadingSeparate,
	}

	/**
	 * Each field stays null until a parameter of its own type is parsed or merged in.
	 */
	private StorageConventions storageConvention;
	private SignModes defaultSignMode;

	@Override
	public void setValues() throws InvalidDirectiveException
	{
		checkParameterCount(1);

		// Passing both enum classes lets one lookup accept a name from either. The instanceof
		// tests then route it and leave the other field untouched.
		Enum value = getEnumValue(0, true, StorageConventions.class, SignModes.class);
		if (value instanceof StorageConventions)
		{
			storageConvention = (StorageConventions)value;
		}
		else if (value instanceof SignModes)
		{
			defaultSignMode = (SignModes)value;
		}
	}

	@Override
	protected boolean merge(Phase phase, BaseDirective param)
	{
		// This expects param to be another SIGN, and only its non-null fields overwrite these. For
		// example, SIGN"ASCII" followed by SIGN"TRAILING" ends with ASCII and Trailing.
		SIGN src = (SIGN)param;
		if (src.storageConvention != null)
		{
			storageConvention = src.storageConvention;
		}
		if (src.defaultSignMode != null)
		{
			defaultSignMode = src.defaultSignMode;
		}

		return true;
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
		return Set.Init;
	}

	public static void setDefault(Directives dirs) throws InvalidDirectiveException
	{
		dirs.setDefault("SIGN\"ASCII\" SIGN\"TRAILING\"");
	}

	public StorageConventions getStorageConvention()
	{
		return storageConvention;
	}

	public SignModes getDefaultSignMode()
	{
		return defaultSignMode;
	}

	public SIGN(boolean isNo)
	{
		super(isNo, null, null);
	}

	@Override
	public int getIndex()
	{
		return 281;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
