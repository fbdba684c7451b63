/*
 * Copies browser screen sizes, servlet-context details and the HTTP session's id and creation time
 * into ZK session attributes, using the javax.servlet API. Both setAttributes overloads read the
 * servlet HttpSession behind the given ZK session. Only the ClientInfoEvent overload records
 * desktop and screen sizes, and only the other overload records the context path.
 * createSessionInfo gets its session from Executions.getCurrent(), so it must run inside a ZK
 * execution, and it registers a ZKSessionInfo with VelteraSystem.
 */
package com.veltera.gui.client.zkjavaee;

import com.veltera.gui.client.zk.PicobolHttpSession;
import com.veltera.rts.HTTPSessionInfo;
import com.veltera.rts.VelteraSystem;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpSession;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.event.ClientInfoEvent;

public class JavaEEHttpSession implements PicobolHttpSession
{
	public void setAttributes(Session currS, ClientInfoEvent cie)
	{
		// The cast requires a javax.servlet HttpSession as the native session; any other type
		// throws ClassCastException here.
		HttpSession httpSession = (HttpSession)currS.getNativeSession();

		// build creation date of http session in a readable format yyyymmddhhmmssmmm
		Long time = httpSession.getCreationTime();
		GregorianCalendar g = new GregorianCalendar();
		g.setTimeInMillis(time);

		// The pattern gives 17 digits: a four-digit year, then two digits each for month, day,
		// 24-hour hour, minute and second, and three for milliseconds, all in the JVM's default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String sCreationTime = sdf.format(g.getTime());

		// desktop size, screen size
		currS.setAttribute("veltera.wd2.on_client_info.desktop.width", new Integer(cie.getDesktopWidth()).toString());
		// Sizes are stored as decimal strings, so a height of 1080 becomes "1080", while the
		// version numbers below are stored as Integer objects.
		currS.setAttribute("veltera.wd2.on_client_info.desktop.height", new Integer(cie.getDesktopHeight()).toString());
		currS.setAttribute("veltera.wd2.on_client_info.screen.width", new Integer(cie.getScreenWidth()).toString());
		currS.setAttribute("veltera.wd2.on_client_info.screen.height", new Integer(cie.getScreenHeight()).toString());

		// servlet context
		currS.setAttribute("veltera.wd2.servletcontext.servletcontextname", httpSession.getServletContext().getServletContextName());
		// In the servlet API getRealPath returns null when "/" cannot be mapped to a filesystem
		// path, so this attribute may hold null.
		currS.setAttribute("veltera.wd2.servletcontext.realpath", httpSession.getServletContext().getRealPath("/"));
		currS.setAttribute("veltera.wd2.servletcontext.serverinfo", httpSession.getServletContext().getServerInfo());
		currS.setAttribute("veltera.wd2.servletcontext.majorversion", new Integer(httpSession.getServletContext().getMajorVersion()));
		currS.setAttribute("veltera.wd2.servletcontext.minorversion", new Integer(httpSession.getServletContext().getMinorVersion()));

		// http session
		currS.setAttribute("veltera.wd2.httpsession.id", httpSession.getId());
		currS.setAttribute("veltera.wd2.httpsession.creationtime", sCreationTime);

		System.err.println("JAVAEEHTTPSESSION:setattribute currs [" + currS + "] cie ["+ cie + "] httpsession [" +  httpSession + "]");
	}

	public void setAttributes(Session currS)
	{
		HttpSession httpSession = (HttpSession)currS.getNativeSession();

		// build creation date of http session in a readable format yyyymmddhhmmssmmm
		Long time = httpSession.getCreationTime();
		GregorianCalendar g = new GregorianCalendar();
		g.setTimeInMillis(time);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String sCreationTime = sdf.format(g.getTime());

	        // servlet context
		currS.setAttribute("veltera.wd2.servletcontext.name", httpSession.getServletContext().getServletContextName());
		currS.setAttribute("veltera.wd2.servletcontext.realpath", httpSession.getServletContext().getRealPath("/"));
		currS.setAttribute("veltera.wd2.servletcontext.path", httpSession.getServletContext().getContextPath());
		currS.setAttribute("veltera.wd2.servletcontext.serverinfo", httpSession.getServletContext().getServerInfo());
		currS.setAttribute("veltera.wd2.servletcontext.majorversion", new Integer(httpSession.getServletContext().getMajorVersion()));
		currS.setAttribute("veltera.wd2.servletcontext.minorversion", new Integer(httpSession.getServletContext().getMinorVersion()));

		// http session
		currS.setAttribute("veltera.wd2.httpsession.id", httpSession.getId());
		currS.setAttribute("veltera.wd2.httpsession.creationtime", sCreationTime);

		System.err.println("JAVAEEHTTPSESSION:setattribute currs [" + currS + "] httpsession [" +  httpSession + "]");
		
	}

  	public void createSessionInfo(boolean redefine)
	{
	   	Session currS = Executions.getCurrent().getSession();
		ZKSessionInfo zksi = null;
	    	HttpSession httpSession;
	    	// If there is no ZK session, or its native session is not a servlet HttpSession,
	    	// httpSession stays null and ZKSessionInfo reports the id "0".
	    	if (currS != null && currS.getNativeSession() instanceof HttpSession)
	    	{
	    		httpSession = (HttpSession)currS.getNativeSession();
	   	}
	    	else 
	    	{
	    		httpSession = null;
	    	}
		// With redefine set, an anonymous subclass reports itself stoppable even when the session
		// is null, and stopping it ends the JVM with exit status 1 instead of invalidating the
		// HTTP session.
		if (redefine)
		{
		    	zksi = new ZKSessionInfo(httpSession)
		    	{
				@Override
				public boolean isSessionStoppable()
				{
				    	return true;
				}

				@Override
				public void stopSession()
				{
					System.exit(1);
				}
		    	};
		}
		else
		{
		    	zksi = new ZKSessionInfo(httpSession);
		}

		// Both variants are stored under the base-class key HTTPSessionInfo.class, not under
		// ZKSessionInfo.class.
		VelteraSystem.set(HTTPSessionInfo.class, zksi);

		System.err.println("JAVAEEHTTPSESSION:createsession redefine [" + redefine + "] currs [" + currS + "] httpsession [" +  httpSession + "] zksi [" +  zksi + "]");
	}
}
