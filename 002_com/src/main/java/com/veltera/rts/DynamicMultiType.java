package com.veltera.rts;

/**
 * A file handler for files of several organizations: removing and renaming are given the key
 * descriptions, so the handler knows which component files to remove or rename (SequentialDFile.KEYS
 * for a file without keys).
 */
public interface DynamicMultiType extends DynamicFile {
	/**
	 * keys tell which component files belong to path; pass SequentialDFile.KEYS for a file without
	 * keys.
	 */
	int removeEx(KeyDescription[] keys, String path);

	int renameEx(KeyDescription[] keys, String from, String to);
}
