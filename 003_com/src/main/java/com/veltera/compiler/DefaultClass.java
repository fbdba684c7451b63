/*
 * Adapts one type to the MyClass view used by the compiler, backed either by a loaded JVM Class or
 * by a class compiled from source (Pcc) with an array depth. The string constructor splits off and
 * resolves generic arguments, tries reflection on the raw name and falls back to the source
 * context's referenced classes. Constructors, methods, fields and the functional method are
 * computed on first request and cached in fields. For source classes, method sets merge superclass
 * methods, default interface methods and the class's own methods, and field lists append the
 * class's own fields after the superclass's. Assignability, naming and array queries branch on
 * which backing is present.
 */
package com.veltera.compiler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Most methods test extClass != null first and otherwise read intClass, so the reflective and
 * source-backed paths run side by side throughout.
 */
public class DefaultClass extends MyClass {
	final Class extClass;
	final String extClassName;
	final Pcc intClass;
	/**
	 * Each of these caches is null until its getter first fills it; protected and public-only
	 * variants are kept apart.
	 */
	MyMethod[] ctors;
	MyMethod[] methods;
	MyMethod[] methodsProt;
	MyField[] fields;
	MyField[] fieldsProt;
	/**
	 * A one-element array, so that a cached result of "no functional method" (a null element) can
	 * be told apart from "not yet computed" (a null array).
	 */
	MyMethod funcMethod[];
	/**
	 * Used only on the source-backed path; for a reflective array the depth is read from the JVM
	 * name instead.
	 */
	int dimensions;
	/**
	 * Parallel to parametersNames: parameters[i] is the type bound to the type variable named
	 * parametersNames[i].
	 */
	final MyClass[] parameters;
	final String[] parametersNames;

	DefaultClass(String className, Pcc cc, int dimensions) throws ClassNotFoundException {
		MyClass[] pars = null;
		String[] names = null;
		int ix = className.indexOf('<');
		if (ix >= 0) {
			if (!className.endsWith(">")) {
				throw new ClassNotFoundException(className);
			}
			// parse the generic type arguments
			String k = className.substring(ix);
			ArrayList l = new ArrayList();
			// Delimiters come back as tokens and cont tracks nesting depth, so only top-level
			// commas and the outer '>' end an argument. For "Map<String,List<Integer>>": "String"
			// is added at the first comma, inner "<" and ">" are appended to name giving
			// "List<Integer>", and the final ">" at depth 1 adds it.
			StringTokenizer st = new StringTokenizer(k, "<>,", true);
			String name = null;
			int cont = 0;
			while (st.hasMoreTokens()) {
				String v = st.nextToken();
				switch (v) {
				case "<":
					if (cont == 0) {
						name = "";
					} else {
						name += v;
					}
					cont++;
					break;
				case ">":
					if (cont == 1) {
						l.add(MyClass.getInstance(name.trim()));
						name = null;
					} else {
						name += v;
					}
					cont--;
					break;
				case ",":
					if (cont == 1) {
						l.add(MyClass.getInstance(name.trim()));
						name = "";
					} else {
						name += v;
					}
					break;
				default:
					name += v;
				}
			}
			pars = (MyClass[]) l.toArray(new MyClass[l.size()]);
		}
		// Reflection is given the raw name without the argument list.
		String cn = className;
		if (ix >= 0) {
			cn = className.substring(0, ix);
		}
		Class ext = null;
		Pcc intc = null;
		try {
			ext = forName(cn);
			if (pars != null) {
				TypeVariable[] vt = ext.getTypeParameters();
				// This exception is caught by the handler below, so a count mismatch also falls
				// through to the source-class lookup.
				if (vt == null || vt.length != pars.length) {
					throw new ClassNotFoundException(className);
				}
				names = new String[vt.length];
				for (int i = 0; i < vt.length; i++) {
					// Yields the declared variable names, such as "T", which getParameter later
					// matches.
					names[i] = vt[i].getTypeName();
				}
			}
		} catch (ClassNotFoundException ex) {
			if (cc == null)
				throw ex;
			// The full name, generic arguments included, is what the source context is asked for.
			intc = cc.getReferencedPcc(className);
			if (intc == Pcc.CLASS_NOT_FOUND) {
				throw ex;
			}
			// Source-backed instances end with a null extClassName, and dimensions is kept only on
			// this path; getName builds the name from intClass.
			className = null;
			ext = null;
			this.dimensions = dimensions;
		}
		this.parameters = pars;
		this.parametersNames = names;
		this.extClass = ext;
		// an array named in source form ("java.lang.String[]") keeps its JVM name ("[Ljava.lang.String;"),
		// from which the array depth is read
		this.extClassName = ext != null && ext.isArray() ? ext.getName() : className;
		this.intClass = intc;
	}

