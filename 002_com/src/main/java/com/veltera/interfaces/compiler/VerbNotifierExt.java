/*
 * Adds an overload of foundVerb that receives the whole IVerb instead of separate tokens.
 */
package com.veltera.interfaces.compiler;

public interface VerbNotifierExt extends VerbNotifier {
	boolean foundVerb(IVerb verb);
}
