/*
 * Describes one of the caller's parameters, chosen by its 1-based position, using the same
 * ten-byte layout of type, length, digit count and scale. call() needs exactly two arguments with
 * a numeric index first and links ARGUMENT_DESCRIPTION to the second. It returns SUCCESS after
 * filling the fields, or FAILURE with type 32 and zeros.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class C$DARG implements VelteraCall
{	
	protected final static CobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
	protected final static CobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);
	//@DataSection
	CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((byte[]) null, 0, 10, false,
		null, null, null, 
		"ARGUMENT-DESCRIPTION", false, false);
	CobolVar ARGUMENT_TYPE = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 0, 2, false,
		null, null, null, 
		"ARGUMENT-TYPE", 
		false, 2, 0, false, false, false, true);
	CobolVar ARGUMENT_LENGTH = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 2, 4, false, 
		null, null, null, 
		"ARGUMENT-LENGTH", 
		false, 8, 0, false, false, false, true);
	CobolVar ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 6, 2, false, 
		null, null, null, 
		"ARGUMENT-DIGIT-COUNT", 
		false, 2, 0, false, false, false, true);
	CobolVar ARGUMENT_SCALE = Factory.getVarShort(ARGUMENT_DESCRIPTION, 8, 2, false, 
		null, null, null,
		"ARGUMENT-SCALE", 
		false, 2, 0, true, false, false);

    //@ProcedureDivision
    @Override
    public Object call(Object[] cps)
    {
        Object[] params = Factory.peekCallParams(2);
        if (cps != null && cps.length == 2 && cps[0] instanceof NumericVar)
        {
	        CobolVar arg = null;
	        ARGUMENT_DESCRIPTION.link((CobolVar)cps[1]);
            // A null parameter array forces index 0, which fails the range test before
            // params.length is read.
            int index = params == null ? 0 : ((NumericVar)cps[0]).integer();
            // Index n selects params[n - 1], so index 2 of three picks the second; 0, negatives,
            // values past the end and entries that are null or not CobolVar all fail.
            if (index > 0 && index <= params.length && params[index - 1] instanceof CobolVar)
            { 
            	arg = (CobolVar) params[index - 1];
                ARGUMENT_TYPE.set(arg.getType());
	            ARGUMENT_LENGTH.set(arg.length());
	            if(arg instanceof NumericVar)
	            {
	            	NumericVar nv = (NumericVar) arg;
	            	// Digit count adds integer and fraction digits, and scale is stored negated: 4
	            	// and 3 give 7 and -3.
	            	ARGUMENT_DIGIT_COUNT.set(nv.intLength() + nv.scale());
	            	ARGUMENT_SCALE.set(-nv.scale());
	            }
	            else
	            {
	            	ARGUMENT_DIGIT_COUNT.set(0);
	            	ARGUMENT_SCALE.set(0);	
	            }
	            return SUCCESS;
		    }
        }

	    // This failure path is also taken when cps is malformed; the description is then not
	    // relinked on this call.
	    ARGUMENT_TYPE.set(32);
	    ARGUMENT_LENGTH.set(0);
	    ARGUMENT_DIGIT_COUNT.set(0);
	    ARGUMENT_SCALE.set(0);	
    	return FAILURE;
    }
    
    @Override
    public void perform(int paragraph, int stopAt){}

	@Override
	public void finalize()
	{
	}

}
