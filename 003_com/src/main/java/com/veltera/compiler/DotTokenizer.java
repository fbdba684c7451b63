package com.veltera.compiler;

/**
 * The keywords that begin the parts of a class source (the CobolToken numbering).
 */
interface DotTokenizer {

	/**
	 * Aliases of the CobolToken numbers, so they follow any renumbering there.
	 */
	int BEGIN_ID = CobolToken.ID;
	int BEGIN_IDENTIFICATION = CobolToken.IDENTIFICATION;
	int BEGIN_ENVIRONMENT = CobolToken.ENVIRONMENT;
	int BEGIN_DATA = CobolToken.DATA;
	int BEGIN_SCREEN = CobolToken.SCREEN;
	/** PROCEDURE DIVISION, which holds the methods */
	int BEGIN_METHOD = CobolToken.PROCEDURE;
}
