/*
 * Wraps Java classes and classes built for a program behind one abstract type, created through the
 * static getInstance methods. Instances for a Class, a class name without a program, or a lambda's
 * method go into one shared cache keyed by that Class or that name. Classes built for a program
 * are created fresh on each such call. Static helpers cover primitive and wrapper assignability,
 * the runtime variable types, accessibility and array dimensions. Name lookups go through forName,
 * which also tries inner-class spellings.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IClass;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Acts as a Facade for <code>java.lang.Class</code> and
 * as a factory for those objects.
 *
 * @see     java.lang.Class
 */
@SuppressWarnings("rawtypes")
public abstract class MyClass implements IClass {

    /* Marker returned when dimensions cannot be removed from a class */
    private static class WrongDimension {
    }

    /**
     * Maps each of the eight wrapper class names to its primitive keyword, for getAutoboxingName.
     */
    final static Map<String, String> autoboxingClassNames = new HashMap<String, String>();
    static {
        autoboxingClassNames.put("java.lang.Boolean",   "boolean");
        autoboxingClassNames.put("java.lang.Byte",      "byte");
        autoboxingClassNames.put("java.lang.Short",     "short");
        autoboxingClassNames.put("java.lang.Integer",   "int");
        autoboxingClassNames.put("java.lang.Long",      "long");
        autoboxingClassNames.put("java.lang.Float",     "float");
        autoboxingClassNames.put("java.lang.Double",    "double");
        autoboxingClassNames.put("java.lang.Character", "char");
    }
    /**
     * Cache of built MyClass objects, to avoid rebuilding
     * the reflection related information of classes.
     */
    final static Hashtable<Object, MyClass> myclassCache = new Hashtable<Object, MyClass>();

    /**
     * Returns a new DefaultClass object built for the given program.
     */
    public static MyClass getInstance(Pcc pcc, int n) {
        // Not cached: each call builds a new DefaultClass.
        return new DefaultClass(pcc, n);
    }

    /**
     * Returns the cached MyClass object for the class with the
     * given name.
     */
    public static MyClass getInstance(String n) throws ClassNotFoundException {
        return getInstance(n,null,0);
    }
    /**
     * Keyed by the Class object itself, so the String-keyed lookups below never return these
     * entries.
     */
    public static MyClass getInstance(Class c) {
        MyClass tc = MyClass.myclassCache.get(c);
        if ( tc == null ) {
            MyClass.myclassCache.put(c,tc=new DefaultClass(c));
        }
        return tc;
    }

    public static MyClass getInstance(String n, Pcc pcc) throws ClassNotFoundException {
        return getInstance(n,pcc,0);
    }
    /**
     * A cached entry for the name is returned whatever pcc and dimensions are passed. On a miss
     * without pcc, the class is built with zero dimensions and stored. With a pcc it is built with
     * the given dimensions and not stored.
     */
    public static MyClass getInstance(String n, Pcc pcc, int dimensions) throws ClassNotFoundException {
        MyClass c = MyClass.myclassCache.get(n);
        if ( c == null ) {
            if ( pcc == null ) {
                MyClass.myclassCache.put(n,c=new DefaultClass(n,(Pcc)null,0));
            } else {
            	// not cached when built for a program
            	return (c=new DefaultClass(n,pcc,dimensions));
            }
        }
        return c;
    }

    /**
     * Lambda classes are cached under LambdaExpression.getName(m), so methods that yield the same
     * name share one instance.
     */
    public static MyClass getInstance( MyMethod m ) {
        String n = LambdaExpression.getName(m);
        MyClass c = MyClass.myclassCache.get(n);
        if ( c == null ) {
            MyClass.myclassCache.put(n,c=new LambdaExpression(m));
        }
        return c;
    }
    
    public abstract String getName( boolean innerClassDollarNotAllowed );
    /**
     * Example: java.lang.Long gives long, while java.util.List comes back unchanged.
     */
    public static String getAutoboxingName(String name) {
        String ret = MyClass.autoboxingClassNames.get(name);
        if ( ret == null ) {
            ret = name;
        }
        return ret;
    }
    /**
     * Gets all constructors of this class. 
     */
    public abstract MyMethod[] getConstructors();
    
    public abstract MyMethod[] retrieveConstructors();
    /**
     * Determines the interfaces implemented by this class.
     */
    public abstract MyClass[] getInterfaces();
    /** 
     * Determines the direct superclass of this class. 
     */
    public abstract MyClass getSuperclass();

    /** 
     * Gets all methods of this class. 
     */
    public abstract MyMethod[] getMethods( boolean onlyBrand );

