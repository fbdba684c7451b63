package com.veltera.interfaces.compiler;

/**
 * Subclass of {@link FileFinder} interface.
 * 
 */
public interface CachedFileFinder extends FileFinder {
	/**
	 * Discards any cached lookup results so that later finds look for the files again.
	 */
	void clearCache();
}
