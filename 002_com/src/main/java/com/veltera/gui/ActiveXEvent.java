/*
 * Carries the argument list of an ActiveX event and lets listeners read each argument as a Java
 * primitive or string. An argument may arrive as a boxed Java value or as one of the native
 * wrapper types named in the static fields. The wrapper classes and their value getters are looked
 * up by name once, when the class loads, and stay null if they cannot be found, so plain Java
 * arguments still work. Each typed getter compares the argument's exact class with the wrapper
 * class and unwraps it by reflection when they match; otherwise it casts the argument to the boxed
 * Java type. The is methods apply the same exact-class tests without converting.
 */
package com.veltera.gui;

import java.lang.reflect.Method;
import java.util.EventObject;

public class ActiveXEvent extends EventObject {
  private static final long serialVersionUID = 132132314233L;
  
  /**
   * Each wrapper class is paired with its no-argument value getter. When a class is missing,
   * getMethod receives null, the call fails inside its try and the method field is null too; since
   * no argument's class equals null, every lookup then falls through to the plain cast.
   */
  private static final Class INTBOOL = getClass("com.jniwrapper.IntBool"); //$NON-NLS-1$
  private static final Method INTBOOL_GETVALUE = getMethod(INTBOOL, "getBooleanValue", new Class[]{}); //$NON-NLS-1$
  private static final Class INT8 = getClass("com.jniwrapper.Int8"); //$NON-NLS-1$
  private static final Method INT8_GETVALUE = getMethod(INT8, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class UINT8 = getClass("com.jniwrapper.UInt8"); //$NON-NLS-1$
  private static final Method UINT8_GETVALUE = getMethod(UINT8, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class INT16 = getClass("com.jniwrapper.Int16"); //$NON-NLS-1$
  private static final Method INT16_GETVALUE = getMethod(INT16, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class UINT16 = getClass("com.jniwrapper.UInt16"); //$NON-NLS-1$
  private static final Method UINT16_GETVALUE = getMethod(UINT16, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class INT32 = getClass("com.jniwrapper.Int32"); //$NON-NLS-1$
  private static final Method INT32_GETVALUE = getMethod(INT32, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class UINT32 = getClass("com.jniwrapper.UInt32"); //$NON-NLS-1$
  private static final Method UINT32_GETVALUE = getMethod(UINT32, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class INT64 = getClass("com.jniwrapper.Int64"); //$NON-NLS-1$
  private static final Method INT64_GETVALUE = getMethod(INT64, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class UINT64 = getClass("com.jniwrapper.UInt64"); //$NON-NLS-1$
  private static final Method UINT64_GETVALUE = getMethod(UINT64, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class SINGLEFLOAT = getClass("com.jniwrapper.SingleFloat"); //$NON-NLS-1$
  private static final Method SINGLEFLOAT_GETVALUE = getMethod(SINGLEFLOAT, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class DOUBLEFLOAT = getClass("com.jniwrapper.DoubleFloat"); //$NON-NLS-1$
  private static final Method DOUBLEFLOAT_GETVALUE = getMethod(DOUBLEFLOAT, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class CHAR = getClass("com.jniwrapper.Char"); //$NON-NLS-1$
  private static final Method CHAR_GETVALUE = getMethod(CHAR, "getValue", new Class[]{}); //$NON-NLS-1$
  private static final Class BSTR = getClass("com.jniwrapper.win32.automation.types.BStr"); //$NON-NLS-1$
  private static final Method BSTR_GETVALUE = getMethod(BSTR, "getValue", new Class[]{}); //$NON-NLS-1$
  
  /**
   * Never null: the constructor replaces a null argument list with an empty array, so
   * getParamCount returns 0 rather than failing.
   */
  private Object[] parameters;

  public ActiveXEvent(Object source, Object[] parameters) {
    super(source);
    if (parameters == null) {
      this.parameters = new Object[0];
    } else {
      // The caller's array is kept as is, not copied, so later changes through either reference
      // show both in this event and through getParameters.
      this.parameters = parameters;
    }
  }

  /**
   * Loads a class by name, or returns null if it is not available.
   */
  private static Class getClass(String str) {
    try {
      // Catching Throwable rather than only ClassNotFoundException also turns linkage errors
      // raised while loading into null.
      return Class.forName(str);
    } catch (Throwable e) {
      return null;
    }
  }
  
  /**
   * Looks up a public method, or returns null if it cannot be found.
   */
  private static Method getMethod(Class clazz, String str, Class[] params) {
    try {
      return clazz.getMethod(str, params);
    } catch (Throwable e) {
      return null;
    }
  }
  
  /**
   * Invokes a method reflectively, returning null on any failure.
   */
  private static Object invokeMethod(Method method, Object obj, Object[] params) {
    try {
      // Exceptions raised by the invoked getter are swallowed here, so callers see only a null
      // result.
      return method.invoke(obj, params);
    } catch (Throwable e) {
      return null;
    }
  }
  
  /**
   * Indexes are zero-based and unchecked, so an index outside 0 to getParamCount() - 1 raises
   * ArrayIndexOutOfBoundsException as declared.
   */
  public Object getParam(int i) throws ArrayIndexOutOfBoundsException {
    return parameters[i];
  }
  
  /**
   * @return Returns the parameters.
   */
  public Object[] getParameters() {
    return parameters;
  }
  
  public int getParamCount() {
    return parameters.length;
  }
  
  /**
   * A null argument yields null. An argument of the wrapper string class is unwrapped through its
   * getter, and anything else must be a String or the cast throws ClassCastException.
   */
  public String getStringParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    String rc = null;
    if (param != null) {
      if (param.getClass() == BSTR) {
        rc = (String)invokeMethod(BSTR_GETVALUE, param, new Object[]{});
      } else {
        rc = (String)param;
      }
    }
    return rc;
  }
  
  /**
   * For a signed or unsigned 8-bit wrapper, the getter's Long is narrowed with byteValue, keeping
   * only the low 8 bits, so an unsigned value of 200 comes back as -56. Other arguments must be
   * exactly a Byte, and null gives 0.
   */
  public byte getByteParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    byte rc = 0;
    if (param != null) {
      if (param.getClass() == INT8) {
        rc = ((Long)invokeMethod(INT8_GETVALUE, param, new Object[]{})).byteValue();
      } else if (param.getClass() == UINT8) {
        rc = ((Long)invokeMethod(UINT8_GETVALUE, param, new Object[]{})).byteValue();
      } else {
        rc = (Byte)param;
      }
    }
    return rc;
  }
  
  /**
   * Same scheme at 16 bits: an unsigned 40000 narrows with shortValue to -25536, other arguments
   * must be a Short, and null gives 0.
   */
  public short getShortParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    short rc = 0;
    if (param != null) {
      if (param.getClass() == INT16) {
        rc = ((Long)invokeMethod(INT16_GETVALUE, param, new Object[]{})).shortValue();
      } else if (param.getClass() == UINT16) {
        rc = ((Long)invokeMethod(UINT16_GETVALUE, param, new Object[]{})).shortValue();
      } else {
        rc = (Short)param;
      }
    }
    return rc;
  }
  
  /**
   * At 32 bits an unsigned 3000000000 narrows with intValue to -1294967296; other arguments must
   * be an Integer, and null gives 0.
   */
  public int getIntParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    int rc = 0;
    if (param != null) {
      if (param.getClass() == INT32) {
        rc = ((Long)invokeMethod(INT32_GETVALUE, param, new Object[]{})).intValue();
      } else if (param.getClass() == UINT32) {
        rc = ((Long)invokeMethod(UINT32_GETVALUE, param, new Object[]{})).intValue();
      } else {
        rc = (Integer)param;
      }
    }
    return rc;
  }
  
  /**
   * No narrowing happens here: the Long results of both 64-bit wrappers are unboxed directly, and
   * a plain argument must be a Long.
   */
  public long getLongParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    long rc = 0;
    if (param != null) {
      if (param.getClass() == INT64) {
        rc = (Long)invokeMethod(INT64_GETVALUE, param, new Object[]{});
      } else if (param.getClass() == UINT64) {
        rc = (Long)invokeMethod(UINT64_GETVALUE, param, new Object[]{});
      } else {
        rc = (Long)param;
      }
    }
    return rc;
  }
  
  /**
   * The single-float wrapper's result is cast to Double and narrowed with floatValue, so a value
   * beyond float range becomes infinity. A plain argument must be a Float, not a Double.
   */
  public float getFloatParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    float rc = 0;
    if (param != null) {
      if (param.getClass() == SINGLEFLOAT) {
        rc = ((Double)invokeMethod(SINGLEFLOAT_GETVALUE, param, new Object[]{})).floatValue();
      } else {
        rc = (Float)param;
      }
    }
    return rc;
  }
  
  /**
   * A plain Float argument is not accepted here, since the cast is to Double and Float is not a
   * subclass of it.
   */
  public double getDoubleParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    double rc = 0;
    if (param != null) {
      if (param.getClass() == DOUBLEFLOAT) {
        rc = (Double)invokeMethod(DOUBLEFLOAT_GETVALUE, param, new Object[]{});
      } else {
        rc = (Double)param;
      }
    }
    return rc;
  }
  
  /**
   * A null argument gives false; the boolean wrapper is read through its own getter, and anything
   * else must be a Boolean.
   */
  public boolean getBooleanParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    boolean rc = false;
    if (param != null) {
      if (param.getClass() == INTBOOL) {
        rc = (Boolean)invokeMethod(INTBOOL_GETVALUE, param, new Object[]{});
      } else {
        rc = (Boolean)param;
      }
    }
    return rc;
  }
  
  /**
   * A null argument gives the character 0; any other argument must be the char wrapper or a
   * Character.
   */
  public char getCharParam(int i) throws ArrayIndexOutOfBoundsException, ClassCastException {
    Object param = getParam(i);
    char rc = 0;
    if (param != null) {
      if (param.getClass() == CHAR) {
        rc = (Character)invokeMethod(CHAR_GETVALUE, param, new Object[]{});
      } else {
        rc = (Character)param;
      }
    }
    return rc;
  }
  
  /**
   * Each is method returns false for a null argument and matches classes exactly, so a subclass of
   * a listed type is not recognised. Each accepts the same types that the matching getter unwraps
   * or casts.
   */
  public boolean isString(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == String.class || param.getClass() == BSTR);
  }
  
  public boolean isBoolean(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Boolean.class || param.getClass() == INTBOOL);
  }
  
  public boolean isChar(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Character.class || param.getClass() == CHAR);
  }
  
  /**
   * Both signed and unsigned wrappers count as a byte here, though getByteParam may return a
   * negative number for an unsigned value.
   */
  public boolean isByte(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Byte.class || param.getClass() == INT8 || param.getClass() == UINT8);
  }
  
  public boolean isShort(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Short.class || param.getClass() == INT16 || param.getClass() == UINT16);
  }
  
  public boolean isInt(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Integer.class || param.getClass() == INT32 || param.getClass() == UINT32);
  }
  
  public boolean isLong(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Long.class || param.getClass() == INT64 || param.getClass() == UINT64);
  }
  
  public boolean isFloat(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Float.class || param.getClass() == SINGLEFLOAT);
  }
  
  public boolean isDouble(int i) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && (param.getClass() == Double.class || param.getClass() == DOUBLEFLOAT);
  }
  
  /**
   * Unlike the other tests, this one uses isInstance, so subclasses and implemented interfaces
   * match; clazz must not be null when the argument is non-null.
   */
  public boolean isInstanceOf(int i, Class clazz) throws ArrayIndexOutOfBoundsException {
    Object param = getParam(i);
    return param != null && clazz.isInstance(param);
  }
}
