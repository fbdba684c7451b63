/*
 * Defines the ALIGN directive, which parses one parameter of the form 'n FIXED|OPT' into a number
 * and an AlignOptions value, with ALIGN"8 OPT" registered as the default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ALIGN extends BaseDirective {

	public static final String NAME = "ALIGN";
    public enum AlignOptions {Opt, Fixed}

    private int value;
	private AlignOptions alignOption;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkMaxParams(1);
        // Splitting on runs of spaces turns "8 OPT" into ["8", "OPT"]; "8" alone or "8 OPT X"
        // gives the wrong count and raises the error below.
        String[] parts = getTokenValue(0).split(" +");
        if(parts.length != 2) {
            throw Directives.invalidDirectiveException("Directive %s: %s", NAME, "'n FIXED|OPT' expected.");
        }
        // The first word is read as an integer against the bounds 1 and 255, so the default gives
        // 8.
        value = getTokenIntegerValue(parts[0], 1, 255);
        alignOption = getEnumValue(parts[1], true, AlignOptions.class);
	}

	public boolean hasParameters() {
		return true;
	}

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("ALIGN\"8 OPT\"");
	}

	public int getValue() {
		return value;
	}

	public AlignOptions getAlignOption() {
		return alignOption;
	}

	public ALIGN(boolean isNo) {
		super(isNo, null, null);
	}

    @Override
    public int getIndex() {
        return 10;
    }

    @Override
    public String getName() {
		return NAME;
	}
}
