/*
 * Deletes a directory tree from the bottom up and reports the outcome in RESULT, 0 on success and
 * 1 on failure. doDelete creates a new DeleteTree for each directory, sets its DIRHANDLE and runs
 * MAIN through methodPerform. MAIN recurses into real subdirectories through doDelete and deletes
 * every other entry directly. The first failure stops the walk at that level, and the directory
 * itself is deleted only when all of its entries are gone.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.nio.file.Files;

public class ISdelTree implements VelteraClass {
public final static String[] $comp_flags$ = {
"ISdelTree", 
"-m1", 
"-oe", 
"-sysc", 
"-b", 
"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", 
"-jc", 
"-cghv", 
"-xms", 
"-g", 
"-cp", 
"-jj", 
"-xmsn", 

}; // end compiler options

public int velteraVersion() {
 return 1145;
}
public int velteraRequired() {
 return 1142;
}

	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false); 

	public void finalize()				
	{					    	
	}					    

	/**
	 * Each call gets its own DeleteTree, so every directory level keeps its own index, length and
	 * result. Example: for a/b/c.txt, doDelete(a) calls doDelete(b), which deletes c.txt and then
	 * b and returns 0; a is then deleted.
	 */
	public static NumericVar doDelete(File f) {
		DeleteTree v=new DeleteTree();
		v.DIRHANDLE=f;
		    try {
			v.methodPerform(1,1);
		    } catch(GobackException e) {
		    }
		return v.RESULT;
	}

   /**
    * DIRHANDLE must be set before methodPerform runs MAIN.
    */
   static class DeleteTree implements VelteraModule {
        
	private Memory                  I_MEMORY                 = Factory.getNotOptmzdMem(9);
	private NumericVar				I						 = Factory.getVarDisplayAcu(I_MEMORY, 0, 9, false, null, null, 
	                                                             null, "I", false, 9, 0, 
	                                                             false, false, false);

        private Memory                  RESULT_MEMORY            = Factory.getNotOptmzdMem(9);
	private NumericVar				RESULT					 = Factory.getVarDisplayAcu(RESULT_MEMORY, 0, 9, false, null, null, 
	                                                             null, "RESULT", false, 9, 0, 
	                                                             true, false, false);

        private Memory                  LEN_MEMORY               = Factory.getNotOptmzdMem(9);
	private NumericVar				LEN						 = Factory.getVarDisplayAcu(LEN_MEMORY, 0, 9, false, null, null, 
	                                                             null, "LEN", false, 9, 0, 
	                                                             false, false, false);

        private Memory                  RETURN_CODE_MEMORY       = Factory.getNotOptmzdMem(8);
	private NumericVar				RETURN_CODE				 = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO, null, 
	                                                             null, "RETURN-CODE", false, 18, 0, 
	                                                             true, false, false);

        private Memory                  TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
	private PicX                    TRANSACTION_STATUS		 = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, 
	                                                             null, null, null, "TRANSACTION-STATUS", false, 
	                                                             false);
	private Throwable EXCEPTION_OBJECT;
    	private  File[]   FILELIST;                               
    	public   File                   DIRHANDLE;                
	       
	/**
	 * MAIN never returns normally: success and failure both end at the GobackException throw,
	 * which doDelete catches before it reads RESULT.
	 */
	private int MAIN() throws com.veltera.rts.GotoException {

        RESULT.setZero();      
        try {
	// listFiles returns null when DIRHANDLE is not a directory or cannot be read. The length
	// access then throws, and the catch below turns that into RESULT 1.
	FILELIST = DIRHANDLE.listFiles();
	LEN.set(FILELIST.length);
	ZERO.moveTo(I);
	// For an empty directory LEN is 0, so the loop is skipped and the code goes straight to
	// deleting the directory.
	while((!(I.theValue.lnUnscValue == LEN.theValue.lnUnscValue))) {
		// Symbolic links to directories are not followed. They fall to the else branch, where
		// delete removes only the link.
		if (FILELIST[(int)I.theValue.lnUnscValue].isDirectory()
				&& !Files.isSymbolicLink(FILELIST[(int)I.theValue.lnUnscValue].toPath())) {
			// A child result of 1 means part of that subtree is still there, so this level stops
			// and reports failure too.
			if (doDelete(FILELIST[(int)I.theValue.lnUnscValue]).num().compareTo(ONE.theValue) == 0) {
				RESULT.set(1L);
				break;
			}
		} else {
			if (!FILELIST[(int)I.theValue.lnUnscValue].delete()) {
				RESULT.set(1L);
				break;
			}
		}
		I.addToMe(1L);
		}
	// After any failure the directory stays in place, along with any entries the loop did not
	// reach.
	if (RESULT.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
		if (!DIRHANDLE.delete()) {
			RESULT.set(1L);
		}
	}
	} catch (Exception ex) {
		// Any exception is stored and reported as failure instead of being passed on.
		EXCEPTION_OBJECT = ex;
		RESULT.set(1L);
	} 
    throw GobackException.go;
	}

    /**
     * Entry point for the runtime. Unlike doDelete, it discards every Throwable.
     */
    public void 
    perform(int from, int through) {
    	try {
    		methodPerform(from, through);
    	} catch(Throwable t) { 
    	}
    }
    private final void 
    methodPerform(int fromEntry, int dynamicCall) {
	    // fromEntry = 1 runs MAIN; with dynamicCall = 1 the loop ends after it,
	    // otherwise the run is stopped with RETURN-CODE
	    boolean inforever = true;
	    while(inforever) {
	    	try {
	    		switch(fromEntry) {
	    		case 1:  fromEntry=MAIN();	 if (fromEntry > 0) break;
	    			 if (dynamicCall == 1) {inforever=false; break;}
	    		default: throw new com.veltera.rts.StopRunException(RETURN_CODE.toint());		
	    	    	}
	    	} catch(com.veltera.rts.GotoException g) {
	    		// resume at the paragraph targeted by the goto
	    		fromEntry=g.parNum;
	    		continue;
	    	} catch(com.veltera.rts_n.ExitSectionException e) {
		    	break;
	    	} 

	    }
    }

    } // class end

} // enclosing class end
