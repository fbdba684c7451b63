package com.veltera.lib;

import com.veltera.io.DynamicRemote;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;

/**
 * <StoreProcedure> class implements methods that allow a
 * Java application to perform a RPC call, passing parameters
 * through <class ICobolVar> object whose values will be
 * transmitted to the RPC server function, and receiving back the
 * result of performed routine when all operations were completed.
 *
 */
public class StoreProcedure {

	/**
	 * params and paramsIO are parallel arrays; entries beyond nParams are unused.
	 */
	private final String name;
	private int		maxParams	= 2;
	private int		nParams;
	private ICobolVar[]	params		= new ICobolVar[maxParams];
	private int[]	paramsIO	= new int  [maxParams];

	public static StoreProcedure call (String name) {
		return new StoreProcedure (name.trim());
	}
	
	public static StoreProcedure call (ICobolVar name) {
		return new StoreProcedure (name.toString().trim());
	}
	
	private StoreProcedure(String name) {
		this.name = name;
	}
	
	/*
	 * expansion method: the new size is double the current max parameters.
	 */
	private void increaseParamsSize() {
		// Capacity doubles: 2, 4, 8, and so on. Only the first maxParams entries are copied, and
		// that is all of them, because growth happens only when the arrays are full.
		int newSize = 2*maxParams;
		ICobolVar[] tempParams = new ICobolVar[newSize];
		int[] tempParamsIO = new int[newSize];
		System.arraycopy(params, 0, tempParams, 0, maxParams);
		System.arraycopy(paramsIO, 0, tempParamsIO, 0, maxParams);
		params = tempParams;
		paramsIO = tempParamsIO;
		maxParams = newSize;
	}
	
	/*
	 * general add parameter method 
	 */
	final private void addParam(ICobolVar param, int paramIO) {
		// the parameter arrays grow when they are full
		if (nParams == maxParams) {
			increaseParamsSize();
		}
		params[nParams] = param;
		paramsIO[nParams] = paramIO;
		nParams++;
	}

	/**
	 * Used parameter is an input variable value.
	 * 
	 * @return the current StoreProcedure object in order perform a call like this:
	 * <pre>
	 * 	StoreProcedure.call("System").
	 * 	input(timeStamp).
	 * 	output(paramOut).
	 * 	inout(paramInOut).
	 * 	end();
	 * </pre>
	 * where "System" represents the system name or alias, "timeStamp" an input
	 * ICobolVar instance, paramOut and paramInOut are respectively a output or
	 * a inout parameter.
	 */	
	public StoreProcedure input(ICobolVar param) {
		// -1 marks an input parameter. An output parameter stores its length, which is never
		// negative, and an inout parameter stores 0.
		addParam(param, -1);
		return this;
	}

	/**
	 * Used parameter is an output variable.	
	 * 
	 * @return the current StoreProcedure object.
	 */	
	public StoreProcedure output(ICobolVar param) {
		// param.length() is the output size limit
		addParam(param, param.length());
		return this;
	}

	/**
	 * Used parameter is an inout variable.	
	 * 
	 * @return the current StoreProcedure object in order perform a call like this:
	 * <pre>
	 * 	StoreProcedure.call("System").
	 * 	input(timeStamp).
	 * 	output(paramOut).
	 * 	inout(paramInOut).
	 * 	end();
	 * </pre>
	 */	
	public StoreProcedure inout(ICobolVar param) {
		// A code of 0 marks an inout parameter, separate from -1 for input and a positive length
		// for output.
		addParam(param, 0);
		return this;
	}
	
	/**
	 * Perform the execution of the added parameter.
	 * 
	 * @return the return code of the remote call, or -1000 when
	 *	no remote connection is available.
     *
     */
	public int end() {
		// The connection is looked up at call time, so the result depends on whether a remote
		// connection is registered then.
		int ret = -1;
		DynamicRemote.MyConn conn = (DynamicRemote.MyConn)VelteraSystem.get(DynamicRemote.MyConn.class);
		if (conn != null) {
			ret = conn.call(name, nParams, params, paramsIO);
		} else {
			ret = -1000;
		}
		return ret;
	}
	
}
