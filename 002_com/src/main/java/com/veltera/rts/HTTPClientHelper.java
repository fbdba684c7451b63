/*
 * Sends HTTP PATCH requests with java.net.http and keeps the last response for the caller to read.
 * The setters store the timeout, credentials, proxy and extra headers in fields. doPatchEx then
 * has setConnection build a new HttpClient and HttpRequest from those fields, and sends the
 * request synchronously. getResponseCode, getResponse and getContentType read the stored response,
 * so they work only after a doPatchEx call has returned; before that the field is null. Diagnostic
 * lines go to a file through logString when configuration enables it.
 */
package com.veltera.rts;

import com.sun.net.httpserver.Headers;

import java.io.BufferedWriter;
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

/**
 * Sends HTTP PATCH requests through the Java HTTP Client API.
 * 
 */
public class HTTPClientHelper implements HTTPClient.IHTTPClientHelper {
	/**
	 * Seconds used as the request timeout. The default Integer.MAX_VALUE is passed on as is, while
	 * zero or a negative value makes setConnection use 60 seconds.
	 */
	private int connectTimeout = Integer.MAX_VALUE;
	private String user;
	private String password;
	private String proxyHost;
	private int proxyPort;
	private HTTPData.Params parameters;

	/**
	 * Trace level from configuration, -1 when unset; logString prints its own file errors only
	 * when this exceeds 10.
	 */
	private int debugFlg = Config.getIntProperty("veltera.tracelevel",-1);
	private static final String eol = System.getProperty("line.separator","\n");
	private ArrayList headerProperties;
	private int responseCode;
	private HttpClient httpConn;
	private HttpRequest request;
	private HttpResponse<String> response;
	
	public void test() {
		System.out.println("HTTPClientHelper.test");
	}

	public void setConnectionTimeout(int sec) {
		connectTimeout = sec;
	}
	
