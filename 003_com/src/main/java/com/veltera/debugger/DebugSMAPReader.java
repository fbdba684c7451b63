/*
 * Reads debug information for a compiled program on top of the runtime SMAP reader: source lines,
 * paragraphs with their sections, copy files, compiler properties, _78levels pairs, nested program
 * names and raw listing bytes. The data comes from one of two places. It can come from the SMAP
 * stream itself through buildOld2 and buildExt. It can also come from a separate Base64-encoded,
 * deflate-compressed debugInfo string that the constructor reads. Both paths fill the same vectors
 * through initDebugInfo, whose reads depend on the inherited newFormat value.
 */
package com.veltera.debugger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

public class DebugSMAPReader
		extends com.veltera.rts.SMAPReader {
	private String[]  fileSeparator;
	private byte[]    listingInfos;
	private String[]  compilerProps;
	private String[]  nestedPrograms;
	private String[][] _78levels;
	private Vector<DebugLine>       dbgLines;
	private Vector<DebugParagraph>  dbgParagraphs;
	private Vector<DebugCopyFile>   copyFiles;
	private String sourceFileName;

	private Map<Integer, String> sectionNames = new HashMap<Integer, String>();
	private Map<Integer, String> declSectionNames = new HashMap<Integer, String>();

	public DebugSMAPReader(InputStream is, String debugInfo)
	throws IOException {
		super(is, (debugInfo == null) ? true : false);
		// a SMAP of format 1 to 5 (-g) holds the debug infos itself: debugInfo, always written in
		// format 6 (Pcc), completes a class without one (format 0) or of format 6 and later
		if (debugInfo != null && (newFormat == 0 || newFormat >= 6)) {
			// format as read by the superclass, before it is overwritten below
			int origFormat = newFormat;
			if (origFormat == 0) {
				// initDebugInfo and the copy-statement loop below add to these vectors, so they
				// must exist before either one runs.
				initVectors();
				// dbg info is in a zip format
				newFormat = 6;
				compilerProps = new String[] { "veltera.compiler.debug.replaced_source=0" }; //$NON-NLS-1$
			}
			byte[] buf = com.veltera.rts.Base64.decode(debugInfo.getBytes("utf-8")); //$NON-NLS-1$
			// The inflated stream is read in this order: debug info, copy statements, a timestamp,
			// an optional format int, then nested program names when that format is 7 or more.
			DataInputStream dis = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(buf)));
			initDebugInfo(dis);
			readCopyStmts(dis);
			if( origFormat == 0 ) {
				// create files
				class _1FileObj implements Comparable<_1FileObj> {
					final int index;
					final String name;
					_1FileObj(int index, String name) {
						this.index = index;
						this.name = name;
					}
					@Override
					public int compareTo(_1FileObj o) {
						return this.index - o.index;
					}
				}
				// TreeSet orders files by index, and compareTo treats equal indexes as duplicates,
				// so a second file with an index already present is dropped. For example, copies
				// with indexes 2 and 1 give the names main source, index 1, index 2.
				TreeSet<_1FileObj> orderedFiles = new TreeSet<_1FileObj>();
				orderedFiles.add(new _1FileObj(0,sourceFileName));
		        for (Iterator<String[]> it = getCopyStatements().iterator() ; it.hasNext() ;) {
		            String[] elem = it.next();
		            // Of each copy statement, elem[0] and elem[2] are kept as text, elem[1] is
		            // parsed as an int, and elem[4] gives the file's position in the list.
		            copyFiles.addElement(new DebugCopyFile(elem[0], Integer.parseInt(elem[1]), elem[2]));            
		            orderedFiles.add(new _1FileObj(Integer.parseInt(elem[4]),elem[2]));
		            
		        }
				// Names are appended to the inherited file list in ascending index order, with the
				// main source at index 0 first.
				java.util.Vector fileNames = getFileNames();
				for (_1FileObj elem: orderedFiles) {
			        fileNames.addElement(elem.name);		            	
				}
			} else {
				// no longer necessary, they are directly read from zip
				getCopyStatements().clear();
			}
			timestamp = dis.readLong();
			// The format int may be absent. A failed read is ignored and newFormat keeps its
			// previous value, 6 when the SMAP had no debug data.
			try {
				newFormat = dis.readInt();
			} catch (IOException e) { }
			if (newFormat >= 7) {
				nestedPrograms = new String[dis.readInt()];
				for (int i = 0; i < nestedPrograms.length; i++) {
					nestedPrograms[i] = dis.readUTF();
				}
			}
			dis.close();
		}
	}

	/**
	 * Returns null when the paragraph number was never recorded, for example when no section
	 * preceded it.
	 */
	public String getSectionName(int paraNumber, boolean decl) {
		Map<Integer, String> sections = decl ? declSectionNames : sectionNames;
		return sections.get(paraNumber);
	}

	protected void buildOld2(DataInputStream dis)
	throws IOException {
		super.buildOld2(dis);
		buildExt(dis,null);
	}
	/**
	 * The extension fields come from dis2 when it is given, but the trailing listing bytes are
	 * always read from dis. A leading false means no extension, and every field stays unset.
	 */
	protected void buildExt(DataInputStream dis, DataInputStream dis2)
	throws IOException {
		DataInputStream extDis = dis2!=null?dis2:dis;
		if (!extDis.readBoolean()) {
			return;
		}

		if (newFormat < 5) {
			timestamp = extDis.readLong();
		}
		initVectors();

		for (Iterator<String[]> it = getCopyStatements().iterator() ; it.hasNext() ;) {
			String[] elem = it.next();
			copyFiles.addElement(new DebugCopyFile(elem[0], Integer.parseInt(elem[1]), elem[2]));
		}

		if (newFormat < 6) {
			initDebugInfo(extDis);
		}
		if (newFormat >= 4) {
			compilerProps = new String[extDis.readInt()];
			for (int i = 0; i < compilerProps.length; i++) {
				compilerProps[i] = extDis.readUTF();
			}
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] temp = new byte[8192];
		// Copies all remaining bytes in 8192-byte chunks until read reports nothing more.
		for (int nread = dis.read(temp); nread > 0; nread = dis.read(temp)) {
			buffer.write(temp, 0, nread);
		}
		listingInfos = buffer.toByteArray();
	}

	private void initDebugInfo(DataInputStream dis)
	throws IOException {
		fileSeparator = new String[]{dis.readUTF(), dis.readUTF()};

		// Formats before 6 carry a table of a byte and two strings per entry. It is read only to
		// advance past it.
		if (newFormat < 6) {
			for (int i = 0, nel = dis.readInt(); i < nel; i++) {
				dis.readByte();
				dis.readUTF();
				dis.readUTF();
			}
		}
		for (int i = 0, nel = dis.readInt(); i < nel; i++) {
			// Java evaluates the arguments left to right, so the reads follow the stream's field
			// order.
			dbgLines.addElement(new DebugLine(dis.readInt(), dis.readShort(), dis.readInt(), dis.readBoolean()));
		}

		boolean declRead = false;
		String sectionName = null;
		// Each non-section paragraph maps to the latest section name seen. declRead follows each
		// paragraph's declaratives flag and picks the map the paragraph is recorded in.
		for (int i = 0, nel = dis.readInt(); i < nel; i++) {
			// The seven reads likewise follow the stream order of a paragraph record.
			DebugParagraph p = new DebugParagraph(dis.readUTF(), dis.readUTF(), dis.readInt(), dis.readShort(), dis.readBoolean(), dis.readInt(), dis.readBoolean());
			if (p.isSection()) {
				sectionName = p.getParagraphName();
			} else {
				declRead = p.isInDeclaratives();
				if (sectionName != null) {
					(declRead ? declSectionNames : sectionNames).put(p.getParagraphNumber(), sectionName);
				}
			}
			dbgParagraphs.add(p);
		}

		sourceFileName = dis.readUTF();
		_78levels = new String[dis.readInt()][2];
		for (int i = 0; i < _78levels.length; i++) {
			_78levels[i][0] = dis.readUTF();
			_78levels[i][1] = dis.readUTF();
		}
	}

	/**
	 * These getters hand out the internal arrays and vectors themselves. They may be null when no
	 * matching data was read.
	 */
	public String[] getCompilerProps() {
		return compilerProps;
	}
	public Vector<DebugCopyFile> getCopyFiles() {
		return copyFiles;
	}

	public Vector<DebugLine> getDbgLines() {
		return dbgLines;
	}

	public Vector<DebugParagraph> getDbgParagraphs() {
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

	public String[] getNestedPrograms() {
		return nestedPrograms;
	}

	public void setNestedPrograms(String[] nestedPrograms) {
		this.nestedPrograms = nestedPrograms;
	}

	public String[][] get_78Levels() {
		return _78levels;
	}

	/**
	 * Replaces any existing vectors, which drops data already added to them.
	 */
	private void initVectors() {
		copyFiles = new Vector<DebugCopyFile>();
		dbgLines = new Vector<DebugLine>();
		dbgParagraphs = new Vector<DebugParagraph>();
	}
}
