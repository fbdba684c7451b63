/*
 * Wraps a Java class as a type of generated code, with a display name and an optional default
 * Magnitude, and keeps at most one instance per class through a class-keyed cache that the
 * constructor fills and checks. Fixed constants cover the primitives, String, Object and two
 * runtime data classes; from(Class) returns the cached instance or registers a new one, and
 * from(Magnitude) picks a type by digit count through a lookup table. Wrapper classes map back to
 * their primitive types for the boxing checks.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.IVMType;
import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.util.HashMap;

public class VMType implements IVMType {
    // Note: all instances of this class must be unique
    // Don't create new instances besides the ones defined below
    // New instances are allowed only within the VMType.from() method
    private static final HashMap<Class<?>, VMType> cache = new HashMap<>();
    /**
     * The cache must be declared above these constants: static fields initialise in text order,
     * and each constructor call here writes into the cache.
     */
    public static final VMType VOID = new VMType(void.class, "Void");
    /**
     * The integer types get default magnitudes of 2, 4, 9 and 18 digits with no decimals, matching
     * the ranges of the lookup table below.
     */
    public static final VMType INT8 = new VMType(byte.class, "Byte", 2);
    public static final VMType INT16 = new VMType(short.class, "Short", 4);
    public static final VMType INT32 = new VMType(int.class, "Int", 9);
    public static final VMType INT64 = new VMType(long.class, "Long", 18);
    /**
     * The negative digit counts -1 and -2 mark the float types; from(Magnitude) maps them back to
     * FLOAT32 and FLOAT64.
     */
    public static final VMType FLOAT32 = new VMType(float.class, "Float", -1);
    public static final VMType FLOAT64 = new VMType(double.class, "Double", -2);
    public static final VMType BOOLEAN = new VMType(boolean.class, "Bool");
    public static final VMType CHAR = new VMType(char.class, "Char");
    public static final VMType INT128 = new VMType(CobolBigDecimal.class, "BigDecimal", 38);
    public static final VMType ADDRESS = new VMType(CobolDataReference.class, "DataReference");
    public static final VMType STRING = new VMType(String.class, "String");

    public static final VMType OBJECT = new VMType(Object.class, "Object");

    /**
     * Indexed by digit count: 1 to 9 give INT32, 10 to 18 INT64 and 19 to 38 INT128, and index 0
     * is never read. It must follow the constants, or its entries would be null.
     */
    private static final VMType[] vmTypeByDigits = {
            null,

            //   1  :
            VMType.INT32,
            //   2  :
            VMType.INT32,
            //   3  :
            VMType.INT32,
            //   4  :
            VMType.INT32,
            //   5  :
            VMType.INT32,
            //   6  :
            VMType.INT32,
            //   7  :
            VMType.INT32,
            //   8  :
            VMType.INT32,
            //   9  :
            VMType.INT32,
            //   10 :
            VMType.INT64,
            //   11 :
            VMType.INT64,
            //   12 :
            VMType.INT64,
            //   13 :
            VMType.INT64,
            //   14 :
            VMType.INT64,
            //   15 :
            VMType.INT64,
            //   16 :
            VMType.INT64,
            //   17 :
            VMType.INT64,
            //   18 :
            VMType.INT64,
            //   19 :
            VMType.INT128,
            //   20 :
            VMType.INT128,
            //   21 :
            VMType.INT128,
            //   22 :
            VMType.INT128,
            //   23 :
            VMType.INT128,
            //   24 :
            VMType.INT128,
            //   25 :
            VMType.INT128,
            //   26 :
            VMType.INT128,
            //   27 :
            VMType.INT128,
            //   28 :
            VMType.INT128,
            //   29 :
            VMType.INT128,
            //   30 :
            VMType.INT128,
            //   31 :
            VMType.INT128,
            //   32 :
            VMType.INT128,
            //   33 :
            VMType.INT128,
            //   34 :
            VMType.INT128,
            //   35 :
            VMType.INT128,
            //   36 :
            VMType.INT128,
            //   37 :
            VMType.INT128,
            //   38 :
            VMType.INT128
    };

    /**
     * Maps each wrapper class, Void included, to the VMType of its primitive; isBoxed and unbox
     * consult it.
     */
    static private final HashMap<Class<?>, VMType> boxingClasses = new HashMap<>();
    static private void addBoxingClass(Class<?> from, VMType to) {
        boxingClasses.put(from, to);
    }

    static {
        addBoxingClass(Void.class, VOID);
        addBoxingClass(Byte.class, INT8);
        addBoxingClass(Short.class, INT16);
        addBoxingClass(Integer.class, INT32);
        addBoxingClass(Long.class, INT64);
        addBoxingClass(Float.class, FLOAT32);
        addBoxingClass(Double.class, FLOAT64);
        addBoxingClass(Boolean.class, BOOLEAN);
        addBoxingClass(Character.class, CHAR);
    }

    protected final Class<?> vmType;
    private final String name;
    private final Magnitude defaultMagnitude;

    public Magnitude getDefaultMagnitude() {
        return defaultMagnitude;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCanonicalName() {
        return vmType.getCanonicalName();
    }

    @Override
    public String getClassName() {
        return vmType.getSimpleName();
    }

    @Override
    public boolean isAssignableFrom(IVMType type) {
        return vmType.isAssignableFrom(((VMType) type).vmType);
    }

    @Override
    public boolean isPrimitive() {
        return vmType.isPrimitive();
    }

    @Override
    public boolean isArray() {
        return vmType.isArray();
    }

    @Override
    public VMType getComponentType() {
        return VMType.from(vmType.getComponentType());
    }

    public boolean isBoxed() {
        // True only for the nine wrapper classes registered above, so CobolBigDecimal or String
        // are not boxed.
        return boxingClasses.containsKey(vmType);
    }

    public VMType unbox() {
        // Returns null for any type that is not a registered wrapper; for example Integer gives
        // INT32.
        return boxingClasses.get(vmType);
    }

    public boolean isNumber() {
        // INT128 counts as a number through its CobolBigDecimal class, besides the primitive
        // numeric types.
        return isPrimitiveNumber() || vmType == CobolBigDecimal.class;
    }

    public boolean isPrimitiveNumber() {
        return isPrimitiveInteger() || isPrimitiveFloat();
    }

    public boolean isPrimitiveInteger() {
        // Covers short, int and long only, so byte and therefore INT8 give false here and in
        // isNumber.
        return vmType == short.class || vmType == int.class || vmType == long.class;
    }

    public boolean isPrimitiveFloat() {
        return vmType == float.class || vmType == double.class;
    }

    // No instance of this class may be created except in this class
    protected VMType(Class<?> vmType, String name) {
        // Types built this way have a null default magnitude, which the push and Local overloads
        // then pass on.
        this(vmType, name, (Magnitude) null);
    }

    protected VMType(Class<?> vmType, String name, int digits) {
        this(vmType, name, new Magnitude(true, digits, 0));
    }

    protected VMType(Class<?> vmType, String name, Magnitude defaultMagnitude) {
        this.vmType = vmType;
        this.name = name;
        this.defaultMagnitude = defaultMagnitude;

        // put returns the previous owner of the class, so a second instance for one class throws;
        // that check keeps the identity comparisons in is() valid.
        VMType old = cache.put(vmType, this);
        if (old != null)
            throw new COBOLCompilerException("Internal error, invalid types cache usage");
    }

    public boolean is(VMType ... vmTypes) {
        // Compares by identity, relying on there being one instance per class; with no arguments
        // it returns false.
        for (VMType vmType : vmTypes)
            if (this == vmType)
                return true;
        return false;
    }

    /**
     * Known classes return their instance, e.g. int.class gives INT32; an unseen class such as
     * String[].class is registered under its canonical name, so later calls return that same
     * instance.
     */
    public static VMType from(Class<?> vmType) {
        if (cache.containsKey(vmType))
            return cache.get(vmType);
        return new VMType(vmType, vmType.getCanonicalName());
    }

    /**
     * Example traces: null gives OBJECT; -2 gives FLOAT64; 0 or -5 give INT32; 12 gives INT64 from
     * the table; 40, past the 39-entry table, gives INT128.
     */
    public static VMType from(Magnitude m) {
        if (m == null)
            return VMType.OBJECT;
        int digits = m.getDigits();
        switch (digits) {
            case -2:
                return VMType.FLOAT64;
            case -1:
                return VMType.FLOAT32;
            default:
                if (digits < 1)
                    return VMType.INT32;
                return digits >= vmTypeByDigits.length ? VMType.INT128 : vmTypeByDigits[digits];
        }
    }
}
