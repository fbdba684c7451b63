/*
 * Joins IError with Serializable so that error objects can be serialized for remote transfer.
 */
package com.veltera.interfaces.compiler.remote;

import com.veltera.interfaces.compiler.IError;

import java.io.Serializable;

public interface IRemoteError extends IError, Serializable {

}
