package com.veltera.rpc.dualrpc.common;

import java.util.ArrayList;

public interface IDualRpcCaller
{
    public Object call(int objectId,short methodId,
            ArrayList parameters,boolean resultExpected)
    throws CallException;
    
    /**
     * Same call, but the wait for a result is bounded, in seconds.
     */
    public Object call(int objectId,short methodId,
				ArrayList parameters,boolean resultExpected,int waitTimeToResultsInSeconds)
				throws CallException;
}
