/*
 * Passes its parameters straight to the runtime program "ISMIGRATECBL" and returns the integer
 * result as a one-digit numeric literal. The main entry point wraps each command-line argument as
 * an alphanumeric value, makes the same call, tidies the runtime and exits with the returned code.
 */
package com.veltera.lib_n;

import com.veltera.java.VelteRa;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

public class ISMIGRATE implements VelteraCall
{

	@Override
	public Object call(Object[] params)
	{
		int ret = VelteRa.call("ISMIGRATECBL",params);
		return Factory.getNumLiteral(ret,1,0,false);
	}

	@Override
	public void perform(int from, int through) 
	{
	}

	@Override
	public void finalize() 
	{
	}

	public static void main(String[] args) 
	{
		PicX params[] = new PicX[args.length];
		int i;
		int ret = 0;
		for(i=0;i<args.length;i++) {
			params[i] = new PicX(args[i]);
		}
		
		ret = VelteRa.call("ISMIGRATECBL",params);
		
		VelteRa.tidy();
		System.exit(ret);
	}
	
	
	

}
