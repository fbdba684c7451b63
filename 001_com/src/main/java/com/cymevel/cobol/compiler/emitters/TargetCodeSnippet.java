package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;

/**
 * This class stores all the required information to keep track temporary results generated during compilation of the intermediate code format.
 * To avoid ambiguities, different types of operations are distinguished by the VMType.
 * This, allow to keep track of the type of each operation, in order to provide such information to the appropriate conversion functions during the back-end phase.
 * Operation that generates a value when executed, has its own VMType.
 * Specifics operations that do not generate values, like data declarations or jump destination markers, have a special VMType.
 * The real textual representation of the value or instruction is stored as String snipped in the code filed.
 *
 * @see IVMType
 */
public class TargetCodeSnippet<T extends IVMType> implements ISourceReference {
    private final int sourceColumn;
    private final int sourceLine;
    private final String sourceFile;
    private final T vmType;
    private final Magnitude magnitude;
    private final String code;

    /**
     * Note that the line comes before the column in the parameter order, the reverse of the field
     * order.
     */
    private TargetCodeSnippet(int sourceLine, int sourceColumn, String sourceFile, T vmType, Magnitude magnitude, String code) {
        this.sourceColumn = sourceColumn;
        this.sourceLine = sourceLine;
        this.sourceFile = sourceFile;
        this.magnitude = magnitude;
        this.vmType = vmType;
        this.code = code;
    }

    public TargetCodeSnippet(ISourceReference sourceReference, T vmType, Magnitude magnitude, String code) {
        this(sourceReference.getSourceLine(), sourceReference.getSourceColumn(), sourceReference.getSourceFile(), vmType, magnitude, code);
    }

    /**
     * Snippets created here have no source position: line and column are 0 and the file is null.
     */
    public TargetCodeSnippet(T vmType, Magnitude magnitude, String code) {
        this(0, 0, null, vmType, magnitude, code);
    }


    /**
     * Returning only the code lets TargetCode append a snippet straight into its text buffer.
     */
    @Override
    public String toString() { return getCode(); }

    @Override
    public int getSourceColumn() {
        return sourceColumn;
    }

    @Override
    public int getSourceLine() {
        return sourceLine;
    }

    @Override
    public String getSourceFile() {
        return sourceFile;
    }

    public T getVmType() {
        return vmType;
    }

    public Magnitude getMagnitude() {
        return magnitude;
    }

    public String getCode() {
        return code;
    }
}