	DefaultClass(Class ext) {
		this.extClass = ext;
		this.extClassName = ext.getName();
		this.intClass = null;
		this.parameters = null;
		this.parametersNames = null;
	}

	/**
	 * Null is rejected at once because every non-reflective branch dereferences intClass.
	 */
	DefaultClass(Pcc cc, int dimensions) {
		this.extClass = null;
		this.extClassName = null;
		this.intClass = cc;
		if (intClass == null) {
			throw new NullPointerException();
		}
		this.dimensions = dimensions;
		this.parameters = null;
		this.parametersNames = null;
	}

	@Override
	public String getName() {
		return getName(false);
	}

	@Override
	public String getName(boolean forObject) {
		if (intClass != null) {
			// Source arrays are named in descriptor form: depth 2 with full name "a.B" gives
			// "[[La.B;".
			if (dimensions > 0) {
				String k = "";
				for (int i = 0; i < dimensions; i++) {
					k += "[";
				}
				return k + "L" + intClass.getFullClassName() + ";";
			} else {
				return intClass.getFullClassName();
			}
		} else {
			if (forObject) {
				// For forObject a primitive name is swapped for its wrapper's name when
				// autoboxingClassNames has an entry.
				String on = autoboxingClassNames.get(extClassName);
				if (on != null) {
					return on;
				}
			}
			return extClassName;
		}
	}

