/*
 * Defines the COLLECTION directive. It accepts a NO form, reports that it takes parameters,
 * belongs to the Init set and defaults to NOCOLLECTION. getCollectionName exposes the
 * collectionName field.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COLLECTION extends BaseDirective {

	public final static String NAME = "COLLECTION";

	private String collectionName;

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
		// The default is built by prefixing NAME with NO.
		directivesInstance.setDefault("NO" + NAME);
	}

	public String getCollectionName() {
		return collectionName;
	}

	public COLLECTION(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		// Fixed index 51, one above CODEDUMP and one below COMMANDLINELINKAGE.
		return 51;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
