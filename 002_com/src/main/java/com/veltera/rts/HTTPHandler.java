package com.veltera.rts;

import com.veltera.io.PathTokenizer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description : Class to administrate HTTP protocol parameters in Veltera programmes.
 */
public class HTTPHandler {
	public static final int RESPONSE_TYPE_NORMAL = 0;
	public static final int RESPONSE_TYPE_ERROR = 1;
	public static final int RESPONSE_TYPE_REDIRECT = 2;

	/**
	 * Maps each thread to the handler it built. The constructor registers the handler, get() finds
	 * it, and remove() drops it. An entry stays until remove() is called for that thread, and a
	 * second handler built on the same thread replaces the first.
	 */
	private final static HashMap outData = new HashMap();
	private final Map inputData;
	private final Map headerInData;
	private Map headerOutData;
	private StringBuffer outMessage;
	private InputStream outBinaryFile;
	private Reader outTextFile;
	private String outMimeType = "text/plain";
	private int responseType = RESPONSE_TYPE_NORMAL;
	private int error = 0;
	private boolean isSessionInvalid;
	private InputStream inputStream;
	private final Charset charSet;
	private String requestMethod;
	private String contentType;
	private String htmlPrefix;
	private java.io.File[] htmlPrefixArray;
	private Object request;
	private Object response;
	private Object session;

	/**
	 * Get the HTTPHandler registered for the current thread.
	 * 
	 * @return HTTPHandler the handler of the current thread
	 */
	public static HTTPHandler get() {
		HTTPHandler h;
		synchronized (outData) {
			h = (HTTPHandler) outData.get(Thread.currentThread());
		}
		// Calling this on a thread that built no handler, or after remove(), fails with error 35.
		if (h == null) {
			throw new VelteraRuntimeException(35,
					"No HTTP connection found");
		}
		return h;
	}

	public static HTTPHandler remove() {
		synchronized (outData) {
			return (HTTPHandler) outData.remove(Thread.currentThread());
		}
	}

	/**
	 * Creation of a HTTPHandler object.
	 * 
	 * @param inData
	 *            a Map (String, String[]).
	 * @param is
	 *            an InputStream.
	 * @param hHeader
	 *            the request header elements.
	 * @param cs
	 *            the charset of the input stream.
	 */
	public HTTPHandler(Map inData, InputStream is, Map hHeader, Charset cs) {
		inputData = inData;
		inputStream = is;
		this.headerInData = hHeader;
		this.charSet = cs;
		synchronized (outData) {
			// Registration happens in the constructor, so the static cgi* methods reach this
			// handler only from the thread that created it.
			outData.put(Thread.currentThread(), this);
		}
		request = null;
		response = null;
		session = null;
	}

	/**
	 * Creation of a HTTPHandler object.
	 * 
	 * @param inData
	 *            a Map (String, String[]).
	 */
	public HTTPHandler(Map inData) {
		this(inData, null, null, null);
	}

	private Object inputDataGet(String key) {
		// The exact key is tried first. Only on a miss are the keys scanned without regard to
		// case. If several keys differ only by case, the first one met in map iteration order
		// wins.
		Object value = inputData.get(key);
		if (value == null) {
			// Tries the case insensitive it's more expensive
			for (Iterator itr = inputData.entrySet().iterator(); itr.hasNext();) {
				Map.Entry e = (Map.Entry) itr.next();
				if (key.equalsIgnoreCase(e.getKey().toString())) {
					value = e.getValue();
					break;
				}
			}
		}
		return value;
	}

	/**
	 * Get input parameters.
	 *
	 * @param iparamName   String 
	 * @return the value of the input parameter as formal parameter
	 */
	public Object getInputParameter(String iparamName) {
		Object value = inputDataGet(iparamName);

		// Binary values are returned as they are. Multi-valued text gives its first value. An
		// empty array or any other type gives null.
		if (value instanceof byte[])
			return value;
		if (value instanceof String[] && ((String[]) value).length > 0)
			return ((String[]) value)[0];
		if (value instanceof String)
			return (String) value;
		return null;
	}

	/**
	 * Attempts to match input variable names to fields in the input Map. If it
	 * succeeds, transfers the data into the var.
	 * 
	 * @param var
	 *            variable that receives the data
	 */
	public void accept(ICobolVar var) {
		accept(var, null);
	}

	private int set(ICobolVar v, String str) {
		// A null string resets the var and counts as length 0.
		if (str == null) {
			v.initialize(null, null, false);
			return 0;
		}
		if (v instanceof IPicNumEdit) {
			// Numeric-edited vars take the bytes of the string in the platform default charset.
			byte[] b = str.getBytes();
			v.set(b);
		} else {
			v.set(str);
		}
		return str.length();
	}

