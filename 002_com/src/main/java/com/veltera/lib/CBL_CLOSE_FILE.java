/*
 * Closes a file reached through a user handle: the one numeric argument is looked up, its lock
 * released, its file closed and the handle freed, with returnCode set to 0 or a status.
 */
package com.veltera.lib;

import IT.gallaza.isam.IsamException;

import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_CLOSE_FILE extends CBLByteStream
{
	public CBL_CLOSE_FILE()
	{
		super(0);
	}

	protected CBL_CLOSE_FILE(int compOpt)
	{
		super(compOpt);
	}

	@Override
	public Object call(Object[] args)
	{
		// Any argument count other than one, or a handle not mapped to a MyFile, yields 14592.
		if (args == null || args.length != 1)
		{
			returnCode.set(14592);
			return returnCode;
		}
		
		int h = ((INumericVar)args[0]).toint();
		Object o = UserHandles.getId(h);
		if (!(o instanceof MyFile))
		{
			returnCode.set(14592);
			return returnCode;
		}
		
		MyFile mf = (MyFile)o;
		try 
		{
			mf.lock.finalize();
			mf.file.close();
			// Reached only when the lock and close raise no IsamException; on that exception the
			// handle stays registered.
			UserHandles.free(h);
		} 
		catch (IsamException e) 
		{
			returnCode.set(getFS(e,false));
			return returnCode;
		}
		
		returnCode.set(0);
		return returnCode;
	}
}
