/*
 * Adds compression, device, padding character as a token or a variable, record delimiter, reserve
 * area, collating token and lock queries.
 */
package com.veltera.interfaces.compiler;

public interface ISelectExtension extends ISelect {
	public boolean isCompressed();
	public int getCompressionFactor();
	public IToken getDevice();
	public IToken getPaddingChar();
	public IVariableName getPaddingCharVar();
	public boolean isRecordDelimiterStd1();
	public int getReserveArea();
	public int getLockMode();
	public boolean isLockSet();
	public IToken getCollating();
}
