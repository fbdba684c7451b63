/*
 * The name and value of one environment variable.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteVariable {

	public abstract String getName();

	public abstract String getValue();

}
