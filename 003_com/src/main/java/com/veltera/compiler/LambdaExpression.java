/*
 * Wraps a single method as a type-like MyClass so a method reference can be checked against
 * functional interfaces and turned into Java lambda source. Its name, its compatibility checks and
 * its generated code all come from the wrapped MyMethod. Almost every structural query answers
 * empty, false or null because the wrapper has no members of its own. Compatibility is decided by
 * exact signature matching against the target's one functional method, found either through
 * MyClass.getFunctionalMethod or by scanning a reflective interface.
 */
package com.veltera.compiler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class LambdaExpression extends MyClass {
	/**
	 * Source of the name, of the signature compared in the isAssignableTo checks and of the call
	 * emitted by getCode.
	 */
	final MyMethod method;

	LambdaExpression(MyMethod method) {
		this.method = method;
	}

	/**
	 * Uses the declaring class's not-parameterized name, so for method foo of class a.B the result
	 * is "->a.B.foo".
	 */
	static String getName(MyMethod method) {
		final StringBuilder sb = new StringBuilder();
		sb.append("->");
		sb.append(method.getDeclaringClass().getNotParameterizedName());
		sb.append(".");
		sb.append(method.getName());
		return sb.toString();
	}

	@Override
	public String getName() {
		return getName(method);
	}

	@Override
	public String getName(boolean removeGeneric) {
		return getName();
	}

	@Override
	public String getNotParameterizedName() {
		return getName();
	}

	@Override
	public MyMethod[] getConstructors() {
		return new MyMethod[0];
	}

	/**
	 * Returns null rather than an empty array, unlike getConstructors, so callers must check for
	 * null before iterating.
	 */
	@Override
	public MyClass[] getParameters() {
		return null;
	}

	@Override
	public String[] getParametersNames() {
		return null;
	}

	@Override
	public MyClass getParameter(String s) {
		return null;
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
	public MyMethod[] getMethods(boolean wrapGenerics) {
		return new MyMethod[0];
	}

	@Override
	public MyField[] getFields(boolean wrapGenerics) {
		return new MyField[0];
	}

	@Override
	public MyField getField(String s, boolean inherits)
			throws NoSuchFieldException {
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
	public boolean isPrimitiveNumericWrapper() {
		return false;
	}

	@Override
	public boolean isPrimitiveInteger() {
		return false;
	}

	@Override
	public boolean isPrimitive() {
		return false;
	}

	@Override
	public boolean isAssignableFrom(Class class1) {
		return false;
	}

	@Override
	public boolean isAssignableFrom(Class class1, boolean strict) {
		return false;
	}

	@Override
	public boolean isAssignableFrom(MyClass wrapper) {
		return false;
	}

	@Override
	public boolean isAssignableFrom(MyClass wrapper, boolean strict) {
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
	public boolean isAssignableTo(MyClass toWrap, boolean isJVM) {
		// The isJVM flag has no effect on the result.
		return isAssignableTo(toWrap);
	}

	@Override
	public boolean isAssignableTo(MyClass toWrap) {
		// Matching is exact: the return type, each parameter type position by position and the
		// declared exceptions in the same order must all be equal, with no widening or subtyping;
		// a target without a functional method never matches.
		final MyMethod functional = toWrap.getFunctionalMethod();
		if (functional == null
				|| !functional.getReturnType().equals(method.getReturnType())) {
			return false;
		}
		final MyClass[] functionalParams = functional.getParameterTypes();
		final MyClass[] parameters = method.getParameterTypes();
		if (functionalParams.length != parameters.length) {
			return false;
		}
		for (int i = 0; i < functionalParams.length; i++) {
			// For example, a target int apply(String) accepts a wrapped int m(String) with no
			// throws clause, but not int m(Object).
			if (!functionalParams[i].equals(parameters[i])) {
				return false;
			}
		}

		final MyClass[] functionalExcs = functional.getExceptionTypes();
		final MyClass[] excs = method.getExceptionTypes();
		if (functionalExcs.length != excs.length) {
			return false;
		}
		for (int i = 0; i < functionalExcs.length; i++) {
			if (!functionalExcs[i].equals(excs[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public MyMethod getFunctionalMethod() {
		return null;
	}

	@Override
	public boolean isAssignableTo(Class clazz) {
		// Classes are never accepted; only an interface with exactly one counted method can match.
		if (clazz.isInterface()) {
			Method functional = null;
			Method[] methods = clazz.getMethods();
			for (Method method : methods) {
				int modifiers = method.getModifiers();
				// Only non-static, non-default methods that are not public Object methods count;
				// a second such method means the interface is not functional.
				if ((modifiers & Modifier.STATIC) == 0
						&& !MyMethod.isDefault(method)
						&& !isPublicObjectMethod(method)) {
					if (functional != null) {
						return false;
					} else {
						functional = method;
					}
				}
			}
			if (functional == null) {
				return false;
			}
			// Types are compared by their fully qualified names because one side is
			// java.lang.Class and the other is MyClass.
			if (!functional.getReturnType().getName()
					.equals(method.getReturnType().getName())) {
				return false;
			}
			Class<?>[] functionalParams = functional.getParameterTypes();
			final MyClass[] parameters = method.getParameterTypes();
			if (functionalParams.length != parameters.length) {
				return false;
			}
			for (int i = 0; i < functionalParams.length; i++) {
				if (!functionalParams[i].getName().equals(
						parameters[i].getName())) {
					return false;
				}
			}

			final Class<?>[] functionalExcs = functional.getExceptionTypes();
			final MyClass[] excs = method.getExceptionTypes();
			if (functionalExcs.length != excs.length) {
				return false;
			}
			for (int i = 0; i < functionalExcs.length; i++) {
				// Exceptions must be listed in the same order; the same set in a different order
				// is rejected.
				if (!functionalExcs[i].getName()
						.equals(excs[i].getName())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * True when Object declares a public method with the same name and parameter types, such as
	 * equals(Object) redeclared in Comparator, so such redeclarations do not make an interface
	 * look non-functional.
	 */
	private static boolean isPublicObjectMethod(Method method) {
		try {
			Object.class.getMethod(method.getName(), method.getParameterTypes());
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	@Override
	public boolean isClass(Class clazz) {
		return false;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public MyClass getWrappedType() {
		return null;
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
		// Visibility is taken from the wrapped method's modifiers, not from any class.
		return Modifier.isPublic(method.getModifiers());
	}

	@Override
	public boolean isClassAccessible(MyClass wrapper) {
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
	 * For int sum(int, int) with prefix "obj." the result is "(int arg0, int arg1) -> { return
	 * obj.sum(arg0, arg1); }". The prefix is joined directly to the method name, so it must carry
	 * its own trailing dot.
	 */
	public String getCode(String prefix) {
		final StringBuffer sb = new StringBuffer();
		sb.append("(");
		final MyClass[] params = method.getParameterTypes();
		for (int i = 0; i < params.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(params[i].getName());
			sb.append(" arg");
			sb.append(i);
		}
		sb.append(") -> { ");
		// A void method gets no return keyword, giving a statement body.
		if (!"void".equals(method.getReturnType().getName())) {
			sb.append("return ");
		}
		sb.append(prefix);
		sb.append(method.getName());
		sb.append("(");
		for (int i = 0; i < params.length; i++) {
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
