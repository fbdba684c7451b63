/*
 * Shared parsing and checking for compiler directives: parseTokens splits the text after a
 * directive's name into quoted or parenthesized tokens, and a subclass's setValues turns them into
 * typed values through the token, integer and enum helpers here, each of which fails with an
 * InvalidDirectiveException naming the directive. A directive also carries its NO flag and
 * follow-on directive strings that setValues may fill. checkSetLegal compares the current Phase
 * with the subclass's Set rule. mergeWith lets a subclass absorb another directive, while toString
 * keeps the earlier printed forms.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** @exclude */
public abstract class BaseDirective {
	protected boolean isNo;
	/** Directives to be set immediately after this one */
	protected String immediateSet = null;
	/** Directives to be set after all directives have been processed */
	protected String atEndSet = null;

	public final boolean isNo() {
		return isNo;
	}

	public final boolean isSet() {
		return !isNo;
	}

	public abstract boolean isNoAllowed();

	public abstract Set getSet();

	public String getImmediateSet() {
		return immediateSet;
	}

	public String getAtEndSet() {
		return atEndSet;
	}

	/**
	 * Subclass field initializers run after this constructor returns, so a field that initialize()
	 * assigns must have no initializer of its own, or that value would overwrite the one set here.
	 */
	public BaseDirective(boolean isNo, String immediateSet, String atEndSet) {
		this.isNo = isNo;
		this.immediateSet = immediateSet;
		this.atEndSet = atEndSet;
		initialize();
	}

	public abstract int getIndex();

	public abstract String getName();

	/**
	 * Earlier printed forms saved by mergeWith, each followed by a space; it stays empty until a
	 * merge changes the printed text.
	 */
	private String prevToString = "";

