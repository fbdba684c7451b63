/*
 * Parses FORM into a nullable lines-per-page count. The NO form nulls the count, and the positive
 * form needs one integer token. The registered default is FORM"60", so unlike most directives here
 * its default is the positive form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FORM extends BaseDirective {

	public final static String NAME = "FORM";

	private Integer linesPerPage;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			this.linesPerPage = null;
		else {
			this.checkParameterCount(1);
			// The bounds passed are 4 and Integer.MAX_VALUE, so FORM"60" gives 60 while FORM"3"
			// falls below the range.
			this.linesPerPage = this.getTokenIntegerValue(0, 4, Integer.MAX_VALUE);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("FORM\"60\"");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public Integer getLinesPerPage() {
		return this.linesPerPage;
	}

	@Override
	public int getIndex() {
		return 129;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FORM(boolean isNo) {
		super(isNo, null, null);
	}
}
