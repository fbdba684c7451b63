/*
 * A verb: its keyword token, the block holding it and the blocks nested inside it.
 */
package com.veltera.interfaces.compiler;

public interface IVerb {
	IToken getKeyWord();
	IBlock getParent();
	IBlock[] getNestedBlocks();
}
