package com.veltera.web;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Part {

	private MultipartRequest inp;
	private final String boundary;
	private String name;
	private String fileName;
	private String fullPathName;
	private String contentType;
	private String value;
	private String prefix;
	private File directory;
	private File tmpFile;
	private boolean inRam;
	
	private InputStream file;
	private byte[] fileBuffer;

/**
 * Create a Part.
 */
	public Part(
		MultipartRequest inp,
		String name, String value) throws IOException {
		this.inp = inp;
		this.boundary = null;
		this.name = name;
		this.fileName = null;
		this.fullPathName = null;
		this.contentType = "text/plain";
		this.value = value;
		directory = null;
		tmpFile = null;
		inRam = true;
		// Part content is stored as bytes in the platform default charset, not the request
		// charset.
		this.file = new ByteArrayInputStream(fileBuffer = this.value.getBytes());
	}
/**
 * Create a Part.
 */
	public Part(
		MultipartRequest inp,
		String name, String fullPathName, String type,
		String boundary, boolean inRam , File directory, String p) throws IOException {
		this.inp = inp;
		this.name = name;
		this.fullPathName = fullPathName;
		this.contentType = type;

		this.boundary = boundary;
		this.inRam = inRam;
		this.directory = directory;
		// A null prefix becomes "" so it can be used in temp file names.
		this.prefix = p == null ? "" : p;

	// prepare
		if (this.fullPathName == null || this.fullPathName.length() == 0) {
			readValue();
		} else {
			// Both Windows and Unix separators are accepted, since clients may send the full
			// client path. A trailing separator gives an empty file name.
			int i = Math.max(fullPathName.lastIndexOf('\\'), fullPathName.lastIndexOf('/'));
			if (i == fullPathName.length() - 1) {
				fileName = "";
			} else if (i >= 0) {
				fileName = fullPathName.substring(i + 1);
			} else {
				fileName = fullPathName;
			}
			readFile();
		}
	}

/**
 * Returns name value as a String.
 */
	public String getName() { return name; }
/**
 * If the part is a file then returns its full path name: the one
 * given by the client, or the temp file path once saved on disk.
 */
	public String getFullPathName() { return fullPathName; }

/**
 * If the part is a file then returns the file name part of the
 * fullPathName on the client where the the file selection is made.
 */
	public String getFileName() { return fileName; }
/**
 * Returns the part value as a String.
 *<br>
 * If the part is not a file then the value is always a String.
 * If the part is a file the value is null.
 */
	public String getValue()   { return value; }
/**
 * Get the content type of a file, if any,
 * otherwise "text/plain".
 * @return the part's type
 */
	public String getContentType() { return contentType; }

/**
 * Is this a file ?
 * @return true is the part is an uploaded file
 */
	public boolean isFile() { return fullPathName != null; }
/**
 * Get temp file (it exists only if this is a file).
 * @return the upload file (may be null)
 */
	public File getFile() { return tmpFile; }

/**
 * Get the part content when it is kept in memory.
 * @return the content (may be null)
 */
	public byte[] getBytes() { return fileBuffer; }

/**
 * Get an InputStream to read the part content.
 */
	public InputStream getInputStream() { return file; }

/**
 * Create a new temp file.
 */
	private File createTmpFile() throws IOException {
	// the file where to write the stream.
		File tmpFile = null;
		long	tInit = System.currentTimeMillis();
		// The hex millisecond counter is bumped until createNewFile succeeds, so concurrent
		// uploads get distinct names without overwriting each other.
		do {
			tmpFile = new File(directory, prefix + Long.toHexString(tInit++) + "_" + fileName);
		} while (!tmpFile.createNewFile());
		// After this, getFullPathName returns the server path instead of the client one.
		fullPathName = tmpFile.getCanonicalPath();
		return tmpFile;
	}
/**
 * Read current body part. It assumes that the file contents are binary
 * and so does not transform the in-stream bytes in any way.
 */
	private void readFile() throws IOException {
		// A delimiter line is the boundary plus at most 4 bytes: "--" for the last one and CR LF.
		// For a 10-byte boundary, only lines of 10..14 bytes are compared.
		int written1 = boundary.length();
		int written2 = written1 + 4;
	
		byte[] tmpBuf = new byte[8192];
		int skip = 0;
	
		OutputStream os;
		if (inRam) {
			os = new ByteArrayOutputStream();
		} else {
			try { os = new FileOutputStream(tmpFile = createTmpFile());
			} catch (IOException ex) {
				throw new IOException(ex.getMessage() + ": directory=" + directory.getPath());
			}
		}
	
		int read;
		while ((read = inp.readLine(
			tmpBuf, skip, tmpBuf.length - skip)) > 0 &&
			!(read >= written1 && read <= written2 &&
			new String(tmpBuf, skip, read).startsWith(boundary))
		) {
			if (skip == 0) {
				// Each line's terminator is held back and written in front of the next line, so
				// the CR LF just before the delimiter never reaches the output. skip stays fixed
				// after the first line.
				read = read - (skip = inp.getEolToSkip() + 1);
			}
			os.write(tmpBuf, 0, read);
			for (int i = 0; i < skip; i += 1) {
				// Moves the held-back terminator to the start of the buffer, where the next
				// readLine appends after it.
				tmpBuf[i] = tmpBuf[read + i];
			}
		}

		os.close();

		if (inRam) {
			this.file = new ByteArrayInputStream(
			fileBuffer = ((ByteArrayOutputStream) os).toByteArray());
		} else {
			this.file = new FileInputStream(tmpFile);
		}
	}
/**
 * Read current body part.
 *<br>
 * Other applications may need to use a Reader instead of
 * an InputStream in order to manage internationalization.
 */
	private void readValue() throws IOException {
		byte[] tmpBuf = new byte[8192];
		int written1 = boundary.length();
		int written2 = written1 + 4;
		int skip = 0;
		StringBuffer sb = new StringBuffer();
	
		int read;
		while ((read = inp.readLine(
			tmpBuf, skip, tmpBuf.length - skip)) > 0 &&
		    !(read >= written1 && read <= written2 &&
			new String(tmpBuf, skip, read).startsWith(boundary))
		) {
			if (skip == 0) { read -= (skip = inp.getEolToSkip() + 1); }
				String enc = inp.getCharset();
				// Each chunk is decoded on its own, so a multibyte character split at a chunk edge
				// may decode wrongly.
				sb.append(new String(tmpBuf, 0, read, enc));
			for (int i = 0; i < skip; i += 1) {
				tmpBuf[i] = tmpBuf[read + i];
			}
		}
		this.value = sb.toString();
		file = new ByteArrayInputStream(fileBuffer = value.getBytes());
	}
/**
 * Returns a string representation of this object.
 */
	public String toString() {
		return
			"name=" + name +
			",file=" + fileName +
			",type=" + contentType +
			",value=" + value;
	}
/**
 * Closes the input stream of the Part.
 */
	protected void finalize() throws Throwable {
		// Runs when the object is finalized or when MultipartRequest.finalize calls it; file is
		// always set by the constructors.
		try { file.close(); }
			catch (IOException ignore) {}
	}
}
