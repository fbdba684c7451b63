/*
 * Adds external and global flags, minimum and maximum block size with a block-records flag, and
 * linage settings. Each linage part, meaning the main value, footing, top and bottom, is given
 * both as a token and as a variable name.
 */
package com.veltera.interfaces.compiler;

public interface IFileDescriptorExtension extends IFileDescriptor
{
	public boolean isExternal();
	public boolean isGlobal();
	public int getBlockMin();
	public int getBlockMax();
	public boolean isBlockRecords();
	public IToken getLinage();
	public IVariableName getLinageVar();
	public IToken getLinageFooting();
	public IVariableName getLinageFootingVar();
	public IToken getLinageTop();
	public IVariableName getLinageTopVar();
	public IToken getLinageBottom();
	public IVariableName getLinageBottomVar();
}
