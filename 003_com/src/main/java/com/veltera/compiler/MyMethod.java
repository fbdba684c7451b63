/*
 * Describes a callable member to the compiler in one shape, whether it comes from a reflected
 * Method, a reflected Constructor or a declaration parsed from source. Reflected members fill
 * return type, parameter types, exception types and modifiers on first request and cache them in
 * the fields, while source declarations set those fields up front. Generic types are first looked
 * up by name among the declaring MyClass's type parameters, then fall back to the erased class.
 * Ordering and equality compare name, parameter count, parameter types that are assignable both
 * ways, and then return type.
 */
package com.veltera.compiler;

import com.veltera.rts.VelteraClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class MyMethod implements Comparable {

	/**
	 * Looked up reflectively once; when the running Java has no such method it stays null and
	 * every member reports not varargs.
	 */
	static final Method isVarArgsMthd;
	static final Method isVarArgsCtor;
	static {
		Method m;
		try {
			m = Method.class.getDeclaredMethod("isVarArgs",
					(Class<?>[]) null);
		} catch (NoSuchMethodException e) {
			m = null;
		}
		isVarArgsMthd = m;
		try {
			m = Constructor.class.getDeclaredMethod("isVarArgs",
					(Class<?>[]) null);
		} catch (NoSuchMethodException e) {
			m = null;
		}
		isVarArgsCtor = m;
	}
	/**
	 * Null when Method.isDefault is absent, in which case isDefault decides from the static
	 * modifier alone.
	 */
	static final Method isDefaultMthd;
	static {
		Method m;
		try {
			m = Method.class.getMethod("isDefault", (Class<?>[]) null);
		} catch (NoSuchMethodException e) {
			m = null;
		}
		isDefaultMthd = m;
	}

	static boolean isDefault(Method m) {
		// A static method counts as true before the reflective check, so only non-static methods
		// reach the isDefault call.
		boolean default_ = ((m.getModifiers() & Modifier.STATIC) != 0);
		if (!default_ && isDefaultMthd != null) {
			try {
				// If the invocation fails, the result stays as computed from the modifiers.
				Object r = isDefaultMthd.invoke(m);
				default_ |= ((Boolean) r).booleanValue();
			} catch (IllegalAccessException | InvocationTargetException e) {
			}
		}
		return default_;
	}
	
	private static boolean isVarArgs(Method m) {
		boolean varArgs = false;
		// A null member yields false instead of throwing, which lets the constructors call this
		// before their own null check.
		if (isVarArgsMthd != null && m != null) {
			try {
				Object r = isVarArgsMthd.invoke(m, (Object[]) null);
				if (r instanceof Boolean) {
					varArgs = ((Boolean) r).booleanValue();
				}
			} catch (InvocationTargetException | IllegalAccessException e) {
			}
		}
		return varArgs;
	}

	private static boolean isVarArgs(Constructor ctor) {
		boolean varArgs = false;
		if (isVarArgsCtor != null && ctor != null) {
			try {
				Object r = isVarArgsCtor.invoke(ctor, (Object[]) null);
				if (r instanceof Boolean) {
					varArgs = ((Boolean) r).booleanValue();
				}
			} catch (InvocationTargetException | IllegalAccessException e) {
			}
		}
		return varArgs;
	}

	// Class variables
	private Method method;
	private Constructor ctor;
	private String name;
	/**
	 * For reflected members, modifiers, retType, params and exTypes stay null until their getter
	 * resolves and caches them.
	 */
	private Integer modifiers;
	private MyClass retType;
	private MyClass[] params;
	private MyClass[] exTypes;
	private final boolean varArgs;
	private final boolean isDefault;
	private final MyClass declaringClass;
	private final boolean interfaceMethod;

    public MyMethod(Method method, MyClass declaringClass) {
        this.method = method;
        // isVarArgs tolerates null, so the explicit check below is what rejects a null method.
        this.varArgs = isVarArgs(this.method);
        if (this.method == null) {
			throw new NullPointerException();
        }
        this.name = method.getName();
        this.isDefault = isDefault(method);
        this.declaringClass = declaringClass;
        this.interfaceMethod = method.getDeclaringClass().isInterface();
    }

    public MyMethod(Constructor ctor, MyClass declaringClass) {
        this.ctor = ctor;
        this.varArgs = isVarArgs(this.ctor);
        if (this.ctor == null) {
			throw new NullPointerException();
        }
        // Constructors are always named new, whatever name the reflected constructor has.
        this.name = "new";
        this.isDefault = false;
        this.declaringClass = declaringClass;
        this.interfaceMethod = false;
    }

	public MyMethod(MyClass declaringClass, boolean interfaceMethod,
			String name, MyClass retType, MyClass[] params, int modifiers, VariableNameList exceptionTypes) {
		// Delegates with isDefault and varArgs both false.
		this(declaringClass, interfaceMethod, name, retType, params, modifiers, exceptionTypes, false, false);
	}

    public MyMethod(MyClass declaringClass, boolean interfaceMethod,
    		String name, MyClass retType, MyClass[] params, int modifiers,
    		VariableNameList exceptionTypes, boolean isDefault, boolean varArgs) {
    	this.varArgs = varArgs;
        this.name = name;
        this.retType = retType;
        this.params = params;
        // Stored now, so getModifiers never needs reflection for a source declaration.
        this.modifiers = new Integer(modifiers);
        if (exceptionTypes == null) {
        	this.exTypes = new MyClass[0];
        } else {
        	// The array is sized from getItemNum and filled by walking the list's getFirst/getNext
        	// cursor, so the count and the walk must agree.
        	this.exTypes = new MyClass[exceptionTypes.getItemNum()];
            int cnt = 0;
        	for (VariableName vn = exceptionTypes.getFirst(); vn != null; vn = exceptionTypes.getNext()) {
        		exTypes[cnt++] = vn.getType();
        	}
        }
        this.isDefault = isDefault;
        this.declaringClass = declaringClass;
        this.interfaceMethod = interfaceMethod;
        // With no reflected member behind them, getReturnType and getParameterTypes cannot compute
        // these later, so they must be given here.
        if (name == null || retType == null || params == null) {
			throw new NullPointerException();
        }
    }

	public boolean isDefault() {
		return isDefault;
	}

	public void setName(String name) {
        this.name = name;
	}

	public String getName() {
    	// Only reached after setName(null), since each constructor sets a name or throws.
    	if (name == null) {
			if (method != null) {
				name = method.getName();
			} else if (ctor != null) {
				name = ctor.getName();
			}
    	}
    	return name;
	}

	public MyClass getReturnType() {
    	if (retType == null && (method != null || ctor != null)) {
			// A constructor reports its declaring class as return type, and this value is not
			// cached in retType.
			if (method == null) {
				return declaringClass;
			}
			Type t = method.getGenericReturnType();
    		// A non-Class type, such as a type variable, is tried by its type name against the
    		// declaring class's parameters; a miss falls back to the erased return class.
    		if (t instanceof Class) {
    			retType = MyClass.getInstance((Class) t);
    		} else if ((retType = declaringClass
        		.getParameter(t.getTypeName())) == null) {
   				retType = MyClass.getInstance(method.getReturnType());
    		}
    	}
        return retType;
	}

    public boolean isInterfaceMethod() {
		return interfaceMethod;
	}

	public MyClass getDeclaringClass() {
		return declaringClass;
	}

	public MyClass[] getParameterTypes() {
    	if (params == null && (method != null || ctor != null)) {
    		Type [] pt = null;
    		Class[] pc = null;
			if (method != null) {
				pt = method.getGenericParameterTypes();
				pc = method.getParameterTypes();
			} else {
				pt = ctor.getGenericParameterTypes();
				pc = ctor.getParameterTypes();
			}
			// Generic and erased arrays are read in parallel, index i of one matching index i of
			// the other, so a parameter that is not a plain Class and finds no declaring-class
			// parameter by name takes the erased class at the same position.
			params = new MyClass[pt.length];
			for (int i = 0; i < params.length; ++i) { 
				if (pt[i] instanceof Class) {
					this.params[i] = MyClass.getInstance((Class) pt[i]);
				} else if ((params[i] = declaringClass
		    		.getParameter(pt[i].getTypeName())) == null) {
	    			params[i] = MyClass.getInstance(pc[i]);
				}
			}
     	}
        return params;
	}

	public MyClass[] getExceptionTypes() {
    	if (exTypes == null && (method != null || ctor != null)) {
    		Type[] pt = null;
    		Class[] pc = null;
			if (method != null) {
				pt = method.getGenericExceptionTypes();
				pc = method.getExceptionTypes();
			} else {
				pt = ctor.getGenericExceptionTypes();
				pc = ctor.getExceptionTypes();
			}
			// Exception types follow the same generic-then-erased lookup as parameters.
			exTypes = new MyClass[pt.length];
			for (int i = 0; i < exTypes.length; ++i) {
				if (pt[i] instanceof Class) {
					exTypes[i] = MyClass.getInstance((Class) pt[i]);
				} else if ((exTypes[i] = declaringClass
		    		.getParameter(pt[i].getTypeName())) == null) {
	    			exTypes[i] = MyClass.getInstance(pc[i]);
				}
			}
    	}
        return exTypes;
	}

	public int getModifiers() {
	    if (modifiers == null) {
			if (method != null) {
				modifiers = new Integer(method.getModifiers());
			} else if (ctor != null) {
				modifiers = new Integer(ctor.getModifiers());
			} else {
				modifiers = new Integer(0);
			}
		}
	    return modifiers.intValue();
	}

    public boolean isVarArgs() {
        return varArgs;
    }

    /**
     * Reads the modifiers through getModifiers, so a reflective member resolves them on demand.
     */
    public boolean isStatic() {
		return (getModifiers() & Modifier.STATIC) != 0;
	}

	/**
	 * Matches only when names are equal, parameter counts are equal, and every parameter type and
	 * the return type are assignable in both directions against the reflected method.
	 */
	public boolean same(Method method) {
		if (name.equals(method.getName())) {
			MyClass[] mc = getParameterTypes();
			Class [] c = method.getParameterTypes();
			if (mc.length == c.length) {
				for (int i = 0; i < mc.length; i++) {
					if (!mc[i].isAssignableFrom(c[i])
							|| !mc[i].isAssignableTo(c[i])) {
						return false;
					}
				}
			} else {
				return false;
			}
			MyClass mcreturnType = getReturnType();
			Class creturnType = method.getReturnType();
			if (!mcreturnType.isAssignableFrom(creturnType)
					|| !mcreturnType.isAssignableTo(creturnType)) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		// Equality is a zero result from compareTo, so it follows the signature rules there rather
		// than identity.
		return compareTo((MyMethod)o) == 0;
	}

	@Override
	public int compareTo(Object o) {
		// A non-MyMethod argument always sorts as less than this one.
		if (!(o instanceof MyMethod)) {
			return -1;
		}
		MyMethod m = (MyMethod) o;
		int rc;
		if ((rc = name.compareTo(m.name)) == 0) {
			MyClass[] mc = getParameterTypes();
			MyClass[] mcTarget = m.getParameterTypes();
			// Fewer parameters sort first: foo(int) against foo(int, long) gives 1 - 2 = -1.
			rc = mc.length - mcTarget.length;
			if (rc == 0) {
				for (int i = 0; i < mc.length; i++) {
					// The first parameter pair not assignable both ways decides the order by
					// comparing the type names.
					if (!mc[i].isAssignableFrom(mcTarget[i]) || !mc[i].isAssignableTo(mcTarget[i])) {
						return mc[i].getName().compareTo(mcTarget[i].getName());
					}
				}
				// With all parameters matching, the return type breaks the tie the same way; rc is
				// still 0 if it also matches.
				MyClass mcreturnType = getReturnType();
				MyClass targetReturnType = m.getReturnType();
				if (!mcreturnType.isAssignableFrom(targetReturnType)
						|| !mcreturnType.isAssignableTo(targetReturnType)) {
					return mcreturnType.getName().compareTo(targetReturnType.getName());
				}
			}
		}
		return rc;
	}

	/**
	 * True only for members reflected from VelteraClass itself; source-declared methods have no
	 * reflected method and return false.
	 */
	public boolean isVelteraClassMethod() {
		return method != null
				&& method.getDeclaringClass() == VelteraClass.class;
	}
	
	public boolean same(MyMethod method) {
		return (compareTo(method) == 0);
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		// Output is the return type, two spaces (one from each append), the name, then the
		// parameter types comma-separated in parentheses.
		buff.append(getReturnType().toString());
		buff.append(" ");
		buff.append(" " + getName());
		buff.append("(");
		MyClass[] ptype = getParameterTypes();
		if (ptype != null && ptype.length > 0) {
			int i;
			// The last parameter is appended after the loop, so no trailing comma is written.
			for (i = 0; i < ptype.length - 1; i++) {
				buff.append(ptype[i].toString());
				buff.append(",");
			}
			buff.append(ptype[i].toString());
		}
		buff.append(")");
		return buff.toString();
	}

}
