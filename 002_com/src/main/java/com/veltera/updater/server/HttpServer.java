/*
 * Serves files over HTTP from a base directory, using a properties file to map request names to
 * paths on disk. start loads the properties and registers one handler for every path. Each request
 * then runs on its own new thread, which reads a fresh copy of the properties, reloaded whenever
 * the file's modification time is newer than the last load. A regular file is streamed as is, the
 * properties file itself is sent with its "swupdater.lib." values blanked, and a directory is sent
 * as a zip, optionally filtered by include or exclude wildcard lists.
 */
package com.veltera.updater.server;

import com.veltera.as.HttpServerIntf;
import com.veltera.rts.OSValidator;
import com.veltera.rts.RtsUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HttpServer implements HttpServerIntf {

	private Logger log;

	private Properties serverProps;
	private String baseDir;
	/**
	 * Modification time of the properties file at the last successful load; getServerProps
	 * compares against it to decide on a reload, and a failed load leaves it unchanged.
	 */
	private long serverPropsLastLoad;

	private class FileDownloadHandler implements HttpHandler {
		private final String baseDir;

		FileDownloadHandler(String baseDir) {
			this.baseDir = baseDir;
		}

		/**
		 * Recurses through directories, building each entry name by appending "/" and the child's
		 * name, so a served directory holding "lib/a.jar" yields the entry "lib/a.jar".
		 * Directories with children get no entry of their own, and an empty one gets a name ending
		 * in "/". The filter sees only that relative name, with a null dir, and is never applied
		 * to non-empty directories, which are always traversed.
		 */
		void addZipEntry(File theFile, String theBasedir, ZipOutputStream aZoutp, FilenameFilter filter) throws IOException {
			if (theFile.isDirectory()) {
				if (theFile.listFiles().length > 0) {
					for (File f : theFile.listFiles()) {
						addZipEntry(f, theBasedir + "/" + f.getName(), aZoutp, filter);
					}
				} else {
					if(filter == null || filter.accept(null, theBasedir)){ 
						ZipEntry lZe = new ZipEntry(theBasedir + "/");
						aZoutp.putNextEntry(lZe);
						aZoutp.closeEntry();
					}
				}
			} else {
				if(filter == null || filter.accept(null, theBasedir)){
					ZipEntry lZe = new ZipEntry(theBasedir);
					aZoutp.putNextEntry(lZe);
					FileInputStream in = new FileInputStream(theFile);
					byte[] lBuffer = new byte[in.available()];
					in.read(lBuffer);
					in.close();
					aZoutp.write(lBuffer);
					aZoutp.closeEntry();
				}
			}
		}



		@Override
		public void handle(final HttpExchange t) throws IOException {
			// Work moves to a new thread so the server's dispatcher returns at once; an
			// IOException there is only printed.
			new Thread() {
				public void run() {
					try {
						handleRequest(t);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}	
			}.start();			
		}

		private void handleRequest(final HttpExchange t) throws IOException {
			URI uri = t.getRequestURI();
			String path = uri.getPath();
			if (path == null || path.isEmpty()) {
				sendResponse(t, 400, "No file specified");
				error("No file specified");
			} else {
				if (path.startsWith("/")) {
					path = path.substring(1);
				}

				String reqPath = null;
				Properties serverProps = getServerProps();
				// Any other name is a key whose value is the real path, and reqPath then keeps
				// only the text after its last dot. For example, "/swupdater.lib.client" leaves
				// reqPath "client", which selects the "swupdater.items_list.client" filter keys
				// below.
				if (!path.equals("swupdater.properties")) {
					reqPath = path;
					path = serverProps.getProperty(reqPath);
					if (path == null || path.isEmpty()) {
						sendResponse(t, 404, "Not found: " + reqPath + "");
						error("Not found: "+reqPath);
						return;
					}
					reqPath = reqPath.substring(reqPath.lastIndexOf('.') + 1);
				}

				File file = new File(path);
				// Relative mapped paths are resolved against baseDir; absolute ones are used
				// unchanged.
				if (!file.isAbsolute() && baseDir != null && baseDir.length() > 0) {
					path = baseDir + "/" + path;
					file = new File(path);
				}
				if (!file.exists()) {
					sendResponse(t, 404, "Not found: " + path + "");
					error("Not found: "+path);
				} else {
					OutputStream oStream = t.getResponseBody();
					if (file.isFile()) {
						// The match is by file name, so any mapped path whose file is called
						// swupdater.properties is also sent as the blanked copy.
						if (file.getName().equals("swupdater.properties")) {
							// A length of 0 makes the exchange use chunked encoding, since the
							// stored size is not known in advance.
							t.sendResponseHeaders(200, 0);
							Properties sendProps = new Properties();
							Enumeration<?> enProps = serverProps.propertyNames();
							while(enProps.hasMoreElements()) {
								String key = (String)enProps.nextElement();
								if (key.startsWith("swupdater.lib.")) {
									sendProps.setProperty(key, "");
								} else {
									sendProps.setProperty(key, serverProps.getProperty(key));
								}
							}
							sendProps.store(oStream, null);
						} else {
							final int blockSize = 4096;
							byte[] buffer = new byte[blockSize];
							// The file is opened before the headers go out, so a file that cannot
							// be opened is answered with a 500, not with a 200 and no content.
							FileInputStream inp;
							try {
								inp = new FileInputStream(file);
							} catch (IOException ioe) {
								sendResponse(t, 500, "Error reading file: "+path+"");
								error("Error reading file: "+path);
								return;
							}
							// Here the length is known, so the client receives an exact
							// Content-Length.
							t.sendResponseHeaders(200, file.length());
							try {
								int bytesRead;
								while ((bytesRead = inp.read(buffer)) != -1) {
									oStream.write(buffer, 0, bytesRead);
								}
							} catch (IOException ioe_read_write) {
								sendResponse(t, 500, "Error writing file: "+path+"");
								error("Error writing file: "+path);
							}
							try {
								inp.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						try {
							oStream.close();
						} catch (IOException ioe) {
						}

					} else {
						// A zip's size is unknown until it is written, so the response is chunked.
						t.sendResponseHeaders(200, 0);
						ZipOutputStream lZoutp = null;
						try {
							lZoutp = new ZipOutputStream(oStream);
							// Only "0" (include) or "1" (exclude) enables filtering; a missing or
							// other value, or a missing items list, leaves filter null and zips
							// everything.
							int inclOrExcl = -1; // 0 include, 1 exclude
							FilenameFilter filter = null;
							String inclOrExclProps = serverProps.getProperty("swupdater.exclude_items_list."+reqPath);
							if ("0".equals(inclOrExclProps)){
								inclOrExcl = 0;
							} else if ("1".equals(inclOrExclProps)){
								inclOrExcl = 1;
							}
							
							if( inclOrExcl >= 0) {
								String itemsListProps = serverProps.getProperty("swupdater.items_list."+reqPath);
								if(itemsListProps != null) {
									final String[] patterns;
									String[] items = itemsListProps.split("\\,");
									patterns = new String[items.length];
									// On Windows both patterns and names are lowercased, making
									// the match case-insensitive.
									final boolean caseInsensitive = OSValidator.isWindows();
									for (int i=0; i < items.length; i++) {
										String item = items[i].trim(); 
										if(caseInsensitive) {
											item = item.toLowerCase();
										}
										StringBuilder patternSb = new StringBuilder();
										StringBuilder sb = new StringBuilder();
										for(char ch : item.toCharArray()) {
											switch(ch) {
											case '*':
												if(sb.length() > 0) {
													patternSb.append(Pattern.quote(sb.toString()));
												}
												patternSb.append(".*");
												sb = new StringBuilder();
												break;
											default:
												sb.append(ch);
											}
										}
										// Appends the literal text left after the last '*', or the
										// whole item if it had none.
										if(sb.length() > 0) {
											patternSb.append(Pattern.quote(sb.toString()));
										}
										patterns[i] = patternSb.toString();
									}
									final int exclMode = inclOrExcl;
									filter = new FilenameFilter() {
										@Override
										public boolean accept(File dir, String name) {
											if(caseInsensitive) {
												name = name.toLowerCase();
											}
											if(exclMode == 0) {
												for (String pattern : patterns) {
													if(name.matches(pattern)) {
														return true;
													}
												}
												return false;
											} else {
												for (String pattern : patterns) {
													if(name.matches(pattern)) {
														return false;
													}
												}
												return true;
											}
										}
									};
								}								
							}
							
							// Top-level children are named by their own names, so the served
							// directory's name never appears in entry paths.
							for (File f : file.listFiles()) {
								addZipEntry(f, f.getName(), lZoutp, filter);
							}
							lZoutp.close();
						} catch (IOException ioe) {
							ioe.printStackTrace();
							// The 200 went out already: the zip is left unfinished, without its
							// directory, so the client's unzip fails instead of taking part of it.
							lZoutp = null;
							error("Error writing file: "+path);
							oStream.close();
						} finally {
							if (lZoutp != null) {
								try {
									lZoutp.close();
								} catch (IOException e) {
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The declared length is the byte count of the message in the platform charset, and closing
	 * the body completes the exchange.
	 */
	private static void sendResponse(HttpExchange t, int code, String msg) throws IOException {
		byte[] payload = msg.getBytes();
		t.sendResponseHeaders(code, payload.length);
		OutputStream out = t.getResponseBody();
		out.write(payload, 0, payload.length);
		out.close();
	}

	@Override
	public void start(int port, String baseDir) throws Exception {
		this.baseDir = baseDir;
		this.loadServerProps();
		// A backlog of 0 lets the system choose its default.
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new FileDownloadHandler(this.baseDir));
		server.setExecutor(null); // creates a default executor
		server.start();
		info("HttpServer listening on port "+port+" ...");
	}
	
	/**
	 * With an empty baseDir the file is looked up relative to the working directory.
	 */
	private File getPropFileName() {
		String propPath = "swupdater.properties";
		if(baseDir != null && baseDir.length() > 0) {
			propPath = baseDir + "/" + propPath;
		}
		return new File(propPath);
	}
	
	/**
	 * Synchronized so concurrent request threads do not reload at the same time. It returns a
	 * copy, so a caller is unaffected by later reloads.
	 */
	private synchronized Properties getServerProps() {
		if(getPropFileName().lastModified() > serverPropsLastLoad) {
			loadServerProps();
		}
		Properties p = new Properties();
		p.putAll(serverProps);
		return p;
	}
	
	private void loadServerProps() {
		serverProps = new Properties();
		try {
			File propFileName = getPropFileName();
			RtsUtil.loadProperties(serverProps, propFileName);
			
			// rename "swupdater.zipfile.*" properties to "swupdater.lib.*"
			String oldPropPrefix = "swupdater.zipfile.";
			// Keys under the old prefix are moved to the new one, so "swupdater.zipfile.core"
			// becomes "swupdater.lib.core" with the same value.
			Enumeration<?> enProps = serverProps.propertyNames();
			while(enProps.hasMoreElements()) {
				String key = (String)enProps.nextElement();
				if (key.startsWith(oldPropPrefix)) {
					serverProps.setProperty("swupdater.lib."+key.substring(oldPropPrefix.length()), serverProps.getProperty(key));
					serverProps.remove(key);
				}
			}
			serverPropsLastLoad = propFileName.lastModified();
		} catch (IOException ioe) {
			error("error reading 'swupdater.properties' file");
		} 
	}
	
	/**
	 * Logs through the logger when one is set and always echoes to the console.
	 */
	private void info(String msg) {
		if (log != null) {
			log.info(msg);
		}
		System.out.println(msg);
	}

	private void error(String err) {
		if (log != null) {
			log.warning(err);
		}
		System.err.println(err);
	}
	
	@Override
	public void setLogger(Logger log) {
		this.log = log;
	}
	
	/**
	 * The first argument sets the port, which stays 10996 if it is missing or not a number. The
	 * second sets baseDir, which stays empty, meaning the working directory.
	 */
	public static void main(String args[]) throws Exception {
		int port = 10996;
		if(args.length > 0) {
			try {
				port = Integer.parseInt(args[0]);
			} catch (NumberFormatException nfe) {
			}
		}
		String baseDir="";
		if(args.length > 1) {
			baseDir = args[1];
		}		
		new HttpServer().start(port, baseDir);
	}

}
