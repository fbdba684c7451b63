/*
 * Keeps a sequence of print commands either in a temporary file or in a Vector. addItem appends a
 * command and returns its position, a byte offset in file mode or an index in memory mode. getAt
 * jumps to such a position, and getNext reads on from there, returning null at the end. nextIdx
 * tracks that position, and the reading constructors use locHandles and classDataCols through this
 * list.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.rts.Config;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class PrintCommandList implements RuntimeErrorsNumbers {
	/**
	 * Byte offset in file mode, element index in memory mode.
	 */
	private long nextIdx = 0;
	private Vector vec;
	private int numElem = 0;
	private File file;
	RandomAccessFile inOut;
	private boolean onFile;
	AbstractGuiFactoryImpl gf;
	final HandlesManager locHandles = new HandlesManager();
	PageColumn[] classPageCols;
	int[] classDataCols;

	public PrintCommandList(GuiFactory gf, boolean onFile) {
		this.gf = (AbstractGuiFactoryImpl)gf;
		this.onFile = onFile;
		if (this.onFile) {
			try {
				file = File.createTempFile("picobol_prn", null); 
				file.deleteOnExit();
				inOut = new RandomAccessFile(file, "rw");
			} catch (IOException ioe) {
				throw new VelteraRuntimeException(8,
																					ioe.toString());
			}
		} else {
			vec = new java.util.Vector();	
		}
	}

	public PrintCommandList(GuiFactory gf) {
		// Commands go to a file unless veltera.print.memory is true.
		this(gf, !Config.getBooleanProperty("veltera.print.memory", false));
	}

	long addItem(PrintCommand cmd) {
		long ret = 0;
		if (onFile) {
			try {
				// Always seeks to the end first, since getNext and getAt may have moved the file
				// pointer.
				inOut.seek(ret = inOut.length());
				PrintCommand.write(cmd, inOut);
				nextIdx = inOut.getFilePointer();
			} catch (IOException ioe) {
				throw new VelteraRuntimeException(8,
																					file.getPath()
																					+ ": " + ioe.toString());
			}
		} else {
			vec.addElement(cmd);
			nextIdx++;
			// Index of the new element, taken before numElem is incremented.
			ret = numElem;
		}
		numElem++;
		return ret;
	}

	PrintCommand getNext() {
		PrintCommand cmd = null;
		if (onFile) {
			try {
				// At end of file read throws EOFException, so cmd stays null and nextIdx keeps its
				// previous value.
				cmd = PrintCommand.read(this);
				nextIdx = inOut.getFilePointer();
			} catch (EOFException eofe) {
				//  file pointer is already at EOF
			} catch (IOException ioe) {
				throw new VelteraRuntimeException(8,
							file.getPath()
							+ ": " + ioe.toString());
			}
		} else {
			try {
				cmd = (PrintCommand)vec.elementAt((int)nextIdx++);
			} catch (ArrayIndexOutOfBoundsException aioobe) {
				// Undoes the increment, so further calls past the end keep returning null.
				nextIdx--;
			}
		}
		return cmd;
	}

	int getItemNum() {
		return numElem;
	}

	/**
	 * Closes and deletes the temporary file; deleteOnExit also removes it at exit.
	 */
	public void finalize() {
		if (onFile) {
			try {
				inOut.close();
			} catch (IOException ioe) {
			}
			file.delete();
		}
	}

	PrintCommand getFirst() {
		return getAt(0);
	}

	/**
	 * where must be a position returned by addItem in the same mode, a byte offset or an index.
	 */
	PrintCommand getAt(long where) {
		PrintCommand cmd = null;
		if (onFile) {
			try {
				inOut.seek(where);
			} catch (IOException ioe) {
				throw new VelteraRuntimeException(8,
						file.getPath()
						+ ": " + ioe.toString());
			}
		} else {
			try {
				nextIdx = where;
			} catch (ArrayIndexOutOfBoundsException e) {}
		}
		cmd = getNext();
		return cmd;
	}

	long getNextIdx() {
		return nextIdx;
	}
}
