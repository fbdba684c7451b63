/*
 * Shows a message box by calling a named program with seven COBOL-style arguments (text, title,
 * button type, icon, default button, timeout, centered flag), cancels that program, and returns
 * the arguments with the call's result appended. isClasspath picks between the types_n/rts_n
 * variable family with myCallCp and the types/rts family with myCall. myCallCp passes byte copies
 * of each variable to the program and turns a CobolVar result into a numeric literal.
 */
package com.veltera.gui;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

import java.io.IOException;

public class MessageBoxCustom implements Constants{
	
	/**
	 * Size of the argument array. The result slot returned to the caller sits just after these
	 * slots.
	 */
	private static int N_ARGS = 7;
	
	public Object[] callmsg(String progname,int type,int level,String text,String title,
			int buttons,int icon,int defaultlevel,int sound, int systemSound, long timeout,
			String[] buttonstext, boolean isClasspath, boolean centered, int[] nargs) throws IOException{
		Object[] result = null;
		int idx = 0;
		// Inputs are normalized first: null text or title becomes empty, a negative timeout
		// becomes 0, and buttons 0 becomes 1.
		if(text == null) text = "";
		if(title == null) title = "";
		if(timeout<0) timeout = 0;
		if (buttons==0)
            buttons=1;
		Object[] parms;
		if(isClasspath){
			// The text and title variables get zero-length memory. For each numeric variable, the
			// memory size passed to getNotOptmzdMem equals the length argument that follows it, 1
			// or 5.
			PicX messageVar = (PicX)Factory.getVarXAnyLength(
					Factory.getNotOptmzdMem(0),
					0,
					0,
					false,
					null,
					null,
					null,
					"MSGBOX-TEXT",false,false);
			PicXAnyLength captionVar = (PicXAnyLength)Factory.getVarXAnyLength(
					Factory.getNotOptmzdMem(0),
					0,
					0,
					false,
					null,
					null,
					null,
					"MSGBOX-TITLE",false,false);
			NumericVar typeVar 					= (NumericVar)Factory.getVarDisplayAcu( Factory.getNotOptmzdMem(1), 0,1, false, null, null, null, "MSGBOX-TYPE",false,1,0,false,false,false);
			NumericVar iconVar 					= (NumericVar)Factory.getVarDisplayAcu( Factory.getNotOptmzdMem(5), 0,5, false, null, null, null, "MSGBOX-ICON",false,5,0,false,false,false);
			NumericVar defaultVar 				= (NumericVar)Factory.getVarDisplayAcu( Factory.getNotOptmzdMem(1), 0,1, false, null, null, null, "MSGBOX-BTN-DEFAULT",false,1,0,false,false,false);
			NumericVar timeoutVar 				= (NumericVar)Factory.getVarDisplayAcu( Factory.getNotOptmzdMem(5), 0,5, false, null, null, null, "MSGBOX-TIMEOUT",false,5,0,false,false,false);
			NumericVar centeredVar 				= (NumericVar)Factory.getVarDisplayAcu( Factory.getNotOptmzdMem(1), 0,1, false, null, null, null, "MSGBOX-CENTERED",false,1,0,false,false,false);	
			
			// Slot order is fixed, and the called program reads the arguments by position: text,
			// title, type, icon, default, timeout, centered.
			parms = new Object[N_ARGS];
			idx = 0;
			Factory.getStrLiteral(text).moveTo(messageVar);
			messageVar.set(text);
			parms[idx++] = messageVar;
			Factory.getStrLiteral(title).moveTo(captionVar);
			parms[idx++] = captionVar;
			typeVar.set(buttons);
			parms[idx++] = typeVar;
			iconVar.set(icon);
			parms[idx++] = iconVar;
			defaultVar.set(defaultlevel);
			parms[idx++] = defaultVar;
			timeoutVar.set(timeout);
			parms[idx++] = timeoutVar;
			// The boolean is passed to the called program as the number 1 or 0.
			if (centered)
                centeredVar.set(1);
            else
                centeredVar.set(0);
			parms[idx++] = centeredVar;
			
	        // The program is cancelled right after the call returns, so every message box call
	        // starts it again.
	        result = myCallCp(progname,parms,true);
	        Factory.cancel(progname);
	        
		}
		else {
			// Same argument layout as the classpath branch, built with the rts factory and its
			// getMem memory.
			com.veltera.types.PicXAnyLength messageVar = (com.veltera.types.PicXAnyLength) com.veltera.rts.Factory.getVarXAnyLength(
				com.veltera.rts.Factory.getMem(0),
				0,
				0,
				false,
				null,
				null,
				null,
				"MSGBOX-TEXT",false,false);
		com.veltera.types.PicXAnyLength captionVar = (com.veltera.types.PicXAnyLength) com.veltera.rts.Factory.getVarXAnyLength(
				com.veltera.rts.Factory.getMem(0),
				0,
				0,
				false,
				null,
				null,
				null,
				"MSGBOX-TITLE",false,false);
		com.veltera.types.NumericVar typeVar 					= (com.veltera.types.NumericVar) com.veltera.rts.Factory.getVarDisplayAcu( com.veltera.rts.Factory.getMem(1), 0,1, false, null, null, null, "MSGBOX-TYPE",false,1,0,false,false,false);
		com.veltera.types.NumericVar iconVar 					= (com.veltera.types.NumericVar) com.veltera.rts.Factory.getVarDisplayAcu( com.veltera.rts.Factory.getMem(5), 0,5, false, null, null, null, "MSGBOX-ICON",false,5,0,false,false,false);
		com.veltera.types.NumericVar defaultVar 				= (com.veltera.types.NumericVar) com.veltera.rts.Factory.getVarDisplayAcu( com.veltera.rts.Factory.getMem(1), 0,1, false, null, null, null, "MSGBOX-BTN-DEFAULT",false,1,0,false,false,false);
		com.veltera.types.NumericVar timeoutVar 				= (com.veltera.types.NumericVar) com.veltera.rts.Factory.getVarDisplayAcu( com.veltera.rts.Factory.getMem(5), 0,5, false, null, null, null, "MSGBOX-TIMEOUT",false,5,0,false,false,false);
		com.veltera.types.NumericVar centeredVar 				= (com.veltera.types.NumericVar) com.veltera.rts.Factory.getVarDisplayAcu( com.veltera.rts.Factory.getMem(1), 0,1, false, null, null, null, "MSGBOX-CENTERED",false,1,0,false,false,false);
		
		parms = new Object[N_ARGS];
		idx = 0;
		com.veltera.rts.Factory.getStrLiteral(text).moveTo(messageVar);
		parms[idx++] = messageVar;
		com.veltera.rts.Factory.getStrLiteral(title).moveTo(captionVar);
		parms[idx++] = captionVar;
		typeVar.set(buttons);
		parms[idx++] = typeVar;
		iconVar.set(icon);
		parms[idx++] = iconVar;
		defaultVar.set(defaultlevel);
		parms[idx++] = defaultVar;
		timeoutVar.set(timeout);
		parms[idx++] = timeoutVar;
		if (centered)
            centeredVar.set(1);
        else
            centeredVar.set(0);
		parms[idx++] = centeredVar;
		
        result = myCall(progname, parms, true);
        com.veltera.rts.Factory.cancel(progname);
        
		}
        
        // On success idx is 7, and nargs[0] reports that index as the position of the call result.
        // nargs must therefore have at least one element.
        if(result==null || result.length<=idx) return null;
        
        nargs[0]=idx;
        return result;
	}
	
	
	 /**
	  * Returns a copy of parms with one extra slot holding the value that Factory.call returns.
	  * Variables marked by-value are left null in the copy, while the call itself receives the
	  * original parms.
	  */
	 private Object[] myCall(String progname, Object[] parms,boolean bySection){
	        int nargs = parms==null? 0: parms.length;
	        Object[] params = new Object[nargs + 1];
	        int i;
	        for(i=0; i<nargs; i++){
	            if(parms[i] instanceof com.veltera.types.CobolVar && ((com.veltera.types.CobolVar)parms[i]).isByVal()){
	                continue;
	            }
	            params[i] = parms[i];
	        }
	        params[i] = com.veltera.rts.Factory.call(progname, null, parms, bySection);
	        return params;
	    }
	 
