package com.veltera.rpc.dualrpc.common;

/**
 *
 * 
 * All user implemented rpc handlers MUST implement this interface.
 */
public interface IRpcHandler
{

}
