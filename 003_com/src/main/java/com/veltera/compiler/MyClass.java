/*
 * Gives the compiler an abstract view of a Java type, with static factories that build
 * DefaultClass or LambdaExpression instances and share some of them through myclassCache. Static
 * helpers classify java.lang.Class objects as primitives, wrappers or the runtime types
 * NumericVar, CobolVar and PicNumEdit from Pcc.TYPES_PACKAGE. Class names are resolved by forName,
 * which understands primitive names, [] array suffixes and nested classes written with dots.
 * removeDimension strips array dimensions from a type and answers with the WrongDimension marker
 * when more are removed than exist. Subclasses supply the reflective queries declared abstract
 * here.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IClass;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public abstract class MyClass implements IClass{
	/**
	 * Marker type whose MyClass stands for a subscripting that removes more dimensions than a type
	 * has.
	 */
	private static class WrongDimension {}

	/**
	 * Not cached: every call builds a new DefaultClass for the given compilation unit and
	 * dimension count.
	 */
	public static MyClass getInstance(Pcc pcc, int dimensions) {
		return new DefaultClass(pcc, dimensions);
	}

	public static MyClass getInstance(String cln) throws ClassNotFoundException {
		return getInstance(cln, null, 0);
	}

	/**
	 * Cached under the Class object itself, so repeated lookups of one class return the same
	 * instance.
	 */
	public static MyClass getInstance(Class cls) {
		MyClass mc=myclassCache.get(cls);
		if(mc==null) {
			mc= new DefaultClass(cls);
			myclassCache.put(cls,mc);
		}
		return(mc);
	}

	public static MyClass getInstance(String cls,Pcc pcc) throws ClassNotFoundException {
		return getInstance(cls,pcc,0);
	}
	
	/**
	 * An existing cache entry for the name wins; otherwise an instance built with a Pcc is
	 * returned without being cached, while one built without a Pcc is cached and always has
	 * dimension 0, whatever was passed.
	 */
	public static MyClass getInstance(String name,Pcc pc,int dimension) throws ClassNotFoundException {
		MyClass mc=myclassCache.get(name);
		if(mc==null) {
			if(pc!=null) {
				mc=new DefaultClass(name,pc,dimension);
			} else {
				mc=new DefaultClass(name,null,0);
				myclassCache.put(name,mc);
			}
		}
		return(mc);
	}
	
	/**
	 * Lambda instances share the cache with class names, keyed by the name LambdaExpression
	 * derives from the method.
	 */
	public static MyClass getInstance(MyMethod mm) {
		String name=LambdaExpression.getName(mm);
		MyClass mc=myclassCache.get(name);
		if(mc==null) {
			mc=new LambdaExpression(mm);
			myclassCache.put(name,mc);
		}
		return(mc);
	}
	
	public abstract String getName(boolean noSlashAndDotOnly);
	public abstract String getNotParameterizedName();
	
	/**
	 * Maps each wrapper class name to its primitive keyword.
	 */
	static final Map<String,String> autoboxingClassNames=new HashMap<>();
	
	static {
		autoboxingClassNames.put("java.lang.Boolean","boolean");
		autoboxingClassNames.put("java.lang.Byte","byte");
		autoboxingClassNames.put("java.lang.Short","short");
		autoboxingClassNames.put("java.lang.Integer","int");
		autoboxingClassNames.put("java.lang.Long","long");
		autoboxingClassNames.put("java.lang.Float","float");
		autoboxingClassNames.put("java.lang.Double","double");
		autoboxingClassNames.put("java.lang.Character","char");
	}
	
	/**
	 * Unknown names come back unchanged: "java.lang.Integer" gives "int", "java.lang.String" stays
	 * "java.lang.String".
	 */
	public static String getAutoboxingName(String className) {
		String res=autoboxingClassNames.get(className);
		return res!=null ? res : className;
	}
	
	abstract public MyMethod[] getConstructors();

	abstract public MyMethod[] retrieveConstructors();

	abstract public MyClass[] getInterfaces();

	@Override
	abstract public MyClass getSuperclass();

	abstract public MyMethod[] getMethods(boolean recursive);

	abstract public MyField[] getFields(boolean recursive);

	abstract public MyField getField(String name,boolean recursive) throws NoSuchFieldException;

	@Override
	final public boolean isString(Class myType) {
		return myType.equals(String.class);
	}

	@Override
	final public boolean isBoolean(Class myType) {
		return myType.equals(boolean.class) || myType.equals(Boolean.class);
	}

	@Override
	final public boolean isPrimitiveOrString(Class myType) {
		return (myType.equals(String.class) || isPrimitive(myType));
	}

	/**
	 * Covers primitive classes (Class.isPrimitive is also true for void) and the eight wrapper
	 * classes.
	 */
	static public boolean isPrimitive(Class myType) {
		return (myType.isPrimitive()
				|| isPrimitiveWrapper(myType));
	}

	static public boolean isPrimitiveWrapper(Class myType) {
		return (isPrimitiveNumericWrapper(myType)
				|| myType == Boolean.class
				|| myType == Character.class);
	}

	static public boolean isPrimitiveNumericWrapper(Class myType) {
		return (
				myType == Byte.class
				|| myType == Short.class
				|| myType == Integer.class
				|| myType == Long.class
				|| myType == Float.class
				|| myType == Double.class);
	}

	/**
	 * char and Character are not counted as integers here.
	 */
	static public boolean isPrimitiveInteger(Class myType) {
		return (
			myType == byte.class
			|| myType == short.class
			|| myType == int.class
			|| myType == long.class
			|| myType == Byte.class
			|| myType == Short.class
			|| myType == Integer.class
			|| myType == Long.class);
	}
	
	/**
	 * Name-based variant: primitives by keyword, wrappers only by fully qualified name; "void" is
	 * not included.
	 */
	static public boolean isPrimitive(String className) {
		return "boolean".equals(className)
		|| "byte".equals(className)
		|| "short".equals(className)
		|| "int".equals(className)
		|| "long".equals(className)
		|| "float".equals(className)
		|| "double".equals(className)
		|| "char".equals(className)
		|| "java.lang.Boolean".equals(className)
		|| "java.lang.Byte".equals(className)
		|| "java.lang.Short".equals(className)
		|| "java.lang.Integer".equals(className)
		|| "java.lang.Long".equals(className)
		|| "java.lang.Float".equals(className)
		|| "java.lang.Double".equals(className)
		|| "java.lang.Character".equals(className);
	}

	abstract public boolean isStrictPrimitive();

	abstract public boolean isPrimitiveWrapper();

	abstract public boolean isPrimitiveNumericWrapper();

	abstract public boolean isPrimitiveInteger();

	/**
	 * Follows Java's widening rules for primitive targets, while a wrapper target accepts only its
	 * own primitive or wrapper. For example int accepts Character, but Integer rejects short, and
	 * short rejects char.
	 */
	static public boolean isPrimitiveAssignableFrom(Class myThis,Class arg) {
		if(myThis==boolean.class || myThis==Boolean.class)
		{
			return(arg==boolean.class || arg==Boolean.class);
		}
		else if(myThis==byte.class || myThis==Byte.class)
		{
			return(arg==byte.class || arg==Byte.class);
		}
		else if(myThis==char.class || myThis==Character.class)
		{
			return(arg==char.class || arg==Character.class);
		}
		else if(myThis==short.class)
		{
			return(arg==short.class || arg==Short.class
					|| arg==byte.class || arg==Byte.class);
		}
		else if(myThis==Short.class)
		{
			return(arg==short.class || arg==Short.class);
		}
		else if(myThis==int.class)
		{
			return(arg==int.class || arg==Integer.class
					|| arg==short.class || arg==Short.class
					|| arg==byte.class || arg==Byte.class
					|| arg==char.class || arg==Character.class);
		}
		else if(myThis==Integer.class)
		{
			return(arg==int.class || arg==Integer.class);
		}
		else if(myThis==long.class )
		{
			return(arg==long.class || arg==Long.class
					|| arg==int.class || arg==Integer.class
					|| arg==short.class || arg==Short.class
					|| arg==byte.class || arg==Byte.class
					|| arg==char.class || arg==Character.class);
		}
		else if(myThis==Long.class)
		{
			return(arg==long.class || arg==Long.class);
		}
		else if(myThis==float.class)
		{
			return(arg==float.class || arg==Float.class
					|| arg==long.class || arg==Long.class
					|| arg==int.class || arg==Integer.class
					|| arg==short.class || arg==Short.class
					|| arg==byte.class || arg==Byte.class
					|| arg==char.class || arg==Character.class);
		}
		else if(myThis==Float.class)
		{
			return(arg==float.class || arg==Float.class);
		}
		else if(myThis==double.class)
		{
			return(arg==double.class || arg==Double.class
					|| arg==float.class || arg==Float.class
					|| arg==long.class || arg==Long.class
					|| arg==int.class || arg==Integer.class
					|| arg==short.class || arg==Short.class
					|| arg==byte.class || arg==Byte.class
					|| arg==char.class || arg==Character.class);
		}
		else if(myThis==Double.class)
		{
			return(arg==double.class || arg==Double.class);
		}
		return(false);
	}

	abstract public MyClass getWrappedType();

	abstract public boolean isAssignableFrom(MyClass arg);

	abstract public boolean isAssignableFrom(MyClass arg,boolean checkAbstract);
	
	/**
	 * A name that cannot be loaded counts as not numeric instead of raising an error.
	 */
	public static boolean isNumericVar(String name) {
		try {
			return(isNumericVar(forName(name)));
		} catch(NoClassDefFoundError e) {
			return false;
		}
		catch(ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * The runtime type must be loadable; if it is missing the failure is reported as an internal
	 * error.
	 */
	public static boolean isNumericVar(Class cls) {
		try {
			return forName(Pcc.TYPES_PACKAGE+".NumericVar").isAssignableFrom(cls);
		} catch(ClassNotFoundException e) {
			throw new InternalErrorException(""+e);
		}
	}

	/**
	 * True when the named class derives from CobolVar in the runtime types package; unloadable
	 * names give false.
	 */
	public static boolean velteRaVar(String cls) {
		try {
			return velteRaVar(forName(cls));
		} catch(ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean velteRaVar(Class cls) {
		try {
			return forName(Pcc.TYPES_PACKAGE+".CobolVar").isAssignableFrom(cls);
		} catch(ClassNotFoundException e) {
			throw new InternalErrorException(""+e);
		}
	}

	public static boolean isNumericEditedVar(Class cls) {
		try {
			return forName(Pcc.TYPES_PACKAGE+".PicNumEdit").isAssignableFrom(cls);
		} catch(ClassNotFoundException e) {
			throw new InternalErrorException(""+e);
		}
	}

	abstract public boolean isNumericEditedVar();
	
	abstract public boolean isAssignableTo(MyClass arg,boolean checkAbstract);

	abstract public boolean isAssignableTo(MyClass arg);

	final public boolean isAssignableTo(String arg) {
		try {
			return isAssignableTo(forName(arg));
		} catch(ClassNotFoundException e) {
			throw new InternalErrorException(""+e);
		}
	}

	/**
	 * Reflection first, then the primitive rules when both sides are primitive or wrapper types;
	 * long from Integer fails the reflective test but passes the primitive one.
	 */
	public static boolean isAssignableFrom(Class myThis,Class arg) {
		boolean res=myThis.isAssignableFrom(arg);
		if(!res && isPrimitive(myThis) && isPrimitive(arg))
		{
			res=isPrimitiveAssignableFrom(myThis, arg);
		}
		return(res);
	}

	abstract public boolean isAbstract();

	@Override
	abstract public MyClass getComponentType();

	abstract public MyClass[] getParameters();

	abstract public String[] getParametersNames();

	abstract public MyClass getParameter(String nm);

	/**
	 * Resolves a source-style class name without initializing the class, using the thread's
	 * context class loader.
	 */
	static Class forName(String cln) throws ClassNotFoundException {
		// a primitive name (CLASS JShort as "short") has no class file to load
		for(Class p : new Class[] {boolean.class, byte.class, short.class, int.class, long.class,
				float.class, double.class, char.class}) {
			if(p.getName().equals(cln)) {
				return p;
			}
		}
		// an array (CLASS JStringArray1 as "java.lang.String[]") is loaded from its component
		if(cln.endsWith("[]")) {
			int dims=0;
			String comp=cln;
			while(comp.endsWith("[]")) {
				comp=comp.substring(0,comp.length()-2).trim();
				dims++;
			}
			// A zero-length array with dims dimensions yields the array class;
			// "java.lang.String[][]" gives String[][].
			return java.lang.reflect.Array.newInstance(forName(comp),new int[dims]).getClass();
		}
		// Only the first failure is rethrown, so the error names the class as written.
		ClassNotFoundException first=null;
		while(true) {
			try {
				return Class.forName(cln,false,Thread.currentThread().getContextClassLoader());
			} catch(ClassNotFoundException e) {
				if(first==null) {
					first=e;
				}
				// retry treating the last segment as a nested class
				int pos=cln.lastIndexOf('.');
				if(pos>=0) {
					// Each retry moves one more dot to a dollar sign: "a.b.C.D" is tried as
					// "a.b.C$D", then "a.b$C$D", then "a$b$C$D".
					cln=cln.substring(0,pos)+'$'+cln.substring(pos+1);
				} else
				{
					throw first;
				}
			} catch(NoClassDefFoundError e) {
				// A class found but unlinkable surfaces as NoClassDefFoundError; it is rethrown as
				// ClassNotFoundException, so callers handle a single exception type.
				throw new ClassNotFoundException(e.getMessage());
			}
		}
	}
	
	/**
	 * A class is reachable from the same package or when it is public.
	 */
	public static boolean isClassAccessible(Pcc pc,MyClass cls) {
		if(pc.getPackageName().equals(cls.getPackageName())) {
			return true;
		}
		return(cls.isPublic());
	}
	
	abstract public boolean isClassAccessible(MyClass cls);
	
	abstract public boolean isInterface();

	/**
	 * For a DefaultClass with intClass, removing 1 of 2 dimensions gives a 1-dimension instance;
	 * removing 3 gives the WrongDimension marker, as does any non-DefaultClass.
	 */
	public static MyClass removeDimension(MyClass mc,int dimensions) {
		if(!(mc instanceof DefaultClass))
		{
			return(getInstance(WrongDimension.class));
		}
		DefaultClass type=(DefaultClass) mc;
		// A type backed by a Java class has its dimensions stripped from the Class and is then
		// looked up through the class cache.
		if(type.extClass!=null) {
			return(getInstance(removeDimension(type.extClass,dimensions)));
		}
		if(dimensions<=type.dimensions) {
			return(getInstance(type.intClass,type.dimensions-dimensions));
		}
		return(getInstance(WrongDimension.class));
	}
	
	/**
	 * Counts the leading '[' of the JVM name; after the subtraction and negation, dimensions holds
	 * how many array levels remain.
	 */
	private static Class removeDimension(Class cls,int dimensions) {
		String nm=cls.getName();
		int p=0;
		while(p<nm.length() && nm.charAt(p)=='[') {
			p++;
			dimensions--;
		}
		dimensions=-dimensions;
		// More dimensions requested than the array has (a table of objects subscripted on its
		// COBOL dimensions) keeps the class.
		if(dimensions<0) {
			return(cls);
		}
		String aux="";
		String unaux="";
		for(int i=0;i<dimensions;i++) {
			aux+="[]";
			unaux+="[";
		}
		// Object elements are rebuilt as a source name plus [] suffixes; "[[Ljava.lang.String;"
		// minus 1 gives "java.lang.String[]", loaded by forName.
		if(p<nm.length() && nm.charAt(p)=='L') {
			nm=getClassNameCode(nm.substring(p+1,nm.length()-1))+aux;
		}
		else {
			// With no levels left a primitive element is returned directly from its descriptor
			// letter.
			if(unaux.equals("")) {
				switch(nm.charAt(p)) {
					case 'I':
						return(int.class);
					case 'J':
						return(long.class);
					case 'D':
						return(double.class);
					case 'F':
						return(float.class);
					case 'B':
						return(byte.class);
					case 'S':
						return(short.class);
					case 'C':
						return(char.class);
					case 'Z':
						return(boolean.class);
				}
			}
			// Remaining primitive levels keep the descriptor form, such as "[I" for one int level.
			nm=unaux+nm.charAt(p);
		}
		try {
			return forName(nm);
		} catch(ClassNotFoundException e) {
			// If the reduced name cannot be loaded the class is returned as given.
			return(cls);
		}
	}

	abstract public boolean isFunctionalInterface();
	
	abstract public boolean isEnclosedClass();
	
	abstract public MyMethod getFunctionalMethod();
	
	/**
	 * Nested classes are written with dots, as source code expects; names that are not nested or
	 * cannot be loaded are returned unchanged.
	 */
	static String getClassNameCode(String cls) {
		try {
			MyClass mc=MyClass.getInstance(cls);
			if(!mc.isEnclosedClass()) {
				return(cls);
			}
			return(cls.replace('$','.'));
		} catch(ClassNotFoundException e) {
			return(cls);
		}
	}

	/**
	 * Cache of MyClass instances, including lambda expressions created at compilation time.
	 */
	static final Hashtable<Object,MyClass> myclassCache=new Hashtable<>();

}