	 /**
	  * Copies each CobolVar's bytes into a new PicX of the same length and calls the program with
	  * these copies, so the program never receives the caller's variables. Only the final slot of
	  * the returned array is filled, with the call result.
	  */
	 private Object[] myCallCp(String progname, Object[] parms,boolean bySection){
		 int nargs = parms==null? 0: parms.length;
		 Object[] params = new Object[nargs + 1];
		 Object[] toret = new Object[nargs + 1];
		    int i;
		    for(i=0; i<nargs; i++){
		        if(parms[i] instanceof com.veltera.types.CobolVar) {
		        	byte[] cc4st = ((com.veltera.types.CobolVar)parms[i]).getBytes();
		        	int length = cc4st.length;
		        	Memory mem = Factory.getNotOptmzdMem(length);
		        	params[i] = new PicX(mem,0,length,null,null,null,false,false);
		        	((PicX)params[i]).set(cc4st,0,length,false);
		        }else 
		        	params[i] = parms[i];
		        
		    }
		    toret[i] = Factory.call(progname, null, params, bySection);
		    if (toret[i] instanceof com.veltera.types_n.CobolVar){
		    	// A types_n result is replaced by an rts numeric literal built from its toint()
		    	// value.
		    	toret[i] = com.veltera.rts.Factory.getNumLiteral(((com.veltera.types_n.CobolVar)toret[i]).toint(), 18, 0, false);
		    }
		    return toret;
	 }
	
}
