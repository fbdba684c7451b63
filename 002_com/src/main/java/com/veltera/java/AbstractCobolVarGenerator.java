/*
 * Base for generators that build runtime variables from a helper tree rooted at root.
 */
package com.veltera.java;

abstract class AbstractCobolVarGenerator implements CobolVarHelperConst {
	protected final CobolVarHelper root;
	
	AbstractCobolVarGenerator(CobolVarHelper root) {
		this.root = root;
	}
	
	abstract void generateVars();
}
