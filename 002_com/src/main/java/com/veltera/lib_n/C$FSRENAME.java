package com.veltera.lib_n;

import com.veltera.io.IndexFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * Renames a file on the file system.
 * The C$FSRENAME routine may be called with from 2 to 4 arguments:
 * 
 *  1.  File name - alphanumeric field that designates the original file name 
 *                which is to be changed. 
 *  2.  New file name - alphanumeric field that specifies the new file name 
 *                to be given to the file identified by the first argument.
 *  3.  Optional - numeric field to receive the return-code
 *                (0 on success, 1 on failure).
 *  4.  Optional - one byte field, set to 'I' if file is indexed.
 *  
 * With fewer than two arguments the routine returns 2.
 * 
 * Example
 * call "C$FSRENAME" using "/user/data.dat" "/user/new.dat" ret-code "I".
 */

public class C$FSRENAME implements VelteraCall {
	

	@Override
	public Object call(Object[] argsObj) {
		
		 CobolVar[] args = null;
		 if(argsObj != null){
			 args = new CobolVar[argsObj.length];
			 for(int i=0; i<argsObj.length; i++) {
				 args[i] = (CobolVar)argsObj[i];
			 }
		 }
		 return call(args);
	}
	
	/**
	 * Argument 4 only sets the indexed flag, and the rename is done through the default dynamic
	 * file for the original name. A rename result of 1 maps to return code 0, and any other result
	 * maps to 1.
	 */
	public CobolVar call(CobolVar[] args){
		if(args != null && args.length > 1) {
			String originalName = args[0].toString().trim();
			String newName = args[1].toString().trim();
			boolean indexed = false;
		    if(args.length > 3 && args[3].toString().equalsIgnoreCase("I")) {
		    	indexed = true;
		    }
		    int rc = IndexFile.getDefaultDynamicFile(originalName).rename(originalName, newName) == 1?0:1;
		    // The return code is also stored in argument 3 when it is passed, so callers can read
		    // it without RETURNING.
		    if(args.length > 2) {
		    	args[2].set(rc);
		    }
		    return Factory.getNumLiteral(rc, 1, 0, false);
		}
		else {
			return Factory.getNumLiteral(2L, 1, 0, false);
		}
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int init, int last) {
	}
}
