package com.veltera.compiler;

/**
 * Called for each INVOKE found; either method may end processing by throwing
 * EndOfProgramException.
 */
public interface InvokeNotifier {
	void foundInvoke(Invoke invoke) throws EndOfProgramException;
	void foundInlineInvoke(InlineInvoke inlineInvoke) throws EndOfProgramException;
}
