/*
 * Sends HTTP requests for runtime callers through the java.net.http client. Setters first collect
 * the timeout, credentials, proxy, parameters and extra headers into fields. doPatchEx then calls
 * setConnection, which builds a new client and request from those fields, and sends the request
 * synchronously. The response is kept in a field that the getters read, so each getter is valid
 * only after a doPatchEx call. When the veltera.httpclient.logging property and a log file path
 * are both set, each connection step is appended to that file.
 */
package com.veltera.rts;

import com.sun.net.httpserver.Headers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

public class HTTPClientHelper implements HTTPClient.IHTTPClientHelper {
	
	/**
	 * The default of Integer.MAX_VALUE is positive, so unless a caller sets a value it is used
	 * as-is as the request timeout, in seconds.
	 */
	private int connectTimeout = Integer.MAX_VALUE;
	private String user;
	private String password;
	private String proxyHost;
	private int proxyPort;
	private HTTPData.Params parameters;
	
	/**
	 * Read once when the object is built. Only values above 10 print log file errors, so the
	 * default of -1 keeps them silent.
	 */
	private int debugFlg = Config.getIntProperty("veltera.tracelevel", -1);
	private static final String eol = System.getProperty("line.separator","\n");
	/**
	 * Raw list whose elements must be HTTPData.Pair; any other element makes the cast in
	 * setConnection throw ClassCastException.
	 */
	private ArrayList headerProperties;
	private int responseCode;
	
	/**
	 * Replaced on every setConnection call. The request and response fields below are shared the
	 * same way between doPatchEx and the getters.
	 */
	private java.net.http.HttpClient httpConn;
	private java.net.http.HttpRequest request;	
	private java.net.http.HttpResponse<String> response;
	
	public void test() {
		System.out.println("HTTPClientHelper.test");
	}

	public void setConnectionTimeout(int timeoutSeconds) {
		this.connectTimeout = timeoutSeconds;
	}

	/**
	 * A null argument throws NullPointerException at toString, and the earlier credentials are
	 * then left unchanged.
	 */
	public void setAuth(ICobolVar user, ICobolVar password) {
		this.user = user.toString();
		this.password = password.toString();
	}

