package com.veltera.io;

import com.veltera.logger.Logger;
import com.veltera.rts.IOConstants;

/**
 * Interface implemented by a data stream.
 */
public interface DataStream extends IOConstants {
	/**
	 * Status "00" means the last operation succeeded.
	 */
	public static final String FILE_STATUS_OK  = "00";
	public static final String FILE_XSTATUS_OK = "00";
	/**
	 * Sets the file status for the last operation.
	 */
	public void setFileStatus(String fstat);

	/*
	 * Returns the file status for the last operation.
	 */
	public String getFileStatus();

	/**
	 * Sets the file extended status for the last operation.
	 */
	public void setExtendedStatus(String eStat);

	/**
	 * Returns the file extended status for the last operation.
	 */
	public String getExtendedStatus();

	/**
	 * Sets the file status message for the last operation.
	 */
	public void setStatusMessage(String statusMessage);

	/*
	 * Returns the file status message for the last operation.
	 */
	public String getStatusMessage();

	/**
	 * Saves the exception that explains the error on the last i/o operation.
	 */
	public void setLastException(CobolIOException e);

	/**
	 * Returns the exception that explains the error on the last i/o operation.
	 */
	public CobolIOException getLastException();

	/**
	 * Returns the stream logic name.
	 */
	public String getLogicName();

	/**
	 * Returns the stream OS path.
	 */
	public String getOsPath();

	/**
	 * Returns the Logger of the stream.
	 */
	public Logger getLogger();
	
	/**
	 * Releases the stream's resources; declared here so callers can clean up any stream through
	 * the interface.
	 */
	public void finalize();
}
