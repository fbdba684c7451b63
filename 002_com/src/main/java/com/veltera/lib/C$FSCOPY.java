/*
 * Copies records from an indexed source file into a newly built indexed target with the same
 * record sizes, keys and collation. It returns 0 on success, and 1 on any failure or when fewer
 * than two arguments are given. Each file is resolved from the index-file configuration, or else
 * as a default dynamic file. The source is opened, the target built and opened, and records are
 * read in sequence and written until a read fails. A third argument of 1 switches open and build
 * to other flag values.
 */
package com.veltera.lib;

import com.veltera.io.IndexFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * 
 *  Copies an indexed source file to an indexed target file.
 * 
 */        
public class C$FSCOPY implements VelteraCall, RuntimeErrorsNumbers {

    public Object call(Object[] args) {
    	CobolVar[] cbargs = new CobolVar[args.length];
    	for (int i = 0; i < args.length; i++) {
    		cbargs[i] = (CobolVar)args[i];
    	}
        return call(cbargs);
    }

    public CobolVar call(CobolVar[] cbargs) {
     
        /* 1. pathname source */
        /* 2. pathname target */
        /* 3. copy-mode */

        if (cbargs.length < 2) {
        	return NumericVar.literal(1.0,false);
        }
        String src, trg;
        src = cbargs[0].toString().trim();
        trg = cbargs[1].toString().trim();
        int mode = 0;
        if (cbargs.length > 2)
        {
        	mode = cbargs[2].toint();
        }
        KeyDescription[] openKeys = null;

        DynamicFile dynFileSrc, dynFileTrg;
        
        long ret = 0L;

        // Source file
        dynFileSrc = IndexFile.isIdxInConfig(src);
        if (dynFileSrc == null)
        {
        	dynFileSrc = IndexFile.getDefaultDynamicFile(src);
        }
        
        // Target file
        dynFileTrg = IndexFile.isIdxInConfig(trg);
        if (dynFileTrg == null)
        {
        	dynFileTrg = IndexFile.getDefaultDynamicFile(trg);
        }
        

        // Open source; mode 1 passes extra flags to open and build
        if (mode == 1) {
            // A failed source open returns before the try block, so the finally below does not run
            // for it.
            ret = dynFileSrc.open(src, 3, 4097, openKeys, 0, 0, 0, 3, false, false);
        } else {
            ret = dynFileSrc.open(src, 3, 1, openKeys, 0, 0, 0, 3, false, false);
        }
        if (ret == 0) {
            return NumericVar.literal(1.0,false);
        }

        try {
        	
        	// Copy records
        	int min = dynFileSrc.getMinRecordSize();
        	int max = dynFileSrc.getMaxRecordSize();
        	// Sized to the largest record so any read fits; the nonzero value next returns is
        	// passed to write as that record's length.
        	byte[] rec = new byte[max];

        	int nkeys = dynFileSrc.getNumKeys();
        	KeyDescription[] keys = new KeyDescription[nkeys];
        	for (int i=0; i<nkeys; i++) {
        		keys[i] = dynFileSrc.getKey(i);
        	}
        	byte[] collation = dynFileSrc.getSequence();
        	if (mode == 1) {
        		ret = dynFileTrg.build(trg, "", 0, 0, 0, 0, 1, max, 
        				min, keys, collation, false);
        	} else {
        		ret = dynFileTrg.build(trg, "", 0, 0, 0, 0, 0, max, 
        				min, keys, collation, false);                
        	}
        	if (ret == 0) {
        		return NumericVar.literal(1.0,false);
        	}

        	if (mode == 1) {
        		ret = dynFileTrg.open(trg, 2, 4096, openKeys, 0, 0, 0, 3, false, false);
        	} else {
        		ret = dynFileTrg.open(trg, 2, 0, openKeys, 0, 0, 0, 3, false, false);
        	}
        	if (ret == 0) {
        		return NumericVar.literal(1.0,false);
        	}

        	while(true) {
        		ret = dynFileSrc.next(rec, 0, 0);
        		if (ret == 0) {
        			// These two error codes end the copy as a success (0); any other read failure
        			// reports 1.
        			if ((dynFileSrc.getCobErrno() == 111) || (dynFileSrc.getCobErrno() == 110)) {
        				ret = 0;
        			} else {
        				ret = 1;
        			}
        			break;
        		}

        		ret = dynFileTrg.write(rec, 0, (int)ret, false);
        		// A failed write stops the copy and reports 1, leaving the records already written
        		// in the target.
        		if (ret == 0) {
        			ret = 1;
        			break;
        		}
        	}
        } finally {

        	// Runs on every exit from the try block, including the early build and open failures,
        	// so both files are closed in each of those cases.
        	dynFileSrc.close();
        	dynFileTrg.close();

        }

        // ret is 0 or 1 here, because the loop leaves only through a break after one of those
        // values is set.
        return NumericVar.literal((double) ret ,false);
    }
    
    public void perform(int paraStart, int paraEnd) {
    }

    public void finalize() {
        
    }

}
