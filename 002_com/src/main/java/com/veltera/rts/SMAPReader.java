/*
 * Reads a compiled Java class and recovers the mapping from generated Java lines back to COBOL
 * source lines and files. The constructor buffers the whole class and walks its binary layout with
 * one shared cursor, origPos. It looks for a class attribute whose name is one of the known debug
 * attribute names. It then parses that attribute either as SMAP text (format 0) or as binary
 * tables read by intBuild (formats 1 to 5). After construction, getLineInfo answers line queries
 * and the getters expose the parsed files, copy statements and resources.
 */
package com.veltera.rts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

public class SMAPReader {
	/**
	 * Maps each accepted attribute name to a format number: 0 is SMAP text, and higher numbers are
	 * binary layouts whose later formats add trailing sections in intBuild.
	 */
	private static final Map<String, Integer> formats;
	private byte[] orig;
	/**
	 * origPos is the cursor into orig used by every read and skip method; smapIdx is the
	 * constant-pool slot of the matched attribute name, or -1 when none matched.
	 */
	private int origPos, smapIdx;
	private String smap;
	/**
	 * Body length of a binary attribute, set only when newFormat > 0; the cursor is then left at
	 * the start of that body.
	 */
	private int newFormatLength;
	protected int newFormat;
	private String javaFile, fileName;
	private Vector<String> files = new Vector<>();
	/**
	 * getLineInfo stops at the first entry starting after the queried line, so these entries must
	 * ascend by javaLine.
	 */
	private Vector<LineInfo> lines = new Vector<>();
	private Vector<String[]> copyStmts = new Vector<>();
	private Map<String, byte[]> copyResources = new HashMap<>();
    protected long timestamp;

	static {
		Map<String, Integer> smapMap = new HashMap<>();
		smapMap.put("SourceDebugExtension", 0);
		smapMap.put("velteRaSourceDebugExtension", 1);
		smapMap.put("isCOBOLSourceDebugExtension2", 2);
		smapMap.put("isCOBOLSourceDebugExtension3", 3);
		smapMap.put("isCOBOLSourceDebugExtension4", 4);
		smapMap.put("isCOBOLSourceDebugExtension5", 5);
		formats = Collections.unmodifiableMap(smapMap);
	}

	public static void main(String[] args) throws IOException {
		if (args.length >= 1) {
			final SMAPReader smap = new SMAPReader(args[0]);
			System.out.println(smap.smap);
		} else {
			System.err.println("Usage: <command> <input class file> ");
		}
	}

	/**
	 * Result of a line query; its constructor is private, so only getLineInfo creates it.
	 */
	public static class CobolInfo {
		public final int line;
        public final String fileName;
        public final int fileNum;
        public final int fileIndex;

        private CobolInfo(int line, String fileName, int fileNum, int fileIndex) {
            this.line = line;
            this.fileName = fileName;
            this.fileNum = fileNum;
            this.fileIndex = fileIndex;
        }
	}

	/**
	 * One mapping entry: repeat consecutive Java lines starting at javaLine map to COBOL lines
	 * starting at cobLine.
	 */
	private class LineInfo {
        public final int cobLine,repeat,javaLine,fileNum,fileIndex;
        public final String fileName;

        /**
         * Binary entry: fileNum and fileIndex both get the given index and fileName stays null, so
         * getFileName looks the name up in files.
         */
        public LineInfo(int cobLine, int fileIndex, int repeat, int javaLine) {
            this.cobLine = cobLine;
            this.repeat = repeat;
            this.javaLine = javaLine;
            fileIndex = this.fileIndex = this.fileNum = fileIndex;
            this.fileName = null;
        }