	public void setProxy(String proxyHost, int proxyPort) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
	}

	public void setParameters(HTTPData.Params params) {
		this.parameters = params;
	}

	public void setHeaderProperties(ArrayList headerProperties) {
		this.headerProperties = headerProperties;
	}

	private synchronized void setConnection(String urlStr,final String content_type,final String body)
			throws MalformedURLException, IOException {
		try {			
			// The lowercased copy is used only for logging and the scheme test; the request itself
			// keeps the caller's casing.
			String urlLower = urlStr.toLowerCase();
			logString(null,"===============================");
			logString(null,"Connection requested at " + new SimpleDateFormat("yyyy-MM-dd - HH:mm:ss.ms").format(new Date()));
			logString(null,"Connecting to: " + urlLower);
			String ts;
			if (urlLower.startsWith("https://")) {
				ts = Config.getProperty3(".net.ssl.trust_store", (String)null);
				// The trust store system properties are set only for https, and only when the
				// configured path is non-empty and is not "*". The password is set only alongside
				// a path.
				if (ts != null && ts.length() > 0 && !("*".equals(ts))) {
					System.setProperty("javax.net.ssl.trustStore", ts);
					ts = Config.getProperty3(".net.ssl.trust_store_password", (String)null);
					if (ts != null) {
						System.setProperty("javax.net.ssl.trustStorePassword", ts);
					}
				}
			} else if (!urlStr.toLowerCase().startsWith("http://")) {
				// no scheme given: default to plain http
				urlStr = "http://" + urlStr;
			}
	
			// Building the URL makes a malformed string or unknown protocol fail here, before any
			// client is created.
			URL url = new URL(urlStr);
			Authenticator authenticator;
			ProxySelector pS;
			if (proxyHost != null) {
				pS = ProxySelector.of(new InetSocketAddress(proxyHost, proxyPort));
			} else {
				pS = ProxySelector.getDefault();
			}
			Headers headers = new Headers();
			if (content_type != null) {
				// push the header for content type
				headers.add("Content-Type", content_type); 
			}
		
			if (headerProperties != null) {
			    int n = headerProperties.size();
				HTTPData.Pair prop;
				for (int i = 0; i < n; i++) {
				    prop = (HTTPData.Pair) headerProperties.get(i);
					headers.add(prop.key, prop.value);
				}
			}
						
			HttpRequest.BodyPublisher publisher;
			if (body!=null) {
				publisher = HttpRequest.BodyPublishers.ofString(body);
			}else {
				publisher = HttpRequest.BodyPublishers.noBody();
			}			
						        
			if (user != null) {
				authenticator = new UsernamePasswordAuthenticator(user, password);
			} else {
				authenticator = Authenticator.getDefault();
			}
			Duration timeOut;
			// A zero or negative value falls back to 60 seconds; for example,
			// setConnectionTimeout(0) gives a 60-second request timeout.
			if (connectTimeout > 0) {
				timeOut = Duration.ofSeconds(connectTimeout);
			} else {
				timeOut = Duration.ofSeconds(60);
			}	
			// The proxy selector and authenticator are given to this builder; the collected
			// headers are applied to the request below.
			java.net.http.HttpClient.Builder clientBuilder = java.net.http.HttpClient.newBuilder()
					.version(java.net.http.HttpClient.Version.HTTP_2)
					.followRedirects(java.net.http.HttpClient.Redirect.NORMAL);
			// ProxySelector.getDefault() can return null, and in that case the builder keeps its
			// own default.
			if (pS != null) {
				clientBuilder.proxy(pS);
			}
			if (authenticator != null) {
				clientBuilder.authenticator(authenticator);
			}
			httpConn = clientBuilder.build();
			
			try {
				// The request is always PATCH, whatever method the caller passed; a JSON content
				// type is used when the caller gives none.
				java.net.http.HttpRequest.Builder requestBuilder = java.net.http.HttpRequest.newBuilder()
						.uri(URI.create(urlStr.trim()))
						.timeout(timeOut)
						.method("PATCH",publisher);
				if (content_type == null) {
					requestBuilder.header("Content-Type", "application/json");
				}
				for (java.util.Map.Entry<String, java.util.List<String>> h : headers.entrySet()) {
					for (String v : h.getValue()) {
						try {
							requestBuilder.header(h.getKey(), v);
						} catch (IllegalArgumentException e) {
							// a header the client sets itself (Content-Length, Host, ...) is left out
						}
					}
				}
				request = requestBuilder.build();
			} catch (Exception e) {
				throw new MalformedURLException(e.getMessage());
			} 			
		} catch (Exception e) {
			logString(null, "An exception occurred opening connection:");
			logString(null, e.getMessage());
			// After logging, the same exception goes on to the caller; the declared IOException
			// types cover the checked cases.
			throw e;
		}
	}

	public void doPatchEx(String urlStr, ICobolVar contentType, ICobolVar body, ICobolVar method)
			throws IOException, InterruptedException {
		// Null content type or body become null strings, so the JSON default type or an empty body
		// is chosen in setConnection.
		setConnection(urlStr,(contentType!=null)? contentType.toString() : null,(body!=null)?body.toString():null);
		java.net.http.HttpResponse.BodyHandler<String> bodyH = java.net.http.HttpResponse.BodyHandlers.ofString();
		// Blocks until the whole response body has arrived as a String.
		response = httpConn.send(request, bodyH);
	}

	public int getResponseCode() {
		// Must follow doPatchEx; before that, response is null and this throws
		// NullPointerException.
		return response.statusCode();
	}

	public byte[] getResponse() {
		// Re-encodes the body string with the platform default charset, so the bytes can differ
		// from those sent over the wire.
		return response.body().getBytes();
	}

	public String getContentType() {
		// Returns null when the response has no Content-Type header.
		return response.headers().firstValue("Content-Type").orElse(null);		
	}
		
	public static class UsernamePasswordAuthenticator extends Authenticator {
		private String username;
		private String password;
		
		public UsernamePasswordAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}
	
		protected PasswordAuthentication getPasswordAuthentication() {
			String prompt = getRequestingPrompt();
			String hostname = getRequestingHost();
			InetAddress ipaddr = getRequestingSite();
			int port = getRequestingPort();
			// The same stored credentials are returned for every host, port and prompt that asks.
			return new PasswordAuthentication(username, password.toCharArray());
		}
	}
	
	private void logString(final java.net.http.HttpClient conn, String msg) {
		if (Config.getBooleanProperty("veltera.httpclient.logging", false) && 
				Config.getProperty3("veltera.httpclient.logfile", (String)null)!=null) {
			File logFile;
			String logfiledir;

			logfiledir = Config.getProperty3("veltera.httpclient.logfile", (String)null);
			try {
				logFile = new File(logfiledir);
				if (logFile.exists() == false) {
					File fdir = logFile.getParentFile();
					if (fdir!=null && fdir.exists()==false && fdir.mkdirs()==false) {
						fdir.mkdirs();
					}
					try {
						logFile.createNewFile();
					} catch(IOException ie) {}
				}

				// The file is opened in append mode and closed for each message, so every line is
				// written through at once.
				FileWriter fw = new FileWriter(logFile, true);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(msg);
				bw.newLine();
				bw.close();
			} catch (IOException e) {
				if (debugFlg > 10)
					System.out.print(String.format(
							"An error occurred creating HTTPClient logfile '%s'%sMessage: %s%s",
							logfiledir, eol, e.getMessage(), eol));
			}	
		}
	}
}
