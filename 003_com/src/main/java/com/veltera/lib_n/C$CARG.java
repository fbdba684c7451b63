/*
 * Finds, in the parameter list returned by Factory.peekCallParams(2), the variable whose name
 * equals the link name of a caller-supplied variable. It writes that variable's type, length,
 * digit count and scale into a caller's 10-byte description area and sets a one-byte Y/N flag.
 * call returns SUCCESS (0) on a match and FAILURE (1) otherwise.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class C$CARG implements VelteraCall {
	public static final byte yes[] = { (byte) 'Y' };
    public static final byte no[] = { (byte) 'N' };

    protected static final CobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
    protected static final CobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);

    //01  ARGUMENT-DESCRIPTION
    CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((Memory) null, 0, 10,false , null, null, null, "ARGUMENT-DESCRIPTION", false, false);
    //05  ARGUMENT-TYPE -> used to store the DataType of the argument
    CobolVar ARGUMENT_TYPE = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 0, 2, false, null, null, null, "ARGUMENT-TYPE", false, 2, 0, false, false, false, true);
    //05  ARGUMENT-LENGTH -> used to store the Length of the argument
    CobolVar ARGUMENT_LENGTH = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 2, 4, false, null, null, null, "ARGUMENT-LENGTH", false, 8, 0, false, false, false, true);
    //05  ARGUMENT-DIGIT-COUNT -> used to store the Digits of the argument
    CobolVar ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 6, 2, false, null, null, null, "ARGUMENT-DIGIT-COUNT", false, 2, 0, false, false, false, true);
    //05  ARGUMENT-SCALE -> used to store the Scale of the argument
    CobolVar ARGUMENT_SCALE = Factory.getVarShort(ARGUMENT_DESCRIPTION, 8, 2, false, null, null, null, "ARGUMENT-SCALE", false, 2, 0, true, false, false);

	/**
	 * Takes exactly three parameters: the flag, the variable whose link name is searched for, and
	 * the description area. Linking ARGUMENT_DESCRIPTION over the third makes its subfields (type
	 * at offset 0, length at 2, digit count at 6, scale at 8) write into the caller's storage.
	 */
	public Object call(Object[] parms) {
		CobolVar retVal, argumentName;
		Object [] argcallv = Factory.peekCallParams(2);
		
		// With any other parameter count, retVal is never set and control falls to the failure
		// block below.
		if(!(parms == null || parms.length != 3)){
            
            retVal = (CobolVar) parms[0];
            argumentName = (CobolVar) parms[1];
            ARGUMENT_DESCRIPTION.link((CobolVar) parms[2]);
            
            if (!(argcallv == null || argumentName == null)) {
                CobolVar argv;
                String argName;
                for (int i = 0; i < argcallv.length; i++) {
                    argv = (CobolVar) argcallv[i];
                    // The first entry whose name matches wins, and unnamed entries are skipped.
                    if (argv != null && (argName = argv.getName()) != null
                            && argName.equals(argumentName.getLinkName())) {
                        ARGUMENT_TYPE.set(argv.getType());
                        ARGUMENT_LENGTH.set(argv.length());
                        if (argv instanceof NumericVar) {
                            NumericVar numVar = (NumericVar) argv;
                            // Digit count is integer digits plus decimals, and scale is stored
                            // negated: 5 integer and 2 decimal digits give 7 and -2.
                            ARGUMENT_DIGIT_COUNT.set(numVar.intLength()+numVar.scale());
                            ARGUMENT_SCALE.set(-numVar.scale());
                        } else {
                            ARGUMENT_DIGIT_COUNT.set(0);
                            ARGUMENT_SCALE.set(0);
                        }
                        retVal.set(yes);
                        return SUCCESS;
                    }
                }
                retVal.set(no);
            } else {
                // A null peeked list or a null argumentName counts as not found.
                retVal.set(no);
            }
        }
        
        // On failure the type is 32 and length, digits and scale are all zero.
        ARGUMENT_TYPE.set(32);
        ARGUMENT_LENGTH.set(0);
        ARGUMENT_DIGIT_COUNT.set(0);
        ARGUMENT_SCALE.set(0);
        return FAILURE;
	}

	public void finalize() {
	}

	public void perform(int from, int through) {
	}

}
