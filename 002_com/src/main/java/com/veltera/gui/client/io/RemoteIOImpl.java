/*
 * Makes files on this machine available to a remote caller through RemoteIO, in two forms: indexed
 * files handled by DynamicFile objects, and plain files handled by byte streams. The indexed path
 * runs in order: open the input and output, query the input's record sizes, key count and keys,
 * copy records with readInputFileRecord and writeOutputFileRecord, then closeIndexFiles. The plain
 * path runs openInputFile and openOutputFile, readFromInputFile and writeToOutputFile, the
 * attribute calls, then closeFiles. The open handles sit in instance fields, so every call acts on
 * the files most recently opened. Replies are strings or string arrays, with "1" as the plain-path
 * success reply and exception text on failure.
 */
package com.veltera.gui.client.io;

import com.veltera.gui.RemoteIO;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.io.BaseFile;
import com.veltera.io.DynamicRemote;
import com.veltera.io.IndexFile;
import com.veltera.lib.I$IO;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.KeyDescription;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardOpenOption;

import javax.swing.JOptionPane;

public class RemoteIOImpl extends UnicastRemoteObject implements RemoteIO {

	/**
	 * Local line separator that writeToOutputFile emits in place of the caller's separator; it
	 * falls back to "\n" when the property is unset.
	 */
	private static final byte[] outputEol = System.getProperty("line.separator", "\n").getBytes(); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Caller's line separator bytes, set by openOutputFile(String, String); null turns off
	 * translation.
	 */
	private byte[] inputEol;
	private DynamicFile inputIndexFile;
	private DynamicFile outputIndexFile;
	private File inputFile;
	private File outputFile;
	/**
	 * First byte of a two-byte separator that ended the previous write buffer, or 0 when nothing
	 * is held.
	 */
	private byte pendingCr;
	private InputStream input;
	private OutputStream output;

	public RemoteIOImpl() throws IOException {
	}

	@Override
	public int getTheObjectId() throws IOException {
		return 0;
	}

	@Override
	public final String getSystemProperty(String key) throws IOException {
		return System.getProperty(key);
	}

