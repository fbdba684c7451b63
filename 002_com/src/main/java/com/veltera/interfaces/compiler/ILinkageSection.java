/*
 * Linkage section as a data section, adding a service bridge decoration string and an Elk token.
 */
package com.veltera.interfaces.compiler;

public interface ILinkageSection extends IDataSection {
	public String getServiceBridgeDecoration();
	public IToken getElkToken();
}