    /** 
     * Gets all fields of this class. 
     **/
    public abstract MyField[] getFields(boolean onlyBrand);
        
    public abstract MyField getField(String name, boolean onlyPublic) throws NoSuchFieldException;
    
    public final boolean isString(Class c) {
        return c.equals(String.class);
    }
    public final boolean isBoolean(Class c) {
        return c.equals(boolean.class) || c.equals(Boolean.class);
    }
    public final boolean isPrimitiveOrString(Class c) {
        return c.equals(String.class)
               || isPrimitive(c);
    }
    /**
     * Class.isPrimitive is also true for void.class, so void counts here as well as the eight
     * wrappers.
     */
    public static boolean isPrimitive(Class c) {
        return c.isPrimitive()
               || isPrimitiveWrapper(c);
    }
    public static boolean isPrimitiveWrapper( Class c ) {
        return (c == java.lang.Boolean.class)
               || (c == java.lang.Byte.class)
               || (c == java.lang.Short.class)
               || (c == java.lang.Integer.class)
               || (c == java.lang.Long.class)
               || (c == java.lang.Float.class)
               || (c == java.lang.Double.class)
               || (c == java.lang.Character.class);
    }
    /**
     * Matches only the eight primitive keywords and the fully qualified wrapper names, so a simple
     * name such as Integer gives false.
     */
    public static boolean isPrimitive(String n) {
        return "boolean".equals(n)
               || "byte".equals(n)
               || "short".equals(n)
               || "int".equals(n)
               || "long".equals(n)
               || "float".equals(n)
               || "double".equals(n)
               || "char".equals(n)
               || "java.lang.Boolean".equals(n)
               || "java.lang.Byte".equals(n)
               || "java.lang.Short".equals(n)
               || "java.lang.Integer".equals(n)
               || "java.lang.Long".equals(n)
               || "java.lang.Float".equals(n)
               || "java.lang.Double".equals(n)
               || "java.lang.Character".equals(n);
    }
    /**
     * Returns <tt>true</tt> if this <tt>MyClass</tt> represents a
     * primitive type.
     *
     * @return true if and only if this class represents a primitive type
     *
     * @see	java.lang.Boolean#TYPE
     * @see	java.lang.Character#TYPE
     * @see	java.lang.Byte#TYPE
     * @see	java.lang.Short#TYPE
     * @see	java.lang.Integer#TYPE
     * @see	java.lang.Long#TYPE
     * @see	java.lang.Float#TYPE
     * @see	java.lang.Double#TYPE
     */
    public abstract boolean isStrictPrimitive();
    public abstract boolean isPrimitiveWrapper();

    /**
     * Determines if a value of the primitive or wrapper type <code>from</code>
     * can be assigned to the primitive or wrapper type <code>c</code>.
     */
    public static boolean isPrimitiveAssignableFrom(Class c, Class from) {
        // A primitive target accepts its own type, its wrapper, and the smaller numeric types and
        // their wrappers, following Java widening. A wrapper target accepts only its own primitive
        // and wrapper. Example: int from Character is true, Integer from short is false, short
        // from char is false.
        if ( c == boolean.class || c == java.lang.Boolean.class ) {
            return from == boolean.class || from == java.lang.Boolean.class;
        } else
        if ( c == byte.class || c == java.lang.Byte.class ) {
            return from == byte.class || from == java.lang.Byte.class;
        } else
        if ( c == char.class || c == java.lang.Character.class ) {
            return from == char.class || from == java.lang.Character.class;
        } else
        if ( c == short.class ) {
            return ( from == short.class || from == java.lang.Short.class
                     || from == byte.class || from == java.lang.Byte.class);
        } else 
        if ( c == java.lang.Short.class ) {
            return from == short.class || from == java.lang.Short.class;
        } else
        if ( c == int.class ) {
            return ( from == int.class || from == java.lang.Integer.class
                   || from == short.class || from == java.lang.Short.class
                   || from == byte.class || from == java.lang.Byte.class
                   || from == char.class || from == java.lang.Character.class);
        } else
        if ( c == java.lang.Integer.class ) {
            return from == int.class || from == java.lang.Integer.class;
        } else
        if ( c == long.class ) {
            return ( from == long.class || from == java.lang.Long.class
                   || from == int.class || from == java.lang.Integer.class
                   || from == short.class || from == java.lang.Short.class
                   || from == byte.class || from == java.lang.Byte.class
                     || from == char.class || from == java.lang.Character.class);
        } else 
        if ( c == java.lang.Long.class ) {
            return (from == long.class || from == java.lang.Long.class);
        } else 
        if ( c == float.class ) {
            return ( from == float.class || from == java.lang.Float.class
                    || from == long.class || from == java.lang.Long.class
                   || from == int.class || from == java.lang.Integer.class
                   || from == short.class || from == java.lang.Short.class
                   || from == byte.class || from == java.lang.Byte.class
                     || from == char.class || from == java.lang.Character.class);
        } else
        if ( c == java.lang.Float.class ) {
            return (from == float.class || from == java.lang.Float.class);
        } else
        if ( c == double.class ) {
            return ( from == double.class || from == java.lang.Double.class
                    || from == float.class || from == java.lang.Float.class
                    || from == long.class || from == java.lang.Long.class
                   || from == int.class || from == java.lang.Integer.class
                   || from == short.class || from == java.lang.Short.class
                   || from == byte.class || from == java.lang.Byte.class
                     || from == char.class || from == java.lang.Character.class);
        } else
        if ( c == java.lang.Double.class ) {
            return (from == double.class || from == java.lang.Double.class);
        } else
        return false;
    }

