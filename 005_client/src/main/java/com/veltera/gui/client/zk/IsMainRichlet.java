/*
 * Serves a ZK page by picking the program to run, collecting its positional parameters from the
 * request and starting an InstanceISZK bound to that page. The program name comes from the PROGRAM
 * request parameter when it is non-empty, and otherwise from the PROGRAM init parameter read in
 * init(RichletConfig). Every started instance is kept in instancezk. cleanup(Desktop) removes the
 * instance whose desktop matches, and destroy tears down all that remain. Before anything else,
 * service loads a servlet-API-specific session helper by reflection, which also sets the static
 * envisjavaee flag.
 */
package com.veltera.gui.client.zk;

import com.veltera.rts.Config;

import java.util.Iterator;
import java.util.Vector;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.GenericRichlet;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.RichletConfig;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.util.DesktopCleanup;
import org.zkoss.zk.ui.util.DesktopInit;
import org.zkoss.zk.ui.util.EventInterceptor;

public class IsMainRichlet  extends GenericRichlet implements EventInterceptor, DesktopInit, DesktopCleanup {
	public static boolean envisjavaee = false;
	String prgname = null;
	InstanceISZK iszk;
	Desktop dsk;
	Page pg;
	Vector instancezk = new Vector();
	int debugflg;

	@SuppressWarnings("unchecked")
	public void service(final Page page) {
		pg = page;

		// The session helper is created before the log line so that the logged JAVAEE/JAKARTA
		// flavour reflects the detection done here.
		createSessionInfo(false);
		System.err.println("VELTERA:service ismainrichlet-------START ["+(envisjavaee?"JAVAEE":"JAKARTA")+"]");
		debugflg = Config.getIntProperty("veltera.tracelevel", -1);

		// PARAM values are appended in whatever order the parameter map yields its keys; nothing
		// here sorts them by suffix.
		Iterator ctlLI = Executions.getCurrent().getParameterMap().keySet().iterator();
		Vector pvect = new Vector();
		String reqprgname = prgname;
		while (ctlLI.hasNext()) {
			Object ctl = ctlLI.next();
			// This match is case-sensitive, unlike the case-insensitive PROGRAM lookup in
			// init(RichletConfig).
			if (ctl.toString().equals("PROGRAM")) {
				String[] value = Executions.getCurrent().getParameterValues(ctl.toString());
				// Only the first value counts, and an empty or null first value keeps the
				// init-time default program name.
				for (int i = 0; i < value.length; i++) {
					if (i == 0) {
						if (value[i] !=  null && value[i].length() > 0) {
							reqprgname = value[i];
						}
					}
				}
			} else if (ctl.toString().startsWith("PARAM")) {
				String[] value = Executions.getCurrent().getParameterValues(ctl.toString());
				// Each PARAM key always contributes exactly one entry, with an empty string
				// standing in for a missing or empty value, so the vector size equals the number
				// of PARAM keys.
				if (value != null && value.length > 0) {
					if (value[0] !=  null && value[0].length() > 0) {
						 pvect.add(value[0]);
					} else {
						 pvect.add("");
					}
				} else {
					pvect.add("");
				}
			}
		}
		dsk = Executions.getCurrent().getDesktop();
		if (dsk != null) {
			// Registers the richlet for the desktop's cleanup and interceptor callbacks, which is
			// how cleanup(Desktop) later learns that this desktop has gone.
			dsk.addListener(this);
			dsk.addListener(this);
			if (debugflg > 10) {
				dsk.addListener(this);
			}
		}
		// Overridable factory, so subclasses can supply their own InstanceISZK without changing
		// service.
		InstanceISZK reqiszk = createInstanceISZK(page, reqprgname, pvect); 
		iszk = reqiszk;
		instancezk.add(reqiszk);
		// The instance is added to instancezk before init runs, so a desktop cleanup triggered
		// during init can still find it.
		reqiszk.init();
	}

	protected InstanceISZK createInstanceISZK(Page p, String s, Vector pvect) {
		return new InstanceISZK(p, s, pvect);
	}

	/**
	 * Tries the Jakarta servlet API first and falls back to javax only when the Jakarta
	 * HttpSession class is absent. envisjavaee is set to true only on that fallback. If neither
	 * API is present, or the helper cannot be built, the exception is printed and no session info
	 * is created.
	 */
	protected void createSessionInfo(boolean redefine) {
		Class c = null;
		try {
			try {
				c = Class.forName("jakarta.servlet.http.HttpSession");
				if (c != null) {
					c = Class.forName("com.veltera.gui.client.zkjakarta.JakartaHttpSession");
				}
			} catch (ClassNotFoundException cnfe) {
				c = Class.forName("javax.servlet.http.HttpSession");
				if (c != null) {
					c = Class.forName("com.veltera.gui.client.zkjavaee.JavaEEHttpSession");
					envisjavaee = true; 
				}
			}
			System.err.println("ISMAINRICHLET:creation c ["+c+"]");
			
			if (c != null) {
				// The helper class needs a public no-argument constructor and must implement
				// PicobolHttpSession; otherwise the resulting exception is caught below.
				PicobolHttpSession phs = (PicobolHttpSession) c.getConstructor().newInstance();
				if (phs != null) {
					phs.createSessionInfo(redefine);
				}
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	 public  void init(RichletConfig rc) {
		super.init(rc);
		Iterator e = null;
		 
		 if (rc.getInitParameterNames() != null) {
			 e = rc.getInitParameterNames().iterator();
		 }
		 while (e != null && e.hasNext()) {
			 String name = (String) e.next();
			 
			 // Parameter names are matched case-insensitively; if several match, the last one
			 // iterated wins.
			 if (name.equalsIgnoreCase("PROGRAM")) {
				prgname = rc.getInitParameter(name);
			 }
		 }
	 }
	 public void destroy() {
		 InstanceISZK kk = null;
	     // Destroys every tracked instance, skipping null entries, and then empties the list.
	     for (int i = 0; i < instancezk.size(); i++) {
	        kk = (InstanceISZK) instancezk.elementAt(i);
  		    if (kk != null) {
  			   kk.destroy();
  		    }
	     }
	     instancezk.removeAllElements();
		     
		 super.destroy();
	 }
	 /**
	  * The interceptor methods pass every event through unchanged.
	  */
	 public Event beforeSendEvent(Event event) {
		 return event;
	 }
	 public Event beforePostEvent(Event event) {
		 return event;
	 }
	 public Event beforeProcessEvent(Event event) {
		 return event;
	 }
	 public void afterProcessEvent(Event event) {
	 }
	 public void init(Desktop d, Object request) {
	 }
	
	 public void cleanup(Desktop d) {
		 // clean up and drop the instance bound to this desktop
		 boolean found = false;
		 InstanceISZK kk = null;
		 // The loop stops at the first instance whose desktop is the same object as d, so kk still
		 // refers to the match when removal happens below.
		 for (int i =0; !found && i < instancezk.size(); i++) {
			 kk = (InstanceISZK) instancezk.elementAt(i);
			 if (kk != null && kk.getDesktop() == d) {
				 found = true;
				 kk.cleanup(d);
			 }		
		 }
		 if (found && kk != null) {
			 instancezk.remove(kk);
		 }
		 // A desktop that is already dead is left alone; a live one is released and has server
		 // push turned off.
		 if (d != null && d.isAlive()) {
			Executions.deactivate(d);
			d.enableServerPush(false);
		 }
	 }
	
}
