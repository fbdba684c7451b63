/*
 * A callback that, given an IPcc, returns the output directory to use for it.
 */
package com.veltera.interfaces.compiler;

public interface ReferencedPccNotifier {
	public String getOutputDir(IPcc pcc);
}