    public abstract boolean isAssignableFrom(MyClass from);

    public abstract boolean isAssignableFrom(MyClass from, boolean autoboxing);

    /**
     * Any failure to load the named class, including NoClassDefFoundError, answers false instead
     * of throwing.
     */
    public static boolean isNumericVar(String cname) {
        try {
            return isNumericVar(MyClass.forName(cname));
        } catch( NoClassDefFoundError ndf ) {
            return false;
        } catch ( ClassNotFoundException cnf ) {
            return false;
        }
    }
    /**
     * The runtime NumericVar type must load; if it does not, an InternalErrorException is thrown
     * rather than returning false.
     */
    public static boolean isNumericVar(Class cn) {
        try {
        return MyClass.forName(Pcc.TYPES_PACKAGE+".NumericVar").isAssignableFrom(cn);
        } catch ( ClassNotFoundException cnf ) {
            throw new InternalErrorException(""+cnf);
        }
    }
    /**
     * Same pattern against the runtime CobolVar type: an unknown name gives false, while a
     * CobolVar that cannot load is an internal error.
     */
    public static boolean velteRaVar(String cname) {
        try {
            return velteRaVar(MyClass.forName(cname));
        } catch ( ClassNotFoundException cnf ) {
            return false;
        }
    }
    public static boolean velteRaVar(Class cn) {
        try {
            return MyClass.forName(Pcc.TYPES_PACKAGE+".CobolVar").isAssignableFrom(cn);
        } catch ( ClassNotFoundException cnf ) {
            throw new InternalErrorException(""+cnf);
        }
    }

    /**
     * Checks against PicNumEdit in the runtime types package; it fails hard like the checks above.
     */
    public static boolean isNumericEditedVar(Class cn) {
        try {
            return MyClass.forName(Pcc.TYPES_PACKAGE+".PicNumEdit").isAssignableFrom(cn);
        } catch ( ClassNotFoundException cnf ) {
            throw new InternalErrorException(""+cnf);
        }
    }
    public abstract boolean isNumericEditedVar();
    
    public abstract boolean isAssignableTo(MyClass to, boolean autoboxing);

    public abstract boolean isAssignableTo(MyClass to);

    /**
     * Here an unknown class name is an internal error, not a false answer.
     */
    public final boolean isAssignableTo( String cname ) {
        try {
            return isAssignableTo(MyClass.forName(cname));
        } catch ( ClassNotFoundException cnf ) {
            throw new InternalErrorException(""+cnf);
        }
    }
    /**
     * Determines if a value of type 'from' can be assigned to type 'c',
     * also between primitive and wrapper types.
     *@param c type to be assigned to
     *@param from type to be checked for assignability
     *@return true if 'from' can be assigned to 'c'
     */
    public static boolean isAssignableFrom( Class c, Class from ) {
        // Reflection is tried first. Only when both sides are primitives or wrappers does the
        // widening table decide. Example: long from Integer fails Class.isAssignableFrom but
        // passes the table.
        if (c.isAssignableFrom(from)) {
            return true;
        }
        if (isPrimitive(c) && isPrimitive(from)) {
            return isPrimitiveAssignableFrom(c, from);            
        }
        return false;
    }

    public abstract boolean isAbstract();

    
    public abstract MyClass getComponentType();

