/*
 * Mutable holder for one file's data: input, output, listing and error file names, listing and
 * error flags, an exit code, and captured standard output and error text. It does no checks, and
 * each setter overwrites its field.
 */
package com.veltera.compiler.remote;

public class FileData {
	private String inputFile;
	private String outputFile;
	private String listingFile;
	private String errorFile;
	/**
	 * Both flags are false until set.
	 */
	private boolean listing;	
	private boolean error;
	/**
	 * Stays 0 until setExitCode is called, so a 0 alone does not show that a value was set.
	 */
	private int exitCode;
	/**
	 * Null until set.
	 */
	private String stdOut;
	private String stdErr;
	
	public int getExitCode() {
		return exitCode;
	}
	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}
	public String getInputFile() {
		return inputFile;
	}
	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}	
	public void setListing(boolean listing) {
		this.listing = listing;
	}
	public boolean getListing() {
		return listing;
	}
	public String getOutputFile() {
		return outputFile;
	}
	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}
	public String getListingFile() {
		return listingFile;
	}
	public void setListingFile(String listingFile) {
		this.listingFile = listingFile;
	}
	public String getErrorFile() {
		return errorFile;
	}
	public void setErrorFile(String errorFile) {
		this.errorFile = errorFile;
	}
	public String getStdOut() {
		return stdOut;
	}
	public void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}
	public String getStdErr() {
		return stdErr;
	}
	public void setStdErr(String stdErr) {
		this.stdErr = stdErr;
	}
	public boolean getError() {
		return error;
	}
	public void setError(boolean error) {
		this.error = error;
	}

}
