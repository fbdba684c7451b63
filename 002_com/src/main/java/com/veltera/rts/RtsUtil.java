package com.veltera.rts;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

/**
 * Static helpers shared by the runtime, the tools and rts.Config.
 */
public class RtsUtil {

	/**
	 * Name ending of the property that lists further property files to load (conf.copy).
	 */
	private static final String IMPORT_KEY = "conf.copy";

	private RtsUtil() {
	}

	public static byte[] getUTFBytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static String newUTFString(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	/**
	 * Writes a string of any length, null included, to be read back by readUTF.
	 */
	public static void writeUTF(String s, DataOutput out) throws IOException {
		// -1 marks null, and readUTF treats any negative length as null. The length counts UTF-8
		// bytes, not chars.
		if (s == null) {
			out.writeInt(-1);
		} else {
			byte[] b = getUTFBytes(s);
			out.writeInt(b.length);
			out.write(b);
		}
	}

	public static String readUTF(DataInput in) throws IOException {
		int len = in.readInt();
		if (len < 0) {
			return null;
		}
		// len comes from the stream. readFully throws EOFException when fewer bytes follow.
		byte[] b = new byte[len];
		in.readFully(b);
		return newUTFString(b);
	}

	/**
	 * Like writeUTF, but short strings take the compact DataOutput.writeUTF form.
	 */
	public static void writeUTFOptmz(String s, DataOutput out) throws IOException {
		if (s == null) {
			out.writeByte(0);
		} else if (s.length() <= 65535 / 3) {
			out.writeByte(1);
			out.writeUTF(s);
		} else {
			out.writeByte(2);
			writeUTF(s, out);
		}
	}

	public static String readUTFOptmz(DataInput in) throws IOException {
		// Tag 0 is null and 1 is DataInput.readUTF. Any other byte means the length-prefixed form.
		switch (in.readByte()) {
		case 0:
			return null;
		case 1:
			return in.readUTF();
		default:
			return readUTF(in);
		}
	}

	public static DocumentBuilderFactory newDocumentBuilderFactory() {
		return DocumentBuilderFactory.newInstance();
	}

	public static SAXParserFactory newSAXParserFactory() {
		return SAXParserFactory.newInstance();
	}

	/**
	 * "0A1b" gives {0x0a, 0x1b}; an odd last digit is ignored.
	 */
	public static byte[] hexToBytes(String hex) {
		// For an odd length, length / 2 drops the last digit. A pair that is not hex throws
		// NumberFormatException.
		byte[] ret = new byte[hex.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return ret;
	}

	public static String bytesToHex(byte[] b, int offset, int len) {
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = offset; i < offset + len; i++) {
			// The byte 0x1b gives "1b", which becomes "1B" at the end. The masks keep a negative
			// byte to two digits.
			sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b[i] & 0xf, 16));
		}
		return sb.toString().toUpperCase();
	}

	public static void loadProperties(Properties props, InputStream is) throws IOException {
		// The stream is closed even when load throws, so callers must not use it afterwards.
		try {
			props.load(is);
		} finally {
			is.close();
		}
	}

	public static void loadProperties(Properties props, String fileName) throws IOException {
		loadProperties(props, new FileInputStream(fileName));
	}

	public static void loadProperties(Properties props, File file) throws IOException {
		loadProperties(props, new FileInputStream(file));
	}

	/**
	 * Loads the stream, then the files its conf.copy entries name.
	 * @return the names of the files loaded through conf.copy
	 */
	public static Collection loadPropertiesWithImport(Properties props, InputStream is) throws IOException {
		Properties loaded = new Properties();
		// loaded holds only this stream's keys, so only its own conf.copy entries are followed.
		loadProperties(loaded, is);
		// Keys from this stream replace any already in props.
		props.putAll(loaded);
		Collection ret = new ArrayList();
		loadImports(props, loaded, ret);
		return ret;
	}

	public static Collection loadPropertiesWithImport(Properties props, String fileName) throws IOException {
		return loadPropertiesWithImport(props, new FileInputStream(fileName));
	}

	public static Collection loadPropertiesWithImport(Properties props, File file) throws IOException {
		return loadPropertiesWithImport(props, new FileInputStream(file));
	}

	/**
	 * Loads the files named by the conf.copy entries already in props.
	 */
	public static Collection loadPropertiesWithImport(Properties props) throws IOException {
		Collection ret = new ArrayList();
		loadImports(props, props, ret);
		return ret;
	}

	private static void loadImports(Properties props, Properties from, Collection done) throws IOException {
		ArrayList files = new ArrayList();
		for (Enumeration e = from.propertyNames(); e.hasMoreElements(); ) {
			String key = (String)e.nextElement();
			// Any key ending in conf.copy counts, such as "x.conf.copy".
			if (key.endsWith(IMPORT_KEY)) {
				files.addAll(Arrays.asList(getPathList(from.getProperty(key))));
			}
		}
		for (int i = 0; i < files.size(); i++) {
			String f = (String)files.get(i);
			// Each name is loaded once, so a file naming itself or a cycle of files ends. Empty
			// names are skipped.
			if (f.length() == 0 || done.contains(f)) {
				continue;
			}
			done.add(f);
			Properties loaded = new Properties();
			loadProperties(loaded, new FileInputStream(f));
			props.putAll(loaded);
			// A file's own imports load after it, so their keys override it.
			loadImports(props, loaded, done);
		}
	}

	/**
	 * Splits a path list at ';' and at the platform path separator.
	 */
	public static String[] getPathList(String paths) {
		return getPathList(paths, false);
	}

	/**
	 * @param urls true when the list may hold URLs or host:port entries: then only ';' splits
	 */
	public static String[] getPathList(String paths, boolean urls) {
		List ret = new ArrayList();
		if (paths == null) {
			return new String[0];
		}
		// Without urls, both ';' and the platform separator split (':' on Unix).
		char sep = urls ? ';' : File.pathSeparatorChar;
		int start = 0;
		for (int i = 0; i < paths.length(); i++) {
			char c = paths.charAt(i);
			if (c == ';' || c == sep) {
				// Empty entries are dropped: "a;;b" gives {a, b}. An all-blank entry is trimmed
				// and stays as "".
				if (i > start) {
					ret.add(paths.substring(start, i).trim());
				}
				start = i + 1;
			}
		}
		if (start < paths.length()) {
			ret.add(paths.substring(start).trim());
		}
		return (String[])ret.toArray(new String[ret.size()]);
	}

	public static Iterable<String> getPathIterable(String paths) {
		return Arrays.asList(getPathList(paths));
	}

	/**
	 * Opens package pkg of target's module to caller's module; throws when the JVM does not
	 * allow it.
	 */
	public static void openModule(Class target, Class caller, String pkg) {
		Module m = target.getModule();
		// Module.addOpens throws IllegalCallerException when RtsUtil's module is named and is not
		// target's module.
		if (!m.isOpen(pkg, caller.getModule())) {
			m.addOpens(pkg, caller.getModule());
		}
	}

	/**
	 * Splits a command line at blanks; double quotes keep blanks inside an argument.
	 */
	public static String[] parseArguments(String line) {
		List ret = new ArrayList();
		StringBuilder cur = null;
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			// A quote only toggles and is never kept. "" gives an empty argument because cur is
			// started, and a"b c" gives the single argument ab c.
			if (c == '"') {
				quoted = !quoted;
				if (cur == null) {
					cur = new StringBuilder();
				}
			} else if (Character.isWhitespace(c) && !quoted) {
				if (cur != null) {
					ret.add(cur.toString());
					cur = null;
				}
			} else {
				if (cur == null) {
					cur = new StringBuilder();
				}
				cur.append(c);
			}
		}
		if (cur != null) {
			ret.add(cur.toString());
		}
		return (String[])ret.toArray(new String[ret.size()]);
	}

	/**
	 * Compares two dotted revisions ("2.10.1" > "2.9"), number by number.
	 */
	public static int revisionCmp(String r1, String r2) {
		// Splits at '.', '-' and '_'. A missing part counts as 0, so "2.0" equals "2". A part that
		// is not a number compares as text, so "1a" < "1b".
		String[] a = r1.split("[.\\-_]");
		String[] b = r2.split("[.\\-_]");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x.trim()), Long.parseLong(y.trim()));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Comment lines at the top of a generated copy file: what it was made from, then the lines of
	 * header.
	 */
	public static String getCopyHeader(String kind, String uri, String header) {
		String eol = System.getProperty("line.separator", "\n");
		StringBuilder sb = new StringBuilder();
		sb.append("*> Generated from ").append(kind).append(' ').append(uri).append(eol);
		// Lines split at \n or \r\n and are written with the platform line separator. split drops
		// trailing empty lines.
		String[] lines = header.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			sb.append("*> ").append(lines[i]).append(eol);
		}
		return sb.toString();
	}

	/**
	 * A thread that copies in to out until the end of in (used to drain a process's output).
	 */
	public static Thread newStreamDreaner(final InputStream in, final OutputStream out) {
		Thread t = new Thread() {
			public void run() {
				// Copies until end of stream. An IOException ends the copy without a report. out
				// is flushed, but neither stream is closed.
				byte[] buf = new byte[4096];
				int n;
				try {
					while ((n = in.read(buf)) >= 0) {
						out.write(buf, 0, n);
					}
					out.flush();
				} catch (IOException e) {
				}
			}
		};
		// A daemon, so a blocked read does not keep the JVM alive. The caller must start the
		// thread.
		t.setDaemon(true);
		return t;
	}
}
