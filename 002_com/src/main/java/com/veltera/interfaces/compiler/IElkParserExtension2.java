/*
 * Adds a nullable flag to the parameter description from the earlier extensions.
 */
package com.veltera.interfaces.compiler;

public interface IElkParserExtension2 extends IElkParserExtension {

	public boolean isNullable();
}
