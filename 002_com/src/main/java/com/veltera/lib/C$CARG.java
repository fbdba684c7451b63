/*
 * Describes one of the calling program's parameters. Given a result field, a parameter reference
 * and a 10-byte description area, it finds the parameter whose name equals the second argument's
 * link name and writes that parameter's type, length, digit count and scale into the area. The
 * four description fields are views over ARGUMENT-DESCRIPTION, which call re-links to the third
 * argument each time, so setting them writes into the caller's memory. The result field receives
 * the yes or no bytes, and the return value is 0 on a match and 1 otherwise.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class C$CARG implements VelteraCall  {
    /**
     * One-byte values written into the caller's result field for the found and not-found cases.
     */
    public static final byte[] yes = {89};
    public static final byte[] no = {78};
    protected static final CobolVar SUCCESS = Factory.getNumLiteral(0, 1, 0, false);
    protected static final CobolVar FAILURE = Factory.getNumLiteral(1, 1, 0, false);
    public C$CARG() {
    }
    /**
     * Created with null memory; it becomes usable only once call links it to the caller's area.
     */
    CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((byte[]) null, 
            0, 
            10, 
            false, 
            null, 
            null, 
            null, 
            "ARGUMENT-DESCRIPTION",
            false,
            false);

    /**
     * Layout over the description area: type at offset 0 (2 bytes), length at 2 (4 bytes), digit
     * count at 6 (2 bytes) and signed scale at 8 (2 bytes), which fills all 10 bytes.
     */
    CobolVar ARGUMENT_TYPE = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 
            0, 
            2, 
            false, 
            null, 
            null, 
            null, 
            "ARGUMENT-TYPE",
            false,
            2,
            0,
            false,
            false,
            false,
            true);
    
    CobolVar  ARGUMENT_LENGTH = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 
            0+2, 
            4, 
            false, 
            null, 
            null, 
            null, 
            "ARGUMENT-LENGTH",
            false,
            8,
            0,
            false,
            false,
            false,
            true);

    CobolVar  ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 
            0+6, 
            2, 
            false, 
            null, 
            null, 
            null, 
            "ARGUMENT-DIGIT-COUNT",
            false,
            2,
            0,
            false,
            false,
            false,
            true);

    CobolVar  ARGUMENT_SCALE = Factory.getVarShort(ARGUMENT_DESCRIPTION, 
            0+8, 
            2, 
            false, 
            null, 
            null, 
            null, 
            "ARGUMENT-SCALE",
            false,
            2,
            0,
            true,
            false,
            false
            );

    /**
     * Looks up the caller's parameter linked to the given argument name and
     * fills the description (type, length, digit count, scale).
     */
    public Object call(Object[] args) {
        // Depth 2 on the call stack is taken as the program whose parameters are searched. This
        // lookup happens before the arguments are checked.
        Object params[] = Factory.peekCallParams(2);
        /*
         * Checks for params correctness
         */
        if (args == null || args.length != 3) {
            // A wrong argument count returns failure without writing to any argument.
            return FAILURE;
        }
        
        CobolVar result = (CobolVar) args[0];
        CobolVar argName = (CobolVar) args[1];
        ARGUMENT_DESCRIPTION.link((CobolVar) args[2]);
        
        if (params != null) {
            CobolVar arg;
            String argNameStr;
            String paramNameStr;

            for (int i = 0; i < params.length; i++) {
                arg = (CobolVar) params[i];
                argNameStr = arg.getName();
                paramNameStr = argName.getLinkName();
                // The first parameter whose name matches wins, and later ones are not examined.
                if (argNameStr != null && argNameStr.equals(paramNameStr)) {
                    ARGUMENT_TYPE.set(arg.getType());
                    ARGUMENT_LENGTH.set(arg.length());
                    if (arg instanceof NumericVar) {
                        NumericVar nv = (NumericVar)arg;
                        // Integer and fractional digits are added, and the scale is stored
                        // negated. For example, intLength 5 with scale 2 gives a digit count of 7
                        // and a stored scale of -2.
                        ARGUMENT_DIGIT_COUNT.set(nv.intLength() + nv.scale()); // Total number of digits
                        ARGUMENT_SCALE.set(-nv.scale());
                    } else {
                        // Non-numeric parameters report zero digits and zero scale.
                        ARGUMENT_DIGIT_COUNT.set(0);
                        ARGUMENT_SCALE.set(0);
                    }
                    result.set(yes);
                    return SUCCESS;
                }
            }
            // With no match, or with no caller parameters at all, the result gets the no bytes and
            // the call returns FAILURE.
            result.set(no);
        } else {
            result.set(no);
        }

        return FAILURE; 
    }
    
    public void perform(int from, int to) {
    }
    
    public void finalize() {
    }
}
