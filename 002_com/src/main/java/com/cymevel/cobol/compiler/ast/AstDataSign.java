/*
 * Reads a SIGN clause node: whether it has a SEPARATE child, and whether its opening token marks
 * the sign as leading or trailing.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataSign extends AstNode {

	public boolean isSeparate() { return getUniqueChild( AstSignSeparate.class ) != null; }
	public boolean isLeding() { return getToken().kind == 451; }
	public boolean isTrailing() { return getToken().kind == 796; }

	@Override
	public boolean isUniqueNode() { return true; }

	public AstDataSign(Collector collector, Token first) {
		super(collector, first);
	}

}
