package com.veltera.debugger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import com.veltera.interfaces.debugger.IFileLoader;

/**
 * The source shown in the debugger's source panel. With debug information (list true) it is the
 * listing of the program, copy files expanded, built from the listing data in the class when
 * there is some, else from the source files; each listing line knows the COBOL line, file and
 * copy file it comes from. Without debug information it is the text of one file, line by line.
 */
public class TextFile {

	private static final Filename[] NO_FILENAMES = new Filename[0];

	private final Filename filename;

	private final LocalDebugInfo ldi;

	private Listing listing;

	/**
	 * Empty, never null, so getNumLines and getLine work even when loading failed.
	 */
	private String[] lines = new String[0];

	private String longestLine = "";

	private Filename[] filenames = NO_FILENAMES;

	private String[] filesNotFound = new String[0];

	private long timestamp;

	/**
	 * -1 while no line is current.
	 */
	private int currLine = -1;

	/**
	 * Null for a loaded file; toString shows it for a placeholder made from an error.
	 */
	private final String error;

	/**
	 * A text file with no lines, standing for a program whose debug information could not be had
	 * (error: the reason, may be null).
	 */
	public TextFile(String error) {
		this.error = error;
		this.filename = new Filename("");
		this.ldi = null;
	}

	public TextFile(IFileLoader fileLoader, LocalDebugInfo ldi, Filename filename, long etag, boolean list) {
		this.error = null;
		this.filename = filename;
		this.ldi = ldi;
		this.timestamp = etag;
		// A listing needs the debug information, so without it the file is read as plain text.
		if (list && ldi != null) {
			loadListing(fileLoader);
		} else {
			loadText(fileLoader);
		}
	}

	private void loadListing(IFileLoader fileLoader) {
		final Set<String> options = new HashSet<String>();
		// Null options give an empty set rather than a null one.
		if (ldi.getCompilerOptions() != null)
			options.addAll(Arrays.asList(ldi.getCompilerOptions()));
		try {
			// The listing data in the class comes first; the source files are read only when the
			// class has none.
			if (ldi.getListingInfos() != null) {
				listing = new Listing(ldi.getListingInfos(), ldi.getInfoFormat(), ldi.getCopyfiles(), filename,
						null, options);
			} else {
				listing = new Listing(fileLoader, ldi.getCopyfiles(), filename, null, options);
			}
		} catch (ListingException e) {
			// On failure the file has no lines and the main file is reported as not found.
			listing = null;
		} catch (IOException e) {
			listing = null;
		}
		if (listing == null) {
			filesNotFound = new String[] { filename.getBaseName() };
			return;
		}
		lines = listing.getLines();
		longestLine = listing.getLongestLine();
		filesNotFound = (String[]) listing.fileNotFoundList.toArray(new String[listing.fileNotFoundList.size()]);
		final String[] names = ldi.getFilenames();
		// Names from the debug information come in file-index order. Without them the main file,
		// then the copy files in order, take their place.
		if (names != null && names.length > 0) {
			filenames = new Filename[names.length];
			for (int i = 0; i < names.length; i++)
				filenames[i] = new Filename(names[i]);
		} else {
			final DebugCopyFile[] copies = ldi.getCopyfiles() != null ? ldi.getCopyfiles() : new DebugCopyFile[0];
			// The +1 is for the main source at index 0: two copy files give three names.
			filenames = new Filename[copies.length + 1];
			filenames[0] = filename;
			for (int i = 0; i < copies.length; i++)
				filenames[i + 1] = new Filename(copies[i].getCopyFileName());
		}
	}

