/*
 * Reads the debugger's extension of an SMAP stream: after the base reader has parsed its part, a
 * flag says whether debug data follows, and if it does, copy files, repository entries, debug
 * lines, paragraphs, the source file name, the _78levels field/value pairs and, from format 4 on,
 * compiler properties are read in that fixed order. Whatever bytes remain on the main stream are
 * then kept as raw listing data. When the flag is false, every getter returns null.
 */
package com.veltera.debugger;

import com.veltera.rts.SMAPReader;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

public class DebugSMAPReader  
extends SMAPReader {
	private Vector<DebugCopyFile> copyFiles;
	private Vector<RepositoryEntry> repositoryEntries;
	private Vector<DebugLine> dbgLines;
	private Vector<DebugParagraph> dbgParagraphs;
	private String sourceFileName;	
	private String[] fileSeparator;
    private String[][] _78levels;
    private String[] compilerProps;
    private byte[] listingInfos;

	
	public DebugSMAPReader(InputStream is) throws IOException {
		super(is);
	}
	/**
	 * The extension is read from the same stream right after the base data, so it must start
	 * exactly where super.build stops reading.
	 */
	protected void build(DataInputStream in) throws IOException {
		super.build(in);
		buildExt(in,null);
	}
	/**
	 * When in1 is non-null it supplies the structured extension data, while the trailing listing
	 * bytes are still drained from in. The read order below must match the writer field for field,
	 * because DataInputStream has no framing to recover from a mismatch.
	 */
	protected void buildExt(DataInputStream in,DataInputStream in1) throws IOException {
		DataInputStream inExt = (in1 != null) ? in1 : in;
		if (!inExt.readBoolean()) {
			return;
		}
		copyFiles = new Vector<DebugCopyFile>();
		repositoryEntries  = new Vector<RepositoryEntry>();
		dbgLines = new Vector<DebugLine>();
		dbgParagraphs = new Vector<DebugParagraph>();

		// Only formats before 5 carry the timestamp at this point.
		if (newFormat < 5) {
			timestamp = inExt.readLong();
		}
		fileSeparator = new String[] { inExt.readUTF(), inExt.readUTF() };
		// Copy files come from the copy statements the base reader already parsed, not from this
		// stream. Element 1 of each entry must parse as an int, or NumberFormatException ends the
		// build.
		Iterator copyIter = getCopyStatements().iterator();
		while (copyIter.hasNext()) {
			String[] copyParams = (String[]) copyIter.next();
			copyFiles.addElement(new DebugCopyFile(copyParams[0], Integer
					.parseInt(copyParams[1]), copyParams[2]));
		}
		int ii, i;
		for (ii=0,  i = inExt.readInt();   ii<i;   ii++) {
			// The leading byte is kept as its decimal text, e.g. 3 becomes "3".
			repositoryEntries.addElement(new RepositoryEntry(Byte.toString(inExt.readByte()),
					inExt.readUTF(), inExt.readUTF()));
		}
		for (ii=0,  i = inExt.readInt();   ii<i;   ii++) {
			dbgLines.addElement(new DebugLine(inExt.readInt(),inExt.readShort(),inExt.readInt(), inExt.readBoolean()));			
		}
		for (ii=0,  i = inExt.readInt();   ii<i;   ii++) {
			dbgParagraphs.add(new DebugParagraph(inExt.readUTF(),inExt.readUTF(),inExt.readInt(),inExt.readShort(),inExt.readBoolean(),inExt.readInt(),inExt.readBoolean()));			
		}
		sourceFileName = inExt.readUTF();
        // The array is sized from the count before the loop runs, so a count of 0 yields an empty
        // array rather than null.
        for (ii=0,  i = inExt.readInt(),_78levels = new String[i][2];   ii<i;   ii++) {
            _78levels[ii][0] = inExt.readUTF(); // field
            _78levels[ii][1] = inExt.readUTF(); //  value
        }
		if (getSmapFormat() >= 4) {
			compilerProps = new String[inExt.readInt()];
			for (ii=0; ii< compilerProps.length; ++ii) {
				compilerProps[ii] = inExt.readUTF();
			}	
		}
		// the rest of the main stream holds the listing infos
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] dataBuffer = new byte[0x2000];
		// Drains in to end of stream in 8192-byte chunks; with nothing left, listingInfos becomes
		// an empty array, not null.
		int n = in.read(dataBuffer);
		while (n > 0) {
			baos.write(dataBuffer, 0, n);
			n = in.read(dataBuffer);
		}
		listingInfos = baos.toByteArray();				
	}
	
	public String[] getCompilerProps() {
		return compilerProps;
	}
	public java.util.Vector<DebugCopyFile> getCopyFiles() {
		return copyFiles;
	}
	public java.util.Vector<RepositoryEntry> getRepositoryEntries() {
		return repositoryEntries;
	}
	public java.util.Vector<DebugLine> getDbgLines() {
		return dbgLines;
	}
	public java.util.Vector<DebugParagraph> getDbgParagraphs() {
		return dbgParagraphs;
	}
	public String getSourceFileName() {
		return sourceFileName;
	}
	public String[] getFileSeparator() {
		return fileSeparator;
	}
	public byte[] getListingInfos() {
		return listingInfos;
	}
	public String[][] get_78Levels() {
		return  _78levels;
	}
}
