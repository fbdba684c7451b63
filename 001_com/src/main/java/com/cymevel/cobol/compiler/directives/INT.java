/*
 * Holds the path or file parameter of the INT directive. The NO form clears it to null; otherwise
 * exactly one parameter is required and is stored as given. The directive reports Set.No and index
 * 163 and defaults to NOINT, so getPathOrFile returns null until a positive INT is applied.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INT extends BaseDirective {

	public final static String NAME = "INT";

	private String pathOrFile;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (isNo()) {
			pathOrFile = null;
		} else {
			checkParameterCount(1);
			pathOrFile = getTokenValue(0);
		}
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
		return Set.No;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOINT");
	}

	public String getPathOrFile() {
		return pathOrFile;
	}

	public INT(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 163;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
