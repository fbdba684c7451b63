/*
 * Adds removal of classes, selected by a prefix, under an output path, with a flag that limits
 * removal to the classes directory.
 */
package com.veltera.interfaces.compiler;

public interface ICompilerExtension2 extends ICompilerExtension{
	
	public void removeClasses(String prefix,String outPath,boolean classesDirOnly);
	
}
