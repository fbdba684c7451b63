/*
 * Dispatches sequential-file requests where the first argument is an operation code, the second is
 * a file name for make and open or an open-file handle for the other operations, and later
 * arguments carry modes, record buffers and lengths. Open stores the DynamicFile in the shared
 * RESULT variable as the handle that close, read, write and rewrite later recover through getOId.
 * Each dispatched call first clears F_ERRNO, F_SYSERR and F_ERRMSG, then fills them from the file
 * or from a caught exception when an operation fails.
 */
package com.veltera.lib;

import com.veltera.io.DynamicSequential;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.PicInt;

/**
 * Implements the S$IO routine for sequential file access.
 *
 */
public class S$IO extends I$IO implements RuntimeErrorsNumbers {

	/**
	 * Operation codes matched against the first argument; S_SEEK is accepted but does nothing.
	 */
	public static final int S_OPEN		= 1;
	public static final int S_CLOSE		= 2;
    public static final int S_MAKE		= 3;
    public static final int S_READ		= 4;
    public static final int S_WRITE		= 5;
    public static final int S_REWRITE	= 6;
    public static final int S_SEEK		= 7;  
    
    /* dynamic files formats */
    public static final int S_FIXED    		= -1;
    public static final int S_VAR_COUNT		= -2;
    public static final int S_LINE      	= -3;
    public static final int S_PRINT      	= -4;
	
    /**
     * One instance is reset and returned by every call, so a caller's earlier result is
     * overwritten by the next call on this object.
     */
    private PicInt RESULT= new PicInt(new byte[4], 0, 0,
			null, null, "", false);
	    
	public Object call (Object[] objects) {
		// A null array is passed on as is; every other element must be an ICobolVar or the cast
		// throws ClassCastException.
		if(objects==null) return call((ICobolVar[])null);
		
		ICobolVar[] objects2 = new ICobolVar[objects.length];
		for (int i = 0; i < objects.length; i++) {
			objects2[i] = (ICobolVar) objects[i];
		}
		return call(objects2);
	}