	private void loadText(IFileLoader fileLoader) {
		filenames = new Filename[] { filename };
		// The loader's search comes first; the name as given, relative to the working directory,
		// is tried only when the loader finds nothing.
		String path = fileLoader != null ? fileLoader.getAbsolutePath(filename.getOrigName()) : null;
		if (path == null && new File(filename.getOrigName()).isFile())
			path = filename.getOrigName();
		if (path == null) {
			filesNotFound = new String[] { filename.getBaseName() };
			return;
		}
		final List<String> text = new ArrayList<String>();
		// FileReader reads with the platform's default charset.
		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			String s;
			while ((s = br.readLine()) != null) {
				text.add(s);
				if (s.length() > longestLine.length())
					longestLine = s;
			}
		} catch (IOException e) {
			// A read error drops the lines read so far: lines stays empty.
			filesNotFound = new String[] { filename.getBaseName() };
			return;
		}
		lines = text.toArray(new String[text.size()]);
	}

	/**
	 * Turns a list of paths (or extensions) written with the path separator of the compiling
	 * system into one with the path separator of this system.
	 */
	public static String canonicalizePathList(String pathList, String pathSeparator) {
		// Nothing is done when the separators already match.
		if (pathList == null || pathSeparator == null || pathSeparator.equals(File.pathSeparator))
			return pathList;
		final StringBuffer sb = new StringBuffer();
		// StringTokenizer skips empty entries: with ";" as the separator on a ':' system, "a;;b"
		// gives "a:b".
		final StringTokenizer st = new StringTokenizer(pathList, pathSeparator);
		while (st.hasMoreTokens()) {
			if (sb.length() > 0)
				sb.append(File.pathSeparator);
			sb.append(st.nextToken());
		}
		return sb.toString();
	}

	public String getFilename() {
		return filename.getOrigName();
	}

	/**
	 * The files of the program, by file index: the main source, then the copy files.
	 */
	public Filename[] getFilenames() {
		return filenames;
	}

	public String[] getFilesNotFound() {
		return filesNotFound;
	}

	public String getClassName() {
		return ldi != null && ldi.getClassName() != null ? ldi.getClassName() : "";
	}

	public int getNumLines() {
		return lines.length;
	}

	public String getLongestLine() {
		return longestLine;
	}

	public boolean isFreeFormat() {
		return listing != null && listing.isFreeFormat();
	}

	public boolean isSupportingJumpCommand() {
		return ldi != null && ldi.isJumpCommandSupported();
	}

	public DebugLine[] getDebugLines() {
		return ldi != null ? ldi.getLines() : null;
	}

	public DebugParagraph[] getDebugParagraphs() {
		return ldi != null ? ldi.getParagraphs() : null;
	}

	/**
	 * The names of the paragraphs and sections of the program, or null without debug
	 * information.
	 */
	public String[] getParagraphs() {
		final DebugParagraph[] pars = getDebugParagraphs();
		if (pars == null)
			return null;
		final String[] names = new String[pars.length];
		for (int i = 0; i < pars.length; i++)
			names[i] = pars[i].getParagraphName();
		return names;
	}

	/**
	 * Adds the names of the paragraphs and sections, upper case, to the set.
	 */
	public void getParagraphsNames(Set<String> names) {
		final DebugParagraph[] pars = getDebugParagraphs();
		if (pars != null) {
			for (int i = 0; i < pars.length; i++)
				names.add(pars[i].getParagraphName().toUpperCase());
		}
	}

	/**
	 * The text of a listing line, as it is.
	 */
	public String getLine(int listingLine, boolean upperCase) {
		return getLine(listingLine, upperCase, true);
	}

	/**
	 * The text of a listing line for a search: upper case when asked, and with '_' turned into
	 * '-' unless keepUnderscore, so a hyphen in the search text finds both.
	 */
	public String getLine(int listingLine, boolean upperCase, boolean keepUnderscore) {
		// Out of range gives "", never null.
		if (listingLine < 0 || listingLine >= lines.length)
			return "";
		String s = lines[listingLine];
		if (upperCase)
			s = s.toUpperCase();
		// "MY_ITEM" becomes "MY-ITEM".
		if (!keepUnderscore)
			s = s.replace('_', '-');
		return s;
	}

	public int toListingLine(int cobolLine, int fileIndex) {
		if (listing != null)
			return listing.toListingLine(cobolLine, fileIndex);
		return fileIndex <= 0 && cobolLine >= 1 && cobolLine <= lines.length ? cobolLine - 1 : -1;
	}

	public int toListingLine(int cobolLine, Filename file, int fileIndex) {
		if (listing != null)
			return listing.toListingLine(cobolLine, file, fileIndex);
		// Here neither file nor index is checked, only the range.
		return cobolLine >= 1 && cobolLine <= lines.length ? cobolLine - 1 : -1;
	}

	public CobolRef toCobolLine(int listingLine) {
		if (listing != null)
			return listing.toCobolLine(listingLine);
		if (listingLine < 0 || listingLine >= lines.length)
			return null;
		// Back to counting from 1, with file index 0 and no copy: the main file.
		return new CobolRef(listingLine + 1, filename.getOrigName(), 0, 0, null);
	}

	/**
	 * Where a breakpoint on the listing line goes (the COBOL line it stands for).
	 */
	public CobolRef getBPArgs(int listingLine) {
		return toCobolLine(listingLine);
	}

	/**
	 * The place of a paragraph or section ("name" or "name of section": the first word counts),
	 * or null.
	 */
	public CobolRef paragraphToLine(String paragraph) {
		final DebugParagraph[] pars = getDebugParagraphs();
		if (pars == null || paragraph == null)
			return null;
		String name = paragraph;
		// sp > 0, so "P1 OF S1" is looked up as P1, while a leading space leaves the name whole.
		final int sp = name.indexOf(' ');
		if (sp > 0)
			name = name.substring(0, sp);
		for (int i = 0; i < pars.length; i++) {
			if (pars[i].getParagraphName().equalsIgnoreCase(name)) {
				final int fi = pars[i].getFileIndex();
				// An index outside filenames falls back to the main file's name.
				final String file = fi >= 0 && fi < filenames.length ? filenames[fi].getOrigName() : getFilename();
				return new CobolRef(pars[i].getLineNumber(), file, fi, 0, null);
			}
		}
		return null;
	}

	public int getCurrLine() {
		return currLine;
	}

	public void setCurrLine(int currLine) {
		this.currLine = currLine;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String toString() {
		return error != null ? error : getFilename();
	}
}
