/*
 * Writes the bytes of one COBOL item into another as uppercase hexadecimal text, two characters
 * per byte.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * Implementation of call {@code ASCII2HEX}.
 * Easy conversion from ASCII to HEX.
 */
public class ASCII2HEX implements VelteraCall
{
	/**
	 * Casts each argument to CobolVar and hands them to the typed overload.
	 */
	@SuppressWarnings("javadoc")
	public Object call (Object[] args)
	{
		if (args == null)
		{
			return call((CobolVar[]) null);
		}
		else
		{
			CobolVar[] params = new CobolVar [args.length];
			for (int i = 0; i < args.length; i++)			
				params [i] = (CobolVar)args [i];
			return call (params);
		}
	}
	
	/**
	 * Needs at least two arguments, else nothing is written; the result is 0 either way.
	 */
	@SuppressWarnings("javadoc")
	public CobolVar call (CobolVar[] args) 
	{
		int i;	
		CobolVar source, dest;
		StringBuffer sb = new StringBuffer();
		int		start, end;
		int		val;
		Memory mem;
		
		if (args!=null && args.length>=2) 
		{
			source = args[0];
			dest = args[1];

			start = source.getOffset();
			end = start + source.getLength();
			mem = source.getMemory();

			for (i=start; i<end; i++) 
			{
				val = mem.get(i) & 0xFF;
				// Pads values below 16 to two digits, so byte 10 gives 0A and byte 65 gives 41.
				if(val < 16)
					sb.append('0');
				sb.append(Integer.toHexString(val));
			}
			dest.set(sb.toString().toUpperCase());
		}
		return Factory.getNumLiteral(0L,1,0,false);
	}
	
	@SuppressWarnings("javadoc")
	public void finalize() {}
	@SuppressWarnings("javadoc")
	public void perform(int from,int through) {}
}
