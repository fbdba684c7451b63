/*
 * One option: its value string and the string returned by getIf.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteOption {

	public abstract String getIf();

	public abstract String getValue();

}