	public ICobolVar call (ICobolVar[] objects) {
		// When F_NO_LOCK is zero, reads pass lock flag 1 to next; otherwise they pass 0.
		boolean lockFile = true;
		if (F_NO_LOCK.integer() == 0) {
			lockFile = false;	
		}		
		RESULT.set(0);
		// Fewer than two arguments or a non-numeric first argument return 0 without touching the
		// status variables.
		if(objects != null && objects.length > 1 && objects[0] instanceof INumericVar) {
			F_ERRNO.set(0);
			F_SYSERR.setSpace();
			F_ERRMSG.setSpace();
			switch(objects[0].toint()) {
			case S_MAKE:
				try {
					String filename = objects[1].toString().trim();	
					// The size field is a comma list: the first value is used unless it is zero,
					// then the second, so "0,512" gives 512, "256,512" gives 256 and an empty list
					// leaves 0.
					int[] csvResult = IOUtil.csv2Int(objects[2].toString().getBytes());
					int bufsize1 = 0;
					if (csvResult.length > 0) {
						bufsize1 = csvResult[0];
					}
					if (csvResult.length > 1 && bufsize1 == 0) {
						bufsize1 = csvResult[1];
					}
					DynamicFile df = new DynamicSequential();
					int mkstatus = df.build(
							filename, 
							null, 
							0, 
							0, 
							0,
							0,
							0, 
							bufsize1, 
							bufsize1, 
							null, 
							null, 
							false
						);
					// A zero build status copies the file's error state into the status variables
					// while RESULT stays 0; any other status sets RESULT to 1.
					if (mkstatus == 0) {
						setExtVars(df);
					} else {
						RESULT.set(1);
					}
				} catch(Exception e) {
					setExtVars(e);
				}
				break;
			case S_OPEN:
				try {
					String filename = objects[1].toString().trim();	
					int openMode = objects[2].toint();
					int lockMode = objects[3].toint();
					int openFormat = objects[4].toint(); 
					// Both buffer sizes start from the fourth argument; the variable-count format
					// clears the one passed as bufsize1.
					int bufsize2 = lockMode;
					int bufsize1 = lockMode;
					int recfm = 3;
					DynamicFile df = null;
					switch (openFormat) {
					 	case S_FIXED:
					 		// A file configured under this name is preferred; otherwise a default
					 		// sequential file is made, with the boolean selecting variable-length
					 		// records.
					 		df = SequentialDFile.isSeqInConfig(filename);
					 		if (df == null) {
					 			df = SequentialDFile.getDefaultSeqDynamicFile(filename, false);
					 		}
					 		break;
					 	case S_VAR_COUNT:
					 		bufsize1 = 0;
					 		df = SequentialDFile.isSeqInConfig(filename);
					 		if (df == null) {
					 			df = SequentialDFile.getDefaultSeqDynamicFile(filename, true);
					 		}
					 		break;
					 	case S_LINE:
					 		df = LineSequentialDFile.isLSeqInConfig(filename);
							if (df == null) {
					 			df = LineSequentialDFile.getDefaultLSeqDynamicFile(filename);
					 		}		
					 		break;
					 	// Print and unknown formats return 0 with the status variables already
					 	// cleared, so no error is reported.
					 	case S_PRINT:
					 		return RESULT; // print format not supported
					 	default:
					 		return RESULT; // file format not valid return 0	
					}
					int openstatus = df.open(
							filename, 
							getOpenMode(openMode), 
							getLockMode(openMode), 
							null,
							bufsize2, 
							bufsize1, 
							0,
							recfm,
							false,
							false); 
					if (openstatus != 0) {
						// the result holds the handle of the opened file
						RESULT.setOId(df);
					} else {
						setExtVars(df);
					}					
				} catch(Exception e) {
					setExtVars(e);
				}
				break;
			case S_CLOSE:
				try {
					// The handle variable holds the object stored by open; a null object reports
					// error 2.
					DynamicFile df = (DynamicFile) objects[1].getOId();
					if (df != null) {
						long res = df.close(); 
						if (res != 0) {
							RESULT.set(res);
							// The handle slot is released only after a successful close.
							UserHandles.free(objects[1].toint());
						} else {
							setExtVars(df);
						}
					} else {
						F_ERRNO.set(2);
					}
				} catch(Exception e) {
					setExtVars(e);
				}
				break;
			case S_READ:
				try {
					DynamicFile df = (DynamicFile) objects[1].getOId();
					if (df != null) {
						// The buffer fits the largest record; next returns the number of bytes
						// read.
						byte[] reclock = new byte[df.getMaxRecordSize()];
						long key = df.next(reclock, 0, lockFile ? 0 : 1);
						// Zero bytes with no COBOL errno is an empty record rather than a failure;
						// RESULT is length plus one, so an 80-byte record gives 81 and 0 marks an
						// error.
						if (key == 0 && df.getCobErrno() != 0) {
							setExtVars(df);
							RESULT.set(0);
						} else {
							RESULT.set(key + 1);
							// Variable-length targets receive exactly the bytes read; other
							// targets get the whole buffer.
							if (objects[2] instanceof IPicAnyLength) {
								objects[2].set(reclock, 0, (int)key, true);	
							} else {
								objects[2].set(reclock);
							}
						}
					} else {
						F_ERRNO.set(2);
					}
				} catch(Exception e) {
					setExtVars(e);
				}
				break;
			case S_WRITE:
				try {
					DynamicFile df = (DynamicFile) objects[1].getOId();
					if (df != null) {
						int length = objects[3].toint();
						// A zero length in the fourth argument writes a full maximum-size record.
						if (length == 0) {
							length = df.getMaxRecordSize();
						}
						long result =  df.write(objects[2].getBytes(), 0, length, false);
						if (result != 0) {
							RESULT.set(result);
						} else {
							setExtVars(df);
						}
					} else {
						F_ERRNO.set(2);
					}
				} catch(Exception e) {
					setExtVars(e);
				}
				break;
			case S_REWRITE:
				try {
					DynamicFile df = (DynamicFile) objects[1].getOId();
					if (df != null) {
						int length = objects[3].toint();
						// Same length rule as write: zero means the maximum record size.
						if (length == 0) {
							length = df.getMaxRecordSize();
						}
						long result =  df.rewrite(objects[2].getBytes(), 0, length, false);
						if (result != 0) {
							RESULT.set(result);
						} else {
							setExtVars(df);
						}
					} else {
						F_ERRNO.set(2);
					}
				} catch(Exception e) {
					setExtVars(e);
				}
				break;
			case S_SEEK:
				break;
			default:
				break;
			}
		}
		return RESULT;
	}

	public void perform(int from, int through) {
	}
	/**
	 * Copies the file's error number as converted by getFErrno, its system errno and its message.
	 */
	private void setExtVars(DynamicFile df) {
		F_ERRNO.set(getFErrno(df));
		F_SYSERR.set(df.getSysErrno());
		F_ERRMSG.set(df.getErrMsg());						
	}
	/**
	 * Exceptions map to error 2, with the class name as system error and the exception text as
	 * message.
	 */
	private void setExtVars(Exception e) {
		F_ERRNO.set(2);
		F_SYSERR.set(e.getClass().getName());
		F_ERRMSG.set(e.toString());
	}
}
