package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.types.CobolVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/* 
 * 
 * Copia di un file. 
 * 
 */
public class CBL_COPY_FILE extends CBLFileBase
{
	/*
	 * CALL "CBL_COPY_FILE" using source-file-name
	 */
	final long doWork(CobolVar source)
	{
		return doWork(source, null);
	}
	/*
	 * CALL "CBL_COPY_FILE" using source-file-name destination-file-name
	 */
	final long doWork(CobolVar source, CobolVar dest)
	{
		return doWork(source, dest, null);
	}
	/*
	 * CALL "CBL_COPY_FILE" using source-file-name destination-file-name
	 * flags
	 */
	final long doWork(CobolVar source, CobolVar dest, CobolVar flags)
	{
		long res = 0;
		// When flags are omitted they count as 0, so the modification time is not kept.
		final int f = flags==null ? 0 : flags.toint();
		int[] dummy = new int[1];
		final String srcName = source.toString().trim();
		final String dstName = dest!=null ? dest.toString().trim() : null;
		String[] sPaths = BaseFile.getFullPaths(srcName, dummy);
		File src = new File(sPaths[0]);
		if (!src.exists())
		{
			res = 14605;
		}
		else if(src.isDirectory())
		{
			res = 14613;
		}
		else if(dstName != null)
		{
			String[] dPaths = BaseFile.getFullPaths(dstName, dummy);
			File dst = new File(dPaths[0]);
			if (dst.isDirectory())
			{
				res = 14613;
			}
			else if(src.equals(dst))
			{
				res = 0;
			}
			else
			{
				final byte[] buffer = new byte[8*1024];
				FileInputStream srcStream = null;
				FileOutputStream dstStream = null;
				try 
				{
					srcStream = new FileInputStream(src);
					dstStream = new FileOutputStream(dst);
					
					final long modTime = src.lastModified();
					int len;
					// The loop runs until the end of the stream, so a short read does not end it.
					// A read that returns -1 writes
					// nothing more.
					while ((len = srcStream.read(buffer)) > 0)
					{
						dstStream.write(buffer, 0, len);
					}
					if (len > 0)
					{
						dstStream.write(buffer, 0, len);
					}
					// The streams are closed before the timestamp is copied, because closing the
					// output stream would otherwise change the modification time again.
					srcStream.close();
					dstStream.close();
					// bit 0 of the flags keeps the source modification time
					if ((f & 1) != 0)
					{
						dst.setLastModified(modTime);
					}
				} 
				catch (IOException e) 
				{
					res = 14629;
					if (srcStream != null)
					{
						try {
							srcStream.close();
						} catch (IOException e1) 
						{
						}
					}
					if (dstStream != null)
					{
						try 
						{
							dstStream.close();
						} 
						catch (IOException e1) 
						{
						} 
						finally
						{
							// A partly written destination is deleted after an I/O error, but only
							// when its stream was opened.
							dst.delete();
						}
					}
				} 
			}
		}
		else
		{
			res = 0;
		}
		return res;
	}
}
