/*
 * Implements a file-access routine for a COBOL runtime. call reads an operation code from its
 * first argument and runs open, close, make, read, write or rewrite on a DynamicFile whose object
 * handle travels in the second argument. For a valid request it first resets RESULT and clears the
 * inherited error fields F_ERRNO, F_SYSERR and F_ERRMSG. Failures are reported through those
 * fields, filled by one of the two setExtVars overloads. Every call returns the same RESULT
 * object, holding a handle, a length or a status.
 */
package com.veltera.lib_n;

import com.veltera.io.DynamicSequential;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.PicInt;

public class S$IO extends I$IO implements RuntimeErrorsNumbers {

	/**
	 * Operation codes expected in the numeric first argument of call.
	 */
	public static final int	S_OPEN	  = 1;
	public static final int	S_CLOSE	  = 2;
	public static final int	S_MAKE	  = 3;
	public static final int	S_READ	  = 4;
	public static final int	S_WRITE   = 5;
	public static final int	S_REWRITE = 6;
	public static final int	S_SEEK	  = 7;

	/**
	 * Record formats accepted by the open operation in its fifth argument; each one selects how
	 * the DynamicFile is looked up or created.
	 */
	public static final int S_FIXED		= -1;
	public static final int S_VAR_COUNT = -2;
	public static final int S_LINE    	= -3;
	public static final int S_PRINT    	= -4;

	/**
	 * Single result holder backed by four bytes of runtime memory; it is reused and returned by
	 * every call, so its value changes on the next call.
	 */
	private PicInt RESULT = new PicInt(Memory.getMemory(
			4), 0, 0, null, null, "", false);

	public void perform(int from, int through) {
	}

	/**
	 * Casts each element to ICobolVar; a null array is passed on as null, which the typed overload
	 * treats as an invalid request and answers with 0.
	 */
	public Object call(Object[] args) {
		if (args == null)
			return call((ICobolVar[])null);
		else {
			ICobolVar[] params = new ICobolVar[args.length];
			for(int i = 0; i < args.length; i++)
				params[i] = (ICobolVar)args[i];
			return call(params);
		}
	}
	
