/*
 * Sends a message through AppServerImpl.sendMessage. The first argument is the numeric target, the
 * second is the text and an optional third string is passed on, or null when absent. The method
 * returns the server's numeric result, or -1 when there are fewer than two arguments.
 */
package com.veltera.lib;

import com.veltera.as.AppServerImpl;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class A$SEND_MESSAGE implements VelteraCall,RuntimeErrorsNumbers {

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

    public Object call(CobolVar[] lnkVars) {
        int ret = -1;
        // Null or a single argument skips the send, so -1 comes back unchanged.
        if( (lnkVars != null) && (lnkVars.length >= 2) )
            ret = AppServerImpl.sendMessage(lnkVars[0].toint(), lnkVars[1].toString(),
                    (lnkVars.length > 2) ? lnkVars[2].toString() : null, false);
        return NumericVar.literal(ret, false);
    }

    public void finalize(){
    }

    public void perform( int from, int through ){return;}

}
