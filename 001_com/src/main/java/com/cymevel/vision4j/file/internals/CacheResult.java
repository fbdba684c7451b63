/*
 * Three result values, NONE, FULL and PARTIAL, carrying no data.
 */
package com.cymevel.vision4j.file.internals;

public enum CacheResult {
	NONE,
	FULL,
	PARTIAL,
}