	public ICobolVar call(ICobolVar[] args) {
		// Read lock flag: 1 when F_NO_LOCK is 0, otherwise 0.
		int isLockOnMultiple = (F_NO_LOCK.integer() == 0) ? 1 : 0;
		RESULT.set(0);
		// Fewer than two arguments or a non-numeric operation code returns 0 and leaves the error
		// fields untouched.
		if (args != null && args.length > 1
				&& args[0] instanceof INumericVar) {
			F_ERRNO.set(0);
			F_SYSERR.setSpace();
			F_ERRMSG.setSpace();
			switch (args[0].toint()) {
			case S_OPEN:
				try {
					String file = args[1].toString().trim();
					int omode = args[2].toint();
					int rlmin = args[3].toint();
					// The maximum record length starts equal to the given length; only the
					// variable format lowers the minimum to 0.
					int rsmax = rlmin;
					int format = args[4].toint();
					DynamicFile dfile;
					dfile = null;
					
					// A configured entry for the name is preferred, otherwise a default file
					// object is made; the print format and unknown formats return 0 without
					// opening anything.
					switch (format) {
					case S_PRINT:
						return RESULT;
					case S_LINE:
						dfile = LineSequentialDFile.isLSeqInConfig(file);
						if (dfile == null)
							dfile = LineSequentialDFile.getDefaultLSeqDynamicFile(file);
						break;
					case S_VAR_COUNT:
						rlmin = 0;
						dfile = SequentialDFile.isSeqInConfig(file);
						if (dfile == null)
							dfile = SequentialDFile.getDefaultSeqDynamicFile(file, true);
						break;
					case S_FIXED:
						dfile = SequentialDFile.isSeqInConfig(file);
						if (dfile == null)
							dfile = SequentialDFile.getDefaultSeqDynamicFile(file, false);
						break;
					default:
						return RESULT;
					}
					// a non-zero status means the file was opened
					long stat =
					  dfile.open(
						file,
						getOpenMode(omode),
						getLockMode(omode),
						null,
						rsmax,
						rlmin,
						0,
						3,
						false,
			            false
					);					     
					if (stat != 0)
					{
						// The open file object itself becomes the result handle, which later
						// operations get back through getOId on their second argument.
						RESULT.setOId(dfile);
						break;
					}
					setExtVars(dfile);
				} catch (Exception e) {
					// Missing arguments or a failed cast also land here, setting error number 2.
					setExtVars(e);
				}
				break;
			case S_CLOSE:
				try {
					Object oid = args[1].getOId();
					DynamicFile file =
						(DynamicFile) oid;
					// A null handle sets error number 2 and returns 0.
					if (file == null) {
						F_ERRNO.set(2);
						break;
					}
					long stat = file.close();
					if (stat == 0)
					{
						setExtVars(file);
						break;
					}
					// On success the close status is returned and the numeric handle slot is
					// released.
					RESULT.set(stat);	
					UserHandles.free(args[1].toint());
				} catch (Exception e) {
					setExtVars(e);
				}
				break;
			case S_MAKE:
				try {
					String file = args[1].toString().trim();
					int[] mode =
						IOUtil.csv2Int(args[2].toString().getBytes());
					// The mode text is parsed as comma-separated integers; the first value is used
					// unless it is zero and a second exists, so "0,420" gives 420.
					int fmode = mode.length > 0 ? mode[0] : 0;
					if (mode.length > 1 && fmode == 0)
						fmode = mode[1];
						DynamicFile dfile = new DynamicSequential();
						long stat = dfile.build(file,
												null,
												0,
												0,
												0,
												0,
												0,
												fmode,
												fmode,
						  						null,
						  						null,
						  						false);
						if (stat == 0)
						{
							setExtVars(dfile);
							break;
						}
						RESULT.set(1);	
				} catch (Exception e) {
					setExtVars(e);
				}
				break;
			case S_READ:
				try {
					Object oid = args[1].getOId();
					DynamicFile fl = (DynamicFile) oid;
					if (fl == null) {
						F_ERRNO.set(2);
						break;
					}
					byte[] data = new byte[fl.getMaxRecordSize()];
					long rlen = fl.next(data, 0, isLockOnMultiple);
					// Zero bytes with an error number set is a failure; zero bytes without one is
					// a valid empty record.
					if (rlen == 0 && fl.getCobErrno() != 0) 
					{
						setExtVars(fl);
						RESULT.set(0);
						break;
					}
					// Length plus one keeps 0 as the failure value: an empty record reports 1, an
					// 80-byte record 81.
					RESULT.set(rlen+1);	
					// Variable-length targets get exactly the bytes read; other targets get the
					// whole buffer.
					if (args[2] instanceof IPicAnyLength)
						args[2].set(data, 0, (int)rlen,true);
					else
						args[2].set(data);
				} catch (Exception e) {
					setExtVars(e);
				}
				break;
			case S_WRITE:
				try {
					Object oid = args[1].getOId();
					DynamicFile file =
						(DynamicFile) oid;
					if (file == null) {
						F_ERRNO.set(2);
						break;
					}
					int rsize = args[3].toint();
					// A size of 0 writes the file's maximum record size.
					if (rsize == 0)
						rsize = file.getMaxRecordSize();
					long stat = file.write(args[2].getBytes(), 0, rsize,
							false);
					if (stat == 0)
					{
						setExtVars(file);
					    break;
					}
					RESULT.set(stat);
				} catch (Exception e) {
					setExtVars(e);
				}
				break;
			case S_REWRITE:
				try {
					Object oid = args[1].getOId();
					DynamicFile file =
						(DynamicFile) oid;
					if (file == null) {
						F_ERRNO.set(2);
						break;
					}
					int rsize = args[3].toint();
					if (rsize == 0)
						rsize = file.getMaxRecordSize();
					long stat = file.rewrite(args[2].getBytes(), 0, rsize,
							false);
					if (stat == 0)
					{
						setExtVars(file);
					    break;
					}
					RESULT.set(stat);	
				} catch (Exception e) {
					setExtVars(e);
				}
				break;
			case S_SEEK: //to do
					break;
					}
			}
		return RESULT;
	}

	private void setExtVars(DynamicFile dfile) {
		F_ERRNO.set(getFErrno(dfile));	
		String sysErrno = dfile.getSysErrno();
		F_SYSERR.set(sysErrno);
		String errMsg = dfile.getErrMsg();
		F_ERRMSG.set(errMsg);
	}
	
	/**
	 * Any exception maps to error number 2, with its class name as the system error.
	 */
	private void setExtVars(Exception e) {
		F_ERRNO.set(2);
		F_SYSERR.set(e.getClass().getName());
		String errMsg = e.toString();
		F_ERRMSG.set(errMsg);
	}
}