	/**
	 * user must not be null, since toString is called on it. A null password is kept as null and
	 * is later sent as an empty password.
	 */
	public void setAuth(ICobolVar user, ICobolVar password) {
		this.user = user.toString();
		if (password == null) {
			this.password = null;
		} else {
			this.password = password.toString();
		}
	}
	public void setProxy(String proxyHost, int proxyPort) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
	}
	public void setParameters(HTTPData.Params parameters) {
		this.parameters = parameters;
	}	
	public void setHeaderProperties(ArrayList headerProperties) {
		this.headerProperties = headerProperties;
	}
	
	private synchronized void setConnection(String surl, String contentType, String body) throws MalformedURLException, IOException {
		try {
			
			String lowerCaseSURL = surl.toLowerCase();
			logString(null, "===============================");
			String sdf = (new SimpleDateFormat("yyyy-MM-dd - HH:mm:ss.ms")).format(new Date());
			logString(null, "Connection requested at " + sdf);
			logString(null, "Connecting to: " + lowerCaseSURL);
			if (lowerCaseSURL.startsWith("https://")) {
				// use the configured trust store
				String trustStoreName = Config.getProperty3(".net.ssl.trust_store",(String)null);
				if (trustStoreName != null && trustStoreName.length() > 0 &&
					!"*".equals(trustStoreName)) {
					String trustStorePsw = Config.getProperty3(".net.ssl.trust_store_password",(String)null);
					// These are JVM-wide system properties, so the trust store setting applies to
					// the whole process, not just this request. An empty name or * skips the
					// setting.
					System.setProperty("javax.net.ssl.trustStore", trustStoreName);
					if (trustStorePsw != null) {
						System.setProperty("javax.net.ssl.trustStorePassword", trustStorePsw);
					}
				}
			} else if (!surl.toLowerCase().startsWith("http://")) {
				surl = "http://" + surl;
			}
			// validates the URL syntax
			new URL(surl);
			ProxySelector proxy = null;
			// Without a proxy host the default selector is used; if that is null, the client
			// builder below gets no proxy.
			if (proxyHost != null) {
				proxy = ProxySelector.of(new InetSocketAddress(proxyHost, proxyPort));
			} else {
				proxy = ProxySelector.getDefault();
			}
				Headers headers_ = new Headers();
			
				// A content type supplied by the caller goes in with the other headers and reaches
				// the request through the header loop below.
				if (contentType != null) {
					headers_.add("Content-Type", contentType);
				}
				if (headerProperties != null) {
					int size = headerProperties.size();
					for (int i = 0; i < size; i++) {
						// Each element must be an HTTPData.Pair, otherwise the cast throws
						// ClassCastException.
						HTTPData.Pair pair = (HTTPData.Pair)headerProperties.get(i);
						headers_.add(pair.key, pair.value);
					}
				}			
				java.time.Duration timeout;
				HttpRequest.BodyPublisher bodyPublisher ;
				if (body != null) {
					bodyPublisher = HttpRequest.BodyPublishers.ofString(body);
				} else {
					bodyPublisher = HttpRequest.BodyPublishers.noBody();
				}

				Authenticator authenticator = null;
				if (user != null) {
					authenticator = new UsernamePasswordAuthenticator(this.user, this.password);
				} else {
					authenticator= Authenticator.getDefault();
				}
				
				if (connectTimeout > 0) {
					timeout = java.time.Duration.ofSeconds(connectTimeout);
				} else {
					timeout = java.time.Duration.ofSeconds(60);//default value
				}
				
				// A new client is built for every request. HTTP_2 is requested, and HttpClient
				// falls back to HTTP/1.1 when the server does not offer it. Redirect.NORMAL
				// follows redirects except from https to http.
				HttpClient.Builder clientBuilder = HttpClient.newBuilder()
					    .version(HttpClient.Version.HTTP_2)
					    .followRedirects(HttpClient.Redirect.NORMAL);
				if (proxy != null) {
					clientBuilder.proxy(proxy);
				}
				if (authenticator != null) {
					clientBuilder.authenticator(authenticator);
				}
				httpConn = clientBuilder.build();
				
				try {
					// A JSON content type is used when the caller gives none.
					HttpRequest.Builder requestBuilder = HttpRequest.newBuilder()
							.uri(URI.create(surl.trim()))
							.timeout(timeout)
							.method("PATCH", bodyPublisher);
					if (contentType == null) {
						requestBuilder.header("Content-Type", "application/json");
					}
					for (java.util.Map.Entry<String, java.util.List<String>> h : headers_.entrySet()) {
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
					// Any failure while building the request, such as URI.create rejecting the
					// text, is rethrown as MalformedURLException carrying only the original
					// message.
					throw new MalformedURLException(e.getMessage());
				}
				
		} catch(Exception e) {
			// The outer handler only logs the failure; the same exception is then rethrown to
			// doPatchEx's caller.
			logString(null, "An exception occurred opening connection:");
			logString(null, e.getMessage());
			throw e;
		}
	}
	
	public void doPatchEx(String urlStr, ICobolVar contentType, ICobolVar body, ICobolVar charset) throws IOException, InterruptedException {
		setConnection(urlStr, contentType != null ? contentType.toString() : null,
					  body != null ? body.toString() : null);
		// send blocks until the whole body has been read as a String, and passes IOException or
		// InterruptedException to the caller. The new response replaces any earlier one.
		response = httpConn.send(request, HttpResponse.BodyHandlers.ofString());
	}

	public int getResponseCode() {
		return response.statusCode();
	}

	public byte[] getResponse() {
		byte[] ret;

		String body = response.body();
		// The bytes come from re-encoding the decoded body with the platform default charset.
		ret = body.getBytes();
		return ret;
	}
	
	public String getContentType() {
		// Returns null when the response has no Content-Type header.
		return response.headers().firstValue("Content-Type").orElse(null);
	}

	public static class UsernamePasswordAuthenticator extends Authenticator {
	    private String username, password;
	    public UsernamePasswordAuthenticator(String username, String password) {
	    	super();
	    	this.username = username;
	    	this.password = password;
	    }
	    
	    /**
	     * Every challenge is answered with the same stored credentials, whatever host, port or
	     * prompt asked; a null password becomes an empty char array.
	     */
	    protected PasswordAuthentication getPasswordAuthentication() {
	    	String promptString = getRequestingPrompt();
	        String hostname = getRequestingHost();
	        InetAddress ipaddr = getRequestingSite();
	        int port = getRequestingPort();
	        return new PasswordAuthentication(username, password != null ? password.toCharArray() : new char[0]);
	        
	    }
	}

	
	private void logString(HttpClient httpsConnection, String msg) {
		// Both configuration values are read on every call, and if logging is off or no log file
		// is configured, nothing is written.
		boolean bLoggingEnabled = Config.getBooleanProperty("veltera.httpclient.logging", false);
		if (!bLoggingEnabled) {
			return;
		}

		String logFilePath = Config.getProperty3("veltera.httpclient.logfile", (String) null);
		if (logFilePath == null) {
			return;
		}

		try {
			java.io.File logFile = new java.io.File(logFilePath);
			if (!logFile.exists()) {
				java.io.File parent = logFile.getParentFile();
			    if ( parent != null && ! parent.exists() &&
					! parent.mkdirs() ) {
			        parent.mkdirs();
			    }
				try {
					logFile.createNewFile();
				} catch (IOException e1) {
					// ignore exception
				}
			}
			// The file is opened in append mode and closed again for every message.
			FileWriter fstream = new FileWriter(logFile, true); // append mode

			BufferedWriter writer = new BufferedWriter(fstream);
			writer.write(msg);
			writer.newLine();
			writer.close();
		} catch (IOException e) {
			// Write failures are swallowed and reported on standard output only when the trace
			// level is above 10.
			if (debugFlg > 10) {
				System.out.print(String.format("An error occurred creating HTTPClient logfile '%s'%sMessage: %s%s",logFilePath, eol, e.getMessage(), eol));
			}
		}
	}

}
