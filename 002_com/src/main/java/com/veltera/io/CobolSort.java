/*
 * Runs COBOL SORT in three ways. Released records collect in memory up to maxElem; each full batch
 * is sorted and written to a temporary SortFile. sort() merges those batches into one file, or
 * keeps the single in-memory batch, and returnSort reads the records back in key order. tableSort
 * reorders the occurrences of a table variable in place with the same key machinery. For
 * USING/GIVING, initSort hands path, record, keys and files to a DynamicSort implementation, and
 * the release, return and end calls forward to it. Keys and the collating sequence must be set
 * before sort, tableSort or initSort.
 */
package com.veltera.io;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicSort;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.SortKey;
import com.veltera.rts.SortKeyItem;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class CobolSort implements DataStream, RuntimeErrorsNumbers 
{
	/**
	 * The bytes allowed for one in-memory run, read from the ".sort.memsize" setting; divided by
	 * the record size it gives maxElem.
	 */
	public static final int 	BUFFERSIZE = Config.getIntProperty(".sort.memsize", 1 * 1024 * 1024); // 1 MB
	/**
	 * How many run files may exist before writeBuffer folds them all into one; read from
	 * ".sort.maxfiles".
	 */
	public static final int 	NMERGE 	   = Config.getIntProperty(".sort.maxfiles", 16); // 16 contemporary open files
	
	private String 				logicName;
	private ICobolVar 			path;
	private ICobolVar 			record;     // record
	private int 				recSize;	// record size
	private ICobolVar 			fileStatus;
	private String			 	intFileStatus = "";
	/**
	 * Keys in the order added; getKeyArray turns them into key.keyArray once and does not rebuild
	 * it until finalize clears it, so keys added after that first build never reach the
	 * comparisons.
	 */
	private Vector<SortKeyItem> keys = new Vector<SortKeyItem>();
	private SortKey				key = new SortKey();
	//in memory initial "files"
	private final int 			maxElem;
	/**
	 * The current run; merge reads it in order from the front, so it must be sorted before a
	 * merge.
	 */
	private Vector<ItemToSort> 	array = new Vector<ItemToSort>();
	//end result
	private int 				readElem;
	/**
	 * Set by doSort only when runs went to disk; returnSort then reads from it instead of array.
	 */
	private SortFile			finalFile;
	private String 				extendedStatus = "00";
	private String 				statusMessage = "";
	private CobolIOException 	lastException;
	private Logger 				log;
	// merge files
	private Vector<SortFile> 	files = new Vector<SortFile>();
	/**
	 * Byte-to-weight table, identity unless collatingSequence() overrides it; used by sort() and
	 * by initSort when no sequence is passed.
	 */
	private int[] collatingSeq = new int[256];
	/**
	 * Set by endInput and endOutput; afterwards releaseRecord and returnRecord throw.
	 */
	private boolean isInpEnd;
	private boolean isOutEnd;
	// USING/GIVING CobolFiles
	private CobolFile[] using;
	private ICobolVar[] uNames;
	private CobolFile[] giving;
	private ICobolVar[] gNames;
	private DynamicSort sortClass;
	
	public CobolSort(String logicName, ICobolVar path, ICobolVar record,
					 int  delete, ICobolVar fileStatus) 
	{
		this(logicName, path, record, delete, fileStatus, null);
	}

	public CobolSort(String logicName, ICobolVar path, ICobolVar record,
			 int  delete, ICobolVar fileStatus, 
			 byte[] collatingSequence
	) 
	{
		this.logicName = logicName;
		this.path = path;
		this.record = record;
		this.fileStatus = fileStatus;
		log = LoggerFactory.get(LoggerFactory.TR_IO);
		
		recSize = this.record.getMaxLength();
		// With the default 1 MB and a 100-byte record each run holds 1048576 / 100 = 10485
		// records.
		maxElem = BUFFERSIZE / recSize;
		for (int i = 0; i < collatingSeq.length; i++)
			collatingSeq[i] = i;
	}
	
	/**
	 * Table form: no path, file status or logger, and each occurrence of the table becomes one
	 * item.
	 */
	public CobolSort(ICobolVar table) {
		logicName = "table$sort";
		this.record = table;
		recSize = this.record.getMaxLength();
		maxElem = this.record.getLastDimension();
		for (int i = 0; i < collatingSeq.length; i++)
			collatingSeq[i] = i;
	}
	
	public CobolSort collatingSequence(byte[] collatingSequence) {
		if (collatingSequence != null)
			for (int i = 0; i < collatingSequence.length && i < collatingSeq.length; i++)
				collatingSeq[i] = ((int)collatingSequence[i]) & 0x0ff;
		return this;
	}
	
	/**
	 * Finalizes every run file and resets keys, the current run, the read cursor and the
	 * USING/GIVING state; sortClass becomes null, so the DynamicSort calls throw until initSort
	 * runs again.
	 */
	@Override
	public void finalize() 
	{
		Iterator<SortFile> ite = files.iterator();
		while (ite.hasNext()) {
			SortFile sf = ite.next();
			sf.finalize();
		}
		array = new Vector<ItemToSort>();
		keys = new Vector<SortKeyItem>();
		key.keyArray = null;
		readElem = 0;
		using = null;
		uNames = null;
		giving = null;
		gNames = null;
		sortClass = null;
	}
	
	public CobolSort keyAdd(CobolVar keyDef, boolean ascending) {
		return keyAdd((ICobolVar)keyDef, ascending);
	}
	
	public CobolSort keyAdd(ICobolVar keyDef, boolean ascending) 
	{
		// No key is kept when there is no room for records, which also turns tableSort on an empty
		// table into a no-op.
		if (maxElem > 0) {
			SortKeyItem ski = null;
			if (keyDef instanceof IPicAnyLength)
				ski = new SortKeyItem(ascending, 
						keyDef.getType(), (IPicAnyLength) keyDef, key);
			else {
				int digits = 0;
				try {
					// For a table key, the first occurrence supplies offset and length; a variable
					// that is not a table throws here and is used as it is.
					keyDef = keyDef.intIAt(1);
				} catch (VelteraRuntimeException e) {
					// do nothing
				}
				ski = new SortKeyItem(ascending, keyDef.getType(), 
						keyDef.getOffset(), keyDef.length(), digits, key);
			}
			keys.addElement(ski);
		}
		return this;
	}
	
	public void keyTable(CobolVar keyDef) {
		keyTable((ICobolVar)keyDef);
	}
	
	public void keyTable(ICobolVar keyDef) 
	{
		// Each entry is 7 bytes: ascending flag, type, 2-byte offset, 2-byte size, digits; bytes
		// short of a whole entry are dropped, so a 15-byte table gives 2 keys.
		int nKeys = keyDef.length() / 7;
		if (nKeys > 0) {
			PicX t0 = Factory.getVarAlphanum(
				keyDef.getBytes(), 0, nKeys * 7, 
				false, null, null, null, "KEY-TABLE", true, false);
			PicX tAlpha = Factory.getVarAlphanum(
				t0, 0, 7, false, null, 
				new int[]{7}, new int[]{nKeys}, "SORT-KEY", true, false);
			NumericVar tAsc = Factory.getVarCompX(tAlpha, 0, 1, false, null,
				new int[]{7}, new int[]{nKeys}, "KEY-ASCENDING", true, 1, 0, 
				false, false, false);
			NumericVar tType = Factory.getVarCompX(tAlpha, 1, 1, false, null,
				new int[]{7}, new int[]{nKeys}, "KEY-TYPE", true, 1, 0, 
				false, false, false);
			NumericVar tStart = Factory.getVarCompX(tAlpha, 2, 2, false, null,
				new int[]{7}, new int[]{nKeys}, "KEY-OFFSET", true, 2, 0, 
				false, false, false);
			NumericVar tLen = Factory.getVarCompX(tAlpha, 4, 2, false, null,
				new int[]{7}, new int[]{nKeys}, "KEY-SIZE", true, 2, 0, 
				false, false, false);
			NumericVar tDigit = Factory.getVarCompX(tAlpha, 6, 1, false, null,
				new int[]{7}, new int[]{nKeys}, "KEY-DIGITS", true, 1, 0, 
				false, false, false);
			
			int[] t = new int[1];
			for (int n = 1; n <= nKeys; n++) {
				t[0] = n;
				int type = tType.at(t).integer();
				// key table types 8 and 9 are swapped with respect to the internal types
				if (type == 8)
					type = 9;
				else if (type == 9)
					type = 8;
				// A flag of 0 is passed as ascending=true; occurrences are indexed from 1.
				keys.addElement(new SortKeyItem(
						tAsc.at(t).integer() == 0, type, 
						tStart.at(t).integer(), tLen.at(t).integer(),
						tDigit.at(t).integer(), key));
			}
		}
	}
	
	public SortKey getKey() {
		getKeyArray();
		return key;
	}
	
	/**
	 * Returns null when no key was ever added.
	 */
	public SortKeyItem[] getKeyArray() {
		if (key.keyArray == null && keys.size() > 0) 
			key.keyArray = keys.toArray(new SortKeyItem[keys.size()]);
		return key.keyArray;  
	}
	
	public void releaseSort()
	{
		// Each ItemToSort keeps a reference to this array, so it must exist before the first item
		// is built.
		if (key.keyArray == null && keys.size() > 0) 
			key.keyArray = keys.toArray(new SortKeyItem[keys.size()]);
		// sort if limit, empty array and write file
		if (array.size() == maxElem) {
			Collections.sort(array);
			writeBuffer();
		}
		byte [] mem = new byte[recSize];
		Factory.myArraycopy(record.getBytes(), 0, mem, 0, recSize);
		array.addElement(new ItemToSort(key.keyArray, mem));
	}
	
	public void returnSort(CobolVar into) {
		returnSort((ICobolVar)into);
	}	
	
	public void returnSort(ICobolVar into) 
	{
		byte[] mem = null; 
		// Without run files the records come straight from the sorted array; AtEndException.get
		// reports end once every item has been returned.
		if (finalFile == null) {
			if (readElem == array.size())
				AtEndException.get(this, 6);
			else
				mem = array.elementAt(readElem++).memory;
		} 
		else {
			// read loads the next record into finalFile.buffer, so the at-end check has to follow
			// it.
			try {
				finalFile.read();
			} catch (IOException e) {
				CobolIOException.get(e, this, 6);
			}
			if (finalFile.isAtEnd())
				AtEndException.get(this, 6);
			else
				mem = finalFile.buffer.memory;
		}
		// The returned bytes go into the sort record and, when given, into the INTO variable.
		record.set(mem, 0, recSize, true);
		if (into != null)
			into.setUsingMaxLen(mem);
	}
	
	/**
	 * Uses the given sequence for this sort without changing collatingSeq.
	 */
	public void sort(byte[] collatingSequence) {
		key.setCollatingSequence(collatingSequence);
		doSort();
	}
	
	public void sort() {
		key.setCollatingSequence(collatingSeq);
		doSort();
	}
	
	private void doSort() 
	{
		// If runs were written, merge folds this last run in with them and the single result
		// becomes finalFile; with one run file and an empty array merge does nothing and that file
		// is read as it is.
		if (array.size() > 1)
			Collections.sort(array);
		if (files.size() > 0) {
			merge();
			finalFile = files.elementAt(0);
			try {
				finalFile.openRead();
			} catch (IOException e) {
				CobolIOException.get(e, this, 6);
			}
		} 
	}
	
	public void tableSort()
	{
		tableSort(null);
	}
	
	public void tableSort(SortHelper sh)
	{
		if (maxElem <= 0) return;
		// With no keys the whole occurrence is the key, passed with false as the ascending
		// argument.
		if (keys.size() == 0) 
			keyAdd(record, false);
		getKeyArray();
		// Key offsets are relative to the table; subtracting the first occurrence's offset makes
		// them relative to each copied occurrence, and recSize becomes one occurrence's size.
		int offset = record.intIAt(1).getOffset();
		for (int i = 0; i < key.keyArray.length; i++)
			key.keyArray[i].removeOffset(offset);
		recSize = record.intIAt(1).length();
		// Each copy keeps its 1-based index, which the dynamic-length path uses to locate its
		// variable part.
		for (int i = 1; i <= maxElem; i++) {
			ICobolVar var = record.intIAt(i);
			byte [] mem = new byte[recSize];
			System.arraycopy(var.getBytes(), 0, mem, 0, recSize);
			array.addElement(new ItemToSort(key.keyArray, mem, i));
		}
		Collections.sort(array);
		// dMap maps an original index to the slot now holding its dynamic part, and sMap maps a
		// slot back to that index. For sorted order 3,1,2: slot 1 swaps with 3 (dMap 1→3), slot 2
		// finds index 1 at slot 3 and swaps with it, and slot 3 then already holds index 2's part,
		// so nothing moves.
		if (record.isDynamicLength() && sh != null) {
			ICobolVar tmpDynamic = sh.getTmpVar();
			HashMap<Integer, Integer> dMap = new HashMap<Integer, Integer>();
			HashMap<Integer, Integer> sMap = new HashMap<Integer, Integer>();
			Iterator<ItemToSort> it = array.iterator();
			Integer to = null;
			for (to = 1; it.hasNext(); to++) {
				ICobolVar var = record.intIAt(to);
				ItemToSort is = it.next();
				// The fixed bytes are written first; the dynamic part is moved afterwards by
				// swapping.
				var.set(is.memory, 0, recSize, true);
					Integer from = is.getIndex();
					Integer newPos = dMap.get(from);
					if (newPos == null)
						newPos = from;
					if (newPos.intValue() != to.intValue())
					{
						// swap the dynamic contents and track the moved positions
						ICobolVar dvar = record.intIAt(newPos);
						tmpDynamic.dynSet(var);
						var.dynSet(dvar);
						dvar.dynSet(tmpDynamic);
						// The part that was in slot to moves to newPos; if that slot held a part
						// moved earlier, sMap gives its original index so later lookups follow the
						// chain.
						Integer inizFrom = to;
						Integer swappedInzFrom = sMap.get(inizFrom);
						if (swappedInzFrom != null) {
							sMap.remove(inizFrom);
							inizFrom = swappedInzFrom;
						}
						dMap.put(inizFrom, newPos);
						sMap.put(newPos, inizFrom);
					}
			}
		} else {
			Iterator<ItemToSort> it = array.iterator();
			for (int i = 1; it.hasNext(); i++) {
				ICobolVar var = record.intIAt(i);
				var.set(it.next().memory, 0, recSize, true);
			}
		}
		// Resets keys and items; recSize keeps the occurrence size.
		finalize();
	}
	
	private void writeBuffer() 
	{
		// At NMERGE run files, merge writes them and the current run into one file and empties
		// array, instead of adding another file.
		if (files.size() == NMERGE)
			merge();
		else {
			SortFile sf = new SortFile(recSize, getKeyArray());
			try {
				sf.create();
			} catch (IOException e) {
				// Create failures report code 1, write failures code 3.
				CobolIOException.get(e, this, 1);
			}
			files.addElement(sf);
			Iterator<ItemToSort> it = array.iterator();
			while (it.hasNext()) {
				ItemToSort buffer = it.next();
				try {
					sf.write(buffer);
				} catch (IOException e) {
					CobolIOException.get(e, this, 3);
				}
			}
			// Closed so merge can reopen it for reading; array is emptied for the next run.
			sf.close();
			array.removeAllElements();
		}
	}
	
	private void merge() 
	{
		// Nothing to merge with no run files, or with one run file and an empty array.
		if ((array.size() == 0 && files.size() < 2) || files.size() < 1)
			return;
		// create merged file
		SortFile mergeFile = new SortFile(recSize, getKeyArray());
		try {
			mergeFile.create();
		} catch (IOException e) {
			CobolIOException.get(e, this, 1);
		}
		// Each run file is opened and its first record loaded into its buffer.
		Iterator<SortFile> ite = files.iterator();
		while (ite.hasNext()) {
			SortFile sf = ite.next();
			try {
				sf.openRead();
				sf.read();
			} catch (IOException e) {
				CobolIOException.get(e, this, 6);
			}
		}
		//read from written buffers
		ItemToSort cur = null;
		SortFile src = null;
		int r = 0;
		// Each pass picks the smallest current record among the files and array[r], writes it and
		// advances that source, until all are exhausted; exhausted files are finalized and removed
		// during the scan, so files is empty when the loop ends.
		do {
			cur = null;
			ite = files.iterator();
			while (ite.hasNext()) {
				SortFile sf = ite.next();
				if (sf.isAtEnd()) {
					sf.finalize();
					ite.remove();
				} else {
					// found current minimum
					if (cur != null) {
						// Strict comparison keeps the earlier file on equal keys, and an array
						// record wins only when strictly smaller than the file minimum.
						if (cur.compareTo(sf.buffer) > 0) {
							cur = sf.buffer;
							src = sf;
						}
					} else {
						cur = sf.buffer;
						src = sf;
					}
				}
			}
			// from array
			if (r < array.size()) {
				ItemToSort a = array.elementAt(r);
				if (cur == null || cur.compareTo(a) > 0) {
					cur = a;
					src = null;
				}
			}
			// write
			if (cur != null) {
				try {
					mergeFile.write(cur);
				} catch (IOException e) {
					CobolIOException.get(e, this, 3);
				}
				if (src != null) {
					try {
						src.read();
					} catch (IOException e) {
						CobolIOException.get(e, this, 6);
					}
				} else
					r++;
			}
		} while (cur != null);
		// delete only existing temp file
		if (files.size() == 1) {
			files.elementAt(0).finalize();
			files.remove(0);
		}
		// add the merged one to the files
		files.addElement(mergeFile);
		// mergeFile is now the only run in files; closing it lets doSort or a later merge reopen
		// it for reading.
		mergeFile.close();
		array.removeAllElements();
	}
	
	/* DataStream implementation */

	/**
	 * @see DataStream#setFileStatus(String)
	 */
	@Override
	public void setFileStatus(String fstat) {
		// Without a FILE STATUS variable the status is kept in intFileStatus.
		if (fileStatus != null)
			fileStatus.set(fstat);
		else 
			intFileStatus = fstat;
	}

	/**
	 * @see DataStream#getFileStatus()
	 */
	@Override
	public String getFileStatus() {
		if (fileStatus != null)
			return fileStatus.toString();
		else
			return intFileStatus;
	}

	/**
	 * @see DataStream#setExtendedStatus(String)
	 */
	@Override
	public void setExtendedStatus(String eStat) {
		// Normalizes to two characters: null or empty gives "00", "5" gives "05", "1234" keeps the
		// last two, "34".
		int len = (eStat == null) ? 0 : eStat.length();
	    switch (len) {
		case 0:  
		    extendedStatus = FILE_XSTATUS_OK;
		    break;
		case 1:
		    extendedStatus = "0" + eStat;
		    break;
		case 2: 
		    extendedStatus = eStat;
		    break;
		default:
		    extendedStatus = eStat.substring(len - 2, len);
		}
	}

	/**
	 * @see DataStream#getExtendedStatus()
	 */
	@Override
	public String getExtendedStatus() {
		return extendedStatus;
	}

	/**
	 * @see DataStream#setStatusMessage(String)
	 */
	@Override
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * @see DataStream#getStatusMessage()
	 */
	@Override
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * @see DataStream#setLastException(CobolIOException)
	 */
	@Override
	public void setLastException(CobolIOException e) {
		lastException = e;
	}

	/**
	 * @see DataStream#getLastException()
	 */
	@Override
	public CobolIOException getLastException() {
		return lastException;
	}

	/**
	 * @see DataStream#getLogicName()
	 */
	@Override
	public String getLogicName() {
		return logicName;
	}

	/**
	 * @see DataStream#getOsPath()
	 */
	@Override
	public String getOsPath() {
		if (path != null)
			return path.toString();
		return "";
	}

	/**
	 * @see DataStream#getLogger()
	 */
	@Override
	public Logger getLogger() {
		return log;
	}
	
	/**
	 * Supplies a scratch variable that tableSort uses to swap dynamic parts.
	 */
	public interface SortHelper {
		ICobolVar getTmpVar();
	}
	
	/*
	 * SORT USING / GIVING 
	 */
	
	public void setUsing(CobolFile[] files, ICobolVar[] names) {
		using = files;
		uNames = names;
	}
	
	public void setGiving(CobolFile[] files, ICobolVar[] names) {
		giving = files;
		gNames = names;
	}
	
	/**
	 * SORT USING / GIVING ONLY
	 */
	public void initSort(byte[] collatingSequence)
	{
		// log is null for table sorts.
		if (log != null)
			log.info("SORT: " + getOsPath());
		if (collatingSequence != null)
			key.setCollatingSequence(collatingSequence);
		else
			key.setCollatingSequence(collatingSeq);
		// The ".sort" setting names a DynamicSort class loaded by reflection; without it
		// DynamicJavaSort is used, and a load failure throws error 5.
		String dcname = Config.getProperty3(".sort", (String)null);
		if (dcname == null)
			sortClass = new DynamicJavaSort();
		else {
			try {
				sortClass = (DynamicSort)Class.forName(dcname).newInstance();
			} catch (Exception e) {
				throw new VelteraRuntimeException(5, 
						dcname + " (" + e + ")");
			}
		}
		int res = 1;
		// getKey builds the key array before the plugin sees it; a result other than 1 resets
		// state and reports the plugin's error number.
		res = sortClass.initSort(getOsPath(), record, getKey(), using, uNames, 
				giving, gNames);
		if (res != 1)
		{
			int cob_errno = sortClass.getCobErrno();
			finalize();
			CobolIOException.get(cob_errno, null, this, 1);
		}
		// With both USING and GIVING files the state is reset at once, clearing sortClass, so no
		// release or return call can follow.
		if (using != null && using.length > 0 &&
			giving != null && giving.length > 0)
			finalize();
		isInpEnd = isOutEnd = false;
	}
	
	public void endInput()
	{
		// Error 3 when initSort has not run or state was reset.
		if (sortClass == null)
			throw new VelteraRuntimeException(3, 
					"endInput (" +logicName + ")"); 
		// Set before the plugin call, so no record can be released afterwards even if the call
		// fails.
		isInpEnd = true;
		int res = 1;
		if ((res = sortClass.endInput()) != 1)
		{
			int cob_errno = sortClass.getCobErrno();
			finalize();
			CobolIOException.get(cob_errno, null, this, 1);
		}
		// With GIVING files the state is reset, so a later returnRecord throws.
		if (giving != null && giving.length > 0)
			finalize();
	}
	
	public void endOutput()
	{
		if (sortClass == null)
			throw new VelteraRuntimeException(3, 
					"endOutput (" +logicName + ")"); 
		isOutEnd = true;
		int res = 1;
		if ((res = sortClass.endOutput()) != 1)
		{
			int cob_errno = sortClass.getCobErrno();
			finalize();
			CobolIOException.get(cob_errno, null, this, 1);
		}
		// Ending output always resets the state.
		finalize();
	}
	
	public void releaseRecord() 
	{
		releaseRecord(recSize);
	}
	
	/**
	 * size is passed to the plugin, and the no-argument form uses recSize; error 24 after endInput
	 * or without initSort.
	 */
	public void releaseRecord(int size) 
	{
		int res = 1;
		if (isInpEnd || sortClass == null)
			throw new VelteraRuntimeException(24, logicName);
		if ((res = sortClass.releaseRecord(size)) != 1)
		{
			int cob_errno = sortClass.getCobErrno();
			finalize();
			CobolIOException.get(cob_errno, null, this, 1);
		}
	}
	
	public void returnRecord(CobolVar into)
	{
		returnRecord((ICobolVar)into);
	}
		
	public void returnRecord(ICobolVar into) 
	{
		int res = 1;
		// Error 25 after endOutput or without initSort.
		if (isOutEnd || sortClass == null)
			throw new VelteraRuntimeException(25, logicName);
		res = sortClass.returnRecord();
		if (res < 0)
		{
			// A negative result with error number 110 means no more records; any other error
			// resets state.
			if (sortClass.getCobErrno() == 110)
				AtEndException.get(this, 1);
			else
			{
				int cob_errno = sortClass.getCobErrno();
				finalize();
				CobolIOException.get(cob_errno, null, this, 1);
			}
		}
		// The sort record's bytes after the call are copied into INTO.
		if (into != null)
			into.setUsingMaxLen(record.getBytes());
	}
}
