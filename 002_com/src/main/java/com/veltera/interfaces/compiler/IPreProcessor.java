/*
 * Contract for a source preprocessor that links to other preprocessors through getParent and
 * getChildren and uses a FileFinder to locate files. It reports its format, line count and copy
 * line position. closeSource and closeListing end its source and its listing.
 */
package com.veltera.interfaces.compiler;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

public interface IPreProcessor {

	public void closeListing();

	public void closeSource();

	public Vector getAllPreProcessors();
	public Vector getChildren();

	public int getCopyLineNumber();

	public FileFinder getFileFinder();

	public String getFileName();

	public int getFormat();
	/**
	 * Takes a caller-supplied Vector, named for new preprocessors, and returns an int.
	 */
	public int    getLine(Vector newPreprocessors);

	public int getLineCount();

	public IPreProcessor getParent();
	
	public Vector getSvrFileNames();

	public int index();
	public void setFileFinder(FileFinder ff);

	/**
	 * Two start overloads: this one writes to a File, the other to a Writer with a swap flag and a
	 * Hashtable of leading/trailing replacements.
	 */
	public boolean start(Reader in, File out);

	public abstract boolean start(Reader in, Writer out, boolean swap, Hashtable replLeadingTrailing);

}
