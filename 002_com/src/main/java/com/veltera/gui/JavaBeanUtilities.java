/*
 * Finds and calls methods by reflection, given a name plus either a written list of parameter
 * types or the actual arguments, and converts runtime variables into the Java types the chosen
 * method expects. callMethod goes through getMethod. When a signature is given, getMethod turns it
 * into classes with signatureToTypes and looks the method up on the class. Otherwise it filters
 * the supplied method array with getMethods and isAssignableFrom. In both cases checkType then
 * rewrites the arguments in place before invoke runs, and isAssignableFrom and checkType share the
 * same rules for INumericVar, ICobolVar, String and wrapper values.
 */
package com.veltera.gui;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

public class JavaBeanUtilities {
   public static final int INIT_PARAM_ALPHANUMERIC = 1001;
   public static final int INIT_PARAM_NUMERIC = 1002;
 
   /**
    * Returns the single matching method and replaces each element of parms with its converted
    * value, so the caller's array is changed. With a signature, the lookup uses Class.getMethod,
    * which only finds public methods. Without one, only the candidates in the methods array are
    * considered. No match, or more than one match, throws NoSuchMethodException, and for several
    * matches the message lists each candidate's signature.
    */
   public static Method getMethod(Class beanClass, boolean isStatic,
                                  Method methods[], String methodName,
                                  String methodSignature, Object parms[])
      throws Throwable {
      Method method;
      if (methodSignature != null) {
         Class pTypes[] = JavaBeanUtilities.signatureToTypes(methodSignature);
         method = beanClass.getMethod(methodName, pTypes);
         // A method that is required to be static but is found as an instance method is rejected
         // as if it did not exist.
         if (isStatic && !isStatic(method)) {
            throw new NoSuchMethodException();
         }
         if (parms != null) {
            for (int i = 0; i < parms.length; i++) {
               parms[i] = JavaBeanUtilities.checkType(pTypes[i], parms[i]);
            }
         }
      } else {
         // Overloads are not ranked: if two candidates both accept the arguments, the call counts
         // as ambiguous even when one of them fits more closely.
         Method methodsFound[] =
            JavaBeanUtilities.getMethods(methodName, parms, methods, isStatic);
         if (methodsFound.length == 0) {
            throw new NoSuchMethodException();
         } else if (methodsFound.length > 1) {
            StringBuffer buffer =
               new StringBuffer("Ambiguous method invokation:\n");
            for (int i = 0; i < methodsFound.length; i++) {
               buffer.append("   " +
                             JavaBeanUtilities.getMethodSignature(methodsFound[i]) +
                             "\n");
            }
            throw new NoSuchMethodException(buffer.toString());
         } else {
            // Arguments are converted only after a unique method is chosen, so the conversion
            // follows that method's declared parameter types.
            if (parms != null) {
               Class pt[] = methodsFound[0].getParameterTypes();
               for (int i = 0; i < parms.length; i++) {
                  parms[i] = JavaBeanUtilities.checkType(pt[i], parms[i]);
               }
            }
            method = methodsFound[0];
         }
      }
      return method;
   }
   public static Object callMethod(Class beanClass, Object targetObject,
                                   Method methods[], String methodName,
                                   String methodSignature,
                                   Object parms[]) throws Throwable {
      // A null targetObject marks a static call, so only static methods can match and invoke
      // receives a null receiver.
      return getMethod(beanClass, targetObject == null,
                       methods, methodName, methodSignature,
                       parms).invoke(targetObject, parms);
   }
   
   /**
    * Builds a readable signature for the ambiguity message. Array types are unwrapped to their
    * element class and shown with one "[]" per dimension, so a method returning int[][] with
    * parameters (String, char) reads "int[][] name(java.lang.String,char)".
    */
   private static String getMethodSignature(Method m) throws Exception {
      StringBuffer buffer = new StringBuffer();
      Class clazz;

      clazz = m.getReturnType();
      if (clazz.isArray()) {
         int brackets = 0;
         while (clazz.isArray()) {
            clazz = clazz.getComponentType();
            brackets++;
         }
         buffer.append(clazz.getName());
         for (int j = 0; j < brackets; j++) buffer.append("[]");
      } else {
         buffer.append(clazz.getName());
      }     
      
      buffer.append(" " + m.getName());
      buffer.append("(");
      Class params[] = m.getParameterTypes();
      for (int i = 0; i < params.length; i++) {
         if (i > 0) buffer.append(",");
         clazz = params[i];
         if (clazz.isArray()) {
            int brackets = 0;
            while (clazz.isArray()) {
               clazz = clazz.getComponentType();
               brackets++;
            }
            buffer.append(clazz.getName());
            for (int j = 0; j < brackets; j++) buffer.append("[]");
         } else {
            buffer.append(clazz.getName());
         }
      }
      buffer.append(")");
      return buffer.toString();
   }
   
