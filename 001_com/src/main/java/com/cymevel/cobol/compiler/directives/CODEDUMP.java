/*
 * Defines the CODEDUMP directive, which carries an optional path. Parsing happens in setValues,
 * and callers read the outcome through getPath. The default is the NO form, and the directive
 * belongs to the Init set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CODEDUMP extends BaseDirective {

	public final static String NAME = "CODEDUMP";

	private String path;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Both the NO form and a bare CODEDUMP with no tokens leave the path empty, so getPath
		// returns "" rather than null after parsing.
		if (isNo() || getTokenCount() == 0) {
			path = "";
			return;
		}

		// Any token count other than one is rejected here. With exactly one token, for example x,
		// that token becomes the path.
		checkParameterCount(1);
		path = getTokenValue(0);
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

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		directivesInstance.setDefault("NO" + NAME);
	}

	public String getPath() {
		return path;
	}

	public CODEDUMP(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 50;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
