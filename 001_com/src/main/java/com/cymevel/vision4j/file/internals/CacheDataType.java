/*
 * Three categories of cached data: header, record and index.
 */
package com.cymevel.vision4j.file.internals;

public enum CacheDataType {
	HEADER,
	RECORD,
	INDEX,
}
