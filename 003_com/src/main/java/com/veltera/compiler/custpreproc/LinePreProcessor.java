package com.veltera.compiler.custpreproc;

/**
 * A user preprocessor named in compiler.custompreproc: it sees each source line before the
 * compiler does. Once a file it is called with a null line and line number 0; text it puts in the
 * result then is added to the file.
 */
public interface LinePreProcessor {

	/**
	 * @param line the source line, or null for the call made once a file
	 * @param format the source format
	 * @param options the compiler options, each key joined to its value
	 * @param result holds the line on entry; set the replacement text (null drops the line) and
	 *            whether it is to be commented out
	 */
	void process(String line, int format, String fileName, int lineNo, String[] options,
			ProcessResult result) throws ProcessException;
}
