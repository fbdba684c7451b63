package com.veltera.rts;

import com.veltera.io.CobolFile;

/**
 * A sort or merge engine for the SORT and MERGE statements. Calls return 1 when done and 0 on
 * failure, with the reason in getCobErrno.
 */
public interface DynamicSort {
	/**
	 * A sort runs initSort, releaseRecord per record, endInput, returnRecord per record, then
	 * endOutput; a merge starts with initMerge.
	 */
	int initSort(String path, ICobolVar record, SortKey key, CobolFile[] using, ICobolVar[] usingNames,
			CobolFile[] giving, ICobolVar[] givingNames);

	int initMerge(String path, ICobolVar record, SortKey key, CobolFile[] using, ICobolVar[] usingNames,
			CobolFile[] giving, ICobolVar[] givingNames);

	int releaseRecord(int size);

	int endInput();

	int returnRecord();

	int endOutput();

	int getCobErrno();
}
