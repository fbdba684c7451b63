/*
 * Opens an operating-system file for a COBOL caller and returns a handle through the fifth
 * parameter. The access and lock modes are mapped to an open operation and to lock flags. The
 * opened file and its FileLock are wrapped in a MyFile and registered in UserHandles. Every
 * failure is reported through the inherited returnCode, with IsamException mapped by getFS.
 */
package com.veltera.lib;

import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.io.FileLock;
import com.veltera.rts.File;
import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_OPEN_FILE extends CBLByteStream {

	public CBL_OPEN_FILE() {
		super(0);
	}

	protected CBL_OPEN_FILE(int compopt) {
		super(compopt);
	}
	
	/**
	 * Extra bits ORed into every open operation; zero here, and a subclass can override it.
	 */
	protected int getCreateFlags() {return 0;}

	public Object call(Object[] param) {
		if (param == null || param.length != 5) {
			returnCode.set(14592);
			return returnCode;
		}
		
		String filename = param[0].toString().trim();
		String absolutePath = File.get(filename).getAbsolutePath();
		
		int accessMode = ((INumericVar)param[1]).toint();
		int lockMode = ((INumericVar)param[2]).toint();
		INumericVar fileHandle = (INumericVar)param[4];

		boolean lockRead;
		boolean lockWrite;
		
		// Only the low six bits select the mode: 1, 2 and 3 become operations 0, 1 and 2, and mode
		// 2 accepts only lock mode 0.
		int operation = accessMode & 0x3f;
		switch (operation) {
		case 1: 
			operation = 0 | getCreateFlags(); 
			break;
		case 2: 
			operation = 1 | getCreateFlags();
			if (lockMode != 0) {
				returnCode.set(14592);
				return returnCode;
			}
			break;
		case 3: 
			operation = 2 | getCreateFlags(); 
			break;
		default:
			returnCode.set(14592);
			return returnCode;
		}
	
		// Lock modes 0 and 2 both lock reading and writing, 1 locks reading only, and 3 locks
		// neither.
		switch (lockMode) {
		case 0:
			lockRead = true;
			lockWrite = true;
			break;
		case 1:
			lockRead = true;
			lockWrite = false;
			break;
		case 2:
			lockRead = true;
			lockWrite = true;
			break;
		case 3:
			lockRead = false;
			lockWrite = false;
			break;
		default:
			returnCode.set(14592);
			return returnCode;
		}
		
		OSFile file = new OSFile();
		try {
			file.open(absolutePath, operation);
			
			FileLock fl = new FileLock(absolutePath, file, lockRead, lockWrite);
			fileHandle.set(UserHandles.ssetId(new MyFile(file, fl)));
		} catch (IsamException e) {
			returnCode.set(getFS(e, false));
			return returnCode;
		}
		
		returnCode.set(0);
		return returnCode;
	}

}
