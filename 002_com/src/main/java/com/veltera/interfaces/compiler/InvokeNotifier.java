/*
 * A callback handed an inline invoke when one is found, answering with a boolean.
 */
package com.veltera.interfaces.compiler;

public interface InvokeNotifier {
	public boolean foundInlineInvoke(IInlineInvoke in);
}