   /**
    * Returns parm itself, or a boxed or trimmed copy of it that matches type. Any combination with
    * no rule below falls through and returns parm unchanged.
    */
   public static Object checkType(Class type, Object parm) {
      String s;
      
      // If the parameter type can hold an INumericVar, the variable is passed as it is. Otherwise
      // it is boxed according to the primitive parameter type.
      if (parm instanceof com.veltera.rts.INumericVar) {
         // INumericVar
         if (type.isAssignableFrom(com.veltera.rts.INumericVar.class)) {
            return parm;
         }
         com.veltera.rts.INumericVar numVar = (com.veltera.rts.INumericVar)parm;
         // A non-integer numeric can become only a float or a double. An integer numeric can
         // become any numeric primitive, or a boolean that is true when its int value is nonzero,
         // so 0 gives false and 3 gives true.
         if (!numVar.isInteger()) {
            if (type == Float.TYPE) return new Float(numVar.tofloat());
            if (type == Double.TYPE) return new Double(numVar.todouble());
         } else {
            if (type == Byte.TYPE) return new Byte(numVar.tobyte());
            if (type == Short.TYPE) return new Short(numVar.toshort());
            if (type == Integer.TYPE) return new Integer(numVar.toint());
            if (type == Long.TYPE) return new Long(numVar.tolong());
            if (type == Float.TYPE) return new Float(numVar.tofloat());
            if (type == Double.TYPE) return new Double(numVar.todouble());
            if (type == Boolean.TYPE) return new Boolean(numVar.toint() != 0);
         }
      } else if (parm instanceof com.veltera.rts.ICobolVar) {
         // ICobolVar
         if (type.isAssignableFrom(com.veltera.rts.ICobolVar.class)) {
            return parm;
         }
         // A String parameter receives the variable's text after it passes through
         // ScreenUtility.rightTrim.
         if (type.isAssignableFrom(String.class)) {
            return ScreenUtility.rightTrim(parm.toString());
         }
         // A char parameter takes the first character of the text, and empty text falls through
         // unchanged.
         if ((type == Character.TYPE) && ((s = parm.toString()).length() > 0)) {
            return new Character(s.charAt(0));
         }
      } else if (parm instanceof String) {
         // String
         s = (String)parm;
         if (type == String.class) {
            return parm;
         }
         // A String becomes a char only when it has exactly one character; "A" gives 'A' and "AB"
         // stays a String.
         if (type == Character.TYPE && s.length() == 1) {
            return new Character(s.charAt(0));
         }
      }
      return parm;
   }

   private static boolean isStatic(Method m) {
      return Modifier.isStatic(m.getModifiers());
   }

   /**
    * Returns the candidates whose name and argument count match and whose parameters each accept
    * the argument in the same position, in the same order as the methods array.
    */
   private static Method[] getMethods(String name, Object args[],
                                      Method methods[], boolean isStatic)
      throws Exception {
      // A null argument array counts as no arguments, so only parameterless methods can match.
      if (args == null) args = new Object[0];
      Vector vMethods = new Vector();
      // Find all the methods with the same name and number of parameters whose parameters accept the arguments.
      for (int i = 0; i < methods.length; i++) {
         // When a static method is required, instance methods are skipped. Otherwise static and
         // instance methods are both candidates.
         if ((!isStatic || isStatic(methods[i])) &&
             methods[i].getName().equals(name)) {
            Class parameterTypes[] = methods[i].getParameterTypes();
            if (parameterTypes.length == args.length) {
               boolean assignable = true;
               for (int j = 0;j < parameterTypes.length; j++) {
                  if (!isAssignableFrom(parameterTypes[j], args[j])) {
                     assignable = false;
                     break;
                  }
               }
               if (assignable) {
                  vMethods.addElement(methods[i]);
               }
            }
         }
      }
      Method methodsToReturn[] = new Method[vMethods.size()];
      vMethods.toArray(methodsToReturn);
      return methodsToReturn;
   }
   
