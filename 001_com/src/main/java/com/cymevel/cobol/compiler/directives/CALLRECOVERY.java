/*
 * Defines the CALLRECOVERY directive, which is init-only and NO by default; its set form needs
 * exactly one quoted integer, 1 or 2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CALLRECOVERY extends BaseDirective {
	public static final String NAME = "CALLRECOVERY";

	@Override
	public void setValues() throws InvalidDirectiveException {
		// The NO form skips the parameter check and leaves value null, which getValue then
		// reports.
		if (isNo()) { value = null; } else {
			checkParameterCount(1);
			value = (getTokenCount() == 0) ? 0 : getTokenIntegerValue(0, 1, 2);
		}
	}

	@Override
	public boolean hasParameters() { return true; }

	@Override
	public boolean isNoAllowed() { return true; }

	@Override
	public Set getSet() { return BaseDirective.Set.Init; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("NOCALL-RECOVERY"); }

	/**
	 * Boxed so that null can stand for the NO form.
	 */
	private Integer value;

	public Integer getValue() { return value; }

	public CALLRECOVERY(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 31; }

	public String getName() { return NAME; }

}
