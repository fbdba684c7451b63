/*
 * The environment of a remote preprocessor: an array of variables plus an append flag.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteEnvironment {

	public abstract boolean getAppend();

	public abstract IRemoteVariable[] getVariables();

}
