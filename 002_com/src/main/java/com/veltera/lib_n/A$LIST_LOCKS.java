/*
 * Lists current locks through an open, next and close protocol chosen by the first parameter. Open
 * asks LockManagerHandler.getInfo for entries, optionally filtered by file name and lock mode, and
 * returns an object handle holding an Enumeration over them, or 0 when there are none. Each next
 * call reads one entry from the handle in the second parameter into later parameters, and blanks
 * them once it is exhausted. Close frees the handle. Next needs a list stored by an earlier open
 * on this instance.
 */
package com.veltera.lib_n;

import java.util.Enumeration;
import java.util.Vector;

public class A$LIST_LOCKS implements com.veltera.rts.VelteraCall {
	
	private final static int LISTLOCKS_OPEN = 1;
	private final static int LISTLOCKS_NEXT = 2;
	private final static int LISTLOCKS_CLOSE = 3;
	
	/**
	 * The list from the last open. It is cleared by close, and next returns 0 while it is null.
	 */
	private Vector info;

	public void perform(int start, int end) {
		  
	}

	public void finalize() {
	        
	}

	public Object call(Object[] args) {
    	if (args == null)
    		return call((com.veltera.rts.ICobolVar[]) null);
    	com.veltera.rts.ICobolVar[] params = new com.veltera.rts.ICobolVar[args.length];
    	for (int i = 0; i < args.length; i++)
    		params[i] = (com.veltera.rts.ICobolVar) args[i];
    	return call(params);
	}

	public com.veltera.rts.ICobolVar call(com.veltera.rts.ICobolVar[] p) {
		com.veltera.rts.IObjectVar res = com.veltera.rts_n.Factory.getVarObject(
				com.veltera.rts_n.Factory.getMem(4), 0, 4, false,
				null, null, null, "RESULT", false, 0, 0, false, false, false);
		if(p != null && p.length > 0) {
			switch(p[0].toint()) { // OPCODE
			case LISTLOCKS_CLOSE:
				// The handle is freed only when at least three parameters are passed and the
				// second holds an Enumeration; in every case the result is 0.
				if(p.length > 2 && p[1] instanceof com.veltera.rts.IObjectVar &&
						((com.veltera.rts.IObjectVar)p[1]).getId() instanceof Enumeration){
					((com.veltera.rts.IObjectVar)p[1]).free();
					this.info = null;
		        }
				res.set(0);
				break;
			case LISTLOCKS_OPEN:
				String fileName = null;
				int lockMode = 0;
				// Four parameters give a file name and a lock mode, three give only a name, and
				// any other count uses no name and mode 0. A blank name is also treated as no
				// name.
				switch(p.length) {
				case 4:
					lockMode = p[3].toint();
				case 3:
					fileName = p[2].toString().trim();
					if(fileName.length() == 0) {
						fileName = null;
					}
				}
				info = com.veltera.io.LockManagerHandler.getInfo(fileName, lockMode);
				if(info == null || info.size() <= 0) {
					res.set(0);
				} else {
					// The result becomes the handle itself, which the caller passes back as the
					// second parameter to next and close.
					res.setOId(info.elements());
				}
				break;
			case LISTLOCKS_NEXT:
				if(info != null && p.length > 2 &&
			      p[1] instanceof com.veltera.rts.IObjectVar) {
					Object obj = (((com.veltera.rts.IObjectVar)p[1]).getId());
					if(obj instanceof Enumeration) {
						if(((Enumeration)obj).hasMoreElements()) {
							obj = ((Enumeration)obj).nextElement();
					        if (obj instanceof com.veltera.io.LockManagerHandler.Info) {
					        	com.veltera.io.LockManagerHandler.Info inf = (com.veltera.io.LockManagerHandler.Info)obj;
					        	// Output goes into slots 2 to 7, in the order file name, thread
					        	// id, open mode, lock mode, key value and key length. Extra
					        	// parameters past the eighth are left alone.
					        	switch(p.length) {
					        	default:
					        		p[7].set(inf.key.len);
					        	case 7:
					        		p[6].set(inf.key.getValue());
					        	case 6:
					        		p[5].set(inf.lockMode);
					        	case 5:
					        		p[4].set(inf.openMode);
					        	case 4:
					        		p[3].set(inf.threadId);
					        	case 3:
					        		p[2].set(inf.fileName);
					        	case 2:
					        		// On success the result repeats the handle's numeric value, so
					        		// a nonzero result signals that a row was read.
					        		res.set(p[1].tolong());
					        	case 1:
					        	case 0:
					        		break;
					        	}
					        } else {
					        	res.set(0);
					        }
						} else {
							// When no entries are left, the output slots are blanked and 0 is
							// returned, which the caller can use to end its loop.
							switch(p.length) {
					        default:
					        	p[7].set("");
					        case 7:
					        	p[6].set("");
					        case 6:
					        	p[5].set("");
					        case 5:
					        	p[4].set("");
					        case 4:
					        	p[3].set("");
					        case 3:
					        	p[2].set("");
					        case 2:
					        case 1:
					        case 0:
					        	break;
					        }
					        res.set(0);
						}
					} else {
						res.set(0);
					}
				} else {
					res.set(0);
				}
				break;
	        default:
	        	res.set(0);
	        	break;
	        }
		}
   		return res;
   	}
}
