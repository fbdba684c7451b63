/*
 * Describes one program-class method as an IPcc, with its name, modifiers, return type and
 * parameter types.
 */
package com.veltera.interfaces.compiler;

public interface ICobolMethod extends IPcc {

	public String getMethodName();
	public int getModifiers();
	public IClass getReturnType();
	public IClass[] getParameterTypes();
}
