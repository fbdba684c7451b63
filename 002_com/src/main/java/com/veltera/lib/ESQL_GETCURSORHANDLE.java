package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;

/* 
	ESQL_GETCURSORHANDLE 
	      
	   	ESQL_GETCURSORHANDLE( 
	    	cursor_name    - cursor name
	    	(unused)
	    	handle_space      	- variable that receives the cursor handle
	    	instance          - calling program instance
		)      
	 
 	 - cursor_name  	STRING  that contains the name of the
						cursor
	 - handle_space		NUMERIC used to store cursor handle	
						
	It returns 
			O all ok	            
 */
public class ESQL_GETCURSORHANDLE implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    NumericVar  			 		cursorHandle    = null;
	    Object		 					cursor_name = null;
	    VelteraClass					isoInstance = null;
		if (args != null) {
			// Index 1 is skipped deliberately: cases 1 and 0 share one branch, so the second
			// argument is never read.
			switch (args.length - 1) {
			    case -1 :
			        break;
			    default : 
			    case 3 : isoInstance = (VelteraClass) args[ 3 ];
				case 2 : 
				    cursorHandle = (NumericVar) args[ 2 ];
				case 1 :  
				case 0 :  
				    cursor_name = args[ 0 ];
			}
    	    // Needs at least three arguments; otherwise cursorHandle is null and set throws. The instance
    	    // may still be null with exactly three. The cursor name is trimmed before lookup.
    	    cursorHandle.set(EsqlRuntime.get().getCursorHandle(cursor_name.toString().trim(), isoInstance));
		}
		// The handle comes back through the third argument, not through this return value.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
