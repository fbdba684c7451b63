/*
 * Holds VMType constants built through VMType.from for JVM classes the emitters need: VMType
 * itself, byte, byte[], IMemory, LocalMemory and CobolDataReference, so that type checks can
 * compare against them.
 */
package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.LocalMemory;

public abstract class VMTypeEx {

    public static final VMType VM_TYPE = VMType.from(VMType.class);
    public static final VMType BYTE = VMType.from(byte.class);
    public static final VMType BYTE_ARRAY = VMType.from(byte[].class);
    public static final VMType IMEMORY = VMType.from(IMemory.class);
    public static final VMType LOCAL_MEMORY = VMType.from(LocalMemory.class);
    public static final VMType DATA_REF = VMType.from(CobolDataReference.class);

}
