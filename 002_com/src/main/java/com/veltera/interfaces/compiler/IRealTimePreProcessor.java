/*
 * Preprocessor that also gives copy statement tokens and its root preprocessor.
 */
package com.veltera.interfaces.compiler;

import java.util.List;

public interface IRealTimePreProcessor extends IPreProcessor {

	public List<IToken> getCopyStatementTokens();
	public IRealTimePreProcessor getRoot();

}