	@Override
	public String getNotParameterizedName() {
		if (intClass != null) {
			return getName(false);
		} else {
			String s = extClassName;
			// Only extClassName can carry an argument list, so "java.util.List<T>" becomes
			// "java.util.List".
			int i = extClassName.indexOf('<');
			if (i >= 0) {
				s = s.substring(0, i);
			}
			return s;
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
		MyMethod[] r = null;
		if (extClass != null) {
			String name = extClass.getName();
			// Arrays get synthetic static "new" methods, one per depth: for "[[I" r[0] is new(int)
			// and r[1] is new(int,int).
			if (isArray()) {
				String ccp = extClassName;
				int count = 0;
				// Counts leading '[' of the JVM name, which the constructor stores for reflective
				// arrays.
				while (ccp.charAt(count) == '[')
					count++;
				r = new MyMethod[count];
				while (count > 0) {
					MyClass[] argt = new MyClass[count];
					for (int i = count - 1; i >= 0; i--) {
						argt[i] = MyClass.getInstance(int.class);
					}
					r[count - 1] = new MyMethod(this, false, "new", this, argt, Modifier.PUBLIC | Modifier.STATIC,
							null);
					count--;
				}
			} else {
				// Class.getConstructors supplies public constructors only.
				Constructor[] cot = extClass.getConstructors();
				r = new MyMethod[cot.length];
				for (int i = 0; i < cot.length; i++) {
					r[i] = new MyMethod(cot[i], this);
				}
			}
		} else {
			String cn = intClass.getFullClassName();
			if (isArray()) {
				r = new MyMethod[dimensions];
				int count = dimensions;
				while (count > 0) {
					MyClass[] argt = new MyClass[count];
					for (int i = count - 1; i >= 0; i--) {
						argt[i] = MyClass.getInstance(int.class);
					}
					r[count - 1] = new MyMethod(this, false, "new", this, argt, Modifier.PUBLIC | Modifier.STATIC,
							null);
					count--;
				}
			} else {
				// Source constructors are the methods named "new"; when none exist a public
				// no-argument one is synthesized.
				MyMethod[] meths = getMethods(true);
				List cons = new ArrayList();
				for (int i = 0; i < meths.length; i++) {
					if (meths[i].getName().equals("new"))
						cons.add(meths[i]);
				}
				if (cons.isEmpty()) {
					cons.add(new MyMethod(this, false, "new", this, new MyClass[0],
							Modifier.PUBLIC | Modifier.STATIC, null));
				}
				r = (MyMethod[]) cons.toArray(new MyMethod[cons.size()]);
			}
		}
		return r;
	}

	@Override
	public MyClass[] getInterfaces() {
		List l = new ArrayList();
		if (extClass != null) {
			Class[] i = extClass.getInterfaces();
			if (i != null) {
				for (Class cl : i) {
					l.add(MyClass.getInstance(cl));
				}
			}
		} else {
			// Implemented names are resolved relative to intClass; names that fail to resolve are
			// skipped without error.
			String[] names = intClass.getImplementsClass();
			if (names != null) {
				for (String name : names) {
					try {
						l.add(MyClass.getInstance(name, intClass, 0));
					} catch (ClassNotFoundException ex) {
					}
				}
			}
		}
		return (MyClass[]) l.toArray(new MyClass[l.size()]);
	}

	@Override
	public MyClass[] getParameters() {
		return parameters;
	}

	@Override
	public String[] getParametersNames() {
		return parametersNames;
	}

	@Override
	public MyClass getParameter(String name) {
		// Linear lookup; null when the class has no generic arguments or the name is not one of
		// them.
		if (parametersNames != null) {
			for (int i = 0; i < parametersNames.length; i++) {
				if (name.equals(parametersNames[i])) {
					return parameters[i];
				}
			}
		}
		return null;
	}

	@Override
	public MyClass getSuperclass() {
		MyClass sup = null;
		if (extClass != null) {
			// Class.getSuperclass is null for Object, interfaces and primitives, so sup stays null
			// there.
			Class c = extClass.getSuperclass();
			if (c != null) {
				sup = MyClass.getInstance(c);
			}
		} else {
			// A source class with no inherited name, or one that fails to resolve, reports Object
			// as its superclass.
			String name = intClass.getInheritsClass();
			if (name != null) {
				try {
					sup = MyClass.getInstance(name, intClass, 0);
				} catch (ClassNotFoundException ex) {
					sup = MyClass.getInstance(Object.class);
				}
			} else {
				sup = MyClass.getInstance(Object.class);
			}
		}
		return sup;
	}

	@Override
	public MyMethod[] getMethods(boolean protected_) {
		if (protected_) {
			if (methodsProt == null) {
				methodsProt = retrieveMethods(protected_);
			}
			return methodsProt;
		} else {
			if (methods == null) {
				methods = retrieveMethods(protected_);
			}
			return methods;
		}
	}

	/**
	 * TreeSet.add keeps an element that compares equal, so removing first lets the newer method
	 * replace it; later additions therefore override earlier ones.
	 */
	private static void add(MyMethod m, TreeSet<MyMethod> hs) {
		hs.remove(m);
		hs.add(m);
	}

	private MyMethod[] retrieveMethods(boolean protected_) {
		MyMethod[] r = null;
		if (extClass != null) {
			Method[] meth = getAllMethods(extClass, protected_);
			r = new MyMethod[meth.length];
			for (int i = 0; i < meth.length; i++) {
				r[i] = new MyMethod(meth[i], this);
			}
		} else {
			// Raw TreeSet ordered by MyMethod's natural ordering; insertion order sets precedence:
			// superclass, then interface defaults, then own methods, finalize and user methods.
			TreeSet tr = new TreeSet();
			// get the methods from the superclass
			MyClass sup = getSuperclass();
			if (sup != null) {
				MyMethod[] sm = sup.getMethods(protected_);
				for (MyMethod element : sm) {
					add(element, tr);
				}
			}
			// get the default methods from the interfaces
			MyClass[] in = getInterfaces();
			if (in != null) {
				for (MyClass element : in) {
					MyMethod[] sm = element.getMethods(protected_);
					for (MyMethod element2 : sm) {
						if (element2.isDefault())
							add(element2, tr);
					}
				}
			}
			// parse current class
			CobolMethod[] cm = intClass.getMethods();
			MyMethod[] mm = intClass.getMyMethods();
			String cnf = intClass.getFullClassName();
			boolean interfacem = intClass.isInterface();
			for (CobolMethod element : cm) {
				add(new MyMethod(
						this, interfacem, element.getMethodName(), element.getReturnType(),
						element.getParameterTypes(), element.getModifiers(),
						element.procedure.raising, element.isDefault(), element.isVarArgs()), tr);
			}
			// add finalize
			MyClass myobj = null;
			try {
				myobj = MyClass.getInstance("java.lang.Object");
			} catch (ClassNotFoundException e1) {
			}
			add(new MyMethod(
					myobj, false, "finalize", MyClass.getInstance(void.class), new MyClass[0],
					Modifier.PUBLIC, new VariableNameList(), false, false), tr);
			// add user methods
			for (MyMethod element : mm) {
				add(element, tr);
			}
			r = (MyMethod[]) tr.toArray(new MyMethod[tr.size()]);
		}
		return r;
	}

	private static Field[] getAllFields(Class clazz, boolean protected_) {
		// Fields are keyed by name only; the contains check and TreeSet.add both keep the first
		// one met, which is the most derived.
		TreeSet<Field> fields = new TreeSet<Field>(new Comparator<Field>() {
			@Override
			public int compare(java.lang.reflect.Field o1, java.lang.reflect.Field o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		// Walks the superclass chain, also adding each directly implemented interface's public
		// fields.
		do {
			Field declaredFields[] = clazz.getDeclaredFields();
			if (protected_) {
				for (Field element : declaredFields) {
					if (!fields.contains(element) && Modifier.isPublic(element.getModifiers()) ||
							Modifier.isProtected(element.getModifiers())) {
						fields.add(element);
					}
				}
			} else {
				for (Field element : declaredFields) {
					if (!fields.contains(element) && Modifier.isPublic(element.getModifiers())) {
						fields.add(element);
					}
				}
			}
			Class[] interfaces = clazz.getInterfaces();
			int nifaces = interfaces.length;
			for (int i = 0; i < nifaces; i++) {
				for (Field ff : interfaces[i].getFields()) {
					if (!fields.contains(ff)) {
						fields.add(ff);
					}
				}
			}
		} while ((clazz = clazz.getSuperclass()) != null);
		return fields.toArray(new Field[fields.size()]);
	}

	/**
	 * Keeps public and protected methods; a signature already present, from a subclass visited
	 * earlier, is not replaced.
	 */
	private static void fillMethodWProt(Method p_methods[], TreeSet<Method> lst) {
		for (Method p_method : p_methods) {
			if (Modifier.isPublic(p_method.getModifiers()) ||
					Modifier.isProtected(p_method.getModifiers())) {
				if (!lst.contains(p_method))
					lst.add(p_method);
			}
		}
	}

	private static Method[] getAllMethods(Class clazz, boolean protected_) {
		// Ordered by name, then parameter count, then parameter type names; return type is
		// ignored, so methods differing only in return type count as one.
		TreeSet<Method> methods = new TreeSet<Method>(new Comparator<Method>() {
			@Override
			public int compare(Method o1, Method o2) {
				int d = 0;
				d = o1.getName().compareTo(o2.getName());
				if (d == 0) {
					Class[] c1 = o1.getParameterTypes();
					Class[] c2 = o2.getParameterTypes();
					d = c1.length - c2.length;
					if (d == 0) {
						for (int i = 0; i < c1.length && d == 0; i++) {
							d = c1[i].getName().compareTo(c2[i].getName());
						}
					}
				}
				return d;
			}
		});
		if (protected_) {
			// Only the superclass chain is walked on this path, collecting declared methods at
			// each level.
			do {
				fillMethodWProt(clazz.getDeclaredMethods(), methods);
			} while ((clazz = clazz.getSuperclass()) != null);
		} else {
			Method m[] = clazz.getMethods();
			for (Method element : m) {
				try {
					// getMethod re-resolves each signature, returning the method chosen for that
					// name and parameter list; lookup failures are skipped.
					Method m1 = clazz.getMethod(element.getName(), element.getParameterTypes());
					if (!methods.contains(m1)) {
						methods.add(m1);
					}
				} catch (Exception ex) {
				}
			}
		}
		return methods.toArray(new Method[methods.size()]);

	}

	@Override
	public MyField[] getFields(boolean protected_) {
		if (protected_) {
			if (fieldsProt == null) {
				fieldsProt = retrieveFields(protected_);
			}
			return fieldsProt;
		} else {
			if (fields == null) {
				fields = retrieveFields(protected_);
			}
			return fields;
		}
	}

	private MyField[] retrieveFields(boolean protected_) {
		MyField[] f = null;
		if (extClass != null) {
			Field[] fi = getAllFields(extClass, protected_);
			f = new MyField[fi.length];
			for (int i = 0; i < fi.length; i++) {
				f[i] = new MyField(fi[i]);
			}
		} else {
			// Superclass fields come first and own fields follow without removing duplicates, so
			// getField's front-to-back scan finds an inherited field before an own field of the
			// same name.
			MyClass sup = getSuperclass();
			if (sup == null) {
				sup = MyClass.getInstance(Object.class);
			}
			MyField[] x = sup.getFields(protected_);
			MyField[] y = intClass.getMyFields();
			f = new MyField[x.length + y.length];
			System.arraycopy(x, 0, f, 0, x.length);
			System.arraycopy(y, 0, f, x.length, y.length);
		}
		return f;
	}

	@Override
	public MyField getField(String name, boolean protected_) throws NoSuchFieldException {
		MyField f[] = getFields(protected_);
		for (int i = 0; i < f.length; i++) {
			if (f[i].getName().equals(name))
				return f[i];
		}
		throw new NoSuchFieldException(name);
	}

	@Override
	public boolean isString() {
		// Source-backed classes always answer false here.
		return extClass != null ? isString(extClass) : false;
	}

	@Override
	public boolean isBoolean() {
		return extClass != null ? isBoolean(extClass) : false;
	}

	@Override
	public boolean isFunctionalInterface() {
		return getFunctionalMethod() != null;
	}

	@Override
	public boolean isAbstract() {
		return extClass != null ? Modifier.isAbstract(extClass.getModifiers()) : false;
	}

	@Override
	public MyMethod getFunctionalMethod() {
		if (funcMethod == null) {
			MyMethod m[] = null;
			if (isInterface()) {
				MyMethod ms[] = getMethods(false);
				MyMethod m2 = null;
				for (MyMethod m1 : ms) {
					// An interface is functional only if exactly one abstract instance method
					// that is not a public Object method exists; a second one clears the candidate
					// and stops the scan.
					if (m1.isInterfaceMethod() && !m1.isStatic() && !m1.isDefault()
							&& !isPublicObjectMethod(m1))
						if (m2 == null) {
							m2 = m1;
						} else {
							m2 = null;
							break;
						}
				}
				// A non-interface caches {null}, so isFunctionalInterface answers false without
				// rescanning.
				m = new MyMethod[] { m2 };
			} else {
				m = new MyMethod[] { null };
			}
			funcMethod = m;
		}
		return funcMethod[0];
	}

	private static boolean isPublicObjectMethod(MyMethod method) {
		// Matches against Object's public methods, so an interface redeclaring equals, hashCode or
		// toString is not counted as abstract.
		for (Method m : Object.class.getMethods()) {
			if (method.same(m)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isPrimitiveOrString() {
		if (isClass(String.class))
			return true;
		return isPrimitive();
	}

	@Override
	public MyClass getWrappedType() {
		// Maps a wrapper to its primitive, e.g. Integer to int; any other class, or a
		// source-backed one, gives null.
		if (extClass == null)
			return null;
		if (extClass == Byte.class)
			return MyClass.getInstance(Byte.TYPE);
		if (extClass == Short.class)
			return MyClass.getInstance(Short.TYPE);
		if (extClass == Integer.class)
			return MyClass.getInstance(Integer.TYPE);
		if (extClass == Long.class)
			return MyClass.getInstance(Long.TYPE);
		if (extClass == Float.class)
			return MyClass.getInstance(Float.TYPE);
		if (extClass == Double.class)
			return MyClass.getInstance(Double.TYPE);
		if (extClass == Character.class)
			return MyClass.getInstance(Character.TYPE);
		if (extClass == Boolean.class)
			return MyClass.getInstance(Boolean.TYPE);
		return null;
	}

	@Override
	public boolean isStrictPrimitive() {
		if (extClass != null)
			return extClass.isPrimitive();
		return false;
	}

	@Override
	public boolean isPrimitiveWrapper() {
		if (extClass != null)
			return isPrimitiveWrapper(extClass);
		return false;
	}

	@Override
	public boolean isPrimitiveNumericWrapper() {
		if (extClass != null)
			return isPrimitiveNumericWrapper(extClass);
		return false;
	}

	@Override
	public boolean isPrimitiveInteger() {
		if (extClass != null)
			return isPrimitiveInteger(extClass);
		return false;
	}

	@Override
	public boolean isPrimitive() {
		if (extClass != null) {
			return isPrimitive(extClass);
		}
		return false;
	}

	@Override
	public boolean isAssignableFrom(Class otherClass) {
		return isAssignableFrom(otherClass, true);
	}

	@Override
	public boolean isAssignableFrom(Class otherClass, boolean exact) {
		// A null argument and any interface are treated as assignable before the target is
		// examined.
		if (otherClass == null)
			return true;
		if (otherClass.isInterface()) {
			return true;
		}
		if (extClass != null) {
			if (extClass.isAssignableFrom(otherClass))
				return true;
			// Two primitives are decided by the primitive conversion rules rather than by
			// Class.isAssignableFrom.
			if (isPrimitive(extClass) && isPrimitive(otherClass)) {
				return isPrimitiveAssignableFrom(extClass, otherClass);
			}
			// In non-exact mode a primitive or String value is accepted by a target that satisfies
			// velteRaVar(); the reverse direction is accepted in either mode.
			if (!exact && isPrimitiveOrString(otherClass)) {
				if (velteRaVar()) {
					return true;
				}
			}
			if (isPrimitiveOrString() && velteRaVar(otherClass)) {
				return true;
			}
			return false;
		} else {
			// Source targets compare by full name: for arrays the same number of levels is
			// stripped and the element name must match, so depth 1 and "a.B" accept a class named
			// "a.B[]".
			String txt = intClass.getFullClassName();
			if (dimensions > 0) {
				int dim = dimensions;
				Class oc = otherClass;
				while (dim > 0 && oc.isArray()) {
					oc = oc.getComponentType();
					dim--;
				}
				if (dim == 0 && !oc.isArray() && txt.equals(oc.getName()))
					return true;
				return false;
			} else {
				if (txt.equals(otherClass.getName()))
					return true;
				Class sup = otherClass.getSuperclass();
				while (sup != null) {
					if (txt.equals(sup.getName())) {
						return true;
					}
					sup = sup.getSuperclass();
				}
				// Directly implemented interfaces are checked only when the source target is
				// itself an interface.
				if (intClass.isInterface()) {
					Class[] c = otherClass.getInterfaces();
					for (Class element : c) {
						if (txt.equals(element.getName()))
							return true;
					}
				}
				return false;
			}
		}
	}

	@Override
	public boolean isAssignableFrom(MyClass otherClass) {
		return isAssignableFrom(otherClass, true);
	}

	@Override
	public boolean isAssignableFrom(MyClass otherClass, boolean exact) {
		if (otherClass == null)
			return true;
		if (otherClass instanceof DefaultClass) {
			DefaultClass dc = (DefaultClass) otherClass;
			if (dc.extClass != null) {
				// A reflective argument is handed to the Class overload.
				return isAssignableFrom(dc.extClass, exact);
			}
			// DefaultClass - internal
			if (dc.getName().equals(getName()))
				return true;
			String[] ff = dc.intClass.getImplementsClass();
			if (ff != null) {
				for (String element : ff) {
					try {
						if (isAssignableFrom(dc.intClass.existsClass(element), exact)) {
							return true;
						}
					} catch (ClassNotFoundException e) {
					}
				}
			}
			return isAssignableFrom(dc.getSuperclass(), exact);
		}
		// lambda-expr
		LambdaExpression expr = (LambdaExpression) otherClass;
		return expr.isAssignableTo(this);
	}

	@Override
	public boolean isNumericVar() {
		return extClass != null ? isNumericVar(extClass) : false;
	}

	@Override
	public boolean velteRaVar() {
		return extClass != null ? velteRaVar(extClass) : false;
	}

	@Override
	public boolean isNumericEditedVar() {
		return extClass != null ? isNumericEditedVar(extClass) : false;
	}

	@Override
	public boolean isAssignableTo(MyClass myClass, boolean exact) {
		// Assignability to another type is asked of that type with this as the source.
		return myClass.isAssignableFrom(this, exact);
	}

	@Override
	public boolean isAssignableTo(MyClass myClass) {
		return myClass.isAssignableFrom(this, true);
	}

	@Override
	public boolean isAssignableTo(Class otherClass) {
		if (extClass != null)
			return isAssignableFrom(otherClass, extClass);
		// A source class answers through its superclass, recursing until a reflective ancestor is
		// reached.
		return getSuperclass().isAssignableTo(otherClass);
	}

	@Override
	public boolean isClass(Class otherClass) {
		if (extClass != null && extClass.equals(otherClass))
			return true;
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
		if (extClass != null)
			return MyClass.getInstance(extClass.getComponentType());
		// The element of a source array is the same source class with one dimension fewer.
		return MyClass.getInstance(intClass, dimensions > 0 ? dimensions - 1 : 0);
	}

	@Override
	public int getDimensions() {
		if (extClass != null) {
			if (extClass.isArray()) {
				// Counts leading '[' in the JVM name: "[[I" gives 2.
				String txt = extClass.getName();
				int len = txt.length();
				for (int i = 0; i < len; i++)
					if (txt.charAt(i) != '[')
						return i;
				return len;
			}
			return 0;
		}
		return dimensions;
	}

	@Override
	public String toString() {
		return "MyClass::" + getName();
	}

	@Override
	public boolean equals(Object obj) {
		// Reflective instances compare by Class, source instances by getName, and a reflective and
		// a source instance are never equal; other objects decide via their own equals.
		if (obj instanceof Class) {
			if (extClass != null) {
				return extClass.equals((Class) obj);
			}
			return false;
		} else if (obj instanceof DefaultClass) {
			if (extClass != null) {
				if (((DefaultClass) obj).extClass != null)
					return extClass.equals(((DefaultClass) obj).extClass);
				return false;
			}
			if (((DefaultClass) obj).extClass == null)
				return getName().equals(((DefaultClass) obj).getName());
			return false;
		}
		return obj.equals(this);
	}

	@Override
	public String getPackageName() {
		if (intClass != null) {
			return intClass.getPackageName();
		}
		// getPackage can be null, for example for primitives, in which case the empty name is
		// returned.
		Package p = extClass.getPackage();
		if (p != null) {
			return p.getName();
		}
		return "";
	}

	@Override
	public boolean isPublic() {
		if (extClass != null) {
			return Modifier.isPublic(extClass.getModifiers());
		}
		// Source-backed classes are always reported as public.
		return true;
	}

	@Override
	public boolean isClassAccessible(MyClass from) {
		// Accessible when both share a package name, or otherwise when this class is public.
		if (getPackageName().equals(from.getPackageName()))
			return true;
		return isPublic();
	}

	@Override
	public boolean isInterface() {
		if (intClass != null) {
			return intClass.isInterface();
		}
		return extClass.isInterface();
	}

	@Override
	public boolean isEnclosedClass() {
		if (extClass != null) {
			// True for nested, inner, local and anonymous reflective classes; source classes
			// answer false.
			return extClass.getEnclosingClass() != null;
		}
		return false;
	}
}
