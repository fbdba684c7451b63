package com.veltera.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.veltera.rts.SortKeyItem;

/**
 * A run of sorted records of fixed size in a temporary file, written once and then read back in
 * order by the merge of CobolSort.
 */
class SortFile {
	private final int recSize;
	private final SortKeyItem[] keys;
	private File file;
	private OutputStream out;
	private DataInputStream in;
	private boolean atEnd;
	private IOException closeError;
	/** the record read last */
	ItemToSort buffer;

	SortFile(int recSize, SortKeyItem[] keys) {
		this.recSize = recSize;
		this.keys = keys;
	}

	void create() throws IOException {
		// Created in the system temporary directory. deleteOnExit removes it at JVM exit if
		// finalize is never called.
		file = File.createTempFile("sort", ".tmp");
		file.deleteOnExit();
		out = new BufferedOutputStream(new FileOutputStream(file));
	}

	void write(ItemToSort item) throws IOException {
		// Exactly recSize bytes per record, so the run is read back in fixed blocks.
		out.write(item.memory, 0, recSize);
	}

	/**
	 * Ends the writing; an error here shows on the next read.
	 */
	void close() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// Kept so that openRead throws it.
				closeError = e;
			}
			out = null;
		}
	}

	void openRead() throws IOException {
		// Closing first flushes the buffered bytes into the file before it is read.
		close();
		if (closeError != null) {
			throw closeError;
		}
		in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		atEnd = false;
	}

	/**
	 * Reads the next record into buffer, or sets the end of the run.
	 */
	void read() throws IOException {
		byte[] mem = new byte[recSize];
		try {
			// readFully throws EOFException also when fewer than recSize bytes remain, so a
			// partial last record ends the run.
			in.readFully(mem);
			buffer = new ItemToSort(keys, mem);
		} catch (EOFException e) {
			atEnd = true;
			buffer = null;
		}
	}

	boolean isAtEnd() {
		return atEnd;
	}

	/**
	 * Closes and deletes the file.
	 */
	public void finalize() {
		close();
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
			in = null;
		}
		if (file != null) {
			// endOutput calls this method directly and does not wait for garbage collection.
			file.delete();
			file = null;
		}
	}
}
