package com.veltera.web;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Headers of a file element inside a multipart/form-data:
 *   Content-Disposition: form-data; name="<NAME>"; filename="<PATHNAME>"\r\n
 *   Content-Type: <CONTENT-TYPE>\r\n
 */
public class MultipartRequest {
// object init
	private InputStream inp;         // input stream
	/**
	 * The stored boundary always carries the leading "--" that precedes it on each delimiter line.
	 */
	private String boundary;         // multipart/form-data boundary
	/**
	 * Set once from the first line of the body: 1 when lines end in CR LF, 0 when they end in LF
	 * alone; it is both the count of bytes dropped before the LF and whether eol() demands a CR
	 * before a LF.
	 */
	private int eolToSkip;           // end of line (also \r)
	/**
	 * Checked against both the declared Content-Length and the running byte count, so a request
	 * that lies about its length is still stopped.
	 */
	private int maxRead  = 1048576;  // max bytes (default 1MB)
	private int readCnt = 0;         // bytes read so far
	private File directory;          // destination directory
	private String prefix;           // filename prefix
	private boolean inRam = false;   // files save in ram or on disk?
	private String charset = "ISO-8859-1";
    
	Vector params = new Vector();    // elements in this request
	
// read buffer
	byte[] buffer = new byte[65536]; // read buffer
	/**
	 * Invariant: bufPos <= bufCnt while data remains; bufCnt becomes -1 once the stream reports
	 * end of input, which ends every read loop.
	 */
	int bufPos = 0;                  // buffer position
	int bufCnt = 0;                  // bytes in buffer
	private int prevByte = 0;        // last byte of the previous buffer
	
/***
 * @param request the HTTP request
 * @param max_read max length in bytes to read from the ServletRequest
 * @param dir directory where uploaded files are saved
 * @param prfx prefix of the saved file names
 */
	public MultipartRequest( HttpServletRequest request, int max_read, File dir, String prfx
	) throws IOException {
		String contentType = request.getContentType();
		String contentType2 = request.getHeader("Content-Type");
		setCharset(request.getCharacterEncoding());
		
	// init
		maxRead = max_read;
		directory = dir;
		prefix = prfx;
		inRam = false;
		// When both the getter and the raw header are present, the longer string is kept, on the
		// view that it carries more parameters such as the boundary.
		if (null == contentType) {
			if (null == contentType2) {
			// una richiesta HTTP GET non contiene informazioni sul multipart/form-data
			} else {
				contentType = contentType2;
			}
		} else if (null == contentType2) {
		} else {
			contentType =
			    contentType.length() > contentType2.length() ? contentType : contentType2;
		}
		
	// get args
		if (
			request.getMethod().equalsIgnoreCase("POST") &&
			(contentType == null || contentType.toLowerCase().startsWith
				("multipart/form-data"))
		) {
			// Only reached on POST with no content type at all; a non-multipart POST or any other
			// method takes the parameter branch below.
			if (contentType == null) {
				throw new IOException("null content-type");
			}
		// init
			initFile(request.getInputStream());
			
		// check
			int length = request.getContentLength();
			if (length > maxRead) {
				throw new IOException(
					"Content length of " + length + " exceeds limit of " + maxRead
				);
			}
			
		// read boundary
			int idx = contentType.lastIndexOf("boundary=");
			if (idx == -1) {
				throw new IOException("Boundary not found");
			}
			boundary = contentType.substring(idx + 9);
			if (boundary.charAt(0) == '"') {
				idx = boundary.lastIndexOf('"');
				boundary = boundary.substring(1, idx);
			}
			boundary = "--" + boundary;

		// first boundary
			String line = readLine();
			if (line == null) {
				throw new IOException("Corrupted form data: premature EOF");
			}
			if (!line.startsWith(boundary)) {
				throw new IOException("Corrupted form data: " + "missing boundary: " + line + " != " + boundary);
			}
			
		// loop and read parts
			Part part;
			// nextPart() returns null on end of input or on an empty header line, which covers the
			// closing "--boundary--" case once the body reader has consumed its delimiter.
			while ((part = nextPart()) != null) {
				params.addElement(part);
			}
		} else {
			// For non-multipart requests only the first value of each parameter name is kept.
			Enumeration enum_ = request.getParameterNames();
			while (enum_.hasMoreElements()) {
				String key = (String) enum_.nextElement();
				String value = request.getParameter(key);
				params.addElement(new Part(this, key, value));
			}
		}
	}
	
/**
 * Set encoding to manage input files.
 * @param encoding
 */
	public void setCharset(String encoding) {
		if (null != encoding) {
			// Encoding the probe string only checks that the JVM supports the name; an unsupported
			// or null encoding leaves the previous charset in place.
			try {
				"A".getBytes(encoding);
				// se viene lanciata un'eccezione non si effettua
				// la modifica.
				charset = encoding;
			} catch (UnsupportedEncodingException ignore) {
			}
		}
	}

/**
 * Get charset used to manage input files.
 */
	public String getCharset() { return charset; }
	
/**
 * Gets a parameter as a Part object.
 *
 * @param name of the part
 * @return the part
 */
	public Part getPart(String name) {
		// Linear scan in arrival order, so with duplicate names the first part wins.
		// getParameterMap instead keeps the last, since later puts overwrite.
		Part part = null;
		if (null != name) {
			Enumeration enum_ = params.elements();
			while (enum_.hasMoreElements()) {
				Part find = (Part) enum_.nextElement();
				if (name.equals(find.getName())) {
					part = find;
					break;
				}
			}
		}
		return part;
	}

/**
 * Gets the parameters for this request.
 * Data type Map<String, String>.
 *<br>
 * La chiave è il campo HTML(name="")<br>
 * Il valore associato alla chiave è il percorso completo del file<br>
 * se "name" si riferisce ad un file oppure il valore del<br>
 * campo.
 */
	public Map getParameterMap() {
		HashMap h = new HashMap();
		Enumeration enum_ = params.elements();
		while (enum_.hasMoreElements()) {
			Part part = (Part) enum_.nextElement();
			String key   = part.getName();
			String value =
				part.getFileName() == null ?
				part.getValue() :
				part.getFullPathName();
			h.put(key, value);
		}
		return h;
	}

/**
 * Returns one of the argument as a String.
 * @param name
 * @return the argument is not file
 */
	public String getStringParameter(String name) {
		String value = null;
		if (null != name) {
			Enumeration enum_ = params.elements();
			while (enum_.hasMoreElements()) {
				Part part = (Part) enum_.nextElement();
				if (name.equals(part.getName()) && !part.isFile()) {
					value = part.getValue();
					break;
				}
			}
		}
		return value;
	}

/**
 * Returns one of the argument as a byte array.
 * @param name
 * @return the argument is file
 */
	public byte[] getBytesParameter(String name) {
		byte[] value = null;
		if (null != name) {
			Enumeration enum_ = params.elements();
			while (enum_.hasMoreElements()) {
				Part part = (Part) enum_.nextElement();
				if (name.equals(part.getName()) && part.isFile()) {
					value = part.getBytes();
					// Parts read to disk keep no byte array, so the content is read back from the
					// file stream. reset() then throws, since the file stream does not support it,
					// and the error is only printed, so null is returned.
					if (value == null) {
						InputStream is = part.getInputStream();
						try {
							is.reset();
							value = new byte[is.available()];
							is.read(value);
						} catch (IOException e) {
							System.err.println(e);
						}
					}
					break;
				}
			}
		}
		return value;
	}

/**
 * Gets the names of the parameters.
 * Analogo a ServletRequest
 */
	public Enumeration getParameterNames() {
		Vector names = new Vector();
		Enumeration enum_ = params.elements();
		while (enum_.hasMoreElements()) {
			Part part = (Part) enum_.nextElement();
			names.addElement(part.getName());
		}
		return names.elements();
	}

/**
 * Get next element in input stream.
 *<br>
 * Use this function in a loop till null is returned to read elements.
 * @return Part
 */
	private Part nextPart() throws IOException {
		String line= null;
		String name= null;
		String filename= null;
		String type= "text/plain";
		Vector lines= new Vector();
		
	// read header
		line = readLine();
		// Null or an empty first header line both mean there are no more parts.
		if (line == null) { return null; }
		if (line.length() == 0) { return null; }
		lines.addElement(line);
		while ((line = readLine()) != null && line.length() > 0) {
			lines.addElement(line);
		}
		// A stream ending before the blank line that closes the headers drops that part silently.
		if (line == null) { return null; }
		
		for (Enumeration enum_ = lines.elements(); enum_.hasMoreElements();) {
			line = (String) enum_.nextElement();
			String lowerCaseLine = line.toLowerCase();
			if (lowerCaseLine.startsWith("content-disposition: ")) {
				String disposition = "form-data;";
				// Offsets follow from the header prefix: "content-disposition: " is 21 chars, so
				// 21..31 must be exactly "form-data;". The name search starts at 31.
				if (disposition.equals(line.substring(21, 31))) {
					int start, end;
					String search = "name=\"";
					start = lowerCaseLine.indexOf(search, 31);
					start += search.length();
					end = lowerCaseLine.indexOf("\"", start);
					// If indexOf fails, start is -1 plus the search length, which is below the
					// search length, so this test also detects "not found".
					if (start < search.length() || end < 0) {
						throw new IOException( "Wrong name in Content-Disposition:" + line);
					}
					name = line.substring(start, end);
					search = "filename=\"";
					start = lowerCaseLine.indexOf(search, end);
					start += search.length();
					end = lowerCaseLine.indexOf("\"", start);
					if (start < search.length() || end < 0) {
						filename = null;
					} else {
						filename = line.substring(start, end);
					}
				} else {
					throw new IOException("Wrong Content-Disposition: " + line);
				}
			} else if (lowerCaseLine.startsWith("content-type: ")) {
				if (line.length() > 14) {
					type = line.substring(14);  // length of "content-type: "
				} else {
					throw new IOException("Wrong Content-Type:" + line);
				}
			}
		}


		return new Part(this, name, filename, type, boundary, inRam , directory, prefix);
	}


/**
 * Refill input buffer from the stream.
 * @return true if something was read from stream.
 */
	private boolean read() throws IOException {
		boolean ret = false;
		if (bufCnt > 0) {
			prevByte = buffer[bufCnt - 1];
		}
		bufCnt = inp.read(buffer);
		bufPos = 0;
		if (bufCnt > 0) {
			readCnt  += bufCnt;
			ret = true;
		}
		// Checked after every refill, so the total bytes read may exceed maxRead by up to one
		// buffer before this throws.
		if (readCnt > maxRead) {
			throw new IOException("real stream length > " + maxRead + " bytes");
		}
		return ret;
	}
/**
 * Init stream.
 *<br>
 * Fill the buffer and detect the end of line in use.
 */
	private void initFile(InputStream input) throws IOException {
		inp = input;
		if (!read()) {
			throw new IOException("void input stream");
		}
		// find the first "\n" of content and check for <cr> (not mandatory)
		int i, c;
		if ((i = eol()) < 0) {
			throw new IOException("Corrupted input stream");
		}
		// Requires the first LF not to be at index 0. An empty first line is not expected here,
		// because the body opens with the boundary.
		c = buffer[i - 1];
		if (c == (int) '\r') {
			eolToSkip = 1;
		} else {
			eolToSkip = 0;
		}
	}
	
/*
 * Finds the next end of line within the given number of buffered bytes.
 */
	private int eol( int minimum) {
		// Limits the scan to `minimum` bytes ahead of bufPos, so readLine(byte[],...) never finds
		// a line end beyond what the caller can take.
		int maximum = bufPos + minimum;
		if (maximum > bufCnt) {
			maximum = bufCnt;
		}
		for (int i = bufPos; i < maximum; i += 1) {
			if (buffer[i] == (int) '\n') {
				// When eolToSkip is 1, a bare LF not preceded by CR is not a line end and stays
				// inside the data. A CR left at the end of the previous buffer is taken from
				// prevByte.
				if (eolToSkip == 0) {
					return i;
				} else if ((i > 0 ? buffer[i - 1] : prevByte) == (int) '\r') {
					return i;
				}
			}
		}
		return -1;
	}
	private int eol() {
		int i, c;
		for (i = bufPos; i < bufCnt; i += 1) {
			c = buffer[i];
			if (c == (int) '\n') {
				if (eolToSkip == 0) {
					return i;
				} else if ((i > 0 ? buffer[i - 1] : prevByte) == (int) '\r') {
					return i;
				}
			}
		}
		return -1;
	}

/**
 * Read input stream until an '\n' is found.
 *<br>
 * Note that this readLine method is intended for lines of text.
 *<br>
 * Use only this method to read lines.
 * @return the stream line excluding the <cr> <lf>
 */
	String readLine() throws IOException {
		StringBuffer ret = new StringBuffer();
		String retStr = null;
		// bufCnt < 0 means end of input was already hit, so null is returned.
		if (bufCnt >= 0) {
			int i = eol();
			while (i < 0 && bufCnt >= 0) {
				if (bufCnt > bufPos) {
					// A line split across buffers is decoded piecewise in the configured
					// charset. A multibyte character split at the buffer edge may be decoded
					// wrongly.
					ret.append(new String(buffer, bufPos, bufCnt - bufPos, charset));
				}
				read();
				i = eol();
			}
			if (i > bufPos + eolToSkip) {
				ret.append(new String(buffer, bufPos, i - bufPos - eolToSkip, charset));
			} else if (i >= 0 && i < bufPos + eolToSkip && ret.length() > 0) {
				ret.setLength(ret.length() - 1);
			}
			if (ret.length() > 0) {
				retStr = ret.toString();
			} else if (i >= bufPos) {
				retStr = "";
			}
			// At end of input i is -1, so bufPos resets to 0 with bufCnt still -1.
			bufPos = i + 1;
		}
		return retStr;
	}
/**
 * Read input stream until an '\n' is found.
 * @param out output array
 * @param off output offset
 * @param len max bytes to read
 * @return bytes read
 */
	int readLine(byte out[], int off, int len) throws IOException {
		// Copies at most len bytes, including the line terminator. Returns 0 once input is
		// exhausted, which ends the callers' loops.
		int ret = 0;
		if (bufCnt >= 0) {
			int i, len2;
			i = eol(len);
			while (len > 0 && i < 0 && bufCnt >= 0) {
				len2 = bufCnt - bufPos;
				if (len2 > 0) {
					if (len2 <= len) {
						System.arraycopy(buffer, bufPos, out, off, len2);
						read();
						ret += len2;
						off += len2;
						len -= len2;
					} else {
						System.arraycopy(buffer, bufPos, out, off, len);
						ret += len;
						off += len;
						bufPos += len;
						len = 0;
					}
				} else {
					read();
				}
				i = eol(len);
			}
				// If no line end was found before len ran out, i is -1 and len2 is negative, so
				// nothing more is copied.
				len2 = i - bufPos + 1;
			if (len2 > 0) {
				if (len2 <= len) {
					System.arraycopy(buffer, bufPos, out, off, len2);
					ret += len2;
					bufPos += len2;
				} else {
					System.arraycopy(buffer, bufPos, out, off, len);
					ret += len;
					bufPos += len;
				}
			}
		}
		return ret;
	}
	int getEolToSkip() { return eolToSkip; }
/*
 * Finalizes all the parts of this request.
 */
    public void finalize() {
		if (params != null) {
			Enumeration enum_ = params.elements();
			while (enum_.hasMoreElements()) {
				// Errors from each part are swallowed so one failing close does not stop the rest.
				try { ((Part)enum_.nextElement()).finalize(); }
				catch (Throwable err) {}
			}
		}
		params = null;
	}

}
