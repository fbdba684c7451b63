package com.veltera.interfaces.compiler;

import java.util.Enumeration;

/**
 * Compiler options parsed from command-line arguments and option files.
 */
public interface IOptionList {

	/**
	 * add a single option or a file option (-F)
	 * @param option
	 */
	public String addOption(String option);
	/**
	 * add and manage options from the command line
	 * @param opts
	 */
	public void addOptions(String[] opts);
	/**
	 * add and manage options from the command line and from all arguments 
	 * specifing which options have to be add
	 * @param args
	 * @param completeSet
	 */
	public void addOptions(String[] args, boolean completeSet);
	/**
	 * @return all the options as a string
	 */
	public String getAll();
	
	/**
	 * Enumeration over the names of every option set.
	 */
	public Enumeration getAllKeys();
	/**
	 * Arguments left after option parsing.
	 */
	public String[] getArgs();
	/**
	 * Count of errors found while reading options; hasErrors and getErrors report on the same
	 * errors.
	 */
	public int getErrorNum();
	public String getErrors();
	public String getOption(String name);
	/**
	 * Integer overload: defaultValue is returned when the option is absent.
	 */
	public int getOption(String name, int defaultValue);
	public boolean hasErrors();
	/**
	 * Validates the collected options; errors are then available through getErrors.
	 */
	public void checkOptions();
}
