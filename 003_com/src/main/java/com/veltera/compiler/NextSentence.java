package com.veltera.compiler;

/**
 * (NEXT SENTENCE) goes on after the period that ends the current sentence: it breaks out of the
 * sentence block (NextSentenceBlock). When the code is split into deferred methods, it leaves
 * the method with -3 (the caller then breaks the block) or calls the method where the block ends.
 */
public class NextSentence extends Verb implements CobolToken, ErrorsNumbers {
	private final NextSentenceBlock block;
	private String deferredMethodName;
	private boolean exitFromDeferredMethod;

	public NextSentence(Token keyWord, Block parentBlock, Pcc pc, TokenManager tm, Errors error) {
		super(keyWord, parentBlock, pc, tm, error);
		// The target block is fixed when the statement is parsed.
		block = parentBlock.getNextSentenceBlock(keyWord);
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		// Leaving the deferred method takes precedence over calling the method where the block
		// ends.
		if (exitFromDeferredMethod) {
			// "if (true)" keeps the statements that follow reachable for javac; a bare return or
			// break before them would not compile.
			sb.append("if (true) return -3;");
		} else if (deferredMethodName != null) {
			sb.append("if (true) return ").append(deferredMethodName).append("(true);");
		} else {
			sb.append("if (true) break ").append(block.getName()).append(";");
		}
		return sb.toString();
	}

	public NextSentenceBlock getNextSentenceBlock() {
		return block;
	}

	public void setDeferredMethodName(String name) {
		deferredMethodName = name;
	}

	public void setExitFromDeferredMethod(boolean b) {
		exitFromDeferredMethod = b;
	}
}
