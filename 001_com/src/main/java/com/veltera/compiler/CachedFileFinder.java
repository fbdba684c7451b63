package com.veltera.compiler;

/**
 * A FileFinder whose lookups may be cached; clearCache discards them.
 */
public interface CachedFileFinder extends FileFinder {
	String rcsid = "$Id: CachedFileFinder.java 20543 2015-09-18 09:37:20Z devuser1 $";
	void clearCache();
}
