package com.veltera.java;

/**
 * Root helper of external variables; picks the generator for its tree.
 */
public class CobolVarExternalHelper extends CobolVarHelper {

	public CobolVarExternalHelper(int type) {
		super(null, type);
	}
	
	/**
	 * A helper with a parent defers to it, so the whole tree shares the root's choice of
	 * generator.
	 */
	AbstractCobolVarGenerator createCobolVarGenerator() {
        if (this.parent != null) {
            return this.parent.createCobolVarGenerator();
        }
        // Bit 0x10 of opts selects the Memory-based generator instead of the byte-array one.
        if ((this.opts & 0x10) != 0) {
            return new CobolVarExternalGenerator_n(this);
        }
        return new CobolVarExternalGenerator(this);
    }
}
