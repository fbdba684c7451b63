/*
 * Describes one of the calling program's parameters. Given a flag, an argument whose link name
 * picks the parameter, and a 10-byte description record, call finds the caller's parameter with
 * the same name. It then fills that parameter's type, length, digit count and scale into the
 * record.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class C$CARG
    implements VelteraCall
{
    /**
     * These single bytes are written into the first argument to flag whether the parameter was
     * found.
     */
    public static final byte yes[] = {
        89
    };
    public static final byte no[] = {
        78
    };
    protected static final CobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
    protected static final CobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);
    CobolVar ARGUMENT_DESCRIPTION;
    CobolVar ARGUMENT_TYPE;
    CobolVar ARGUMENT_LENGTH;
    CobolVar ARGUMENT_DIGIT_COUNT;
    CobolVar ARGUMENT_SCALE;

    public C$CARG()
    {
        // The 10-byte record has no memory of its own until call links it to the third argument;
        // the fields below overlay it at offsets 0, 2, 6 and 8.
        ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((Memory)null, 0, 10, false, null, null, null, "ARGUMENT-DESCRIPTION", false, false);
        ARGUMENT_TYPE = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 0, 2, false, null, null, null, "ARGUMENT-TYPE", false, 2, 0, false, false, false, true);
        ARGUMENT_LENGTH = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 2, 4, false, null, null, null, "ARGUMENT-LENGTH", false, 8, 0, false, false, false, true);
        ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 6, 2, false, null, null, null, "ARGUMENT-DIGIT-COUNT", false, 2, 0, false, false, false, true);
        ARGUMENT_SCALE = Factory.getVarShort(ARGUMENT_DESCRIPTION, 8, 2, false, null, null, null, "ARGUMENT-SCALE", false, 2, 0, true, false, false);
    }

    public Object call(Object argv[])
    {
        Object callParms[] = Factory.peekCallParams(2);
        // Any argument count other than three returns FAILURE without touching the arguments.
        if(argv != null && argv.length == 3)
        {
            CobolVar ARGUMENT_EXISTS = (CobolVar)argv[0];
            CobolVar ARGUMENT_NUMBER = (CobolVar)argv[1];
            ARGUMENT_DESCRIPTION.link((CobolVar)argv[2]);
            if(callParms != null)
            {
                // find the caller's parameter whose name matches the argument's link name
                for(int i = 0; i < callParms.length; i++)
                {
                    CobolVar parameter = (CobolVar)callParms[i];
                    String parmLinkName = parameter.getName();
                    String argLinkName = ARGUMENT_NUMBER.getLinkName();
                    if(parmLinkName == null || !parmLinkName.equals(argLinkName))
                        continue;
                    ARGUMENT_TYPE.set(parameter.getType());
                    ARGUMENT_LENGTH.set(parameter.length());
                    if(parameter instanceof NumericVar)
                    {
                        NumericVar numv = (NumericVar)parameter;
                        // The digit count is integer plus decimal digits, and the scale is stored
                        // negated. A field with 5 integer and 2 decimal digits gives 7 and -2.
                        ARGUMENT_DIGIT_COUNT.set(numv.intLength() + numv.scale());
                        ARGUMENT_SCALE.set(-numv.scale());
                    } else
                    {
                        ARGUMENT_DIGIT_COUNT.set(0);
                        ARGUMENT_SCALE.set(0);
                    }
                    ARGUMENT_EXISTS.set(yes);
                    return SUCCESS;
                }

                // When no name matched, the flag gets the no byte and FAILURE is returned.
                ARGUMENT_EXISTS.set(no);
            } else
            {
                ARGUMENT_EXISTS.set(no);
            }
        }
        return FAILURE;
    }

    public void finalize()
    {
    }

    public void perform(int paramNum, int contParNum)
    {
    }

}
