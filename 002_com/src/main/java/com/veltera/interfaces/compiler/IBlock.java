/*
 * Exposes a block's verb list with its parent paragraph and parent verb, plus flags for empty,
 * paragraph and exception blocks, and catch blocks with an except name.
 */
package com.veltera.interfaces.compiler;

public interface IBlock
{
	public IParagraph getParent(); 
	public IVerb getParentVerb();
	public IVerbList getVerbs();
	public boolean isEmpty();
	public boolean isParagraphBlock();
	public boolean isExceptionBlock();
	public IBlock[] getCatchBlocks();
	public String getExceptName();
}