		/**
		 * Parses cob[#file][,repeat]:java, so "12#2,3:40" gives cobLine 12, fileNum 2, repeat 3
		 * and javaLine 40. A missing #file keeps the file passed in, a missing repeat means 1, and
		 * a missing :java gives 0.
		 */
		public LineInfo(String str, int fileIndex) {
			char[] ac = str.toCharArray();
			int len = ac.length;
			int i = 0;
			int tmp = 0;
			while (i < len && ac[i] >= '0' && ac[i] <= '9') {
				tmp = tmp * 10 + (ac[i] - '0');
				i++;
			}
			cobLine = tmp;
			if (i < len && ac[i] == '#') {
				tmp = 0;
				i++;
				while (i < len && ac[i] >= '0' && ac[i] <= '9') {
					tmp = tmp * 10 + (ac[i] - '0');
					i++;
				}
				fileNum = tmp;
			} else {
				fileNum = fileIndex;
			}
			// files must already hold entry fileNum, so *F has to be parsed before *L. "A.cbl,0"
			// splits at the last comma into name A.cbl and index 0; an entry without a comma gets
			// index 0.
			String str1 = files.elementAt(fileNum);
			int pos = str1.lastIndexOf(',');
			if (pos >= 0) {
			    this.fileIndex = Integer.parseInt(str1.substring(pos + 1));
	            this.fileName = str1.substring(0,pos);
			} else {
                this.fileIndex = 0;
		        this.fileName = str1;
			}
			if (i < len && ac[i] == ',') {
				tmp = 0;
				i++;
				while (i < len && ac[i] >= '0' && ac[i] <= '9') {
					tmp = tmp * 10 + (ac[i] - '0');
					i++;
				}
				repeat = tmp;
			} else {
				repeat = 1;
			}
			if (i < len && ac[i] == ':') {
				tmp = 0;
				i++;
				while (i < len && ac[i] >= '0' && ac[i] <= '9') {
					tmp = tmp * 10 + (ac[i] - '0');
					i++;
				}
				javaLine = tmp;
			} else {
				javaLine = 0;
			}
		}
	};

	public SMAPReader(String fileName) throws IOException {
		this(new FileInputStream(fileName));
	}

	public SMAPReader(InputStream is) throws IOException {
		this(is, true);
	}

	/**
	 * With required false a class without a known debug attribute is read without error (format
	 * 0, no lines), for callers that take the debug data from elsewhere.
	 */
	public SMAPReader(InputStream is, boolean required) throws IOException {
		int ch;
		// The whole class is buffered because parsing moves through it by byte offsets.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bbuf = new byte[8192];
		while ((ch = is.read(bbuf)) >= 0) {
			baos.write(bbuf, 0, ch);
		}
		baos.close();
		is.close();
		orig = baos.toByteArray();

		// Skips the 4-byte magic number and the two 2-byte version fields.
		skip(8);
		int cplen = read2();
		smapIdx = scanConstantPool(cplen);
		// Skips access flags, this_class and super_class, then two bytes per interface index.
		skip(6);
		skip(read2() * 2);
		// Field table, then method table.
		skipMembers();
		skipMembers();
		int ac = read2();

		// For a binary format this leaves the cursor at the attribute body, which buildNew and
		// buildNew2 read from origPos.
		smap = skipAttrs(ac);
		if (smap != null) {
			build();
		} else {
			// newFormat was set during the constant-pool scan; format 0 without text, or no
			// matched name, reaches default.
			switch (newFormat) {
			case 1:
				buildNew(newFormatLength);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				buildNew2(newFormatLength);
				break;
			default:
				if (required) {
					throw new IOException("unknown SMAP format");
				}
			}
		}
	}

	/**
	 * Steps over each constant-pool entry by the size its tag implies. It returns the slot of the
	 * last UTF-8 entry equal to a formats key, setting newFormat from it, or -1 if none matches.
	 * Slots start at 1, and long and double (tags 5, 6) take two slots, hence the extra cpi++. Any
	 * unlisted tag throws IOException.
	 */
	int scanConstantPool(int cplen) throws IOException {
		int ch, cpi = 1;
		int ret = -1;
		while (cpi < cplen) {
			switch (ch = read1()) {
			case 1:
				String s = readUTF8String(read2());
				Integer i = formats.get(s);
				if (i != null) {
					newFormat = i;
					ret = cpi;
				}
				break;
			case 7:
			case 8:
			case 16:
				skip(2);
				break;
			case 3:
			case 4:
			case 9:
			case 10:
			case 11:
			case 12:
			case 18:
				skip(4);
				break;
			case 5:
			case 6:
				skip(8);
				cpi++;
				break;
			case 15:
				skip(3);
				break;
			default:
				throw new IOException("unexpected tag: " + ch);
			}
			cpi++;
		}
		return ret;
	}

	/**
	 * For each member, skips access flags, name index and descriptor index (6 bytes), then its
	 * attributes.
	 */
	void skipMembers() throws UnsupportedEncodingException {
		int memlen, i;
		memlen = read2();
		for (i = 0; i < memlen; i++) {
			skip(6);
			int ac = read2();
			skipAttrs(ac);
		}
	}

	/**
	 * Skips attributes whose name index is not smapIdx by their 4-byte length. On a match it
	 * stops: format 0 returns the body as UTF-8 text, while other formats record its length and
	 * leave the cursor at its start. Returns null otherwise.
	 */
	private String skipAttrs(int ctr) throws UnsupportedEncodingException {
		String ret = null;
		int ai, alen;
		for (ai = 0; ai < ctr; ai++) {
			if (read2() != smapIdx) {
				skip(read4());
				continue;
			}
			alen = read4();

			if (newFormat > 0) {
				newFormatLength = alen;
			} else {
				ret = readUTF8String(alen);
			}
			break;
		}
		return ret;
	}

