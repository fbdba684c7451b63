/*
 * Walks the application server's list of connected users as an open/next/close cursor selected by
 * the first argument. OPEN stores the list from AppServerImpl.getUsersList in a field and returns
 * an object var holding an enumeration over it. NEXT reads one ClientInfo from the enumeration the
 * caller passes back in the second argument and copies its fields into the arguments from index 2
 * up. CLOSE frees that handle and drops the stored list. NEXT refuses to run unless an OPEN on the
 * same instance has left the list in place.
 */
package com.veltera.lib;

import com.veltera.as.AppServerImpl;
import com.veltera.as.ClientInfo;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

import java.util.Enumeration;
import java.util.Vector;

public class A$LIST_USERS implements VelteraCall {

    private static final int LISTUSER_OPEN = 1;
    private static final int LISTUSER_NEXT = 2;
    private static final int LISTUSER_CLOSE = 3;
    
    /**
     * List of users taken at the last OPEN; it is shared across calls on this instance and set
     * back to null by a successful CLOSE.
     */
    private Vector props;


    public Object call(Object[] argv) {
        if(argv == null) {
            return call( (CobolVar[]) null );
        } else {
            CobolVar[] vars = new CobolVar[argv.length];
            for(int i=0; i < argv.length; i++)
                vars[i] = (CobolVar) argv[i];
            return call( vars );
        }
    }

    public CobolVar call(CobolVar[] lnkVars) {

        // A 4-byte object var is the return value in every case: 0 means failure or end of list,
        // and otherwise it carries the enumeration handle.
        ObjectVar result = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, 
                null, "RESULT", false, 0, 0, false, 
                false, false);

        if(lnkVars == null || lnkVars.length ==0) return result;

        // The first argument selects the operation: 1 open, 2 next, 3 close; any other value
        // returns 0.
        switch(lnkVars[0].toint()) {
        
        case LISTUSER_OPEN:
            props = AppServerImpl.getUsersList();
            // An empty or missing list returns 0, so the caller gets no handle to iterate.
            if(props == null || props.size() <= 0)
                result.set(0);
            else
                result.setId(props.elements());
            break;

        case LISTUSER_NEXT:
            // NEXT needs a handle in the second argument and at least one output field after it.
            if(props == null || lnkVars.length <= 2 || !(lnkVars[1] instanceof ObjectVar)) {
                result.set(0);
                break;
            }
            Object id = ((ObjectVar) lnkVars[1]).getId();
            if(!(id instanceof Enumeration)) {
                result.set(0);
                break;
            }

            if(!((Enumeration) id).hasMoreElements()) {
                // no more users: blank the output fields
                switch(lnkVars.length) {
                case 0:
                case 1:
                case 2: 
                    result.set(0); 
                    break;
                // The cases fall through from the highest output index present down to index 2.
                // With 5 arguments, fields 4, 3 and 2 are blanked and 0 is returned, which tells
                // the caller the list is exhausted.
                default:
                    lnkVars[10].set(""); 
                case 10:
                    lnkVars[9].set(""); 
                case 9:
                    lnkVars[8].set(""); 
                case 8:
                    lnkVars[7].set(""); 
                case 7:
                    lnkVars[6].set(""); 
                case 6:
                    lnkVars[5].set(""); 
                case 5:
                    lnkVars[4].set(""); 
                case 4:
                    lnkVars[3].set(""); 
                case 3:
                    lnkVars[2].set(""); 
                    result.set(0);
                    break;
                }
                break;
            }

            Object cli = ((Enumeration) id).nextElement();
            if(!(cli instanceof ClientInfo)) {
                result.set(0);
                break;
            }

            ClientInfo ci = ((ClientInfo) cli);

            // Same fall-through layout as above. With 6 arguments, index 5 gets the host name, 4
            // the host address, 3 the user name and 2 the user id; custom info at index 10 is
            // written only with 11 or more arguments.
            switch(lnkVars.length) {
            case 0:
            case 1: 
            case 2: 
                result.set(0); 
                return result;
            default:
                String customInfo = ci.getCustomInfo();
                lnkVars[10].set(customInfo != null ? customInfo : "");
            case 10:
                lnkVars[9].set(ci.getTimestamp());
            case 9:
                lnkVars[8].set(ci.getFlags());
            case 8:
                lnkVars[7].set(ci.getStartProgram());
            case 7:
                lnkVars[6].set(ci.getThreadId());
            case 6:
                lnkVars[5].set(ci.getHostName());
            case 5:
                lnkVars[4].set(ci.getHostAddress());
            case 4:
                lnkVars[3].set(ci.getUserName());
            case 3:
                lnkVars[2].set(ci.getUserId());
                // Returning the handle itself, not 0, tells the caller a user was read, so the
                // loop goes on until 0 comes back.
                result.set((ObjectVar) lnkVars[1]);
                break;
            }

            break;

        case LISTUSER_CLOSE:
            // Only a real enumeration handle is freed and the list dropped; in every case CLOSE
            // returns 0.
            if(lnkVars.length <= 2 || !(lnkVars[1] instanceof ObjectVar) || 
                    !(((ObjectVar) lnkVars[1]).getId() instanceof Enumeration)) {
            } else {
                ((ObjectVar) lnkVars[1]).free();
                props = null;
            }
            result.set(0);
            break;

        default:

            result.set(0);
            break;
        }

        return result;
    }

    public void finalize(){
    }

    public void perform( int from, int through ){return;}

}
