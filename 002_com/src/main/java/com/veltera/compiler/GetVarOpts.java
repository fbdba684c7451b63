/*
 * Immutable options for variable lookups, carrying an owning verb, a property type code and
 * whether dynamic groups are allowed. NO_OPTS and DYN_GRP_ALLOW are shared presets with a null
 * verb and a zero type.
 */
package com.veltera.compiler;

public class GetVarOpts {
	public static final GetVarOpts NO_OPTS = new GetVarOpts();
	public static final GetVarOpts DYN_GRP_ALLOW = new GetVarOpts(true);

	public final Verb v;
	public final int propType;
	public final boolean dynGroupAllowed;

	private GetVarOpts() {
		this.v = null;
		this.propType = 0;
		this.dynGroupAllowed = false;
	}

	public GetVarOpts(Verb v, int propType) {
		this.v = v;
		this.propType = propType;
		this.dynGroupAllowed = false;
	}

	public GetVarOpts(boolean dynGroupAllowed) {
		this.v = null;
		this.propType = 0;
		this.dynGroupAllowed = dynGroupAllowed;
	}

	public GetVarOpts(Verb v, int propType, boolean dynGroupAllowed) {
		this.v = v;
		this.propType = propType;
		this.dynGroupAllowed = dynGroupAllowed;
	}
}
