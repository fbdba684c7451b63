package com.veltera.compiler;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * A source reader passed through a chain of preprocessing stages. The main source is read through
 * the chain given to the PreProcessor; each copy file gets a duplicate of the chain, set on the
 * copy file's reader with init.
 */
public class PreProcsChain extends Reader {

	private final List<UnaryOperator<Reader>> stages;
	private Reader in;

	/**
	 * @param stages each stage wraps the reader it is given, in order
	 */
	public PreProcsChain(Reader src, List<UnaryOperator<Reader>> stages) {
		// Copied so later changes to the caller's list do not alter this chain or its duplicates.
		this.stages = new ArrayList<UnaryOperator<Reader>>(stages);
		if (src != null) {
			init(src);
		}
	}

	/**
	 * Passes src through the stages and makes the result the source of this reader.
	 */
	public Reader init(Reader src) {
		Reader r = src;
		for (UnaryOperator<Reader> stage : stages) {
			// Each stage wraps the previous result, so the first stage reads the source directly
			// and the last one is what this reader reads.
			r = stage.apply(r);
		}
		in = r;
		return this;
	}

	/**
	 * A chain with the same stages and no source yet.
	 */
	public PreProcsChain duplicate() {
		// No stages run until init gives this chain a source.
		return new PreProcsChain(null, stages);
	}

	public int read(char[] cbuf, int off, int len) throws IOException {
		// Throws NullPointerException if init has not been called yet.
		return in.read(cbuf, off, len);
	}

	public void close() throws IOException {
		if (in != null) {
			in.close();
		}
	}
}
