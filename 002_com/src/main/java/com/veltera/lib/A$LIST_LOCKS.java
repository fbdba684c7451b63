/*
 * Lets the caller walk the lock manager's entries in three steps chosen by the first parameter.
 * Step 1 takes a snapshot from LockManagerHandler.getInfo and returns an object handle holding an
 * Enumeration over it. Step 2 copies the next entry into the output parameters, and step 3 frees
 * the handle. The snapshot sits in info, which step 2 requires and step 3 clears, so calls go
 * open, next, close on one instance.
 */
package com.veltera.lib;

import com.veltera.io.LockManagerHandler;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;

import java.util.Enumeration;
import java.util.Vector;

public class A$LIST_LOCKS implements VelteraCall {

    private static final int LISTLOCKS_OPEN = 1;
    private static final int LISTLOCKS_NEXT = 2;
    private static final int LISTLOCKS_CLOSE = 3;
    /**
     * Next only checks that this is set; the read position lives in the Enumeration held by the
     * caller's handle.
     */
    private Vector info;
    
    public Object call(Object[] variables) {
        if (variables == null) {
            return call((ICobolVar[]) null);
        }
        ICobolVar[] params = new ICobolVar[variables.length];
        for (int i = 0; i < variables.length; i++) {
            params[i] = (ICobolVar) variables[i];
        }
        return call(params);
    }

    public ICobolVar call(ICobolVar[] params) {
        // A fresh result per call; with a null or empty parameter array no branch sets it before
        // it is returned.
        IObjectVar result= Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "RESULT", false, 0, 0, false,
                false, false);
        if (params != null && params.length > 0) {
            switch (params[0].toint()) {
            case LISTLOCKS_OPEN:
                String fileName = null;
                int files = 0;
                // Only three or four parameters supply filters, and four also read the count from
                // params[3]. Any other count leaves the name null and the count 0. A name that
                // trims to empty also becomes null.
                switch (params.length) {
                case 4:
                    files = params[3].toint();
                case 3:
                    fileName = params[2].toString().trim();
                    if (fileName.length() == 0) {
                        fileName = null;
                    }
                }
                info = LockManagerHandler.getInfo(fileName, files);
                // A null or empty snapshot returns 0 and no handle; otherwise the handle wraps
                // info.elements().
                if (info != null && info.size() > 0) {
                    result.setOId(info.elements());
                } else {
                    result.set(0);
                }
                break;
            case LISTLOCKS_NEXT:
                // Next needs an open snapshot, at least three parameters and an object variable in
                // params[1]; otherwise it returns 0 and writes nothing.
                if (info != null && params.length > 2 && params[1] instanceof IObjectVar) {
                    Object listLocksId = ((IObjectVar)params[1]).getId();
                    if (listLocksId instanceof Enumeration) {
                        if (((Enumeration)listLocksId).hasMoreElements()) {
                            Object o = ((Enumeration)listLocksId).nextElement();
                            if (o instanceof LockManagerHandler.Info) {
                                // Outputs map params[2] file name, [3] thread id, [4] open mode,
                                // [5] lock mode, [6] key value and [7] key length. For example,
                                // five parameters receive open mode, thread id and file name. The
                                // result is then the handle's numeric value rather than 0.
                                LockManagerHandler.Info i = (LockManagerHandler.Info) o;
                                // fill only the parameters that were passed
                                switch (params.length) {
                                default:
                                    params[7].set(i.key.len);
                                case 7:
                                    params[6].set(i.key.getValue());
                                case 6:
                                    params[5].set(i.lockMode);
                                case 5:
                                    params[4].set(i.openMode);
                                case 4:
                                    params[3].set(i.threadId);
                                case 3:
                                    params[2].set(i.fileName);
                                }
                                result.set(params[1].tolong());
                            } else {
                                result.set(0);
                            }
                        } else {
                            // At the end of the list the passed outputs are blanked with empty
                            // strings before 0 is returned.
                            switch (params.length) {
                            default:
                                params[7].set("");
                            case 7:
                                params[6].set("");
                            case 6:
                                params[5].set("");
                            case 5:
                                params[4].set("");
                            case 4:
                                params[3].set("");
                            case 3:
                                params[2].set("");
                            }
                            result.set(0);
                        }
                    } else {
                        result.set(0);
                    }
                } else {
                    result.set(0);
                }
                break;
            case LISTLOCKS_CLOSE:
                // The handle is freed and info dropped only when it still holds an Enumeration;
                // close returns 0 in every case.
                if (params.length >= 2 && params[1] instanceof IObjectVar) {
                    Object listLocksId = ((IObjectVar)params[1]).getId();
                    if (listLocksId instanceof Enumeration) {
                        ((IObjectVar)params[1]).free();
                        info = null;
                    }
                }
                result.set(0);
                break;
            default:
                result.set(0);
            }
        }
        return result;
    }

    public void finalize() {
    }

    public void perform(int from, int through) {
    }
}