	private void accept(ICobolVar var, IXMLAttributes pattern) {
		// The identifier comes from the parent's attributes when the parent passes them down. A
		// var's own non-CDATA identifier overrides it.
		String name = pattern != null ? pattern.getIdentifier() : null;
		Enumeration children = var.getChildren();
		IXMLAttributes attributes = var.getIXMLAttributes();
		boolean clearMissing = Config.getBooleanProperty(".http.cgi_clear_missing_values", true);

		if (attributes != null && !attributes.isCDATA() && attributes.getIdentifier() != null)
			name = attributes.getIdentifier();

		if (children != null && children.hasMoreElements()) {
			// Group item: iterate over the children
			while (children.hasMoreElements()) {
				ICobolVar child = (ICobolVar) children.nextElement();

				// Children receive this var's attributes as their pattern, so the parent decides
				// base64, hex or boolean decoding for each elementary child.
				accept(child, attributes);
			}
		} else {
			// Elementary item: get data for it
			String variableName = name != null ? name : var.getName().toLowerCase()
					.replace('-', '_');
			Object e = inputDataGet(variableName);

			if (e != null) {
				// Get data, store it in the var and stop looking
				if (e instanceof byte[]) {
					var.set((byte[]) e);

				} else if (e instanceof String) {
					set(var, pattern, (String) e);
				} else if (e instanceof String[]) {
					String[] sa = (String[]) e;
					int[] dimensions = var.getDimensions();
					if (dimensions != null && dimensions.length == 1) {
						// With 5 occurrences and 3 values, entries 1 to 3 are filled (intIAt is
						// 1-based). Entries 4 and 5 are cleared when clearMissing is on.
						int dim = Math.min(dimensions[0], sa.length);
						int i = 0;
						for (; i < dim; i++) {
							set(var.intIAt(i + 1), pattern, sa[i]);
						}
						if (clearMissing) {
							for (; i < dimensions[0]; i++) {
								set(var.intIAt(i + 1), null);
							}
						}
					} else
						set(var, pattern, sa[0]);
				}
			} else if (clearMissing) {
				set(var, null);
			}
		}
	}

	private void set(ICobolVar var, IXMLAttributes pattern, String value) {
		if (pattern != null) {
			if (pattern.isBase64Binary()) {
				byte[] bytes = Base64.decode(value.getBytes());
				// If the text is not valid base64, it is stored as plain text instead.
				if (bytes != null) {
					var.set(bytes);
				} else {
					set(var, value);
				}
			} else if (pattern.isHexBinary()) {
				var.set(RtsUtil.hexToBytes(value));
			} else if (pattern.isBoolean()) {
				// Only "true", in any case, counts as true. Numeric vars get 1 or 0, others the
				// text "true" or "false".
				boolean bool = Boolean.parseBoolean(value);
				if (var instanceof INumericVar) {
					var.set(bool ? 1 : 0);
				} else {
					var.set(Boolean.toString(bool));
				}
			} else {
				set(var, value);
			}
		} else {
			set(var, value);
		}
	}

	/**
	 * Dump all the inData parameters in cobolVar as a String <name>=<value>
	 * 
	 * @param cobolVar
	 *            variable that receives the data
	 * 
	 * @see #accept(com.veltera.rts.ICobolVar cobolVar)
	 */
	public void acceptAllParameters(ICobolVar cobolVar) {
		final String newline = System.getProperty("line.separator", "\n");
		StringBuffer strBuf = new StringBuffer();

		for (Iterator it = inputData.entrySet().iterator(); it.hasNext();) {
			Map.Entry me = (Map.Entry) it.next();

			strBuf.append(me.getKey());
			strBuf.append('=');
			Object v = me.getValue();
			if (v instanceof String[]) {
				// Only the first value of a multi-valued parameter is written. Bytes are decoded
				// with the platform default charset.
				strBuf.append(((String[]) v)[0]);
			} else if (v instanceof byte[]) {
				strBuf.append(new String((byte[]) v));
			} else {
				strBuf.append(v);
			}
			strBuf.append(newline);
		}
		cobolVar.set(strBuf.toString());
	}

	/**
	 * Get the string value of HTTP header parameter.
	 * 
	 * @param name
	 *            the header name.
	 * 
	 * @return the value of the header element, "" if missing 
	 * 
	 */
	public String getHeader(String name) {
		String res = "";
		if (headerInData != null) {
			// The lookup uses the name exactly as given. A missing header map or missing header
			// gives "".
			res = (String) headerInData.get(name);
			if (res == null)
				res = "";
		}
		return res;
	}

