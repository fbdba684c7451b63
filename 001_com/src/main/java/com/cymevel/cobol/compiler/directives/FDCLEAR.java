/*
 * Parses the FDCLEAR directive into a nullable clear type. The NO form leaves the type null. The
 * positive form accepts at most one integer token, and the default registered with Directives is
 * the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FDCLEAR extends BaseDirective {

	public final static String NAME = "FDCLEAR";
	private Integer clearType;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.clearType = null;
		else {
			this.checkMaxParams(1);
			// With no token the clear type is 1. A given token is read as an integer with bounds 1
			// and 2 passed, so FDCLEAR"2" yields 2.
			this.clearType = this.getTokenCount() == 0 ? 1 : this.getTokenIntegerValue(0, 1, 2);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFDCLEAR");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public Integer getClearType() {
		return this.clearType;
	}

	@Override
	public int getIndex() {
		return 114;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FDCLEAR(boolean isNo) {
		super(isNo, null, null);
	}
}
