/*
 * Holds the options of a remote preprocessor as an array.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteOptionList {

	public abstract IRemoteOption[] getOptions();

}
