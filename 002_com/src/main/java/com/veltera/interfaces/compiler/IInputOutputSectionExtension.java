/*
 * Adds generateEfdFiles to the input-output section; it can throw any Exception.
 */
package com.veltera.interfaces.compiler;

public interface IInputOutputSectionExtension extends IInputOutputSection {
	public void generateEfdFiles() throws Exception;
}