	private void skip(int i) {
		origPos += i;
	}

	/**
	 * Big-endian unsigned reads as in the class file layout; each advances origPos.
	 */
	int read1() {
		return orig[origPos++] & 0xFF;
	}

	int read2() {
		return (read1() << 8) + read1();
	}

	int read4() {
		return (read2() << 16) + read2();
	}

	String readUTF8String(int length) throws UnsupportedEncodingException {
		String ret = new String(orig, origPos, length, "UTF-8");
		origPos += length;
		return ret;
	}

	/**
	 * Format 1: the whole attribute body is one deflated stream.
	 */
	private void buildNew(int newFormatLength) throws IOException {
		ByteArrayInputStream baws = new ByteArrayInputStream(orig, origPos, newFormatLength);
		DataInputStream dis = new DataInputStream(new InflaterInputStream(baws));
		buildOld2(dis);
		dis.close();
	}

	/**
	 * Format 1: one deflated stream, mapping tables first, then any extension data for subclasses.
	 */
	protected void buildOld2(DataInputStream dis) throws IOException {
		build(dis);
	}

	/**
	 * Formats 2 to 5: the body starts with a 4-byte length and that many deflated bytes holding
	 * the tables. buildExt gets the rest of the body in dis and the inflated stream positioned
	 * after intBuild's sections.
	 */
	private void buildNew2(int newFormatLength) throws IOException {
		ByteArrayInputStream baws = new ByteArrayInputStream(orig, origPos, newFormatLength);
		DataInputStream dis = new DataInputStream(baws);
		byte[] temp = new byte[dis.readInt()];
		dis.read(temp);
		DataInputStream indis = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(temp)));

		intBuild(indis);
		buildExt(dis, indis);
		indis.close();
		dis.close();
	}

	/**
	 * Extension hook; empty here.
	 */
	protected void buildExt(DataInputStream dis, DataInputStream indis) throws IOException {
	}

	protected void build(DataInputStream dis) throws IOException {
		intBuild(dis);
	}

	/**
	 * Reads, in order: a counted list of line records, the copy statements and a counted list of
	 * file names. For format 3 and up it then reads counted named byte resources, and for format 5
	 * a timestamp. The first file name becomes fileName.
	 */
	private void intBuild(DataInputStream dis) throws IOException {
		int i;
		int cnt = dis.readInt();
		for (i = 0; i < cnt; i++) {
			// Arguments are evaluated left to right, so each record is int cobLine, short file
			// index, short repeat, int javaLine.
			lines.addElement(new LineInfo(dis.readInt(), dis.readShort(), dis.readShort(), dis.readInt()));
		}
		readCopyStmts(dis);
		cnt = dis.readInt();
		for (i = 0; i < cnt; i++) {
			String str = dis.readUTF();
			files.addElement(str);
		}
		if (newFormat >= 3) {
			cnt = dis.readInt();
			for (i = 0; i < cnt; i++) {
				String fname = dis.readUTF();
				byte[] cont = new byte[dis.readInt()];
				dis.readFully(cont);
				copyResources.put(fname, cont);
			}
			if (newFormat >= 5) {
                timestamp = dis.readLong();
			}
		}
		if (files.size() > 0) {
			fileName = files.elementAt(0);
		}
	}
	
	/**
	 * Copy statements as the compiler writes them: a count, then per entry parent name, parent
	 * line, copy file name, parent file index and file index; kept as text in that order.
	 */
	protected void readCopyStmts(DataInputStream dis) throws IOException {
		int cnt = dis.readInt();
		for (int i = 0; i < cnt; i++) {
			copyStmts.addElement(new String[] { dis.readUTF(), Integer.toString(dis.readInt()), dis.readUTF(),
					Short.toString(dis.readShort()), Short.toString(dis.readShort()) });
		}
	}

	/**
	 * Zero unless format 5 supplied it or a subclass set it.
	 */
	public long getTimestamp() {
	    return timestamp;
	}

	/**
	 * Parses SMAP text: an optional SMAP header, then the velteRa stratum's *F, *L and *C sections
	 * in that order. Splitting on CR and LF drops blank lines. A bad number or running out of
	 * lines ends parsing quietly and keeps what was read.
	 */
	private void build() {
		StringTokenizer st = new StringTokenizer(smap, "\r\n");
		try {
			// <name><SourceFile><linedig>
			if ("SMAP".equals(st.nextToken())) {
				// javaFile is reported by getLineInfo when no entry applies; the next token is
				// dropped.
				javaFile = st.nextToken();
				st.nextToken();
			}
			// Skips all strata until the velteRa one; if it is absent, NoSuchElementException ends
			// parsing.
			while (!"*S velteRa".equals(st.nextToken()))
				;
			String complSec = st.nextToken();
			if ("*F".equals(complSec)) {
				complSec = st.nextToken();
				while (!"*L".equals(complSec)) {
					StringTokenizer isst = new StringTokenizer(complSec, " ");
					int indexVal = Integer.parseInt(isst.nextToken());
					// Grows files so indexes can arrive in any order; gaps stay null.
					if (indexVal >= files.size())
						files.setSize(indexVal + 1);
					String str = isst.nextToken();
                    // Only the first entry whose suffix after the last comma is 0 sets fileName,
                    // so "MAIN.cbl,0" gives MAIN.cbl; a non-numeric suffix is ignored.
                    if (fileName == null) {
                        int pos = str.lastIndexOf(',');
                        if (pos >= 0) {              
                            try {
                                int fileIdx = Integer.parseInt(str.substring(pos + 1));
                                if (fileIdx == 0) {
                                    fileName = str.substring(0,pos);
                                }
                            } catch (NumberFormatException nfe) { }
                        }
                    }
					files.setElementAt(str, indexVal);
					complSec = st.nextToken();
				}
			}
			if ("*L".equals(complSec)) {
				String line = null;
				// An entry without #file inherits the previous entry's file, starting from file 0.
				int currenIdx = 0;
				// A line starting with '*' opens the next section; that token is consumed here and
				// becomes the new complSec.
				while (st.hasMoreTokens() && (line = st.nextToken()).charAt(0) != '*') {
				    LineInfo li = new LineInfo(line, currenIdx);
					lines.add(li);
					currenIdx = li.fileNum;
				}
				if (line != null && line.charAt(0) == '*') {
					complSec = line;
				}
			}
			// complSec holds the header that ended the previous section, so this block runs
			// whenever the *C section comes next.
			if ("*C".equals(complSec)) {
				String line = null;
				while (st.hasMoreTokens() && (line = st.nextToken()).charAt(0) != '*') {
					// Each copy line is kept as its comma-separated fields.
					String[] sa = line.split("\\,");
					copyStmts.add(sa);
				}
			}
		} catch (NumberFormatException nfe) {
		} catch (NoSuchElementException e) {
		}
	}

	/**
	 * True once any line mapping has been read, in either format.
	 */
	public boolean isOk() {
		return !lines.isEmpty();
	}

	public CobolInfo getLineInfo(int lineNo) {
		return getLineInfo(lineNo, false);
	}

	private String getFileName(LineInfo li) {
        return li.fileName != null ? li.fileName : files.elementAt(li.fileIndex);
	}
	
	public CobolInfo getLineInfo(int lineNo, boolean exact) {
		CobolInfo ci = null;
		int i = 0, size = lines.size();
		LineInfo exactLi = null, lastLi = null;
		for (; i < size; i++) {
			exactLi = lines.elementAt(i);
			if (lineNo >= exactLi.javaLine && lineNo < exactLi.javaLine + exactLi.repeat) {
				ci = new CobolInfo(exactLi.cobLine + lineNo - exactLi.javaLine, getFileName(exactLi), exactLi.fileNum,
				        exactLi.fileIndex);
				break;
			} else if (lineNo >= exactLi.javaLine) {
				lastLi = exactLi;
			} else {
				if (!exact && lastLi != null) {
					ci = new CobolInfo(lastLi.cobLine + (lastLi.repeat - 1), getFileName(lastLi), lastLi.fileNum,
					        lastLi.fileIndex);
				}
				break;
			}
		}
		if (ci == null && !exact) {
			if (lastLi != null) {
				ci = new CobolInfo(lastLi.cobLine + lastLi.repeat - 1, getFileName(lastLi), lastLi.fileNum,
				        lastLi.fileIndex);
			} else {
				ci = new CobolInfo(lineNo, javaFile, 0, 0);
			}
		}
		return ci;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Returns the internal vector itself: five-field arrays from the binary layout or comma-split
	 * lines from the *C section.
	 */
	public Vector<String[]> getCopyStatements() {
		return copyStmts;
	}

	public Vector<String> getFileNames() {
		return files;
	}

	public Map<String, byte[]> getCopyResources() {
		return copyResources;
	}

	/**
	 * 0 for SMAP text, 1 to 5 for the binary layouts.
	 */
	public int getSmapFormat() {
		return newFormat;
	}
}
