/*
 * Adds a SMAP generation overload that takes a FileFinder. It extends extension 3, not extension
 * 4.
 */
package com.veltera.interfaces.compiler;

import java.io.IOException;

public interface ICompilerExtension5 extends ICompilerExtension3{
	public void generateSMAPInfos(String path,FileFinder fileFinder)throws IOException;
}
