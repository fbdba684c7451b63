package com.veltera.compiler;

/**
 * Common view of an expression used as an object, whether an object reference, a COBOL variable or
 * a primitive.
 */
public interface GenericObject {

	/**
	 * Output the class java code corresponding to this object. This java code
	 * must always be a class java code for the referenced object or a new
	 * instance for a class in case of an inline object.
	 */
	public String getCode();

	/**
	 * Returns the class type of this expression considered as an object
	 */

	public MyClass getCType() throws GeneralErrorException;

	public void check() throws GeneralErrorException;

	public boolean isObjectReference();

	public boolean isUniversal();

	public boolean velteRaVar();

	public boolean isNumericVar();

	public boolean isPrimitive();

	public boolean isFactory();

	public boolean isSuper();

	public boolean isSelf();

	public VariableName getVariableName();
}
