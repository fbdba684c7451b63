/*
 * Servlet filter that binds a per-session VelteraSystem context to the thread handling each
 * request. Requests of one session are serialized on the interned session id. The stored context
 * is installed before the chain runs, then taken back and stored in the session. The first request
 * of a session changes the working directory to the web application root.
 */
package com.veltera.web;

import com.veltera.rts.File;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VelteraFilter implements Filter {

	/**
	 * Session attribute key under which the context is kept between requests.
	 */
	static final String attrName = VelteraSystem.Context.class.toString();
	private FilterConfig filterConfig = null;

	public void init(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException,
			ServletException {
		HttpSession session = ((HttpServletRequest) request).getSession();
		// intern gives one lock object for equal id strings, so concurrent requests of a session
		// run one at a time.
		synchronized (session.getId().intern()) {
			Object oldContext = session.getAttribute(attrName);
			VelteraSystem.setContext((VelteraSystem.Context) oldContext);
			if (oldContext == null) {
				File.chdir(session.getServletContext().getRealPath("/"));
			}
			chain.doFilter(request, response);
			Object newContext = VelteraSystem.unsetContext();
			try {
				// setAttribute throws IllegalStateException if the session was invalidated during
				// the request, and that case is ignored.
				session.setAttribute(attrName, newContext);
			} catch (IllegalStateException ise) {
			}
		}
	}

	public void destroy() {
	}
}
