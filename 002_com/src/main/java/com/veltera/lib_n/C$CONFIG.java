package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.File;
import java.io.IOException;

public class C$CONFIG implements VelteraCall {

	private static final int CCONFIG_APPEND = 9; // first parameter value that requests append mode
	
	public Object call(Object[] p) {
		if(p == null) 
			return call((CobolVar[])null);
		// Each element must be a CobolVar, otherwise the cast throws.
		CobolVar[] pars = new CobolVar[p.length];
		for(int i=0 ; i < p.length ; i++)
			pars[i] = (CobolVar)p[i]; 	
		return call(pars);
	}
	
	public CobolVar call(CobolVar[] pars) {
		// With no parameters nothing is loaded and 0 is returned.
		if(pars == null || pars.length <= 0)
			return Factory.getNumLiteral(0L, 1, 0, false);
		File cobConfigFile = null;
		if(pars.length > 1 ) {
			String cobConfig = pars[1].toString().trim();
			// A blank path passes a null file to Config.reloadProperties. A path that is not an existing,
			// readable regular file returns -1 without loading anything.
			if(cobConfig.length() > 0 ) {
				cobConfigFile = new File(cobConfig);
				if(!cobConfigFile.exists() || !cobConfigFile.isFile() || !cobConfigFile.canRead() ) {
					return Factory.getNumLiteral(-1L, 1, 0, false);
				}
			}
		}
		try {
			// A first parameter equal to 9 selects append mode; any other value does not.
			Config.reloadProperties(cobConfigFile,pars[0] instanceof CobolVar && pars[0].toint() == CCONFIG_APPEND);
		} catch (IOException e) {}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}
	
	public void perform(int fromPar, int toPar) {}
	
	public void finalize() {}
	
}
