/*
 * Pairs a getter and a setter, so that a caller can install a ReferencedPccNotifier and read back
 * the one in use.
 */
package com.veltera.interfaces.compiler;

/**
 * Adds Referenced Pcc Notifier support. 
 * 
 */
public interface ICompilerExtension3 extends ICompilerExtension2 {
    public ReferencedPccNotifier getReferencedPccNotifier();
	public void setReferencedPccNotifier(ReferencedPccNotifier notifier);
}
