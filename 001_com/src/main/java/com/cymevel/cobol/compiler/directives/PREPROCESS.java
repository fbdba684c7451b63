/*
 * Parses the PREPROCESS directive into a preprocessor name and optional parameter text, or clears
 * both in the NO form, which is also the default. parseTokensImpl moves the leading quoted or
 * parenthesised value into tokens, along with any text that comes before an ENDP keyword, and
 * returns the rest. setValues then reads those tokens.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PREPROCESS extends BaseDirective {
	public static final String NAME = "PREPROCESS";
	/**
	 * Matches ENDP only as a whole word and in any case, so ENDPOINT does not end the parameter
	 * text.
	 */
	private static final Pattern endpPattern = Pattern.compile("\\bENDP\\b", Pattern.CASE_INSENSITIVE);

	@Override
	protected String parseTokensImpl(String line) {
		if (line.length() == 0)
			return "";
		// Any other text yields no token and is returned as is; this guard also means m is never
		// null below.
		if (!(line.startsWith("\"") || line.startsWith("(")))
			return line;
		Matcher m = null;
		if (line.startsWith("\""))
			m = quotedStringPattern.matcher(line);
		else if (line.startsWith("("))
			m = balancedValuePattern.matcher(line);
		if (!m.find())
			return line;
		tokens.add(line.substring(m.start(), m.end()));
		String s = line.substring(m.end()).trim();
		if (s.length() == 0)
			return "";
		// Example: the rest a b ENDP NEXT gives the token a b and returns NEXT; without ENDP, no
		// parameter token is added.
		m = endpPattern.matcher(s);
		if (m.find()) {
			tokens.add(s.substring(0, m.start()).trim());
			s = s.substring(m.end()).trim();
		}
		return s;
	}

	private String preprocessor;
	private String parameters;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (isNo()) {
			preprocessor = parameters = null;
			return;
		}
		if (getTokenCount() == 0)
			throw Directives.invalidDirectiveException("Directive %s: You must specify a preprocessor.", NAME);
		checkMaxParams(2);
		preprocessor = getTokenValue(0);
		// This is read straight from tokens, not through getTokenValue; if ENDP comes right after
		// the first value, it is an empty string rather than null.
		parameters = getTokenCount() == 1 ? null : tokens.get(1);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOPREPROCESS");
	}

	public String getPreprocessor() {
		return preprocessor;
	}

	public String getParameters() {
		return parameters;
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public PREPROCESS(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 238;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
