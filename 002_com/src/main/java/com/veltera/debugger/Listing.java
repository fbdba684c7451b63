/*
 * Builds a flat listing of a program's source with its copybooks expanded inline. It runs the
 * compiler's preprocessor over the main file and reads the expanded output back line by line. Each
 * line is tagged with its source file, its line number in that file, a copybook index and a
 * nesting depth, which lets the debugger map listing positions to source positions and back.
 * Source text comes from the file loader and disk, or, in the byte-array constructor, from a
 * ListingInfo bundle. Names of the main file or copybooks that the loader cannot resolve are
 * collected in fileNotFoundList.
 */
package com.veltera.debugger;

import com.veltera.compiler.CopyBookDesc;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.PreProcessor;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.PreProcessorReaderProvider;
import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.interfaces.debugger.IFilename;
import com.veltera.interfaces.debugger.IListing;
import com.veltera.types.CobolVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class Listing implements IListing {
    /**
     * One listing line. fileIndex is the copybook index of the file the line came from: 0 for the
     * main program and -1 for an unregistered copybook. copyFileIndex is stamped onto the line
     * just before a nested file's lines begin, and isCopyStatement reads it.
     */
    private static class LineObj {
	String text;
	int lineNumber;
	Filename filename;
	short fileIndex;
	byte copyDeep;
	short copyFileIndex;

	LineObj(String t) {
	    text = t;
	}

	public String toString() {
	    return "line=" + lineNumber + ", file=" + filename + ", index="
		    + fileIndex;
	}
    }

    /**
     * Holds one Filename per file that loadLines visits, in visiting order with the main program
     * first; a copybook included twice appears twice.
     */
    private Vector fileList = new Vector();
    private String longestLine = "";
    private boolean freeFormat;
    private LineObj[] allLines;
    Vector fileNotFoundList = new Vector(); 
    /**
     * Each CopyBookDesc maps to itself, so a lookup with an equal key returns the stored
     * descriptor along with its 1-based index.
     */
    private Hashtable includeCopyBooks = new Hashtable();
    private IFileLoader fileLoader;
    private String encoding;
    private PreProcessorReaderProvider isrProvider;

    public Listing(IFileLoader fileLoader, DebugCopyFile[] copyFiles,
	    Filename filename, String encoding, Set<String> options)
	    throws ListingException {
	this.fileLoader = fileLoader;
	setEncoding(encoding);
	// Reads a local file in the listing encoding, falling back to a default-encoding FileReader
	// when that encoding is unsupported. Returns null when the file is missing.
	isrProvider = new PreProcessorReaderProvider() {
	    public Reader getReader(String filename) {
		Reader isr = null;
		try {
		    try {
			isr = new InputStreamReader(new FileInputStream(
				filename), Listing.this.encoding);
		    } catch (UnsupportedEncodingException u) {
			isr = new FileReader(filename);
		    }
		} catch (FileNotFoundException e) {
		}
		return isr;
	    }

	    public Hashtable getIncludeCopyBooks() {
		return null;
	    }
	};
	listingCopyReplacing(copyFiles, filename, options);
    }

	/**
	 * Source text comes from the packed data rather than from disk; version selects the bundle
	 * layout that ListingInfo reads.
	 */
	public Listing(byte[] data, int version,
			DebugCopyFile[] copyFiles, Filename filename, String encoding,
			Set<String> options) throws IOException {
		ListingInfo info = new ListingInfo(data, version);
		this.fileLoader = info.getFileLoader();
		setEncoding(encoding);
		isrProvider = info.getReaderProvider();
		listingCopyReplacing(copyFiles, filename, options);
	}
	private void setEncoding(String enc) {
	this.encoding = enc;
	if (this.encoding == null) {
	    this.encoding = CobolVar.encoding;
	}
    }

	/**
	 * Records the base name of each copybook that the loader cannot resolve to a path.
	 */
	private void checkFilesNotFound(DebugCopyFile[] copyFiles) {
		for (int i = 0; i < copyFiles.length; i++) {
			Filename nf = new Filename(copyFiles[i].getCopyFileName());
			String fname = fileLoader.getAbsolutePath(nf.getOrigName());
			if (fname == null) {
				fileNotFoundList.addElement(nf.getBaseName());
			}
		}
	}

    /**
     * Copybook descriptors are registered before preprocessing so that the preprocessor and
     * loadLines can match them. If the main file cannot be resolved, the listing stays empty and
     * only the missing-file list is filled.
     */
    void listingCopyReplacing(DebugCopyFile[] copyFiles, Filename filename,
	    Set<String> options) {
	if (copyFiles == null) {
	    copyFiles = new DebugCopyFile[0];
	}
	String fname = fileLoader.getAbsolutePath(filename.getOrigName());
	final Hashtable copyFilesTable = new Hashtable();
	for (int i = 0; i < copyFiles.length; i++) {
		String copyFileName = copyFiles[i].getCopyFileName();
		File f = new File(copyFileName);
		CopyBookDesc cb = new CopyBookDesc(f.getName(), new File(
				copyFiles[i].getParentFileName()).getName(), copyFiles[i]
				.getCopyStatementLineNumber(), i + 1);
		includeCopyBooks.put(cb, cb);
		// Each copybook is registered under its full path and its bare name, both lower-cased, so
		// findFile matches either form regardless of case.
		copyFilesTable.put(copyFileName.toLowerCase(), f);
		copyFilesTable.put(f.getName().toLowerCase(), f);
	}
	if (fname == null) {
	    allLines = new LineObj[0];
		String programName = filename.getBaseName();
		fileNotFoundList.addElement(programName);
		checkFilesNotFound(copyFiles);
		return;
	}
	checkFilesNotFound(copyFiles);

	// Builds the arguments as "-lf", then the caller's options, then the source name.
	List oList = new ArrayList();
	oList.add("-lf");
	oList.addAll(options);
	oList.add(filename.getOrigName());
	final OptionList opt = new OptionList((String[]) oList
			.toArray(new String[oList.size()]));
	// The first matching flag in this order sets the format code, and 0 means none was given; for
	// example, options holding both -sa and -sf give 1.
	int sourceFormat = 0;
	if (options.contains("-st")) {
		sourceFormat = 2;
	} else if (options.contains("-sa")) {
		sourceFormat = 1;
	} else if (options.contains("-sf")) {
		sourceFormat = 3;
	} else if (options.contains("-sv")) {
		sourceFormat = 4;
	} else if (options.contains("-sl")) {
		sourceFormat = 5;
	}

	// A registered copybook that exists on disk is returned directly. Otherwise its full path, or
	// else the requested name, is resolved through the file loader.
	FileFinder fileFinder = new FileFinder() {
	    public File findFile(String filename) {
		File f = (File) copyFilesTable.get(filename.toLowerCase());
		if (f != null) {
			if (f.exists()) {
				return f;
			}
			filename = f.getPath();// try load using complete path
		}

		String absFilePath = fileLoader.getAbsolutePath(filename);
		if (absFilePath == null) {
			return null;
		}
		return new File(absFilePath);
	    }
	};

	// Error output stays disabled across both preprocessing attempts and is re-enabled after them.
	GraphUtilities.disableErrorStream();
	PreProcessor pp = null;
	StringWriter sw = null;
	// try listing mode 2 first, then fall back to mode 1
	byte lines;
	// The loop leaves lines at 2 if the first attempt succeeds and at 1 if only the second does.
	// If both attempts fail, the decrement carries lines to 0.
	for (lines = 2; lines >= 1; lines--) {
	    try {
		pp = new PreProcessor(filename.getOrigName(), null, opt,
			new Errors(), fileFinder, isrProvider);
		pp.setFormat(sourceFormat);

		sw = new StringWriter();
		pp.start(null, sw, lines, includeCopyBooks, false);
		// Drains the preprocessor so that all expanded text is written to sw.
		while (pp.getLine(null) >= 0) {
		}
		break;
	    } catch (Exception e) {
		// Only the failed first attempt is closed here; the source of the attempt that finishes is
		// closed after the lines are loaded.
		if (lines == 2) {
		    pp.closeSource();
		}
	    }
	}
	// freeFormat becomes true only when mode 2 failed and mode 1 succeeded.
	if (lines == 1) {
	    freeFormat = true;
	}

	GraphUtilities.enableErrorStream();
	ArrayList lineList = new ArrayList();

	// Reads the expanded text back so that loadLines can pair each line with its file and line
	// number.
	LineNumberReader isr = new LineNumberReader(new StringReader(sw
		.toString()));
	try {
	    loadLines(pp, isr, lineList, (byte) 0);
	    isr.close();
	} catch (IOException e) {
	}
	setLinesFields(lineList);
	pp.closeSource();
	try {
	    sw.close();
	} catch (IOException ex) {
	}
    }

    /**
     * Only a strictly longer line replaces the current longest, so on ties the earliest line wins.
     * An empty list leaves longestLine as "".
     */
    private void setLinesFields(ArrayList lineList) {
	allLines = new LineObj[lineList.size()];
	if (allLines.length > 0) {
	    allLines[0] = (LineObj) lineList.get(0);
	    int max = allLines[0].text.length();
	    int ind_max = 0;

	    for (int i = 1; i < allLines.length; i++) {
		allLines[i] = (LineObj) lineList.get(i);
		if (allLines[i].text.length() > max) {
		    max = allLines[i].text.length();
		    ind_max = i;
		}
	    }
	    longestLine = allLines[ind_max].text;
	}
    }

    private void loadLines(PreProcessor pp, LineNumberReader cbr,
	    ArrayList lineList, byte copyDeep) throws IOException {

	// The main file keeps index 0. A nested file gets its registered index, or -1 when no
	// registered descriptor matches.
	short copyFileIndex = 0;
	if (copyDeep > 0) {
		// This descriptor is built from the file name, the parent's name and the copy line, and
		// serves only as a lookup key.
		CopyBookDesc cb = new CopyBookDesc(new File(pp.getOrigFilename())
				.getName(), new File(pp.getParent().getOrigFilename())
				.getName(), pp.getCopyLineNumber());

	    CopyBookDesc ret = (CopyBookDesc) includeCopyBooks.get(cb);
	    if (ret != null) {
		copyFileIndex = (short) ret.getIndex();
	    } else {
		copyFileIndex = -1;
	    }
	}
	// Stamps this file's index onto the parent's last emitted line, the line at the copy position.
	if (!lineList.isEmpty()) {
	    ((LineObj) lineList.get(lineList.size() - 1)).copyFileIndex = copyFileIndex;
	}

	Vector pv = pp.getChildren();
	int childIndex = 0;
	int pl = pp.getLineCount();
	PreProcessor child;
	int cl;
	if (childIndex < pv.size()) {
	    child = (PreProcessor) pv.elementAt(childIndex++);
	    cl = child.getCopyLineNumber();
	} else {
	    child = null;
	    cl = pl;
	}
	fileList.addElement(new Filename(pp.getOrigFilename()));
	int i = 1;
	while (true) {
	    if (i <= cl) {
		String ss = cbr.readLine();
		// A null read means the expanded text is exhausted and ends this file's loop early.
		if (ss == null) {
		    break;
		}
		LineObj l = new LineObj(ss);
		l.lineNumber = i;
		// Stored file names use forward slashes only.
		l.filename = new Filename(pp.getFileName().replace('\\', '/'));
		l.fileIndex = copyFileIndex;
		l.copyDeep = copyDeep;
		lineList.add(l);
		i++;
	    } else if (child != null) {
		loadLines(child, cbr, lineList, (byte) (copyDeep + 1));
		if (childIndex < pv.size()) {
		    child = (PreProcessor) pv.elementAt(childIndex++);
		    cl = child.getCopyLineNumber();
		} else {
		    child = null;
		    cl = pl;
		}
	    } else {
		break;
	    }
	}

    }

    public String[] getLines() {
	if (allLines == null) {
	    return new String[0];
	}
	String[] sl = new String[allLines.length];
	for (int i = 0; i < allLines.length; i++) {
	    sl[i] = allLines[i].text;
	}
	return sl;
    }

    /**
     * Accepts only a Filename or null; any other IFilename implementation raises
     * IllegalArgumentException.
     */
    public int toListingLine(int actualLine, IFilename filename, int fileIndex) {
	if (filename == null || filename instanceof Filename) {
	    return toListingLine(actualLine, (Filename)filename, fileIndex);
	}
	throw new IllegalArgumentException(filename.toString());
    }
    
    /**
     * Returns the first index whose file and line number match. A negative fileIndex on either
     * side acts as a wildcard, so lines from unregistered copybooks still match. Returns -1 when
     * nothing matches.
     */
    public int toListingLine(int actualLine, Filename filename, int fileIndex) {
	if (allLines != null) {
	    for (int i = 0; i < allLines.length; i++) {
		if ((allLines[i].filename.equals(filename))
			&& (allLines[i].lineNumber == actualLine)
			&& (fileIndex < 0 || allLines[i].fileIndex < 0 || fileIndex == allLines[i].fileIndex)) {
		    return i;
		}
	    }
	}
	return -1;
    }

    public int toListingLine(int actualLine, int fileIndex) {
	if (allLines != null) {
	    for (int i = 0; i < allLines.length; i++) {
		if ((allLines[i].lineNumber == actualLine)
			&& (fileIndex == allLines[i].fileIndex)) {
		    return i;
		}
	    }
	}
	return -1;
    }

    /**
     * Returns null for an index outside the listing or for a line without a file.
     */
    public CobolRef toCobolLine(int listingLine) {
		if (listingLine >= 0 && listingLine < allLines.length
			&& allLines[listingLine] != null
			&& allLines[listingLine].filename != null) {
			    CobolRef cr = new CobolRef(allLines[listingLine].lineNumber,
					allLines[listingLine].filename.getOrigName(),
					allLines[listingLine].fileIndex,
					allLines[listingLine].copyFileIndex,
					null);
			    cr.setCopyDeep(allLines[listingLine].copyDeep);
			    return cr;
			}
		return null;
    }
    
    /**
     * True only for lines stamped with a registered copybook's positive index; marks of 0 and -1
     * give false.
     */
    public boolean isCopyStatement(int listingLine) {
		if (listingLine >= 0 && listingLine < allLines.length
			&& allLines[listingLine] != null
			&& allLines[listingLine].filename != null) {
			return allLines[listingLine].copyFileIndex > 0;
			}
		return false;
    }

    public int getLength() {
	if (allLines == null) {
	    return 0;
	}
	return allLines.length;
    }

    public String getLongestLine() {
	return longestLine;
    }

    /**
     * Returns the internal Vector itself, so changes made by callers affect this listing.
     */
    public Vector getFiles() {
	return fileList;
    }

    public boolean isFreeFormat() {
	return freeFormat;
    }
}
