/*
 * Parses the single parameter of the OOCTRL directive, a run of signed letters such as +A-G, into
 * two enum sets. Letters with + go into onOptions and letters with - go into offOptions. setValues
 * upper-cases the token so +a also works. It strips one matched pair at a time from the front and
 * maps each letter to an Options constant.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OOCTRL extends BaseDirective {

	public final static String NAME = "OOCTRL";

	/**
	 * Anchored at the start, this matches one sign, one of seven letters and then any spaces,
	 * which the substring step discards.
	 */
	private static final Pattern optionPattern = Pattern.compile("^(?<onoff>[+-])(?<option>[AFGLPQW]) *");

	public enum Options {
		/** A */
		AllowActiveX,
		/** F */
		FoldMethodNames,
		/** G */
		MakeDataGlobal,
		/** L */
		IncludeLocationInComments,
		/** P */
		ExposeParameterTypeInformation,
		/** Q */
		DisableQualification,
		/** W */
		WorkingIsObject
	}

	private EnumSet<Options> onOptions;
	private EnumSet<Options> offOptions;

	@Override
	protected void initialize() {
		onOptions = EnumSet.noneOf(Options.class);
		offOptions = EnumSet.noneOf(Options.class);
	}

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		onOptions.clear();
		offOptions.clear();
		String value = getTokenValue(0).toUpperCase();
		// Consume one "+X" or "-X" option at a time
		while (value.length() > 0) {
			Matcher matcher = optionPattern.matcher(value);
			// Both sets are emptied before throwing so a bad value leaves no partial options. For
			// example, +A+Z adds A and then fails at +Z.
			if (!matcher.find()) {
				onOptions.clear();
				offOptions.clear();
				throw Directives.invalidDirectiveException("Directive %s: Invalid value %s.", NAME, getTokenValue(0));
			}

			Options option = null;
			// The pattern admits only these seven letters, so option is always set before it is
			// added.
			switch (matcher.group("option")) {
			case "A":
				option = Options.AllowActiveX;
				break;
			case "F":
				option = Options.FoldMethodNames;
				break;
			case "G":
				option = Options.MakeDataGlobal;
				break;
			case "L":
				option = Options.IncludeLocationInComments;
				break;
			case "P":
				option = Options.ExposeParameterTypeInformation;
				break;
			case "Q":
				option = Options.DisableQualification;
				break;
			case "W":
				option = Options.WorkingIsObject;
				break;
			}

			if (matcher.group("onoff").equals("+")) {
				onOptions.add(option);
			} else
				offOptions.add(option);
			value = value.substring(matcher.end());
		}
	}

	@Override
	public boolean hasParameters() { return true; }

	@Override
	public int getIndex() { return 222; }

	@Override
	public String getName() { return NAME; }

	@Override
	public boolean isNoAllowed() { return false; }

	@Override
	public BaseDirective.Set getSet() { return BaseDirective.Set.Any; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// The default turns on A, F, L, Q and W and turns off G and P.
		directives.setDefault("OOCTRL(+A+F-G+L-P+Q+W)");
	}

	/**
	 * Returns the set field itself, not a copy.
	 */
	public EnumSet<Options> getOnOptions() { return onOptions; }

	public EnumSet<Options> getOffOptions() { return offOptions; }

	public OOCTRL(boolean enabled) {
		super(enabled, null, null);
	}
}
