/*
 * Adds a SMAP generation overload that takes a given Pcc along with the path.
 */
package com.veltera.interfaces.compiler;

import java.io.IOException;

public interface ICompilerExtension4 extends ICompilerExtension3{
	
	public void generateSMAPInfos(String path,IPcc pcc)throws IOException;
	
}
