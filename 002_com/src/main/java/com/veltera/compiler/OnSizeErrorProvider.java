/*
 * Lets a statement hand out the SIZE ERROR clause parsed for it.
 */
package com.veltera.compiler;

public interface OnSizeErrorProvider
{
	public OnSizeError getOnSizeError();
}