	/**
	 * The old printed form is saved before the tokens are swapped, because toString reads those
	 * tokens. Example: this prints X"A" and source prints X"B"; afterwards this prints X"A" X"B".
	 * The NO flag is not touched here.
	 */
	public final boolean mergeWith(BaseDirective.Phase phase, BaseDirective source) {
		if (merge(phase, source)) {
			if (!toString().equals(source.toString())) { prevToString = toString() + " "; }
			tokens.clear();
			tokens.addAll(source.tokens);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears earlier tokens so each call starts fresh, then returns the text left over after the
	 * leading tokens.
	 */
	public final String parseTokens(String directive) throws InvalidDirectiveException {
		directive = directive.trim();
		tokens.clear();
		return parseTokensImpl(directive);
	}

	public void checkSetLegal(BaseDirective.Phase phase, Set set) throws InvalidDirectiveException {
		// Phases compare by declaration order: a Set.No directive is rejected from Init onward, a
		// Set.Init directive only from AfterInit onward, and Set.Any always passes.
		if ((phase.compareTo(BaseDirective.Phase.Init) >= 0) && (set == Set.No)) {
			throw Directives.invalidDirectiveException("Directive %s: set not allowed.", getName());
		}
		if ((phase.compareTo(BaseDirective.Phase.AfterInit) >= 0) && (set == Set.Init)) {
			throw Directives.invalidDirectiveException("Directive %s is init only.", getName());
		}
	}

	/**
	 * The NO form gives null. A destination that Utils.isValidDirectory accepts receives
	 * Utils.basename of the canonical source plus the extension, and an empty destination puts
	 * that name beside the source file. Any other destination is returned as given.
	 */
	protected String getDestinationFileName(File sourceFile, String destination, String extension) throws IOException {
		if (isNo()) {
			return null;
		} else {
			sourceFile = sourceFile.getCanonicalFile();
			String basename = Utils.basename(sourceFile);
			if (Utils.isValidDirectory(destination)) { return Utils.pathMerge(destination, basename + extension); }
			if (destination.length() == 0) { return Utils.pathMerge(sourceFile.getCanonicalFile().getParent(), basename + extension); }
			return destination;
		}
	}

	@Override
	public String toString() {
		// The name and the first token are joined with no space, as in the setDefault strings: NO
		// with CASE prints NOCASE, and CALLFH with token "EXTFH" prints CALLFH"EXTFH".
		return prevToString + (isNo() ? "NO" : "") + getName() + String.join(" ", tokens);
	}

	public final int getTokenCount() {
		return tokens.size();
	}

	protected final ArrayList<String> tokens = new ArrayList<>();
	protected static final Pattern quotedStringPattern = Pattern.compile("^\"(?<value>[^\"]*)\"");
	/**
	 * The value ends at the first closing parenthesis, so (a(b)c) yields the token (a(b).
	 */
	protected static final Pattern balancedValuePattern = Pattern.compile("^\\((?<value>[^)]*)\\)");

	/**
	 * Appends two tokens only when the whole form "value" = "binding" matches, and returns the
	 * rest; any mismatch returns the input unchanged and adds nothing. It does not clear tokens
	 * first. Example: "A" = "B" X adds "A" and "B" and returns X.
	 */
	protected final String parseQuotedTokensWithEqualChar(String directive) {
		if (directive.length() == 0) { return ""; }
		if (!directive.startsWith("\"")) { return directive; }

		String workDirective = directive;
		Matcher matcher = quotedStringPattern.matcher(workDirective);
		if (!matcher.find()) { return directive; }

		String enumValue = workDirective.substring(matcher.start(), matcher.end());
		workDirective = workDirective.substring(matcher.end()).trim();

		if (!workDirective.startsWith("=")) { return directive; }
		workDirective = workDirective.substring(1).trim();

		if (!workDirective.startsWith("\"")) { return directive; }
		matcher = quotedStringPattern.matcher(workDirective);
		if (!matcher.find()) { return directive; }
		String enumBinding = workDirective.substring(matcher.start(), matcher.end());
		tokens.add(enumValue);
		tokens.add(enumBinding);

		workDirective = workDirective.substring(matcher.end()).trim();
		return workDirective;
	}

	protected void checkMaxParams(int maxParams) throws InvalidDirectiveException {
		if (tokens.size() > maxParams) { throw Directives.invalidDirectiveException("Directive %s: No more than %d parameter(s) allowed.", getName(), maxParams); }
	}

	protected void checkParameterCount(int minParams, int maxParams) throws InvalidDirectiveException {
		if (tokens.size() < minParams || tokens.size() > maxParams) {
			// A maximum of Integer.MAX_VALUE marks an open-ended count, so the message states only
			// the minimum.
			if (maxParams < Integer.MAX_VALUE) { throw Directives.invalidDirectiveException("Directive %s: %d to %d parameter(s) required.", getName(), minParams, maxParams); }
			throw Directives.invalidDirectiveException("Directive %s: At least %d parameter(s) required.", getName(), minParams);
		}
	}

	protected void checkParameterCount(int parameters) throws InvalidDirectiveException {
		if (tokens.size() != parameters) { throw Directives.invalidDirectiveException("Directive %s: %d parameter(s) expected.", getName(), parameters); }
	}

	/**
	 * Strips the delimiters the parser kept, so the token "" gives the empty string; an index past
	 * the token count throws IndexOutOfBoundsException.
	 */
	protected String getTokenValue(int index) {
		String token = tokens.get(index);
		return token.substring(1, token.length() - 1);
	}

	protected final int getTokenIntegerValue(int index) throws InvalidDirectiveException {
		return getTokenIntegerValue(getTokenValue(index));
	}

	protected final int getTokenIntegerValue(String tokenValue) throws InvalidDirectiveException {
		try {
			return Integer.parseInt(tokenValue);
		} catch (NumberFormatException e) {
			throw Directives.invalidDirectiveException("Directive %s: Invalid parameter %s (not a number).", getName(), tokenValue);
		}
	}

	protected final int getTokenUnsignedIntegerValue(int index) throws InvalidDirectiveException {
		return getTokenUnsignedIntegerValue(getTokenValue(index));
	}

	/**
	 * Integer.parseUnsignedInt rejects a minus sign and accepts values up to 4294967295, which
	 * come back as negative ints; for example "4294967295" gives -1.
	 */
	protected final int getTokenUnsignedIntegerValue(String tokenValue) throws InvalidDirectiveException {
		try {
			return Integer.parseUnsignedInt(tokenValue);
		} catch (NumberFormatException e) {
			throw Directives.invalidDirectiveException("Directive %s: Invalid parameter %s (not a number).", getName(), tokenValue);
		}
	}

	protected final int getTokenIntegerValue(int index, int minValue, int maxValue) throws InvalidDirectiveException {
		return getTokenIntegerValue(getTokenValue(index), minValue, maxValue);
	}

	/**
	 * Bounds are inclusive: with 1 and 2, "2" passes and "3" fails with the range message.
	 */
	protected final int getTokenIntegerValue(String tokenValue, int minValue, int maxValue) throws InvalidDirectiveException {
		int integerValue = getTokenIntegerValue(tokenValue);
		if ((integerValue < minValue) || (integerValue > maxValue)) {
			throw Directives.invalidDirectiveException("Directive %s: Invalid value %d. Valid range is %d through %d.", getName(), integerValue, minValue, maxValue);
		}
		return integerValue;
	}

	protected final <T extends Enum<T>> T getEnumValue(int index, boolean ignoreCase, Class<T> enumClass) throws InvalidDirectiveException {
		return getEnumValue(getTokenValue(index), ignoreCase, enumClass);
	}

	/**
	 * Hyphens become underscores first, so CALL-X can match a constant CALL_X. With ignoreCase the
	 * value is compared with each constant's toString; otherwise Enum.valueOf needs the exact
	 * constant name. A failed lookup falls through to an error that lists every constant and shows
	 * the value after the replacement.
	 */
	protected final <T extends Enum<T>> T getEnumValue(String value, boolean ignoreCase, Class<T> enumClass) throws InvalidDirectiveException {
		value = value.replace('-', '_');
		T[] enumConstants = enumClass.getEnumConstants();

		try {
			if (ignoreCase) {
				for (T enumConstant : enumConstants) {
					if (enumConstant.toString().equalsIgnoreCase(value)) { return enumConstant; }
				}
			} else {
				return Enum.valueOf(enumClass, value);
			}
		} catch (IllegalArgumentException e) {}

		String[] values = new String[enumConstants.length];
		for (int i = 0; i < enumConstants.length; ++i) {
			values[i] = enumConstants[i].toString();
		}

		throw Directives.invalidDirectiveException("Directive %s: Invalid value %s. Value must be one of the following: \"%s\"", getName(), value, String.join("\", \"", values));
	}

	protected final <T extends Enum<T>, U extends Enum<U>> Enum getEnumValue(int index, boolean ignoreCase, Class<T> enumClasses1, Class<U> enumClasses2) throws InvalidDirectiveException {
		return getEnumValue(getTokenValue(index), ignoreCase, enumClasses1, enumClasses2);
	}

	/**
	 * The first class is searched fully before the second, so a value present in both resolves to
	 * the first; the result is typed only as Enum, and the caller must test its class.
	 */
	protected final <T extends Enum<T>, U extends Enum<U>> Enum getEnumValue(String value, boolean ignoreCase, Class<T> enumClasses1, Class<U> enumClasses2) throws InvalidDirectiveException {
		value = value.replace('-', '_');
		T[] enumConstants1 = enumClasses1.getEnumConstants();
		U[] enumContants2 = enumClasses2.getEnumConstants();

		try {
			if (ignoreCase) {
				for (T enumConstant : enumConstants1) {
					if (enumConstant.toString().equalsIgnoreCase(value)) { return enumConstant; }
				}
				for (U enumConstant : enumContants2) {
					if (enumConstant.toString().equalsIgnoreCase(value)) { return enumConstant; }
				}
			} else {
				try {
					return Enum.valueOf(enumClasses1, value);
				} catch (IllegalArgumentException e) {
					return Enum.valueOf(enumClasses2, value);
				}
			}
		} catch (IllegalArgumentException e) {}

		String[] values = new String[enumConstants1.length + enumContants2.length];
		int index = 0;
		for (T enumConstant : enumConstants1) {
			values[index++] = enumConstant.toString();
		}
		for (U enumConstant : enumContants2) {
			values[index++] = enumConstant.toString();
		}

		throw Directives.invalidDirectiveException("Directive %s: Invalid value %s. Value must be one of the following: \"%s\"", getName(), value, String.join("\", \"", values));
	}

	protected final void checkTokenValues(int index, boolean ignoreCase, String... strings) throws InvalidDirectiveException {
		checkTokenValues(getTokenValue(index), ignoreCase, strings);
	}

	protected final void checkTokenValues(String tokenValue, boolean ignoreCase, String... strings) throws InvalidDirectiveException {
		if (ignoreCase) {
			for (String s : strings) {
				if (tokenValue.equalsIgnoreCase(s)) { return; }
			}
		} else {
			for (String s : strings) {
				if (tokenValue.equals(s)) { return; }
			}
		}

		switch (strings.length) {
		case 0:
			throw Directives.invalidDirectiveException("Directive %s: Invalid value %s.", getName(), tokenValue);
		case 1:
			throw Directives.invalidDirectiveException("Directive %s: Invalid value %s, \"%s\" expected.", getName(), tokenValue, strings[0]);
		default:
			throw Directives.invalidDirectiveException("Directive %s: Invalid value %s. Value must be one of the following: \"%s\"", getName(), tokenValue, String.join("\", \"", strings));
		}
	}

	public boolean hasParameters() {
		return false;
	}

	protected void initialize() {}

	protected boolean merge(BaseDirective.Phase phase, BaseDirective source) {
		return false;
	}

	/**
	 * Consumes leading quoted and parenthesized tokens, trimming whitespace between them, and
	 * returns the first text that starts with neither. Example: "A" (B) NEXT yields tokens "A" and
	 * (B) and returns NEXT, but a directive whose hasParameters is false throws instead. An
	 * unterminated quote or parenthesis ends the loop at that point without the parameter check.
	 */
	protected String parseTokensImpl(String directive) throws InvalidDirectiveException {
		if (directive.length() == 0) { return ""; }
		if (!directive.startsWith("\"") && !directive.startsWith("(")) { return directive; }

		String workDirective = directive;

		while (true) {
			Matcher matcher;
			if (workDirective.startsWith("\"")) {
				matcher = quotedStringPattern.matcher(workDirective);
			} else if (workDirective.startsWith("(")) {
				matcher = balancedValuePattern.matcher(workDirective);
			} else {
				if (!hasParameters()) { checkParameterCount(0); }
				return workDirective;
			}
			if (!matcher.find()) { return workDirective; }
			tokens.add(workDirective.substring(matcher.start(), matcher.end()));
			workDirective = workDirective.substring(matcher.end()).trim();
		}
	}

	public void checkSetLegal(BaseDirective.Phase phase) throws InvalidDirectiveException {
		checkSetLegal(phase, getSet());
	}

	public BaseDirective checkCompatibility(Directives directives) {
		return null;
	}

	public boolean applyOtherDirectives() {
		return isSet();
	}

	/**
	 * Declaration order matters, because checkSetLegal compares phases with compareTo; moving a
	 * constant changes which phases reject Set.No and Set.Init directives.
	 */
	public enum Phase {
		SetDefaults,
		OptionFile,
		CommandLine,
		Clone,
		ImmediateSet,
		AtEnd,
		Init,
		AfterInit
	}

	public enum Set {
		Init, Any, No
	}

	/**
	 * Subclasses convert tokens into typed fields here and may fill immediateSet or atEndSet; the
	 * default does nothing.
	 */
	public void setValues() throws InvalidDirectiveException {}
}
