package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The ECHO compiler directive; on by default.
 */
public final class ECHO extends BaseDirective {

	public static final String NAME = "ECHO";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	/**
	 * Sets the default(fall back) compiler directive
	 * @param directives
	 * @throws InvalidDirectiveException
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// Unlike the directives around it, the fallback is the plain name, so ECHO starts switched
		// on.
		directives.setDefault("ECHO");
	}

	/**
	 * @param on whether the directive is switched on
	 */
	public ECHO(boolean on) {
		super(on, null, null);
	}

	@Override
	public int getIndex() {
		// A fixed index for this directive class.
		return 98;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
