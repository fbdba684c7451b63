package com.veltera.compiler;

/**
 * The item named in a DYNAMIC CAPACITY clause: it reads as the current capacity of its dynamic
 * parent, and SET to it changes that capacity (see Set, which calls setCapacity on the parent).
 * It takes no storage of its own.
 */
public class CapacityVar extends VariableDeclaration {

	CapacityVar(VariableDeclaration owner, Token name) {
		super(owner.pc, name, owner.tm);
		this.error = owner.error;
		this.parent = owner;
		this.level = 77;
		this.usage = U_NATIVE;
		this.isNumeric = this.isUsageNumeric = true;
		// Ten digits, matching the 10, 0 passed to NumericVar.literal below. globalLen still
		// reports 0.
		this.logicLen = 10;
		this.phisicLen = 4;
		// The item takes the owner's dimensions, so it is subscripted like its parent.
		this.dimension = owner.dimension;
		this.dyDimension = owner.dyDimension;
	}

	/**
	 * The capacity of the parent, as a numeric value.
	 */
	@Override
	public String getUnivoqueName() {
		return getUnivoqueName(null);
	}

	/**
	 * The capacity of the parent at the given subscripts (those of the tables holding it).
	 */
	String getUnivoqueName(SubscriptList indexes) {
		return "NumericVar.literal(" + parent.getUnivoqueName() + ".getDynamicCapacity(new int[] { "
				+ (indexes != null ? indexes.getIndexesCode() : "") + " }, true), 10, 0, false)";
	}

	@Override
	public String getCode(StringBuffer sb) {
		// It declares no field; the value is always read from the parent.
		return "";
	}

	@Override
	public int globalLen() {
		return 0;
	}
}
