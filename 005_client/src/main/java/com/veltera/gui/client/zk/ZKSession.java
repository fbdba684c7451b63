/*
 * Reads and writes text values in the ZK session that owns the desktop given to the constructor,
 * converting Integer attributes to and from strings; trace lines go to standard output when
 * veltera.tracelevel is above 10.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.WD2Session;
import com.veltera.rts.Config;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Session;

public class ZKSession extends WD2Session {

	int debugfld = Config.getIntProperty("veltera.tracelevel", -1);
	public ZKSession(Desktop dsk)
	{
		super(dsk);
	}

	public String getAttribute(String key)
	{
		Session se=((Desktop)dsk).getSession();
		Object Return=se.getAttribute(key);
		if (debugfld > 10)
			System.out.println("ZKSession: GET key ["+key+"] Return ["+Return+"] all values ["+se.getAttributes()+
				"]");
		if(Return instanceof String) 
			return (String)Return;
		else if(Return instanceof Integer) 
			return new String(((Integer)Return).toString());
		return null;
	}

	/**
	 * An existing Integer attribute stays an Integer: if val does not parse as an int, the old
	 * value is kept and -4 is returned. In every other case val is stored as a String and 0 is
	 * returned.
	 */
	public int setAttribute(String key, String val)
	{
		int Return=0;
		Session se=((Desktop)dsk).getSession();
		Object old=se.getAttribute(key);
		if (debugfld > 10)
			System.out.println("ZKSession: PUT key ["+key+"] value ["+val+
				"]");
		if(old instanceof Integer) {
			try {
				se.setAttribute(key, new Integer(Integer.parseInt(val)));
			} catch(NumberFormatException nfe) {
				Return=-4;
			}
		} else if(old instanceof String) 
			se.setAttribute(key, val);
		else 
			se.setAttribute(key, val);
		
		return Return;
	};
}
