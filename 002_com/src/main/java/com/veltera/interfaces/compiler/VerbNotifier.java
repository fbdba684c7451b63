/*
 * A callback given a verb token plus name and signature tokens, answering with a boolean.
 */
package com.veltera.interfaces.compiler;

public interface VerbNotifier {
	public boolean foundVerb(IToken verb, IToken name, IToken signature);
}