	/**
	 * Get the integer value of HTTP header parameter.
	 * 
	 * @param name
	 *            the header name.
	 * 
	 * @return the value  of the header element, -1 if missing or not a number
	 * 
	 */
	public int getIntHeader(String name) {
		String str = getHeader(name);
		if (str.length() > 0) {
			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		// A header that is missing, empty or not an integer all give -1, as does a header whose
		// value is "-1".
		return -1;
	}

	/**
	 * attempt to match input variable names to fields in the input stream from
	 * methods PUT and POST. If it succeeds, transfers the data into the 
	 * cobolVar, the format depends on the content type and on setting of
	 * rest.default_stream from config files
	 * 
	 * @param cobolVar
	 *            variable that receives the data
	 * 
	 * @see #accept(com.veltera.rts.ICobolVar cobolVar)
	 */
	public void acceptEx(ICobolVar cobolVar) {

		// XML when the request content type or the configured default stream is xml, JSON otherwise

		if (contentType.contains("xml")
				|| Config.getProperty3(".rest.default_stream", "json").equalsIgnoreCase("xml")) {

			acceptFromXML(cobolVar);
		} else {
			acceptFromJSON(cobolVar);
		}
	}

	/**
	 * attempt to match input variable names to fields in the input stream . If
	 * it succeeds, transfers the data into the cobolVar. Attempts to match the
	 * path URL parameters fields to fields under cobolPathVar.
	 * 
	 * @param cobolVar
	 *            variable that receives the data
	 * @param cobolPathVar
	 *            variable that receives the path URL parameters
	 *            
	 * @see #acceptEx(com.veltera.rts.ICobolVar cobolVar)
	 */

	public void acceptEx(ICobolVar cobolVar, ICobolVar cobolPathVar) {
		if (contentType.contains("xml")
				|| Config.getProperty3(".rest.default_stream", "json").equalsIgnoreCase("xml")) {
			// The XML branch ignores cobolPathVar.
			acceptFromXML(cobolVar);
		} else {
			acceptFromJSON(cobolVar, cobolPathVar);

		}
	}

	/**
	 * Attempts to match input variable names to fields in the input XML stream. If it
	 * succeeds, transfers the data into cobolVar
	 * 
	 * @param cobolVar
	 *            variable that receives the data
	 * 
	 * 
	 */

	public void acceptFromXML(ICobolVar cobolVar) {

		XMLStream xmlstream = new XMLStream(cobolVar);

		// A handler built without an input stream cannot read a body, and fails with error 4.
		if (inputStream == null) {

			throw new VelteraRuntimeException(4, "stream=null");

		} else {

			xmlstream.readFromStream(inputStream);
		}

	}

	/**
	 * Attempts to match input variable names to fields in the input JSON stream. If it succeeds,
	 * transfers the data into cobolVar.
	 * 
	 * @param cobolVar
	 *            variable that receives the data
	 * 
	 * 
	 * 
	 */
	public void acceptFromJSON(ICobolVar  cobolVar)  {
		JSONStream jsonstream = new JSONStream(cobolVar, null,charSet);

		if (inputStream == null) {

			throw new VelteraRuntimeException(4, "stream=null");

		} else {
			jsonstream.readFromStream(inputStream);
		}
	}

	/**
	 * Attempts to match input variable names to fields in the input  JSON stream URL parameters. If
	 * it succeeds, transfers the data into the cobolVar, while cobolPathVar
	 * receives the path URL values.
	 * 
	 * @param cobolVar
	 *            variable that receives the data
	 * @param cobolPathVar
	 *            variable that receives the URL parameters
	 * 
	 */
	public void acceptFromJSON(ICobolVar cobolVar, ICobolVar cobolPathVar) {
		JSONStream jsonstream = new JSONStream(cobolVar, cobolPathVar,charSet);
		if (inputStream == null) {
			throw new VelteraRuntimeException(4, "stream=null");

		} else {
			jsonstream.readFromStream(inputStream);
		}
	}

	/**
	 * Get the mime type of the output file. If it is not set it will be
	 * text/plain.
	 * 
	 * @return the mime type.
	 * 
	 * @see #displayBinaryFile(ICobolVar fileName, ICobolVar mimeType)
	 * @see #displayTextFile(ICobolVar fileName, ICobolVar mimeType)
	 * @see #displayText(ICobolVar cobolVar, ICobolVar mimeType)
	 */

	public String getOutputMimeType() {
		return outMimeType;
	}

	/**
	 * Get the output message.
	 * 
	 * @return the message that was set.
	 * 
	 * @see #displayText(ICobolVar cobolVar, ICobolVar mimeType)
	 * @see #displayError(int errorCode, String message)
	 */
	public String getOutputMessage() {
		String tmpText = null;

		if (outMessage != null) {
			tmpText = outMessage.toString();
		} else if (outTextFile != null) {
			// We have to load the file in the stringBuffer
			outMessage = new StringBuffer();
			char[] cbuf = new char[512];
			int n;
			try {
				while ((n = outTextFile.read(cbuf)) > 0) {
					outMessage.append(cbuf, 0, n);
				}
				outTextFile.close();
				outTextFile = null;
			} catch (IOException iox) {
				// On a read error the exception text follows whatever was read before it.
				outMessage.append(iox.toString());
			}
			tmpText = outMessage.toString();
		}
		// The message is consumed, so a second call returns null unless a text file is still
		// pending.
		outMessage = null;
		return tmpText;
	}

	/**
	 * Get the stream of the file to be sent to the browser.
	 * 
	 * @return the stream of the file to be sent to the browser.
	 * 
	 * @see #displayBinaryFile(ICobolVar fileName, ICobolVar mimeType)
	 */
	public InputStream getOutputBinaryFile() {
		return outBinaryFile;
	}

	/**
	 * Get the stream of the text file to be sent to the browser.
	 * 
	 * @return a Reader to sent to the browser.
	 * 
	 * @see #displayTextFile(ICobolVar fileName, ICobolVar mimeType)
	 */
	public Reader getOutputTextFile() {
		return outTextFile;
	}

	/**
	 * Get the type of the response.
	 * 
	 * @return the type of this response.
	 * 
	 * @see #RESPONSE_TYPE_NORMAL
	 * @see #RESPONSE_TYPE_ERROR
	 * @see #RESPONSE_TYPE_REDIRECT
	 */
	public int getResponseType() {
		return responseType;
	}

	/**
	 * Get the number of the error in case a error has to be returned to the browser.
	 * 
	 * @return the number of the error, 0 if there is none.
	 * 
	 * @see #displayError(int errorCode, String message)
	 */
	public int getError() {
		return error;
	}

	/**
	 * Add a element to the HTTPHeader that will be sent back to the browser.
	 * An empty or missing value removes the element.
	 * 
	 * @param cobolName cobolVar String to identify the name
	 * @param cobolValue cobolVar String to identify the value
	 * 
	 * @see #displayBinaryFile(ICobolVar fileName, ICobolVar mimeType)
	 * @see #displayTextFile(ICobolVar fileName, ICobolVar mimeType)
	 * @see #displayText(ICobolVar cobolVar, ICobolVar mimeType)
	 */
	public void addOutHeader(ICobolVar cobolName, ICobolVar cobolValue) {
		addOutHeader(cobolName.toStringNoGui().trim(), cobolValue == null ? null : cobolValue
				.toStringNoGui().trim());
	}

	private void addOutHeader(String name, String value) {
		if (headerOutData == null) {
			headerOutData = new HashMap();
		}
		// An empty or null value removes the header instead of sending it empty.
		if (value != null && value.length() != 0) {
			headerOutData.put(name, value);
		} else {
			headerOutData.remove(name);
		}
	}

	/**
	 * Get the elements to be added to the HTTPHeader that will be sent back to
	 * the browser.
	 * 
	 * @return a Map containing the elements of the HTTPHeader.
	 */
	public Map getOutHeader() {
		// Null until a header has been added or removed.
		return headerOutData;
	}

	/**
	 * Converts the group item into a stream. If the contentType is xml or when
	 * rest.default_stream=xml, xml is used, otherwise json is used.
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * 
	 */
	public void displayEx(ICobolVar cobolVar) {
		displayEx(cobolVar, null, null);
	}

	/**
	 * Converts the group item into a stream. If the contentType is xml or when
	 * rest.default_stream=xml, xml is used, otherwise json is used.
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * @param cobolPathVar
	 *            the URL parameter to be displayed.
	 */
	public void displayEx(ICobolVar cobolVar, ICobolVar cobolPathVar) {
		displayEx(cobolVar, cobolPathVar, null);
	}

	/**
	 * Converts the group item into a stream. If the contentType is xml or when
	 * rest.default_stream=xml, xml is used and only cobolVar is written,
	 * otherwise json is used with all the parameters.
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * @param cobolPathVar_1
	 *            the variable to be displayed.
	 * @param cobolPathVar_2
	 *            the path URL parameters.
	 */
	public void displayEx(ICobolVar cobolVar, ICobolVar cobolPathVar_1, ICobolVar cobolPathVar_2) {
		// In XML mode both path variables are ignored.
		if (contentType.contains("xml")
				|| Config.getProperty3(".rest.default_stream", "json").equalsIgnoreCase("xml")) {
			displayXML(cobolVar);
		} else {
			displayJSON(cobolVar, cobolPathVar_1, cobolPathVar_2);
		}
	}

	/**
	 * Converts the group item to a stream with xml format and sets the mime-type to
	 * "text/xml".
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 */
	public void displayXML(ICobolVar cobolVar) {
		outMessage = new StringBuffer();
		outMimeType = "text/xml";
		responseType = RESPONSE_TYPE_NORMAL;
		error = 0;
		XMLStream xmlstream = new XMLStream(cobolVar);
		xmlstream.writeToStringBuffer(outMessage);

	}

	/**
	 * Converts the group item to a stream with json format and sets the mime-type to
	 * "application/json".
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 */
	public void displayJSON(ICobolVar cobolVar) {
		outMessage = new StringBuffer();
		outMimeType = "application/json";
		responseType = RESPONSE_TYPE_NORMAL;
		error = 0;
		JSONStream jsonstream = new JSONStream(cobolVar);
		jsonstream.writeToStringBuffer(outMessage);
	}

	/**
	 * Converts the group item to a stream with json format and sets the mime-type to
	 * "application/json".
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * @param cobolPathParam
	 *            the variable to be displayed.
	 */
	public void displayJSON(ICobolVar cobolVar, ICobolVar cobolPathParam) {
		outMessage = new StringBuffer();
		outMimeType = "application/json";
		responseType = RESPONSE_TYPE_NORMAL;
		error = 0;
		JSONStream jsonstream = new JSONStream(cobolVar, cobolPathParam);
		jsonstream.writeToStringBuffer(outMessage);
	}

	/**
	 * Converts the group item to a stream with json format and sets the mime-type to
	 * "application/json".
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * @param cobolPathParamOut
	 *            the variable to be displayed.
	 * @param cobolPathParamIn
	 *            the variable to be displayed.
	 */
	public void displayJSON(ICobolVar cobolVar, ICobolVar cobolPathParamOut,
			ICobolVar cobolPathParamIn) {
		outMessage = new StringBuffer();
		outMimeType = "application/json";
		responseType = RESPONSE_TYPE_NORMAL;
		error = 0;
		JSONStream jsonstream = new JSONStream(cobolVar, cobolPathParamOut, cobolPathParamIn);
		jsonstream.writeToStringBuffer(outMessage);
	}

	/**
	 * Converts the group item into a stream with xml format, prepends the
	 * content of xhtmlVarPath when not empty and sets the mime-type to "text/html"
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * @param xhtmlVarPath
	 *           the text to put before the result.
	 */

	public void displayHTML(ICobolVar cobolVar, ICobolVar xhtmlVarPath) {
		String xhtmlPath;
		if (xhtmlVarPath != null)
			xhtmlPath = xhtmlVarPath.toStringNoGui().trim();
		else
			xhtmlPath = "";

		outMessage = new StringBuffer();
		outMimeType = "text/html";
		responseType = RESPONSE_TYPE_NORMAL;
		error = 0;
		XMLStream xmlstream = new XMLStream(cobolVar);
		xmlstream.writeToStringBuffer(outMessage);
		// The prefix is placed before the generated XML, not after it.
		if (xhtmlPath.length() > 0)
			outMessage.insert(0, xhtmlPath);
	}

	/**
	 * Print on the output.
	 */
	private void display(String text) {
		responseType = RESPONSE_TYPE_NORMAL;
		error = 0;
		// Plain text is appended to a pending message, so several displays build one response.
		if (outMessage == null) {
			outMessage = new StringBuffer(text);
		} else {
			outMessage.append(text);
		}
	}

	/**
	 * Print on the output.
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 */
	public void displayText(ICobolVar cobolVar) {
		outMimeType = "text/plain";
		display(cobolVar.toStringNoGui().trim());
	}

	/**
	 * Print on the output.
	 * <p>
	 * 
	 * @param cobolVar
	 *            the variable to be displayed.
	 * @param mimeType
	 *            the mime type to be displayed.
	 */
	public void displayText(ICobolVar cobolVar, ICobolVar mimeType) {
		outMimeType = mimeType.toStringNoGui();
		display(cobolVar.toStringNoGui().trim());
	}

	/**
	 * The display method is used to send as output to the browser a binary
	 * file. <p>
	 * 
	 * @param fileName
	 *            name of the file to be sent.
	 * @param mimeType
	 *            mime type to send.
	 * 
	 * @see #getOutputMimeType()
	 * @see #getOutputBinaryFile()
	 */
	public void displayBinaryFile(ICobolVar fileName, ICobolVar mimeType) {
		outMimeType = mimeType.toStringNoGui();
		outMessage = null;
		try {
			// On success outMessage stays null, so the caller sends the file stream instead of a
			// message.
			outBinaryFile = new FileInputStream(fileName.toStringNoGui().trim());
			responseType = RESPONSE_TYPE_NORMAL;
			error = 0;
		} catch (IOException iox) {
			StringWriter sw = new StringWriter();
			iox.printStackTrace(new PrintWriter(sw));
			responseType = RESPONSE_TYPE_ERROR;
			// Any failure to open the file, not only a missing one, is reported as 404 with the
			// stack trace as the message.
			error = 404;
			outMessage = sw.getBuffer();
			outBinaryFile = null;
		}
	}

	/**
	 * Prints the text taken from the text file and sets the mime type 
	 * <p>
	 * 
	 * @param f
	 *            the name of the text file to be displayed.
	 * @param mime
	 *            the mime type to be displayed.
	 */
	private void _displayTextFile(String f, String mime) {
		outMimeType = mime;
		outMessage = null;
		try {
			outTextFile = new FileReader(f.trim());
			responseType = RESPONSE_TYPE_NORMAL;
			error = 0;
		} catch (IOException iox) {
			StringWriter sw = new StringWriter();
			iox.printStackTrace(new PrintWriter(sw));
			responseType = RESPONSE_TYPE_ERROR;
			error = 404;
			outMessage = sw.getBuffer();
			outBinaryFile = null;
		}
	}

	/**
	 * Prints the text taken from the text file
	 * <p>
	 * 
	 * @param fileName
	 *            the name of the text file to be displayed.
	 * @param mimeType
	 *            the mime type to be displayed.
	 * 
	 * @see #getOutputTextFile()
	 * @see #getOutputMimeType()
	 */

	public void displayTextFile(ICobolVar fileName, ICobolVar mimeType) {
		_displayTextFile(fileName.toStringNoGui().trim(), mimeType.toStringNoGui().trim());
	}

	/**
	 * Prints the text taken from the text file
	 * <p>
	 * 
	 * @param fileName
	 *            the name of the text file to be displayed.
	 * 
	 * @see #getOutputTextFile()
	 * @see #getOutputMimeType()
	 */
	public void displayTextFile(ICobolVar fileName) {
		_displayTextFile(fileName.toStringNoGui().trim(), "text/plain");
	}

	/**
	 * Prints an error on the output with the specified error type.
	 * 
	 * @param errorCode
	 *            the type of error
	 * @param message
	 *            var the message to be passed
	 * 
	 * @see #getError()
	 * @see #getOutputMessage()
	 */
	public void displayError(int errorCode, ICobolVar message) {
		displayError(errorCode, message.toStringNoGui().trim());
	}

	/**
	 * Prints an error on the output with the specified error type.
	 * 
	 * @param errorCode
	 *            the type of error
	 * @param message
	 *            the message to be passed
	 * 
	 * @see #getError()
	 * @see #getOutputMessage()
	 */
	public void displayError(int errorCode, String message) {
		responseType = RESPONSE_TYPE_ERROR;
		error = errorCode;
		if (message != null) {
			outMessage = new StringBuffer(message);
		} else {
			// A null message is sent as the text "(null)" so an error always has a body.
			outMessage = new StringBuffer("(null)");
		}
	}

	/**
	 * Writes out an http request redirect to the address held by the parameter destPath.
	 * 
	 * @param destPath
	 *            the path to redirect requests too
	 */
	public void redirect(ICobolVar destPath) {
		redirect(destPath, null);
	}

	/**
	 * Writes out an http request redirect to the address held by the parameter destPath 
	 * adding the urlencoded parameters.
	 * 
	 * @param destPath
	 *            the path to redirect requests too
	 * @param params
	 *            the parameters to append to the address
	 */
	public void redirect(ICobolVar destPath, HTTPData.Params params) {
		responseType = RESPONSE_TYPE_REDIRECT;
		error = 0;
		String d = destPath.toStringNoGui().trim();
		outMessage = new StringBuffer(d);
		if (params != null) {
			// '&' is used when the address already has a query, e.g. "/a?x=1" becomes "/a?x=1&"
			// followed by the parameters. Otherwise '?' is used.
			outMessage.append(d.indexOf('?') >= 0 ? '&' : '?');
			params.getUrlencodedParameters(outMessage);
		}
	}

	/**
	 * @see #redirect(ICobolVar destPath)
	 * @return boolean
	 */
	public boolean isRedirect() {
		return responseType == RESPONSE_TYPE_REDIRECT;
	}

	/**
	 * Expires/Invalidates the current client session
	 */
	public void invalidateSession() {
		isSessionInvalid = true;
	}

	/**
	 * @see #invalidateSession()
	 * @return boolean
	 */
	public boolean isSessionInvalidated() {
		return isSessionInvalid;
	}

	private void getVarValue(ICobolVar var, StringBuffer strBuf) {
		StringBuffer tmp = new StringBuffer();

		getVarValueRec(var, tmp);
		// Trim the leading and trailing spaces of the whole value,
		// not of every single elementary item
		strBuf.append(tmp.toString().trim());
	}

	private void getVarValueRec(ICobolVar var, StringBuffer strBuf) {
		Enumeration children = var.getChildren();
		if (children != null && children.hasMoreElements()) {
			while (children.hasMoreElements()) {
				getVarValueRec((ICobolVar) children.nextElement(), strBuf);
			}
		} else {
			strBuf.append(var.toStringNoGui());
		}
	}

	private void doHtmlProcess(Reader r, Map vars) throws IOException {
		// The http.value_prefix_colon property picks the placeholder syntax, ":NAME" or
		// "%%NAME%%". The default is the percent form.
		if (Config.getBooleanProperty(".http.value_prefix_colon", false)) {
			// We use the prefix colon
			doHtmlProcessColon(r, vars);
		} else {
			// We use the prefix percentage
			doHtmlProcessPercent(r, vars);
		}
	}

	private void doHtmlProcessPercent(Reader r, Map vars) throws IOException {
		int c;
		while ((c = r.read()) >= 0) {
			if (c == '%') {
				if ((c = r.read()) == '%') {
					StringBuffer varNameBuf = new StringBuffer();

					while ((c = r.read()) >= 0 && c != '%') {
						varNameBuf.append((char) c);
					}
					if (c == '%') {
						// Is it closed?
						if ((c = r.read()) == '%') {
							// Lookups use the upper-cased name because addVar stores keys
							// upper-cased, so placeholders match regardless of case. A closed
							// placeholder with an unknown name writes nothing.
							ICobolVar v = (ICobolVar) vars.get(varNameBuf.toString()
									.toUpperCase());

							if (v != null) {
								getVarValue(v, outMessage);
							}
						} else {
							// A name closed by a single '%' is not a placeholder, so the text read
							// so far is copied back unchanged.
							outMessage.append('%');
							outMessage.append('%');
							outMessage.append(varNameBuf);
							outMessage.append('%');
							outMessage.append((char) c);
						}
					} else {
						// The end of input came before the closing '%', so the partial placeholder
						// is copied back.
						outMessage.append('%');
						outMessage.append('%');
						outMessage.append(varNameBuf);
					}
				} else {
					outMessage.append('%');
					outMessage.append((char) c);
				}
			} else {
				outMessage.append((char) c);
			}
		}
	}

	private static boolean velteRaIdentifier(int c) {
		return Character.isJavaIdentifierPart((char) c) || c == '-';
	}

	private void doHtmlProcessColon(Reader r, Map vars) throws IOException {
		int c;
		while ((c = r.read()) >= 0) {
			if (c == ':') {
				// Names are Java identifier characters plus '-', as in COBOL names, and may
				// therefore contain hyphens.
				if (velteRaIdentifier(c = r.read())) {
					StringBuffer varNameBuf = new StringBuffer();
					varNameBuf.append((char) c);
					while (true) {
						if (velteRaIdentifier(c = r.read())) {
							varNameBuf.append((char) c);
						} else {
							break;
						}
					}

					ICobolVar v = (ICobolVar) vars.get(varNameBuf.toString().toUpperCase());

					if (v != null) {
						getVarValue(v, outMessage);
					} else {
						// An unknown name is copied back together with its colon, so ordinary text
						// such as times keeps its colons.
						outMessage.append(':');
						outMessage.append(varNameBuf);
					}
				} else {
					outMessage.append(':');
				}
				// The character that ended the name is still output. The end of input (-1) is not.
				if (c >= 0)
					outMessage.append((char) c);
			} else {
				outMessage.append((char) c);
			}
		}
	}

	private void addVar(ICobolVar var, Map vars) {
		IXMLAttributes attributes = var.getIXMLAttributes();
		String name;

		if (attributes != null) {
			// A CDATA var or one without an identifier is not registered, but its children are
			// still walked. On duplicate names the last var visited wins.
			if (!attributes.isCDATA() && (name = attributes.getIdentifier()) != null) {
				vars.put(name.toUpperCase(), var);
			}
		} else {
			vars.put(var.getName().toUpperCase(), var);
		}
		Enumeration children = var.getChildren();
		if (children != null) {
			while (children.hasMoreElements()) {
				addVar((ICobolVar) children.nextElement(), vars);
			}
		}
	}

	private java.io.File getTemplate(String fileName) {
		String newHtmlPrefix = Config.getProperty3(".http.html_template_prefix", "");

		// The prefix list is read from the configuration on every call but rebuilt only when it
		// changed. An empty or tokenless prefix searches from File.get("") alone.
		if (!newHtmlPrefix.equals(htmlPrefix)) {
			htmlPrefix = newHtmlPrefix;
			if (htmlPrefix.length() > 0) {
				PathTokenizer st = new PathTokenizer(htmlPrefix);
				int count = st.countTokens();

				if (count > 0) {
					htmlPrefixArray = new java.io.File[count];

					for (int i = 0; i < count; i++) {
						htmlPrefixArray[i] = File.get(st.nextToken());
					}
				} else {
					htmlPrefixArray = new java.io.File[] { File.get("") };
				}
			} else {
				htmlPrefixArray = new java.io.File[] { File.get("") };
			}
		}

		for (int i = 0; i < htmlPrefixArray.length; i++) {
			// Each prefix is searched in order. A name without a .htm/.html extension is tried as
			// name.html, then name.htm, then as given; a name with one is tried only as given.
			if (!fileName.endsWith(".htm") && !fileName.endsWith(".html")) {
				java.io.File tmp = new java.io.File(htmlPrefixArray[i], fileName + ".html");

				if (tmp.exists()) {
					return tmp;
				}
				tmp = new java.io.File(htmlPrefixArray[i], fileName + ".htm");
				if (tmp.exists()) {
					return tmp;
				}
			}

			java.io.File tmp = new java.io.File(htmlPrefixArray[i], fileName);

			if (tmp.exists()) {
				return tmp;
			}
		}
		return null;
	}

	/**
	 * The display method is used to replace HTML fields with values taken from ICOBOL variables
	 * <p>
	 * 
	 * @param xhtmlParam contains HTML text
	 * @param vars contains the ICOBOL variables to replace in the HTML text
	 * 
	 * @see #processHtmlFile(ICobolVar vars)
	 * 
	 * @return boolean  with the processing status of HTML text
	 */
	public boolean processHtmlString(ICobolVar xhtmlParam, ICobolVar vars) {
		StringReader in = new StringReader(xhtmlParam.toStringNoGui());

		if (Config.getBooleanProperty(".http.cgi_no_cache", true)) {
			addOutHeader("Pragma", "no-cache");
		}
		outMimeType = Config.getProperty3(".http.cgi_content_type", "text/html");

		IXMLAttributes attributes;

		if (vars != null) {
			attributes = vars.getIXMLAttributes();
		} else {
			attributes = null;
		}
		// Substituted output is appended to any message already pending rather than replacing it.
		if (outMessage == null) {
			outMessage = new StringBuffer();
		}

		Map theVars = new HashMap();

		// With no vars or CDATA attributes, no substitutions are collected, so placeholders with
		// names resolve to nothing in the percent form and are copied back in the colon form.
		if (attributes != null && !attributes.isCDATA()) {
			// Collect the variables that can be substituted
			Enumeration children = vars.getChildren();

			if (children != null && children.hasMoreElements()) {
				while (children.hasMoreElements()) {

					addVar((ICobolVar) children.nextElement(), theVars);
				}
			}
		}

		try {
			doHtmlProcess(in, theVars);
			in.close();
			return true;
		} catch (IOException iox) {
			handleIOException(iox);
			return false;
		}
	}

	/**
	 * The display method is used to replace HTML fields of a template file with values taken from ICOBOL variables
	 * <p>
	 * 
	 * @param vars the ICOBOL variables to replace in the HTML text, or the name of the file to send as is
	 * 
	 * @see #processHtmlString(ICobolVar xhtmlParam, ICobolVar vars)
	 * 
	 * @return boolean  with the processing status of HTML file
	 */
	public boolean processHtmlFile(ICobolVar vars) {
		IXMLAttributes attributes = vars.getIXMLAttributes();
		String fileName;

		if (Config.getBooleanProperty(".http.cgi_no_cache", true)) {
			addOutHeader("Pragma", "no-cache");
		}
		outMimeType = Config.getProperty3(".http.cgi_content_type", "text/html");

		if (outMessage == null) {
			outMessage = new StringBuffer();
		}

		// An identifier names the template, and the children supply the substitutions. Otherwise
		// the var's value is the file name and the file is copied verbatim.
		if (attributes != null && !attributes.isCDATA()
				&& (fileName = attributes.getIdentifier()) != null) {
			Reader in = getPage(fileName);

			if (in != null) {
				Map theVars = new HashMap();

				// Collect the variables that can be substituted
				Enumeration children = vars.getChildren();

				if (children != null && children.hasMoreElements()) {
					while (children.hasMoreElements()) {

						addVar((ICobolVar) children.nextElement(), theVars);
					}
				}

				try {
					doHtmlProcess(in, theVars);
					in.close();
				} catch (IOException iox) {
					handleIOException(iox);
					return false;
				}
				return true;
			}
		} else {
			Reader in = getPage(vars.toStringNoGui().trim());

			if (in != null) {
				char[] buf = new char[8192];
				int n;

				try {
					while ((n = in.read(buf)) > 0) {
						outMessage.append(buf, 0, n);
					}
					in.close();
				} catch (IOException iox) {
					handleIOException(iox);
					return false;
				}
				return true;
			}
		}
		// A missing template also returns false. In that case getPage has already appended the
		// reason to the output.
		return false;
	}

	private Reader getPage(String fileName) {
		java.io.File f = getTemplate(fileName);

		if (f != null) {
			try {
				return new FileReader(f);
			} catch (IOException iox) {
				handleIOException(iox);
			}
		} else {
			// outMessage must already exist here. Both processHtml methods create it before
			// calling getPage.
			outMessage.append("File ");
			outMessage.append(fileName);
			outMessage.append(" doesn't exist.");
			outMessage.append("\nhttp.html_template_prefix=" + htmlPrefix);
			outMessage.append("\n");
		}
		return null;
	}

	private void handleIOException(IOException iox) {
		outMessage.append(iox.toString());
		outMessage.append("\nhttp.html_template_prefix=" + htmlPrefix);
		outMessage.append("\n");
	}

	/**
	 * get the request method : GET/PUT/POST/UPDATE/DELETE
	 * 
	 * @return String 
	 * 
	 */
	public String getMethod() {
		return requestMethod;
	}

	/**
	 * Public facility to set-up a different request method.
	 * @param rm
	 *               the new request method, such as
	 *                    GET/PUT/POST/UPDATE/DELETE
	 */
	public void setMethod(String rm) {
		requestMethod = rm;
	}

	/**
	 * get the content type name
	 * 
	 * @return String 
	 * 
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * Public facility to set-up a different content type.
	 * @param ct
	 *               the new content type, stored in lower case; null is stored as ""
	 */
	public void setContentType(String ct) {
		// The content type is stored in lower case so that contains("xml") also matches
		// "Application/XML".
		contentType = ct != null ? ct.toLowerCase() : "";
	}

	/**
	 * Function returning the value for the parameter name <i>paramName</i>.
	 * 
	 * @return the length of the value stored in dest, -1 if the parameter is missing
	 */
	public static int cgiGet(ICobolVar paramName, ICobolVar dest, ICobolVar occurs) {
		HTTPHandler h = get();
		int res;
		Object e = h.inputDataGet(paramName.toStringNoGui().trim());
		// A null occurs or a value of 0 or 1 selects the first value. A value of n selects the
		// n-th, so occurs 3 reads sa[2]. Past the end, dest is set to "" and the result is 0.
		int occ = occurs == null ? 0 : occurs.toint();

		if (e instanceof byte[]) {
			if (occ <= 1) {
				dest.set((byte[]) e);
				// For binary data the result is the byte count. For text it is the character
				// count.
				res = ((byte[]) e).length;
			} else {
				// Binary and single-valued parameters have only one occurrence, so any later
				// occurrence reads as "".
				res = h.set(dest, "");
			}
		} else if (e instanceof String[]) {
			String[] sa = (String[]) e;

			if (occ <= 1) {
				res = h.set(dest, sa[0]);
			} else {
				occ--;
				if (occ < sa.length) {
					res = h.set(dest, sa[occ]);
				} else {
					res = h.set(dest, "");
				}
			}
		} else if (e != null) {
			if (occ <= 1) {
				res = h.set(dest, e.toString());
			} else {
				res = h.set(dest, "");
			}
		} else {
			// A missing parameter leaves dest untouched and returns -1, unlike a present but empty
			// value, which returns 0.
			res = -1;
		}
		return res;
	}

	/**
	 * Transfers the input parameters into var using the handler of the current thread.
	 * 
	 * @param var
	 *            variable that receives the data
	 */
	public static void cgiAccept(ICobolVar var) {
		HTTPHandler r = get();

		r.accept(var);
	}

	public static void cgiDisplay(ICobolVar var) {
		HTTPHandler r = get();
		IXMLAttributes attributes = var.getIXMLAttributes();

		// A var with an identifier names a template file. Otherwise its own text is the template,
		// without substitutions.
		if (attributes != null && !attributes.isCDATA()
				&& attributes.getIdentifier() != null) {
			r.processHtmlFile(var);
		} else {
			r.processHtmlString(var, null);
		}
	}

	public static void cgiDisplay(String str) {
		HTTPHandler r = get();

		if (Config.getBooleanProperty(".http.cgi_no_cache", true)) {
			r.addOutHeader("Pragma", "no-cache");
		}
		// Text sent this way is appended to any pending message and uses the configured CGI
		// content type.
		r.outMimeType = Config.getProperty3(".http.cgi_content_type", "text/html");
		r.display(str);
	}

	/**
	 * Assign an object to the Request of the session
	 */
	public void setRequest(Object set) {
		request = set;
	}

	/**
	 * @see #setRequest(Object)
	 * @return Object
	 */
	public Object getRequest() {
		return request;
	}

	/**
	 * As above with the Response object
	 */
	public void setResponse(Object set) {
		response = set;
	}

	public Object getResponse() {
		return response;
	}

	/**
	 * As above with the Session object
	 */
	public void setSession(Object set) {
		session = set;
	}

	public Object getSession() {
		return session;
	}

}
