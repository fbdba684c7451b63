/*
 * Writes caller bytes into a file found by handle through UserHandles, or sets the file size to
 * the offset when the length is zero. Arguments are handle, offset, length, flags and buffer;
 * returnCode ends as 0, a file status from getFS on IsamException, or 14592.
 */
package com.veltera.lib;

import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_WRITE_FILE extends CBLByteStream
{
  protected CBL_WRITE_FILE (int compOpt)
  {
	super (compOpt);
  }

  public CBL_WRITE_FILE ()
  {
	super (0);
  }

  public Object call(Object params[])
  {
// Any other argument count, like a handle that is not a MyFile, yields 14592.
if (params != null && params.length == 5)
  {
	int	fh = ((INumericVar)params[0]).toint (),
		flags;
	long	offset = ((INumericVar)params[1]).tolong ();
	ICobolVar buf = (ICobolVar)params[4];
	int 	length = ((INumericVar)params[2]).toint ();
	flags = ((INumericVar)params[3]).toint ();
	Object		o = UserHandles.getId (fh);

	if (o instanceof MyFile)
	try
	  {
	    OSFile	file = ((com.veltera.lib.CBLByteStream.MyFile)o).file;
	// a zero length sets the file size to the offset
	if (length == 0)
	  file.setLength (offset);
	    else 
		{
	// The write starts at offset and takes exactly length bytes from the buffer.
	file.seek (offset);
	byte b[] = new byte [length];
	buf.getBytes (b, length);
	file.write  (b, 0, length);
	}
}
	catch (IsamException ige)
		{
	returnCode.set (getFS (ige, false));
	return returnCode;
	}
	else
	{
	returnCode.set (14592);
	return returnCode;
   }
	returnCode.set (0);
  }
		else
		returnCode.set (14592);
  return returnCode;
 }
}
