/*
 * A named local variable of generated code with its VM type and magnitude. toString returns the
 * bare name, so a Local can be concatenated straight into code text.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.Magnitude;

public class Local {
    private final VMType vmType;
    private final String name;
    private final Magnitude magnitude;

    public Local(VMType vmType, String name, Magnitude magnitude) {
        this.vmType = vmType;
        this.name = name;
        this.magnitude = magnitude;
    }

    public Local(VMType vmType, String name) {
        // Without a magnitude the type's default is used, which is null for types such as BOOLEAN
        // or STRING.
        this(vmType, name, vmType.getDefaultMagnitude());
    }

    @Override
    public String toString() {
        return name;
    }

    public VMType getVmType() {
        return vmType;
    }

    public String getName() {
        return name;
    }

    public Magnitude getMagnitude() {
        return magnitude;
    }
}
