package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The EBCCOLSEQ compiler directive; off by default.
 */
public final class EBCCOLSEQ extends BaseDirective {

	public static final String NAME = "EBCCOLSEQ";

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
		// The fallback is written in the NO form, which is accepted because isNoAllowed returns
		// true.
		directives.setDefault("NOEBCCOLSEQ");
	}

	/**
	 * @param on whether the directive is switched on
	 */
	public EBCCOLSEQ(boolean on) {
		super(on, null, null);
	}

	@Override
	public int getIndex() {
		// A fixed index for this directive class.
		return 97;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
