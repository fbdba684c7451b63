/*
 * Runs the ISMIGRATECBL program through VelteRa.call. As a callable it wraps the returned integer
 * with Factory.getNumLiteral; from the command line it wraps each argument in a PicX, runs the
 * program, tidies the runtime and exits with the returned status.
 */
package com.veltera.lib;

import com.veltera.java.VelteRa;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.PicX;

public class ISMIGRATE implements VelteraCall {

    public Object call(Object objects[]) {
	int i=VelteRa.call("ISMIGRATECBL",objects);
	return Factory.getNumLiteral(i,1,0,false);
    } // end-of-call

    public static void main(String args[]) {
	PicX objects[]=new PicX[args.length];
	for (int i=0; i < args.length; i++) {
	    objects[i]=new PicX(args[i]);
	}
	int ret = VelteRa.call("ISMIGRATECBL",objects);
	VelteRa.tidy();
	System.exit(ret);
    }

    public void perform(int from, int through) {}
    public void finalize() {}
}
