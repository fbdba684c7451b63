/*
 * Describes a class type for the compiler: its name, package, superclass, and array shape through
 * component type and dimensions. The other queries either test it against a java.lang.Class for
 * assignability or match, or classify it as boolean, string, primitive, public or numeric. The
 * boolean flag on the second isAssignableFrom lets a caller include class variables in that test.
 */
package com.veltera.interfaces.compiler;

/**
 * This interface represents a Java class
 * 
 */
public interface IClass {
	public String getName();

	public String getPackageName();

	public IClass getSuperclass();

	IClass getComponentType();

	public int getDimensions();

	public boolean isAssignableFrom(Class param);

	public boolean isAssignableFrom(Class param, boolean includeClassVars);

	public boolean isAssignableTo(Class param);

	public boolean isArray();

	public boolean isBoolean();

	public boolean isBoolean(Class param);

	public boolean isClass(Class param);

	public boolean isString();

	public boolean isString(Class param);

	public boolean isPublic();

	public boolean isPrimitive();

	public boolean isPrimitiveOrString();

	public boolean isPrimitiveOrString(Class param);

	public boolean isNumericVar();

	public boolean velteRaVar();
}
