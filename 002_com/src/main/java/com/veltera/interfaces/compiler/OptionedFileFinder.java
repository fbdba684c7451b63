package com.veltera.interfaces.compiler;

/**
 * this interface can be used to know active options
 *
 */
public interface OptionedFileFinder extends CachedFileFinder {
	/**
	 * Takes an untyped option list. Implementations have to cast it themselves.
	 */
	void setOptionList(Object optionList);
}
