/*
 * Looks up one of the caller's parameters by name and reports whether it was found and how it is
 * described. call() binds its three arguments and links the ten-byte ARGUMENT_DESCRIPTION to the
 * caller's buffer. It then scans the array from Factory.peekCallParams(2) for an entry whose name
 * equals ARGUMENT-NAME's link name and fills the overlaid fields from that entry. A miss leaves
 * type 32 with zeros and returns FAILURE.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/*
    C$CARG receives 3 parameters.
    RESULT-FLAG: set to "Y" when the argument is found among the caller's parameters, "N" otherwise.
    ARGUMENT-NAME: the argument to look up, matched by its linkage name.
    ARGUMENT-DESCRIPTION: receives type, length, digit count and scale of the argument.
*/
public class C$CARG implements VelteraCall
{
	public static final byte[] yes = new byte[]{89};
	public static final byte[] no = new byte[]{78};
	/**
	 * Returned as the call's result: 0 when the argument was found, 1 otherwise.
	 */
	protected final static CobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
	protected final static CobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);
	//@DataSection
	CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((byte[]) null, 0, 10, false,
		null, null, null, 
		"ARGUMENT-DESCRIPTION", false, false);
	/**
	 * The four fields overlay the description at offsets 0, 2, 6 and 8 with widths 2, 4, 2 and 2,
	 * filling its ten bytes.
	 */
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
        if (cps != null && cps.length == 3)
        {
	        final CobolVar RESULT_FLAG = (CobolVar) cps[0];
	        final CobolVar ARGUMENT_NAME = (CobolVar) cps[1];
	        // Relinking on every call points the overlay fields at this caller's buffer, so the
	        // writes below land there.
	        ARGUMENT_DESCRIPTION.link((CobolVar)cps[2]);
	       
	        if (params == null || ARGUMENT_NAME == null)
	        {
	        	RESULT_FLAG.set(no);
	        	ARGUMENT_TYPE.set(32);
			    ARGUMENT_LENGTH.set(0);
			    ARGUMENT_DIGIT_COUNT.set(0);
			    ARGUMENT_SCALE.set(0);	
	        	return FAILURE;
	        }
            for (int i = 0; i < params.length; i++)
            {
            	CobolVar arg = (CobolVar) params[i];
            	
            	String name;
            	
            	if (arg != null)
                {
            		name = arg.getName();
		            // The first entry whose name matches wins; null entries are skipped and later
		            // duplicates are never examined.
		            if (name != null && name.equals(ARGUMENT_NAME.getLinkName()))
		            {
		            	ARGUMENT_TYPE.set(arg.getType());
			            ARGUMENT_LENGTH.set(arg.length());
			            if(arg instanceof NumericVar)
			            {
			            	NumericVar nv = (NumericVar) arg;
			            	// Digit count adds integer and fraction digits, and scale is stored
			            	// negated: intLength 5 and scale 2 give 7 and -2.
			            	ARGUMENT_DIGIT_COUNT.set(nv.intLength() + nv.scale());
			            	ARGUMENT_SCALE.set(-nv.scale());
			            }
			            else
			            {
			            	ARGUMENT_DIGIT_COUNT.set(0);
			            	ARGUMENT_SCALE.set(0);	
			            }
			            RESULT_FLAG.set(yes);
		        		return SUCCESS;
		            }
                }
            }
            RESULT_FLAG.set(no);
        }
        // Reached after a miss and also when cps is not exactly three entries; in that second case
        // RESULT-FLAG is not written and the description is not relinked on this call.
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
