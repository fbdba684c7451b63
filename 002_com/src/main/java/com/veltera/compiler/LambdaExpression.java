/*
 * Models a method as a lambda-typed value inside the compiler's class model. It is a MyClass that
 * answers almost every type query with an empty array, false or null, so it has no members,
 * supertypes or interfaces. Its name comes from the wrapped method's declaring class name and
 * method name. Assignability compares the wrapped method's return type, parameter types and
 * exception types, in order, with the single functional method of the target, whether the target
 * is a MyClass or a reflected interface. getCode turns the method into Java lambda source that
 * forwards its numbered arguments to it.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;

public class LambdaExpression extends MyClass {

	/**
	 * The wrapped method; the name, the signature checks, isPublic and getCode all read from it.
	 */
	final MyMethod method;

	LambdaExpression(MyMethod meth) {
		method = meth;
	}

	/**
	 * For a method named run whose declaringClassName is a.B, the result is "->a.B.run".
	 */
	static String getName(MyMethod meth) {
		return "->" + meth.declaringClassName + '.' + meth.getName();
	}

	@Override
	public String getName() {
		return getName(method);
	}

	@Override
	public String getName(boolean shortName) {
		// shortName is ignored, so short and full names are the same.
		return getName();
	}

	@Override
	public MyMethod[] getConstructors() {
		return new MyMethod[0];
	}

	@Override
	public MyMethod[] retrieveConstructors() {
		return new MyMethod[0];
	}

	@Override
	public MyClass[] getInterfaces() {
		return new MyClass[0];
	}

	@Override
	public MyClass getSuperclass() {
		return null;
	}

	@Override
	public MyMethod[] getMethods(boolean onlyInherited) {
		return new MyMethod[0];
	}

	@Override
	public MyField[] getFields(boolean onlyInherited) {
		return new MyField[0];
	}

	@Override
	public MyField getField(String name, boolean onlyInherited) throws java.lang.NoSuchFieldException {
		return null;
	}

	@Override
	public boolean isString() {
		return false;
	}

	@Override
	public boolean isBoolean() {
		return false;
	}

	@Override
	public boolean isPrimitiveOrString() {
		return false;
	}

	@Override
	public boolean isStrictPrimitive() {
		return false;
	}

	@Override
	public boolean isPrimitiveWrapper() {
		return false;
	}

	@Override
	public boolean isPrimitive() {
		return false;
	}

	@Override
	public boolean isAssignableFrom(Class cls) {
		return false;
	}

	@Override
	public boolean isAssignableFrom(Class cls, boolean acceptWidening) {
		return false;
	}

	@Override
	public boolean isAssignableFrom(MyClass myClass) {
		return false;
	}

	@Override
	public boolean isAssignableFrom(MyClass myClass, boolean acceptWidening) {
		return false;
	}

	@Override
	public boolean isNumericVar() {
		return false;
	}

	@Override
	public boolean velteRaVar() {
		return false;
	}

	@Override
	public boolean isNumericEditedVar() {
		return false;
	}

	@Override
	public boolean isAssignableTo(MyClass otherClass, boolean acceptWidening) {
		// acceptWidening is ignored; matching is always exact.
		return isAssignableTo(otherClass);
	}

	/**
	 * Compares with equals and no widening, so a target method with parameters (int, String)
	 * matches only a method with (int, String) in that order. The exception types must match in
	 * count and in order too.
	 */
	@Override
	public boolean isAssignableTo(MyClass otherClass) {
		// A null result, including for another LambdaExpression (whose getFunctionalMethod returns
		// null), makes the answer false.
		MyMethod otherMethod = otherClass.getFunctionalMethod();
		if (otherMethod != null) {
			if (otherMethod.getReturnType().equals(method.getReturnType())) {
				MyClass[] otherParmTypes = otherMethod.getParameterTypes();
				MyClass[] parmTypes = method.getParameterTypes();
				if (otherParmTypes.length != parmTypes.length) {
					return false;
				}
				for (int i = 0; i < otherParmTypes.length; i++) {
					if (!otherParmTypes[i].equals(parmTypes[i])) {
						return false;
					}
				}
				MyClass[] otherExc = otherMethod.getExceptionTypes();
				MyClass[] exc = method.getExceptionTypes();
				if (otherExc.length != exc.length) {
					return false;
				}
				for (int i = 0; i < otherExc.length; i++) {
					if (!otherExc[i].equals(exc[i])) {
						return false;
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public MyMethod getFunctionalMethod() {
		return null;
	}

	@Override
	public boolean isAssignableTo(Class otherClass) {
		// Non-interface classes are never assignable targets.
		if (otherClass.isInterface()) {
			java.lang.reflect.Method otherMethod = null;
			java.lang.reflect.Method[] otherMethods = otherClass.getMethods();
			for (java.lang.reflect.Method meth : otherMethods) {
				// Static and default methods are skipped, and a second remaining method returns
				// false at once, so the interface must declare exactly one abstract method.
				if ((meth.getModifiers() & Modifier.STATIC) != 0 || MyMethod.isDefault(meth)) {
					continue;
				}
				if (otherMethod != null) {
					return false;
				}
				otherMethod = meth;
			}
			// Reflected Class objects and MyClass are different types, so return, parameter and
			// exception types are compared by their getName strings.
			if (otherMethod != null && otherMethod.getReturnType().getName().equals(method.getReturnType().getName())) {
				Class[] otherParmTypes = otherMethod.getParameterTypes();
				MyClass[] parmTypes = method.getParameterTypes();
				if (otherParmTypes.length != parmTypes.length) {
					return false;
				}
				for (int i = 0; i < otherParmTypes.length; i++) {
					if (!otherParmTypes[i].getName().equals(parmTypes[i].getName())) {
						return false;
					}
				}
				Class[] otherExc = otherMethod.getExceptionTypes();
				MyClass[] exc = method.getExceptionTypes();
				if (otherExc.length != exc.length) {
					return false;
				}
				for (int i = 0; i < otherExc.length; i++) {
					if (!otherExc[i].getName().equals(exc[i].getName())) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isClass(Class otherClass) {
		return false;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public MyClass getComponentType() {
		return null;
	}

	@Override
	public int getDimensions() {
		return 0;
	}

	@Override
	public String getPackageName() {
		return null;
	}

	@Override
	public boolean isPublic() {
		return Modifier.isPublic(method.getModifiers());
	}

	@Override
	public boolean isClassAccessible(MyClass cls) {
		return false;
	}

	@Override
	public boolean isInterface() {
		return false;
	}

	@Override
	public boolean isFunctionalInterface() {
		return false;
	}

	/**
	 * For a method f with return type int, parameter type names java.lang.String and int, and
	 * asClassName "Foo.", the result is "(java.lang.String arg0, int arg1) -> { return Foo.f(arg0,
	 * arg1); }". asClassName is placed directly before the method name, so the caller supplies any
	 * separator. With a void return type, "return " is left out.
	 */
	public String getCode(String asClassName) {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		MyClass[] parmTypes = method.getParameterTypes();
		for (int i = 0; i < parmTypes.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(parmTypes[i].getName());
			sb.append(" arg");
			sb.append(i);
		}
		sb.append(") -> { ");
		if (!"void".equals(method.getReturnType().getName())) {
			sb.append("return ");
		}
		sb.append(asClassName);
		sb.append(method.getName());
		sb.append("(");
		for (int i = 0; i < parmTypes.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("arg");
			sb.append(i);
		}
		sb.append("); }");
		return sb.toString();
	}

	@Override
	public boolean isAbstract() {
		return false;
	}

	@Override
	public boolean isEnclosedClass() {
		return false;
	}
}
