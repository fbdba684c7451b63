/*
 * Declares remote file access on the client side: path and host lookups, opening an input file and
 * reading its records, info, key data and collating sequence, and opening, writing and closing
 * output files. Attribute, delete and lock calls complete the set. Most file calls return String
 * or String[] results whose layout the implementation defines. Every call can fail with an
 * IOException.
 */
package com.veltera.gui;

import java.io.IOException;

public interface RemoteIO extends PicobolRemoteObject {
	public String   getAbsolutePath(String name,boolean resource)   throws IOException;
	public String   getSystemProperty(String name)                  throws IOException;
	public String   getHostAddress()                                throws IOException;
	public String   openInputFile(String path)                      throws IOException;
	/**
	 * Unlike the one-argument overload, this one takes an rcMode and returns a String array
	 * instead of a single String.
	 */
	public String[] openInputFile(String path,int rcMode)           throws IOException;
	public int[]    getInputFileInfo()                              throws IOException;
	public byte[]   getInputFileCollatingSequence()                 throws IOException;
	public Object[] getInputFileKeyInfo(int idx)                    throws IOException;
	/**
	 * This overload passes the record mode, open mode, lock mode, optional compression and
	 * collating-sequence bytes, and the indexed organization in a single call.
	 */
	public String[] openOutputFile(String path,int rcMode,int mode,int lockMode,
			byte[] compressionFile,byte[] collatingSequence,
			int indexedOrganization)                                throws IOException;
	public String   openOutputFile(String path,String newPassword)  throws IOException;
	public Object[] readInputFileRecord()                           throws IOException;
	/**
	 * Reads by a total length given by the caller, while readInputFileRecord takes no size.
	 */
	public Object[] readFromInputFile(int totalFileLen)             throws IOException;
	public String[] writeOutputFileRecord(byte[] b,int fileLen)     throws IOException; 
	public String   writeToOutputFile(byte[] b,int fileLen)         throws IOException;
	public String[] closeIndexFiles()                               throws IOException;
	public String[] closeFiles()                                    throws IOException;
	public String[] getInputFileAttributes()                        throws IOException;
	public String   setOutputFileAttributes(String[] attr)          throws IOException;
	public boolean  deleteFile(String fileName)                     throws IOException;
	public boolean  deleteIndexFile(String fileName)                throws IOException;
	public boolean  checkLock(String splitk,boolean checklock)      throws IOException;
}
