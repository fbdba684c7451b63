package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.emitters.jvm.VMType;

/**
 * Implementing this interface provides compatible types recognition between platforms.
 *
 * Implementations represent the type of the following: data items, intermediate code, expressions, results, variables, parameters, etc.
 */
public interface IVMType {
    /**
     * Returns the unqualified name of the type.
     *
     * @return the unqualified name of the type.
     */
    String getName();

    /**
     * The fully qualified type name.
     *
     * @return the fully qualified type name.
     */
    String getCanonicalName();

    /**
     * The class name of this instance in the Java Virtual Machine Specification format.
     *
     * @return the class name of this instance in the Java Virtual Machine Specification format.
     */
    String getClassName();

    /**
     * Determine if the specified type can be assigned to the type of this instance.
     *
     * @param vmType   the type to be checked.
     * @return         true if and only if the specified type can be assigned to the type of this instance, false otherwise.
     */
    boolean isAssignableFrom(IVMType vmType);

    /**
     * Determine if the type of this instance represents a primitive type in the underlying Virtual Machine.
     *
     * @return true if and only if the type represents a primitive type in the underlying Virtual Machine, false otherwise.
     */
    boolean isPrimitive();

    /**
     * Determine if the type of this instance represents an array type.
     *
     * @return true if and only if the type represents an array type, false otherwise.
     */
    boolean isArray();

    /**
     * Return the VMType representing the component type of this array.
     *
     * @return the VMType representing the component type of this array.
     */
    VMType getComponentType();
}
