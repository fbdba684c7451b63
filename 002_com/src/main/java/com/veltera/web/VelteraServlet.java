package com.veltera.web;

import com.veltera.java.StopRunAsException;
import com.veltera.java.VelteRa;
import com.veltera.rts.Config;
import com.veltera.rts.HTTPHandler;
import com.veltera.rts.HTTPSessionInfo;
import com.veltera.rts.VelteraSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Runs the COBOL program named by the PROGRAM request or init parameter for each request, on the request's thread,
 * with an HTTPHandler made from the request, and sends what the program left in it. Mapped behind VelteraFilter.
 */
public class VelteraServlet extends HttpServlet {

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		HttpSession session = request.getSession();
		// This is set before the program runs, so the program can reach the session id and
		// response.
		VelteraSystem.set(HTTPSessionInfo.class, new ServletSessionInfo(session.getId(), response));
		String encoding = Config.getProperty3(".http.form.encoding", null);
		if (encoding != null) {
			// This must come before the first parameter read below, since the servlet API applies
			// the encoding only before the body is parsed.
			request.setCharacterEncoding(encoding);
		}
		String contentType = request.getContentType();
		// A copy is taken, since the map from getParameterMap cannot be modified.
		Map params = new HashMap(request.getParameterMap());
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
			// the handler takes each value as a String[], as getParameterMap gives them
			Map parts = new MultipartRequest(request, Config.getIntProperty(".http.upload.max_size", 1048576),
					new File(Config.getProperty3(".http.upload.directory", System.getProperty("java.io.tmpdir"))),
					Config.getProperty3(".http.upload.prefix", null)).getParameterMap();
			for (Iterator i = parts.entrySet().iterator(); i.hasNext();) {
				Map.Entry part = (Map.Entry) i.next();
				// Multipart fields replace query parameters of the same name.
				params.put(part.getKey(), new String[] { (String) part.getValue() });
			}
		}
		if (Config.getBooleanProperty(".http.cookies_as_fields", false) && request.getCookies() != null) {
			for (Cookie cookie : request.getCookies()) {
				// putIfAbsent makes request parameters win over cookies of the same name.
				params.putIfAbsent(cookie.getName(), new String[] { cookie.getValue() });
			}
		}
		Map headers = new HashMap();
		for (Enumeration e = request.getHeaderNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			// Only the first value of a repeated header is kept.
			headers.put(name, request.getHeader(name));
		}
		String program = request.getParameter("PROGRAM");
		if (program == null || program.length() == 0) {
			// The request parameter takes precedence; the init parameter is used only when it is
			// missing or empty.
			program = getInitParameter("PROGRAM");
		}
		HTTPHandler handler = new HTTPHandler(params, request.getInputStream(), headers,
				request.getCharacterEncoding() != null ? Charset.forName(request.getCharacterEncoding()) : null);
		try {
			handler.setMethod(request.getMethod());
			handler.setContentType(contentType);
			handler.setRequest(request);
			handler.setResponse(response);
			handler.setSession(session);
			try {
				VelteRa.callNoStop(program, VelteRa.NOARGS);
			} catch (StopRunAsException e) {
				// a STOP RUN ends the program as a GOBACK does
			}
			// Redirect and error responses ignore the headers and mime type set by the program.
			switch (handler.getResponseType()) {
			case HTTPHandler.RESPONSE_TYPE_REDIRECT:
				response.sendRedirect(handler.getOutputMessage());
				break;
			case HTTPHandler.RESPONSE_TYPE_ERROR:
				response.sendError(handler.getError(), handler.getOutputMessage());
				break;
			default:
				response.setContentType(handler.getOutputMimeType());
				if (handler.getOutHeader() != null) {
					for (Iterator i = handler.getOutHeader().entrySet().iterator(); i.hasNext();) {
						Map.Entry header = (Map.Entry) i.next();
						response.setHeader((String) header.getKey(), (String) header.getValue());
					}
				}
				InputStream file = handler.getOutputBinaryFile();
				if (file != null) {
					// A binary file takes precedence over the text message.
					file.transferTo(response.getOutputStream());
					file.close();
				} else {
					String message = handler.getOutputMessage();
					if (message != null) {
						response.getWriter().write(message);
					}
				}
			}
			if (handler.isSessionInvalidated()) {
				session.invalidate();
			}
		} finally {
			// Runs even when the program or the response writing throws, so the handler is always
			// removed.
			HTTPHandler.remove();
		}
	}
}