	@Override
	public final String getHostAddress() throws IOException {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return ""; //$NON-NLS-1$
		}
	}

	public String[] openInputFile(String filename, int buffer) throws IOException {
		inputIndexFile = IndexFile.isIdxInConfig(filename);
		if (inputIndexFile == null)
			inputIndexFile = IndexFile.getDefaultDynamicFile(filename);
		// For a DynamicRemote with a file-server URL, the URL is passed on and the name to open
		// becomes the text after the URL's last colon, or the whole URL if it has none.
		if (inputIndexFile instanceof DynamicRemote) {
			String url = BaseFile.getFileServerUrl(filename);
			if (url != null) {
				((DynamicRemote)inputIndexFile).setFSUrl(filename = url);
				int slash = filename.lastIndexOf(':');
				if (slash >= 0)
					filename = filename.substring(slash + 1);
			}
		}
		int openMode = 1;
		if (buffer > 0) openMode += 4096;
		// A nonzero open result is reported as the lone "1"; a zero result is reported as "0", the
		// errno and the error message.
		if (inputIndexFile.open(filename, 3, openMode, null, 0, 0, 0, 3,
								false, false) != 0)
			return new String[] { "1" }; //$NON-NLS-1$
		return new String[] { Integer.toString(0), Integer.toString(I$IO.getFErrno(inputIndexFile)), inputIndexFile.getErrMsg() };
	}
	
	public int[] getInputFileInfo() throws IOException {
		return new int[] { inputIndexFile.getMaxRecordSize(), inputIndexFile.getMinRecordSize(), inputIndexFile.getNumKeys() };
	}
	
	public byte[] getInputFileCollatingSequence() throws IOException {
		return inputIndexFile.getSequence();
	}
	
	public Object[] getInputFileKeyInfo(int n) throws IOException {
		KeyDescription kd = inputIndexFile.getKey(n);
		if (kd != null)
			return new Object[] { kd.toByteArray() };
		// When key n is absent, the reply has two strings ("0" and the errno) instead of one byte
		// array.
		return new Object[] { Integer.toString(0), Integer.toString(I$IO.getFErrno(inputIndexFile)) };
	}

	public String[] openOutputFile(String filename, 
									int minRecordSize, int maxRecordSize, int numKeys,
									byte[] keyBytes, byte[] sequence, int buffer) throws IOException {
		// The decoded integers hold, for each key, its segment count, a duplicates flag where 1
		// allows duplicates, then an offset and length per segment. For example 1,1,0,8 with
		// numKeys 1 gives one key with duplicates and a single segment at offset 0, length 8.
		KeyDescription[] keyDescs = new KeyDescription[numKeys];
		int[] i_keys = IOUtil.csv2Int(keyBytes);
		for (int p = 0, k = 0; k < numKeys; k++) {
			int numSegments = i_keys[p++];
			boolean dups = i_keys[p++] == 1;
			KeyDescription key = keyDescs[k] = new KeyDescription(numSegments, dups);
			for (int np = 0; np < numSegments; np++) {
				int index = i_keys[p++];
				int length = i_keys[p++];
				key.setSegment(np, index, length);
			}
		}
		outputIndexFile = IndexFile.isIdxInConfig(filename);
		if (outputIndexFile == null)
			outputIndexFile = IndexFile.getDefaultDynamicFile(filename);
		int rv;
        if (outputIndexFile instanceof DynamicRemote) {
			String url = BaseFile.getFileServerUrl(filename);
			if (url != null) {
				((DynamicRemote)outputIndexFile).setFSUrl(filename = url);
				int slash = filename.lastIndexOf(':');
				if (slash >= 0)
					filename = filename.substring(slash + 1);
			}
        }
        int flag = 0;
		if (buffer > 0) ++flag;
        if (outputIndexFile.build(filename, "", 0, 0, 0, 0, flag, minRecordSize, //$NON-NLS-1$
								  maxRecordSize, keyDescs, sequence, false) != 0)
        	rv = 1;
        else
        	rv = 0;
        int openMode = 512;
        if (buffer > 0) openMode += 4096;
        // Open is tried only when build returned nonzero; a zero build result goes straight to the
        // "0", errno, message reply.
        if (rv != 0 && outputIndexFile.open(filename, 2, openMode, null,
                        minRecordSize, maxRecordSize, numKeys, 3, false, false) != 0)
			return new String[] { "1" }; //$NON-NLS-1$
		return new String[] { Integer.toString(0), Integer.toString(I$IO.getFErrno(outputIndexFile)),
							  outputIndexFile.getErrMsg() };
	}

	public Object[] readInputFileRecord() throws IOException {
		// The buffer is sized for the largest record, and the status from next is returned as a
		// string next to it.
		byte[] record = new byte[inputIndexFile.getMaxRecordSize()];
		long status = inputIndexFile.next(record, 0, 0);
		return new Object[] { record, Integer.toString((int)status) };
	}
	
	public String[] writeOutputFileRecord(byte[] record, int length) throws IOException {
		if (0 != outputIndexFile.write(record, 0, length, true))
			return new String[] { "1" }; //$NON-NLS-1$
		return new String[] { Integer.toString(0), Integer.toString(I$IO.getFErrno(outputIndexFile)),
							  outputIndexFile.getErrMsg() };
	}
	
	public String[] closeIndexFiles() throws IOException {
		// Files that were never opened keep 1, so their half of the reply is "1" with two empty
		// strings.
		int r1 = 1;
		int r2 = 1;
		// Entries 0 to 2 describe the input file and 3 to 5 the output file, each as a status,
		// errno and message.
		String[] ret = new String[6];
		if (inputIndexFile != null)
			r1 = inputIndexFile.close();
		if (outputIndexFile != null)
			r2 = outputIndexFile.close();
		if (r1 == 1) {
			ret[0] = "1"; //$NON-NLS-1$
			ret[1] = ""; //$NON-NLS-1$
			ret[2] = ""; //$NON-NLS-1$
		} else {
			ret[0] = Integer.toString(0);
			ret[1] = Integer.toString(I$IO.getFErrno(inputIndexFile));
			ret[2] = inputIndexFile.getErrMsg();
		}
		if (r2 == 1) {
			ret[3] = "1"; //$NON-NLS-1$
			ret[4] = ""; //$NON-NLS-1$
			ret[5] = ""; //$NON-NLS-1$
		} else {
			ret[3] = Integer.toString(0);
			ret[4] = Integer.toString(I$IO.getFErrno(outputIndexFile));
			ret[5] = outputIndexFile.getErrMsg();
		}
		return ret;
	}
	
	public String openInputFile(String filename) throws IOException {
		inputFile = new File(filename);
		try {
			input = new FileInputStream(inputFile);
			return "1"; //$NON-NLS-1$
		} catch (FileNotFoundException e) {
			return e.toString();
		}
	}
	
	public String openOutputFile(String filename, String lineSep) throws IOException {
		// The separator is turned into bytes with the platform default charset.
		inputEol = lineSep != null ? lineSep.getBytes() : null;
		outputFile = new File(filename);
		try {
			// FileOutputStream replaces the contents of an existing file.
			output = new FileOutputStream(outputFile);
			return "1"; //$NON-NLS-1$
		} catch (FileNotFoundException e) {
			return e.toString();
		}
	}

	public Object[] readFromInputFile(int length) throws IOException {
		byte[] buffer = new byte[length];
		try {
			// Only the first numRead bytes are valid, and numRead is -1 at end of stream; the
			// buffer always has the requested length.
			int numRead = input.read(buffer);
			return new Object[] { buffer, Integer.toString(numRead) };
		} catch (IOException e) {
			return new Object[] { e.toString() };
		}
	}

	// Translates the given line separator into the local one; a two-byte
	// separator split across calls is held in pendingCr until the next call.
	public String writeToOutputFile(byte[] buffer, int length) throws IOException {
		try {
			int p = 0;
			int k = 0;
			if (inputEol != null) {
				// Worst case: each byte is a one-byte separator that becomes a two-byte local one,
				// plus one held byte written at the start.
				byte[] newBuffer = new byte[length * 2 + 1];
				if (pendingCr > 0) {
					// If the new buffer starts with the separator's second byte, the pair is
					// complete. With "\r\n" translated to "\n", writing "ab\r" outputs "ab" and
					// holds '\r'; a following "\ncd" outputs "\n" and then "cd".
					if (length > 0 && buffer[p] == inputEol[1]) {
						// Case 2 falls through into case 1, so a two-byte separator fills both
						// slots and a one-byte one fills only the first.
						switch(outputEol.length) {
						case 2: newBuffer[k + 1] = outputEol[1];
						case 1: newBuffer[k] = outputEol[0];
						}
						k += outputEol.length;
						++p;
					} else {
						newBuffer[k++] = pendingCr;
					}
					pendingCr = 0;
				}
				while (p < length) {
					if (buffer[p] == inputEol[0]) {
						if (inputEol.length == 1) {
							switch(outputEol.length) {
							case 2: newBuffer[k + 1] = outputEol[1];
							case 1: newBuffer[k] = outputEol[0];
							}
							k += outputEol.length;
						} else {
							// When the byte after a first separator byte does not complete the
							// separator, both bytes are copied unchanged and skipped together.
							if (p < length - 1) {
								if (buffer[p + 1] == inputEol[1]) {
									switch(outputEol.length) {
									case 2: newBuffer[k + 1] = outputEol[1];
									case 1: newBuffer[k] = outputEol[0];
									}
									k += outputEol.length;
								} else {
									newBuffer[k++] = buffer[p];
									newBuffer[k++] = buffer[p + 1];
								}
								++p;
							} else {
								// The last byte of the buffer might begin a separator, so it is
								// held in pendingCr instead of written.
								pendingCr = buffer[p];
							}
						}
					} else {
						newBuffer[k++] = buffer[p];
					}
					++p;
				}
				output.write(newBuffer, 0, k);
			} else {
				output.write(buffer, 0, length);
			}
			return "1"; //$NON-NLS-1$
		} catch (IOException e) {
			return e.toString();
		}
	}

	public String[] getInputFileAttributes() throws IOException {
		String[] ret = new String[4];
		// Flags are "1" or "0"; index 3 is the modification time in milliseconds, which File
		// reports as 0 when the file is missing.
		ret[0] = inputFile.canRead() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
		ret[1] = inputFile.canWrite() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
		ret[2] = inputFile.canExecute() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
		ret[3] = Long.toString(inputFile.lastModified());
		return ret;
	}
	
	/**
	 * Takes the same four-string layout that getInputFileAttributes returns; a bad array or number
	 * is returned as exception text.
	 */
	public String setOutputFileAttributes(String[] a) throws IOException {
		try {
			outputFile.setReadable("1".equals(a[0])); //$NON-NLS-1$
			outputFile.setWritable("1".equals(a[1])); //$NON-NLS-1$
			outputFile.setExecutable("1".equals(a[2])); //$NON-NLS-1$
			outputFile.setLastModified(Long.parseLong(a[3]));
			return "1"; //$NON-NLS-1$
		} catch (Exception e) {
			return e.toString();
		}
	}
	
	public String[] closeFiles() throws IOException {
		// Each entry stays "1" unless closing that stream throws; a stream that was never opened
		// also reports "1".
		String[] ret = { "1", "1" }; //$NON-NLS-1$ //$NON-NLS-2$
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				ret[0] = e.toString();
			}
		}
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
				ret[1] = e.toString();
			}
		}
		return ret;
	}
	
	public String getAbsolutePath(String name, boolean unix) throws IOException {
		if (!com.veltera.rts.File.isAbsolute(name, new File(name))) {
			// Relative names are put under the temp directory when unix is set, otherwise under
			// the current working directory, e.g. "out.dat" under "/tmp" becomes "/tmp/out.dat". A
			// null base leaves the name as given.
			String p = unix ? System.getProperty("java.io.tmpdir") : com.veltera.rts.File.getcwd();
			if (p != null) name = p + File.separator + name;
		}
		return name;
	}

	public boolean deleteFile(String name) throws IOException {
		return new File(name).delete();
	}

	public boolean deleteIndexFile(String name) throws IOException {
		// Picks the DynamicFile the same way the open methods do, and reports true when remove
		// returns nonzero.
		DynamicFile f = IndexFile.isIdxInConfig(name);
		if (f == null)
			f = IndexFile.getDefaultDynamicFile(name);
		return f.remove(name) != 0;
	}

	public boolean checkLock(String name, boolean showD) throws IOException {
		return checkLock(name, showD, null);
	}

	/**
	 * Checks whether the file can be opened for writing, asking the user to retry or cancel while
	 * it cannot.
	 */
	public static boolean checkLock(String name, boolean showD, Component cmp) throws IOException {
		while (true) {
			try {
				// The channel is closed right away; only whether it can be opened for writing
				// matters.
				FileChannel.open(new File(name).toPath(), StandardOpenOption.WRITE).close();
				break;
			} catch (NoSuchFileException e) {
			    break;
			} catch (FileSystemException e) {
				if (!showD) return false;
				// Keyboard buffering is off while the dialog is up and turned back on after it
				// closes.
				KeyboardBuffer.setBufferOff();
				String cancelTxt = Factory.getSysMsg("msg_cancel");
				// Only the first '&' in each label is removed.
				int idx = cancelTxt.indexOf('&');
				if (idx >= 0)
					cancelTxt = new StringBuilder(cancelTxt).deleteCharAt(idx).toString();
				String retryTxt = Factory.getSysMsg("msg_retry");
				idx = retryTxt.indexOf('&');
				if (idx >= 0)
					retryTxt = new StringBuilder(retryTxt).deleteCharAt(idx).toString();
				int r = JOptionPane.showOptionDialog(cmp,
						  Factory.getSysMsg("file_locked"),
						  Factory.getSysMsg("error_msg_title"),
						  JOptionPane.OK_CANCEL_OPTION,
						  JOptionPane.QUESTION_MESSAGE,
						  null,
						  new String[] { retryTxt, cancelTxt }, retryTxt);
				KeyboardBuffer.setBufferOn();
				// Retry is option index 0, which equals YES_OPTION, so it loops to try again;
				// Cancel or closing the dialog returns false.
				if (JOptionPane.YES_OPTION != r)
					return false;
			}
		}
		return true;
	}

}
