/*
 * Holds request parameters as an ordered list of key/value pairs and turns them into either a
 * URL-encoded string or a multipart body. Params collects Pair entries for plain values and MPFile
 * entries for files. getUrlencodedParameters and getMultipartParameters both walk that list in
 * insertion order. The multipart output is assembled in a ByteBuilder, a growable byte array.
 */
package com.veltera.rts;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Store and manipulate the request parameters.
 * 
 */
public class HTTPData {

	public static class ByteBuilder {
		final int INCREMENT = 8192;
		private byte[] data = new byte[INCREMENT];
		private int len;

		/**
		 * Grows the array in whole steps of INCREMENT when the new length does not fit, copying
		 * only the len bytes in use, and returns the new length without storing it. Example: len
		 * 8000 in 8192 bytes plus delta 10000 gives newLen 18000, and newSize goes from 16384 to
		 * 24576.
		 */
		private int checkAllocation(int delta) {
			int newLen = len + delta;
			if (newLen > data.length) {
				int newSize = data.length + INCREMENT;
				while (newLen > newSize) {
					newSize += INCREMENT;
				}
				byte[] tmp = new byte[newSize];
				System.arraycopy(data, 0, tmp, 0, len);
				data = tmp;
			}
			return newLen;
		}

		public void append(byte[] b, int off, int len) {
			int newLen = checkAllocation(len);
			System.arraycopy(b, off, data, this.len, len);
			this.len = newLen;
		}

		public void append(byte[] b) {
			append(b, 0, b.length);
		}

		public void append(String s) {
			// Uses the platform default charset.
			append(s.getBytes());
		}

		public void append(java.io.File mpfile) throws IOException {
			FileInputStream fis = new FileInputStream(mpfile);
			// The growth is sized by available(), and the bytes are filled with a single read
			// call.
			int len = fis.available();
			int newLen = checkAllocation(len);
			fis.read(data, this.len, len);
			this.len = newLen;
			fis.close();
		}

		public int length() {
			return len;
		}

		public byte[] getBytes() {
			// Returns the internal array itself, which is usually longer than the content; only
			// the first length() bytes are data.
			return data;
		}
	}

	public static class Pair {
		final String key;
		final String value;
		final String id;
		final int disp;

		Pair(String key, String value) {
			// disp 1 selects the form-data disposition in getMultipartParameters.
			this(key, value, null, 1);
		}

		Pair(String key, String value, String id, int disp) {
			// key and value must not be null. All three strings are trimmed, so surrounding spaces
			// do not reach either output format.
			this.key = key.trim();
			this.value = value.trim();
			this.id = id != null ? id.trim() : null;
			this.disp = disp;
		}

		Pair(ICobolVar key, ICobolVar value) {
			this(key.toStringNoGui(), value.toStringNoGui());
		}
	}

	public static class MPFile extends Pair {
		byte[] contents;
		final String mimeType;

		MPFile(ICobolVar key, ICobolVar value, ICobolVar mimeType) {
			this(key.toStringNoGui(), value.toStringNoGui(), mimeType != null ? mimeType.toStringNoGui() : null, null, 1);
		}

		MPFile(String key, String value, String mimeType, String id, int disp) {
			super(key, value, id, disp);
			// A missing MIME type falls back to application/octet-stream, so an MPFile built by
			// these constructors always has one.
			this.mimeType = mimeType != null ? mimeType.trim() : "application/octet-stream";
		}
	}

	public static class Params {
		ArrayList list = new ArrayList();

		public Params add(ICobolVar key, ICobolVar value) {
			list.add(new Pair(key, value));
			return this;
		}

		public Params addFile(ICobolVar key, ICobolVar value) {
			return addFile(key, value, null);
		}

		public Params addFile(ICobolVar key, ICobolVar value, ICobolVar mimeType) {
			list.add(new MPFile(key, value, mimeType));
			return this;
		}

		public void clear() {
			list.clear();
		}

		/**
		 * An empty list appends nothing.
		 * Separators go only between pairs, for example a=1&b=2.
		 */
		StringBuffer getUrlencodedParameters(StringBuffer ret) {
			int size = list.size();
			for (int i = 0; i < size;) {
				Pair par = (Pair) list.get(i);
				try {
					// URLEncoder with UTF-8 turns a space into + and escapes & and =; for example,
					// key a b and value x&y give a+b=x%26y.
					ret.append(URLEncoder.encode(par.key, "UTF-8"));
					ret.append("=");
					ret.append(URLEncoder.encode(par.value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported
				}
				i++;
				if (i >= size) {
					break;
				}
				ret.append("&");
			}
			return ret;
		}

		ByteBuilder getMultipartParameters(String boundary) {
			byte[] bBD = ("--" + boundary).getBytes();
			byte[] eol = { 13, 10 };
			byte[] bCD = "Content-Disposition: form-data; name=\"".getBytes();
			byte[] bAD = "Content-Disposition: attachment; name=\"".getBytes();
			byte[] bFN = " filename=\"".getBytes();
			byte[] eoe = "\"".getBytes();
			byte[] bSC = ";".getBytes();
			byte[] bCT = "Content-Type: ".getBytes();
			byte[] eolt = { 45, 45, 13, 10 };
			byte[] bCID = "Content-ID: ".getBytes();

			ByteBuilder ret = new ByteBuilder();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Pair par = (Pair) list.get(i);

				ret.append(bBD);
				ret.append(eol);
				// disp 0 writes no Content-Disposition line, 2 writes the attachment line, and any
				// other value writes the form-data line.
				switch (par.disp) {
				case 0:
					break;
				case 2:
					ret.append(bAD);
					break;
				default:
					ret.append(bCD);
					break;
				}
				if (par.disp > 0) {
					ret.append(par.key);
					ret.append(eoe);
					// Only a file part with form-data disposition gets a filename, taken as the
					// last path element, so /tmp/a.txt is sent as a.txt.
					if (par instanceof MPFile && par.disp == 1) {
						ret.append(bSC);
						ret.append(bFN);
						ret.append(new java.io.File(par.value).getName());
						ret.append(eoe);
					}
					ret.append(eol);
				}
				if (par.id != null) {
					ret.append(bCID);
					ret.append(par.id);
					ret.append(eol);
				}
				if (par instanceof MPFile) {
					if (((MPFile) par).mimeType != null) {
						ret.append(bCT);
						ret.append(((MPFile) par).mimeType);
						ret.append(eol);
					}
					// This empty line ends the part headers; an empty value gives a part with no
					// content.
					ret.append(eol);
					if (par.value.length() > 0) {
						byte[] bytes = ((MPFile) par).contents;
						if (bytes != null) {
							ret.append(bytes);
						} else {
							try {
								// Without preloaded contents the bytes come from File.get on the
								// value, and an IOException is wrapped in VelteraRuntimeException.
								ret.append(File.get(par.value));
							} catch (IOException e) {
								throw new VelteraRuntimeException(e);
							}
						}
					}
				} else {
					ret.append(eol);
					// plain value, no URL encoding
					ret.append(par.value);
				}
				ret.append(eol);
			}

			// After the last part the boundary is written once more, followed by the eolt bytes,
			// to close the body.
			ret.append(bBD);
			ret.append(eolt);
			return ret;
		}

		public String toString() {
			// Gives the URL-encoded form, which is empty when no parameters were added.
			return getUrlencodedParameters(new StringBuffer()).toString();
		}
	}

}
