package com.veltera.rts;

/**
 * @veltera:nodes
 * User-defined exception to implement goto statements
 * @veltera:parameters
 * 
 * The goto exception stores the program statement number to jump to.
 * 
 */
public class GotoException extends Throwable {
	/** 
	 * The new goto statement number 
	 * */
	public int parNum;

	/**
	 *  @veltera:methods
	 *  Default constructor
	 */
	public GotoException() {
		// A plain Throwable rather than an Exception, so handlers catching Exception never
		// intercept a jump.
		super();
		this.parNum = 0;
	}

	/**
	 *  @veltera:methods
	 *  Constructor
	 *  @param pParNum - statement number to jump to
	 */
	public GotoException(int pParNum) {
		super();
		this.parNum = pParNum;
	}

	/**
	 *  @veltera:methods
	 *  Set the goto statement number
	 *  @param pParNum - statement number to jump to
	 */
	public GotoException set(int pParNum) {
		this.parNum = pParNum;
		// Returns this so one instance can be retargeted and rethrown.
		return this;
	}

}
