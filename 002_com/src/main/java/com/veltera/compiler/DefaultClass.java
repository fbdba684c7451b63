/*
 * Wraps either a reflected Java Class or a class described by a Pcc behind the MyClass interface,
 * so callers can query names, constructors, methods, fields, supertypes and assignability the same
 * way for both. The constructors set either extClass or intClass, and most methods branch on which
 * one is present. The reflective branch uses java.lang.reflect directly. The Pcc branch builds its
 * answers from the Pcc's own declarations merged with what its superclass and interfaces report,
 * resolving those through MyClass.getInstance. Constructors, method lists, field lists and the
 * functional method are computed on first request and cached in instance fields, so later calls
 * return the same arrays.
 */
package com.veltera.compiler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class DefaultClass extends MyClass {
	/**
	 * Reflected class, set when the name resolved through forName or a Class was passed in; null
	 * for Pcc-backed instances.
	 */
	final Class extClass;
    final String extClassName;
    /**
     * Pcc describing the class when no reflected class is used; dimensions applies only to this
     * branch.
     */
    final Pcc intClass;
    MyMethod[] ctors;
    /**
     * methods and fields cache the public-only lists, while methodsProt and fieldsProt cache the
     * lists that also include protected members; each stays null until its first request.
     */
    MyMethod[] methods;
    MyMethod[] methodsProt;
    MyField[] fields;
    MyField[] fieldsProt;
	/**
	 * A one-element array, so that a computed result of null (no functional method) is cached and
	 * told apart from "not computed yet".
	 */
	MyMethod[] funcMethod;
    /**
     * Array depth of a Pcc-backed type, 0 for a non-array; reflected classes leave it 0 and take
     * their depth from the class name instead.
     */
    int dimensions;

    DefaultClass(String classname, Pcc pcc, int dims) throws ClassNotFoundException {
        // Falls back to a class referenced by the given Pcc when no external class is found
        Class cExt = null;
        String eName = null;
        Pcc cInt = null;
        try {
            cExt = forName(classname);
            eName = classname;
        } catch (ClassNotFoundException e) {
            // The original ClassNotFoundException is rethrown when there is no Pcc to search or
            // the Pcc reports CLASS_NOT_FOUND, so the caller sees the name that failed.
            if (pcc == null) {
                throw e;
            } else {
                cInt = pcc.getReferencedPcc(classname);
	            if (cInt == Pcc.CLASS_NOT_FOUND) {
	                throw e;
	            }
            	// dims is recorded only on the Pcc path; a reflected class carries its array depth
            	// in its own name.
            	this.dimensions = dims;
            }
        }	
        this.extClass = cExt;
        this.extClassName = eName;
        this.intClass = cInt;
    }

    /**
     * Wraps an already loaded class; dimensions stays 0 because getDimensions reads the depth from
     * the class name.
     */
    DefaultClass(Class clazz) {
    	this.extClass = clazz;
    	this.extClassName = clazz.getName();
    	this.intClass = null;
    }

    /**
     * Rejects a null Pcc up front, since every non-reflective branch dereferences intClass.
     */
    DefaultClass(Pcc pcc, int dims) {
    	this.extClass = null;
       	this.extClassName = null;
    	this.intClass = pcc;
    	if (intClass == null) {
    	   	throw new NullPointerException();
    	}
    	this.dimensions = dims;
    }

    @Override
    public String getName() {
    	return getName(false);
    }
    @Override
    public String getName(boolean autoBoxed) {
    	if (intClass != null) {
    		if (dimensions > 0) {
    			// Despite the variable name, the brackets are placed before the "L".
    			String suffix = "";
        		for (int i = 0; i < dimensions; i++) {
        			suffix += "[";
        		}
    			return suffix+"L"+intClass.getFullClassName() + ";";
    		} else {
    			return intClass.getFullClassName();
    		}
    	} else {
    		if (!autoBoxed) {
    			return extClassName;
    		} else {
    			String boxed = MyClass.autoboxingClassNames.get(extClassName);
    			return boxed != null ? boxed : extClassName;
    		}
    	}
    }
    
    @Override
    public MyMethod[] getConstructors() {
        if (ctors == null) {
            ctors = retrieveConstructors();
        }
        return ctors;
    }

    @Override
    public MyMethod[] retrieveConstructors() {
        MyMethod[] constructors = null;
        if (extClass != null) {
            final String clsName = extClass.getName();
            if (isArray()) {
	            int dim = 0;
	            final String name = extClassName;
	            // Counts the leading '[' of the JVM name, e.g. "[[Ljava.lang.String;" gives 2.
	            while (name.charAt(dim) == '[') {
	                dim++;
	            }
            	constructors = new MyMethod[dim];
            	for (int i = dim; i > 0; i--) {
            		final MyClass[] pt = new MyClass[i];
            		for (int j = i-1; j >= 0; j--) {
                    	final MyClass a = MyClass.getInstance(int.class);
                		pt[j] = a;
                	}
            		constructors[i-1] = new MyMethod(clsName, false, "new", this, pt, Modifier.PUBLIC | Modifier.STATIC, null);
            	}
            } else {
            	java.lang.reflect.Constructor[] cndc =
            		extClass.getConstructors();
            	constructors = new MyMethod[cndc.length];
            	for (int i = 0; i < cndc.length; i++) {
            		constructors[i] = new MyMethod(cndc[i]);
            	}
            }
        } else {
        	final String clsName = intClass.getFullClassName();
            if (isArray()) {
            	constructors = new MyMethod[dimensions];
            	for (int i = dimensions; i > 0; i--) {
            		final MyClass[] pt = new MyClass[i];
            		for (int j = i-1; j >= 0; j--) {
                    	final MyClass a = MyClass.getInstance(int.class);
                		pt[j] = a;
                	}
            		constructors[i-1] = new MyMethod(clsName, false, "new", this, pt, Modifier.PUBLIC | Modifier.STATIC, null);
            	}
            } else {
                // The protected-inclusive list is used, and because it also merges superclass
                // methods, a "new" inherited from a Pcc-backed superclass can be collected here as
                // well.
                final MyMethod[] rawCtors = getMethods(true);
                final List ctorList = new ArrayList();
                for (int i = 0; i < rawCtors.length; i++) {
                    if (rawCtors[i].getName().equals("new")) {
                        ctorList.add(rawCtors[i]);
                    }
                }
                if (ctorList.isEmpty()) {
                    ctorList.add(new MyMethod(clsName, false, "new", this, new MyClass[] {}, Modifier.PUBLIC | Modifier.STATIC, null));
                }
                constructors = new MyMethod[ctorList.size()];
                ctorList.toArray(constructors);
            }
        }
        return constructors;
    }

	@Override
	public MyClass[] getInterfaces() {
        MyClass[] interfaces = null;
	    if (extClass != null) {
			interfaces = new MyClass[0];
	    } else {
	        final List intfcList = new ArrayList();
	        final String[] intfcs = intClass.getImplementsClass();
	        if (intfcs != null) {
	        	for (String intfc : intfcs) {
	        		try {
	        			intfcList.add(MyClass.getInstance(intfc, intClass, 0));
	        		} catch (ClassNotFoundException ex) {
	        			// do nothing
	        		}
	        	}
	        }
            interfaces = new MyClass[intfcList.size()];
            intfcList.toArray(interfaces);
	    }
		return interfaces;
	}

	@Override
	public MyClass getSuperclass() {
        MyClass superClass = null;
	    if (extClass != null) {
	        Class superCls = null;
	        if ((superCls = extClass.getSuperclass()) != null) {
	            superClass = MyClass.getInstance(superCls);
	        }
	    } else {
	        final String superClsName = intClass.getInheritsClass();
	        if (superClsName != null) {
	        	try {
	        		superClass = MyClass.getInstance(superClsName, intClass, 0);
	        	} catch (ClassNotFoundException ex) {
	            	superClass = MyClass.getInstance(Object.class);
	        	}
	        } else {
            	superClass = MyClass.getInstance(Object.class);
	        }
	    }
		return superClass;
	}

	@Override
	public MyMethod[] getMethods(boolean withProtected) {
		if (withProtected) {
	        if (methodsProt == null) {
	        	methodsProt = retrieveMethods(true);
	        }
	        return methodsProt;
		} else {
	        if (methods == null) {
	        	methods = retrieveMethods(false);
	        }
	        return methods;
		}
	}
	
	/**
	 * Removing an element that compares equal under MyMethod's natural ordering before adding
	 * makes the later call win, which gives override semantics: entries added later in
	 * retrieveMethods replace equal inherited ones.
	 */
	private static void add(MyMethod mm, TreeSet ts) {
		ts.remove(mm);
		ts.add(mm);
	}
	
	/**
	 * For a Pcc the set is filled in the following order: superclass methods, then default methods
	 * of the interfaces, then the Pcc's own methods, a finalize entry, and then getMyMethods.
	 * Under add's replace rule, each later step supersedes equal earlier entries.
	 */
	private MyMethod[] retrieveMethods(boolean withProtected) {
	    MyMethod[] methods = null;
	    if (extClass != null) {
            final Method[] ms = getAllMethods(extClass, withProtected);
            methods = new MyMethod[ms.length];
            for (int i = 0; i < ms.length; i++) {
            	methods[i] = new MyMethod(ms[i]);
            }
	    } else {
	        final TreeSet methodSet = new TreeSet();

			final MyClass superClass = getSuperclass();
			if (superClass != null) {
				MyMethod mets[] = superClass.getMethods(withProtected);
				for (MyMethod mm: mets) {
					add(mm, methodSet);
				}
			}
			final MyClass[] interfaces = getInterfaces();
			if (interfaces != null) {
		        for (MyClass mc : interfaces) {
					MyMethod mets[] = mc.getMethods(withProtected);
					for (MyMethod mm: mets) {
						// Only default interface methods are merged; abstract interface methods
						// are not added in this step.
						if (mm.isDefault()) {
							add(mm, methodSet);
						}
					}
		        }
			}

            final CobolMethod[] intMethods = intClass.getMethods();
            final MyMethod[] myMethods = intClass.getMyMethods();
            final String fullClassName = intClass.getFullClassName();
            final boolean fInterface = intClass.isInterface();
            for (CobolMethod cm : intMethods) {
            	add(new MyMethod(fullClassName, fInterface,
                				 cm.getMethodName(),
                				 cm.getReturnType(),
                				 cm.getParameterTypes(),
                				 cm.getModifiers(), cm.procedure.raising,
                				 cm.isDefault(), cm.isVarArgs()), methodSet);
            }
            // Added after the Pcc's own methods, this public void no-argument finalize supersedes
            // an equal entry among them, while getMyMethods entries added next can supersede it in
            // turn.
            add(new MyMethod("java.lang.Object", false, "finalize",
    					MyClass.getInstance(Void.TYPE), new MyClass[0],
    					Modifier.PUBLIC, new VariableNameList(), false, false), methodSet);
            for (MyMethod mm : myMethods) {
            	add(mm, methodSet);
            }
			methods = new MyMethod[methodSet.size()];
	        methodSet.toArray(methods);
	    }
		return methods;
	}

	/**
	 * Walks c and then each superclass, keeping public (and, if requested, protected) declared
	 * fields plus the public fields of each directly implemented interface. The comparator uses
	 * the name only and TreeSet.add keeps an existing equal element, so the first field seen for a
	 * name wins, which is the most derived one. The result is sorted by name.
	 */
	private static Field[] getAllFields(Class c, boolean withProtected) {
		final TreeSet fields = new TreeSet(new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return ((Field)o1).getName().compareTo(((Field)o2).getName());
			}
		});
		Class tmpC = c;
		do {
			final Field ff[] = tmpC.getDeclaredFields();
			if (withProtected) {
				for (Field f : ff) {
					if ((!fields.contains(f) && Modifier.isPublic(f.getModifiers())) ||
						Modifier.isProtected(f.getModifiers())) {
						fields.add(f);
					}
				}
			} else {
				for (Field f : ff) {
					if (!fields.contains(f) && Modifier.isPublic(f.getModifiers())) {
						fields.add(f);
					}
				}
			}
			Class[] intfcs = tmpC.getInterfaces();
			for (int i = 0, size = intfcs.length; i < size; i++) {
				Field[] ifs = intfcs[i].getFields();
				for (Field f : ifs) {
					if (!fields.contains(f)) {
						fields.add(f);
					}
				}
			}
		} while ((tmpC = tmpC.getSuperclass()) != null);
		Field[] out = new Field[fields.size()];
		return (Field[])fields.toArray(out);
	}
	
	/**
	 * Keeps public or protected methods whose signature is not yet in the set. Because subclasses
	 * are visited first, an override shadows the superclass version.
	 */
	private static void fillMethodWProt(Method[] mets, TreeSet mtds) {
		for (Method mt : mets) {
			if ((Modifier.isPublic(mt.getModifiers()) ||
				 Modifier.isProtected(mt.getModifiers())) && !mtds.contains(mt)) {
				mtds.add(mt);
			}
		}
	}

	private static Method[] getAllMethods(Class c, boolean withProtected) {
		// Orders by name, then by parameter count, then by parameter type names pair by pair; the
		// return type is ignored. For example, foo(int) sorts before foo(java.lang.String) because
		// "int" compares below "java.lang.String".
		final TreeSet methods = new TreeSet(new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				int cmp = ((Method)o1).getName().compareTo(((Method)o2).getName());
				if (cmp == 0) {
					Class[] pt1 = ((Method)o1).getParameterTypes();
					Class[] pt2 = ((Method)o2).getParameterTypes();
					cmp = pt1.length - pt2.length;
					if (cmp == 0) {
						for (int i = 0; i < pt1.length && cmp == 0; i++) {
							cmp = pt1[i].getName().compareTo(pt2[i].getName());
						}
					}
				}
				return cmp;
			}
		});
		Class tmpC = c;
		// With protected members, only declared methods of c and its superclasses are walked; the
		// public-only path relies on getMethods, which already includes inherited and interface
		// public methods.
		if (withProtected) {
			do {
				final Method mm[] = tmpC.getDeclaredMethods();
				fillMethodWProt(mm, methods);
			} while ((tmpC = tmpC.getSuperclass()) != null);
		} else {
			final Method mm[] = tmpC.getMethods();
			for (Method m : mm) {
				try {
					// Looking each signature up again through getMethod yields the one method the
					// class resolves for it, so duplicates listed by getMethods collapse to that
					// result; failed lookups are skipped.
					Method tmp = tmpC.getMethod(m.getName(), m.getParameterTypes());
					if (!methods.contains(tmp)) {
						methods.add(tmp);
					}
				} catch (Exception ex) {
					// do nothing
				}
			}
		}
		Method[] out = new Method[methods.size()];
		return (Method[])methods.toArray(out);
	}

	@Override
	public MyField[] getFields(boolean withProtected) {
	    if (withProtected) {
	        if (fieldsProt == null) {
	            fieldsProt = retrieveFields(true);
	        }
	        return fieldsProt;
	    } else {
	        if (fields == null) {
	            fields = retrieveFields(false);
	        }
	        return fields;
	    }
	}

	/**
	 * For a Pcc, the superclass fields come first and are followed by the Pcc's own fields,
	 * concatenated without removing any duplicate names.
	 */
	private MyField[] retrieveFields(boolean withProtected) {
	    MyField[] fields = null;
	    if (extClass != null) {
            final Field[] fs = getAllFields(extClass, withProtected);
            fields = new MyField[fs.length];
            for (int i = 0; i < fs.length; i++) {
                fields[i] = new MyField(fs[i]);
            }
	    } else {
	        MyClass superClass = getSuperclass();
	        if (superClass == null) {
	            superClass = MyClass.getInstance(Object.class);
	        }
            final MyField[] superFields = superClass.getFields(withProtected);
            final MyField[] myClsFields = intClass.getMyFields();
	        fields = new MyField[superFields.length + myClsFields.length];
	        System.arraycopy(superFields, 0, fields, 0, superFields.length);
	        System.arraycopy(myClsFields, 0, fields, superFields.length, myClsFields.length);
	    }
		return fields;
	}

	@Override
	public MyField getField(String name, boolean withProtected) throws NoSuchFieldException {
	    final MyField[] fields = getFields(withProtected);
	    for (int i = 0; i < fields.length; i++) {
	        if (fields[i].getName().equals(name)) {
	            return fields[i];
	        }
	    }
	    throw new NoSuchFieldException(name);
	}
	
	@Override
	public boolean isString() {
		if (extClass != null) {
			return MyClass.isString(extClass);
		}
		return false;
	}
	
	@Override
	public boolean isBoolean() {
		if (extClass != null) {
			return MyClass.isBoolean(extClass);
		}
		return false;
	}
	
	@Override
	public boolean isFunctionalInterface() {
		return getFunctionalMethod() != null;
	}

	@Override
	public boolean isAbstract() {
		if (extClass != null) {
			return Modifier.isAbstract(extClass.getModifiers());
		}
		return false;
	}

	@Override
	public MyMethod getFunctionalMethod() {
		if (funcMethod == null) {
			MyMethod functionalMethod = null;
			if (isInterface()) {
				for (MyMethod mm : getMethods(false)) {
					if (mm.interfaceMethod && !mm.isStatic() && !mm.isDefault()) {
						if (functionalMethod == null) {
							functionalMethod = mm;
						} else {
							// A second candidate means the interface is not functional, so the
							// scan stops.
							functionalMethod = null;
							break;
						}
					}
				}
			}
			funcMethod = new MyMethod[]{functionalMethod};
		}
		return funcMethod[0];
	}
	
	@Override
	public boolean isPrimitiveOrString() {
		// Only a reflected String matches, because isClass is false for every Pcc-backed instance.
		if (isClass(String.class)) {
			return true;
		}
		return isPrimitive();
	}

	@Override
	public boolean isStrictPrimitive() {
		if (extClass != null) {
			return extClass.isPrimitive();
		}
		return false;
	}

	@Override
	public boolean isPrimitiveWrapper() {
		if (extClass != null) {
			return MyClass.isPrimitiveWrapper(extClass);
		}
		return false;
	}

	@Override
	public boolean isPrimitive() {
		if (extClass != null) {
			return MyClass.isPrimitive(extClass);
		}
		return false;
	}

    @Override
    public boolean isAssignableFrom(Class cls) {
    	return isAssignableFrom(cls, true);
    }
    @Override
    public boolean isAssignableFrom(Class cls, boolean internallyAssignable) {
    	if (cls == null) {
    		return true; // null assignable to everything
    	}
    	if (cls.isInterface()) {
			return true;
    	}
	    if (extClass != null) {
        	if (extClass.isAssignableFrom(cls)) {
        		return true;
        	} else if (MyClass.isPrimitive(extClass) && MyClass.isPrimitive(cls)) {
		    	return MyClass.isPrimitiveAssignableFrom(extClass, cls);
        	} else if (!internallyAssignable &&
        			   MyClass.isPrimitiveOrString(cls) && velteRaVar()) {
        		return true;
	    	} else if (isPrimitiveOrString() && MyClass.velteRaVar(cls)) {
	    		return true;
	    	} else {
	    		return false;
        	}
	    } else {
	    	String fullClassName = intClass.getFullClassName();
	    	int dim = dimensions;
		    // Peels one component per dimension; e.g. dims 2 with a.B[][] ends at a.B and matches,
		    // while a.B[] stops with dim 1 and a.B[][][] ends on an array, so both fail.
		    if (dim > 0) {
	    		for (; dim > 0 && cls.isArray(); dim--, cls = cls.getComponentType()) {
	    			;
	    		}
	    		return dim == 0 && !cls.isArray() && fullClassName.equals(cls.getName());
	    	} else {
	    		if (fullClassName.equals(cls.getName())) {
	    			return true;
	    		}
				// The name is compared against cls and each of its superclasses. Interface names
				// are then checked only on the interfaces that cls itself implements, not on those
				// of its superclasses.
				for (Class cCls = cls.getSuperclass(); cCls != null; cCls = cCls.getSuperclass()) {
					if (fullClassName.equals(cCls.getName())) {
						return true;
					}
				}
		        if (intClass.isInterface()) {
		        	Class[] interfaces = cls.getInterfaces();
		        	for (Class intfc : interfaces) {
			        	if (fullClassName.equals(intfc.getName())) {
			        		return true;
			        	}
		        	}
		        }
		        return false;
	    	}
	    }
    }
    
    @Override
    public boolean isAssignableFrom(MyClass mc) {
    	return isAssignableFrom(mc, true);
    }

    @Override
    public boolean isAssignableFrom(MyClass mc, boolean interalAssignability) {
    	if (mc == null) {
    		return true; // null assignable to everything
    	} else if (mc instanceof DefaultClass) {
	    	final DefaultClass myClass = (DefaultClass)mc;
	        if (myClass.extClass != null) {
	            return isAssignableFrom(myClass.extClass, interalAssignability);
	        }
	    	// Class is derived from internal class. Navigate up (superclass- and interfaces-wise)
	    	// to find the internal class represented by this class.
	    	if (myClass.getName().equals(getName())) {
	    		return true;
	    	}
	        final String[] myIntfcs = myClass.intClass.getImplementsClass();
	        if (myIntfcs != null) {
	        	for (int i = 0; i < myIntfcs.length; i++) {
	        		try {
	        			if (isAssignableFrom(myClass.intClass.existsClass(myIntfcs[i]), interalAssignability)) {
	        				return true;
	        			}
	        		} catch (ClassNotFoundException ex) { }
	        	}
	        }
	        return isAssignableFrom(myClass.getSuperclass(), interalAssignability);
    	} else {
    		LambdaExpression exp = (LambdaExpression)mc;
    		return exp.isAssignableTo(this);
    	}
    }

    @Override
    public boolean isNumericVar() {
		if (extClass != null) {
			return MyClass.isNumericVar(extClass);
		}
	    return false;
    }
    @Override
    public boolean velteRaVar() {
		if (extClass != null) {
			return MyClass.velteRaVar(extClass);
		}
	    return false;
    }
    @Override
    public boolean isNumericEditedVar() {
		if (extClass != null) {
			return MyClass.isNumericEditedVar(extClass);
		}
	    return false;
    }

    @Override
    public boolean isAssignableTo(MyClass mc, boolean interalAssignability) {
    	return mc.isAssignableFrom(this, interalAssignability);
    }
    
    @Override
    public boolean isAssignableTo(MyClass mc) {
    	return mc.isAssignableFrom(this, true);
    }
    
    @Override
    public boolean isAssignableTo(Class cls) {
        if (extClass != null) {
            return isAssignableFrom(cls, extClass);
        }
        return getSuperclass().isAssignableTo(cls);
    }

    @Override
    public boolean isClass(Class cls) {
    	if (extClass != null && extClass.equals(cls)) {
    		return true;
    	}
    	return false;
    }

	@Override
	public boolean isArray() {
		if (extClass != null) {
			return extClass.isArray();
		}
		return dimensions > 0;
	}

	@Override
	public MyClass getComponentType() {
		if (extClass != null) {
			return MyClass.getInstance(extClass.getComponentType());
		}
		// The component of a Pcc-backed array is the same Pcc with one dimension fewer.
		return MyClass.getInstance(intClass, dimensions > 0 ? dimensions - 1 : 0);
	}
	
	@Override
	public int getDimensions() {
		if (extClass != null) {
			if (extClass.isArray()) {
				String name = extClass.getName();
				int length = name.length();
				int i = 0;
				for (; i < length && name.charAt(i) == '['; i++) {
				}
				return i;
			} else {
				return 0;
			}
		}
		return dimensions;
	}
	
	@Override
	public String toString() {
		return "MyClass::"+getName();
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof Class) {
			if (extClass != null) {
				return extClass.equals((Class)other);
			}
			return false;
		} else if (other instanceof DefaultClass) {
			if (extClass != null) {
				DefaultClass otherDC = (DefaultClass)other;
				if (otherDC.extClass != null) {
					return extClass.equals(otherDC.extClass);
				}
				return false;
			} else {
				DefaultClass otherDC = (DefaultClass)other;
				if (otherDC.extClass == null) {
					return getName().equals(otherDC.getName());
				}
				return false;
			}
		}
		return other.equals(this);
	}

	@Override
	public String getPackageName() {
		if (intClass != null) {
			return intClass.getPackageName();
		} else {
			Package p = extClass.getPackage();
			if (p != null) {
				return p.getName();
			}
		}
		return "";
	}
	
	@Override
	public boolean isPublic() {
		if (extClass != null) {
			return Modifier.isPublic(extClass.getModifiers());
		}
		return true;
	}

	@Override
	public boolean isClassAccessible(MyClass mc) {
		if (getPackageName().equals(mc.getPackageName())) {
            return true;
        }
        return mc.isPublic();
	}

	@Override
	public boolean isInterface() {
		if (intClass != null) {
			return intClass.isInterface();
		} else {
			return extClass.isInterface();
		}
	}

	@Override
	public boolean isEnclosedClass() {
		if (extClass != null) {
			return extClass.getEnclosingClass() != null;
		}
		return false;
	}
}