   /**
    * Decides whether arg can be passed to a parameter of type c. A null arg fits any reference
    * type and no primitive type.
    */
   public static boolean isAssignableFrom(Class c, Object arg) {
      if (arg == null) {
         return !c.isPrimitive();
      } else {
         if (arg instanceof com.veltera.rts.INumericVar) {
            if (c.isAssignableFrom(com.veltera.rts.INumericVar.class)) {
               return true;
            } else {
               com.veltera.rts.INumericVar num = (com.veltera.rts.INumericVar)arg;             
               // These checks mirror the conversions in checkType: decimals only fit float and
               // double, while integers fit every numeric primitive and boolean.
               if (!num.isInteger()) {
                  return (c == Float.TYPE ||
                          c == Double.TYPE);
               } else {
                  return (c == Byte.TYPE ||
                          c == Short.TYPE ||
                          c == Integer.TYPE ||
                          c == Long.TYPE ||
                          c == Float.TYPE ||
                          c == Double.TYPE ||
                          c == Boolean.TYPE);
               }
            }
         } else if (arg instanceof com.veltera.rts.ICobolVar) {
            // A COBOL variable fits a parameter typed as its interface, as String (or a supertype
            // such as Object), or as char when its text is exactly one character long.
            return c.isAssignableFrom(com.veltera.rts.ICobolVar.class) ||
                   c.isAssignableFrom(String.class) ||
                  (c == Character.TYPE && arg.toString().length()==1);
         } else if (arg instanceof String) {
            if (c.isAssignableFrom(String.class)) {
               return true;
            }
            return (c == Character.TYPE && arg.toString().length()==1);
         } else if (arg instanceof Character) {
            // Wrapper values never widen, so an Integer fits Integer, its supertypes or int, but
            // not long or double.
            return (c.isAssignableFrom(Character.class) ||
                    c == Character.TYPE);
         } else if (arg instanceof Byte) {
            return (c.isAssignableFrom(Byte.class) ||
                    c == Byte.TYPE);
         } else if (arg instanceof Short) {
            return (c.isAssignableFrom(Short.class) ||
                    c == Short.TYPE);
         } else if (arg instanceof Integer) {
            return (c.isAssignableFrom(Integer.class) ||
                    c == Integer.TYPE);
         } else if (arg instanceof Long) {
            return (c.isAssignableFrom(Long.class) ||
                    c == Long.TYPE);
         } else if (arg instanceof Float) {
            return (c.isAssignableFrom(Float.class) ||
                    c == Float.TYPE);
         } else if (arg instanceof Double) {
            return (c.isAssignableFrom(Double.class) ||
                    c == Double.TYPE);
         } else if (arg instanceof Boolean) {
            return (c.isAssignableFrom(Boolean.class) ||
                    c == Boolean.TYPE);
         } else {
            // Any other object must be an instance of c.
            return c.isInstance(arg);
         }
      }
   }
   
   /**
    * Turns a comma-separated list of Java type names into Class objects. Spaces are removed before
    * splitting, primitive names map to their TYPE constants, and array types are loaded by their
    * JVM binary name. For example "int, java.lang.String[]" gives int.class and the class named
    * "[Ljava.lang.String;". Names that are not primitive must be fully qualified for Class.forName
    * to find them.
    */
   public static Class[] signatureToTypes(String signature)
      throws Exception {
      StringTokenizer tokens = new StringTokenizer(signature.replaceAll(" ", ""),",");
      String s,tk;
      int brackets, index;
      Vector v = new Vector();
      while (tokens.hasMoreTokens()) {
         tk = tokens.nextToken();
         // Count the array dimensions
         if ((index = tk.indexOf("[]")) >= 0) {
            s = tk.substring(0, index);
            brackets = 1;
            while ((index = tk.indexOf("[]", index+2)) >= 0) {
               brackets++;
            }
         } else {
            s = tk;
            brackets = 0;
         }
         if (s.equals("char")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "C"));
            } else {
               v.addElement(Character.TYPE);
            }
         } else if (s.equals("boolean")) { 
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "Z"));
            } else {
               v.addElement(Boolean.TYPE);
            }
         } else if (s.equals("byte")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "B"));
            } else {
               v.addElement(Byte.TYPE);
            }
         } else if (s.equals("short")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "S"));
            } else {
               v.addElement(Short.TYPE);
            }
         } else if (s.equals("int")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "I"));
            } else {
               v.addElement(Integer.TYPE);
            }
         } else if (s.equals("long")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "J"));
            } else {
               v.addElement(Long.TYPE);
            }
         } else if (s.equals("float")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "F"));
            } else {
               v.addElement(Float.TYPE);
            }
         } else if (s.equals("double")) {
            if (brackets > 0) {
               v.addElement(Class.forName(addBrackets(brackets) + "D"));
            } else {
               v.addElement(Double.TYPE);
            }
         } else {
            // Reference element types use the "L" prefix and ";" suffix that binary array names
            // need.
            if (brackets > 0) {
               // Reference type
               v.addElement(Class.forName(addBrackets(brackets) + "L" + s + ";"));
            } else {
               v.addElement(Class.forName(s));
            }
         }
      }
      Class result[] = new Class[v.size()];
      v.toArray(result);
      return result;
   }

   /**
    * Returns one "[" for each array dimension; for example 3 gives "[[[".
    */
   private static String addBrackets(int numBrackets) {
      String s = "";
      for (int i=0;i<numBrackets; i++) {
         s += "[";
      }
      return s;
   }
}