    /**
     * Loads through the thread's context class loader without running static initializers. On
     * failure the last dot becomes $ and the load is retried, until no dot is left; then the first
     * exception, naming the requested class, is thrown. Example: a.b.Outer.Inner is tried as
     * a.b.Outer$Inner, then a.b$Outer$Inner. A NoClassDefFoundError becomes a
     * ClassNotFoundException.
     */
    final static Class forName(String name) throws ClassNotFoundException {
        ClassNotFoundException ex1 = null;
        for ( ; ; ) {
            try {
                return Class.forName(name, false, Thread.currentThread().getContextClassLoader());
            } catch ( ClassNotFoundException ex ) {
                if ( ex1 == null ) {
                    ex1 = ex;
                }
                // retry treating the last part as an inner class
                int indice;
                if ( (indice = name.lastIndexOf('.')) >= 0 ) {
                    name = name.substring(0,indice)+'$'+name.substring(indice+1);
                } else {
                    throw ex1;
                }
            } catch ( NoClassDefFoundError ex ) {
                throw new ClassNotFoundException(ex.getMessage());
            }
        }
    }

    /**
     * Determines if class c is accessible from the program pcc.
     */
    public static boolean isClassAccessible(Pcc pcc, MyClass c) {
        // Sharing the program's package is enough; otherwise the class must be public.
        if ( pcc.getPackageName().equals(c.getPackageName()) ) {
            return true;
        }
        return c.isPublic();
    }

    public abstract boolean isClassAccessible(MyClass c);
    public abstract boolean isInterface();

    /**
     * A DefaultClass backed by a Java class (extClass) has its Java array type reduced. Otherwise
     * it is rebuilt from intClass with dc.dimensions minus n dimensions. Removing more than
     * dc.dimensions, or passing another subclass, yields the WrongDimension marker class.
     */
    public static MyClass removeDimension(MyClass c, int n) {
        if ( c instanceof DefaultClass ) {
            DefaultClass dc = (DefaultClass)c;
            if ( dc.extClass != null ) {
                return MyClass.getInstance(removeDimension(dc.extClass,n));
            }
            if ( n <= dc.dimensions ) {
                return MyClass.getInstance(dc.intClass,dc.dimensions-n);
            }
            return MyClass.getInstance(WrongDimension.class);
        }
        return MyClass.getInstance(WrongDimension.class);
    }
    /**
     * Remove some dimensions to a class, if possible.
     * If the dimensions extracted are equal to the original
     * dimension the class is extracted;
     *@param c class from which some dimensions must be removed
     *@param n number of dimensions to be removed
     *@return
     */
    private static Class removeDimension(Class c, int n) {
        // Reads the JVM class name: each leading [ is one array dimension, followed by Lname; for
        // an object element or one letter for a primitive. The loop leaves i at the element part
        // and n as requested minus present, which the negation turns into the dimensions left.
        String cname = c.getName();
        int i = 0;
        for ( ; i < cname.length() && cname.charAt(i) == '['; i++ ) {
            n--;
        }
        n = -n;
        // More dimensions requested than the array has (a table of objects subscripted on its
        // COBOL dimensions) keeps the class.
        if ( n < 0 ) {
            return c;
        }
        String cname1 = "", elem = "";
        for ( int j = 0; j < n; j++ ) {
            elem += "[]";
            cname1 += "[";
        }
        // An object element uses the source-style name from getClassNameCode; with no dimensions
        // left, [Ljava.lang.String; becomes java.lang.String.
        if ( i < cname.length() && cname.charAt(i) == 'L' ) {
            cname1 = getClassNameCode(cname.substring(i+1,cname.length()-1))+elem;
        } else {
            if ( cname1.equals("") ) {
                switch ( cname.charAt(i) ) {
                case 'Z':
                    return boolean.class;
                case 'B':
                    return byte.class;
                case 'C':
                    return char.class;
                case 'S':
                    return short.class;
                case 'I':
                    return int.class;
                case 'J':
                    return long.class;
                case 'F':
                    return float.class;
                case 'D':
                    return double.class;
                }
            }
            cname1 += cname.charAt(i);
        }
        // A name that cannot be loaded leaves the class unchanged.
        try {
            return MyClass.forName(cname1);
        } catch ( ClassNotFoundException ex ) {
            return c;
        }
    }

    public abstract boolean isFunctionalInterface();

    public abstract boolean isEnclosedClass();
    
    public abstract MyMethod getFunctionalMethod();

    /**
     * Gives nested classes their dotted source form, such as a.Outer$Inner to a.Outer.Inner.
     * Top-level and unloadable names come back unchanged. The lookup goes through the cached
     * getInstance(String).
     */
    final static String getClassNameCode(String cname) {
        try { 
            MyClass cls = MyClass.getInstance(cname);
            if ( !cls.isEnclosedClass() ) {
                return cname;
            }
            return cname.replace('$','.');
        } catch ( ClassNotFoundException ex ) {
            return cname;
        }
    }
}
