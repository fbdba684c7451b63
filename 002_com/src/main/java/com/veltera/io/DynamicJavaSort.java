package com.veltera.io;

import com.veltera.rts.DynamicSort;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.SortKey;
import com.veltera.rts.SortKeyItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The sort engine in Java: released records are kept in memory up to CobolSort.BUFFERSIZE
 * bytes; a full buffer is sorted and written to a temporary SortFile, and the output merges the
 * last buffer with these runs. The sort is stable, so records with equal keys come out in the
 * order they were released; a MERGE is therefore the same as a sort of its USING files.
 */
public class DynamicJavaSort implements DynamicSort {
	private ICobolVar record;
	private int recSize;
	private SortKeyItem[] keys;
	private CobolFile[] giving;
	private ICobolVar[] gNames;
	private int maxElem;
	private ArrayList<ItemToSort> array = new ArrayList<ItemToSort>();
	private ArrayList<SortFile> files = new ArrayList<SortFile>();
	private int readElem;
	private int cobErrno;

	public DynamicJavaSort() {
	}

	@Override
	public int initSort(String path, ICobolVar record, SortKey key, CobolFile[] using, ICobolVar[] uNames,
			CobolFile[] giving, ICobolVar[] gNames) {
		this.record = record;
		this.giving = giving;
		this.gNames = gNames;
		recSize = record.length();
		keys = key.keyArray;
		// At least one record fits in the buffer, and a zero length counts as one byte. A
		// 1000-byte buffer with 300-byte records holds 3.
		maxElem = Math.max(1, CobolSort.BUFFERSIZE / Math.max(1, recSize));
		// Drops the runs and records left by an earlier sort on this instance.
		endOutput();
		cobErrno = 0;
		/* now transfer data from USING files */
		if (using != null && using.length > 0) {
			for (int i = 0; i < using.length; i++) {
				try {
					using[i].open(uNames[i], 1, 0);
					for (;;) {
						// readNext ends each file with AtEndException, which closes it. A failed
						// release returns 0 at once.
						if (releaseRecord(using[i].readNext(false, this.record)) != 1)
							return 0;
					}
				} catch (AtEndException e) {
					using[i].close();
				}
			}
			// With USING the input phase ends here, and with GIVING the output is written as well.
			if (endInput() != 1)
				return 0;
		}
		return 1;
	}

	@Override
	public int initMerge(String path, ICobolVar record, SortKey key, CobolFile[] using, ICobolVar[] uNames,
			CobolFile[] giving, ICobolVar[] gNames) {
		return initSort(path, record, key, using, uNames, giving, gNames);
	}

	@Override
	public int releaseRecord(int size) {
		// A full buffer becomes a run before the new record is added, so the buffer never holds
		// more than maxElem records.
		if (array.size() >= maxElem && writeRun() != 1)
			return 0;
		// The record area is reused by the next release, so its bytes are copied.
		byte[] mem = new byte[recSize];
		System.arraycopy(record.getBytes(), 0, mem, 0, recSize);
		array.add(new ItemToSort(keys, mem));
		return 1;
	}

	/**
	 * Sorts the buffer into a new run file.
	 */
	private int writeRun() {
		// Collections.sort is stable, so equal keys keep their release order within a run.
		Collections.sort(array);
		SortFile sf = new SortFile(recSize, keys);
		files.add(sf);
		try {
			sf.create();
			for (int i = 0; i < array.size(); i++)
				sf.write(array.get(i));
		} catch (IOException e) {
			cobErrno = 133;
			return 0;
		} finally {
			sf.close();
		}
		// The buffer is cleared only after the run is written.
		array.clear();
		return 1;
	}

	@Override
	public int endInput() {
		// The last buffer stays in memory and is merged with the runs, not written.
		Collections.sort(array);
		readElem = 0;
		try {
			for (int i = 0; i < files.size(); i++) {
				SortFile sf = files.get(i);
				sf.openRead();
				// Loads the first record of each run into its buffer.
				sf.read();
			}
		} catch (IOException e) {
			cobErrno = 133;
			return 0;
		}
		if (giving != null && giving.length > 0) {
			try {
				for (int i = 0; i < giving.length; i++)
					giving[i].open(gNames[i], 2, 0);
				while (returnRecord() >= 0) {
					for (int i = 0; i < giving.length; i++) {
						giving[i].updateBuffer(record.getBytes());
						giving[i].write(false, record.length());
					}
				}
				// Only a normal end, 110, counts as success. A read error leaves 133.
				return cobErrno == 110 ? 1 : 0;
			} catch (CobolIOException e) {
				cobErrno = e.getErrNum();
				return 0;
			} finally {
				for (int i = 0; i < giving.length; i++)
					giving[i].close();
				// The temporary files are deleted whether or not the output failed.
				endOutput();
			}
		}
		return 1;
	}

	/**
	 * The next record in key order into the record area: the least of the buffer head and the
	 * heads of the runs; on equal keys the earlier run wins, the buffer holding the last records.
	 */
	@Override
	public int returnRecord() {
		ItemToSort cur = null;
		SortFile src = null;
		for (int i = 0; i < files.size(); i++) {
			SortFile sf = files.get(i);
			// The strict comparison keeps the earlier run on equal keys, which keeps the sort
			// stable.
			if (!sf.isAtEnd() && (cur == null || cur.compareTo(sf.buffer) > 0)) {
				cur = sf.buffer;
				src = sf;
			}
		}
		if (readElem < array.size()) {
			ItemToSort a = array.get(readElem);
			// The buffer holds the latest records, so it wins only on a strictly lower key.
			if (cur == null || cur.compareTo(a) > 0) {
				cur = a;
				src = null;
			}
		}
		if (cur == null) {
			cobErrno = 110;
			return -1;
		}
		record.set(cur.memory);
		if (src == null)
			readElem++;
		else {
			try {
				src.read();
			} catch (IOException e) {
				cobErrno = 133;
				return -1;
			}
		}
		return record.length();
	}

	@Override
	public int endOutput() {
		// finalize closes and deletes each temporary file.
		for (int i = 0; i < files.size(); i++)
			files.get(i).finalize();
		files.clear();
		array.clear();
		readElem = 0;
		return 1;
	}

	@Override
	public int getCobErrno() {
		return cobErrno;
	}
}
