/*
 * Writes records to a file through the EXTFH handler, filling the FCD fields of the inherited
 * XFHFCD block before each call and mapping the result with mapError, where 1 counts as success.
 * open must succeed first, because it fixes organization, record sizes and recording mode and sets
 * openMode, which close checks. Every write funnels into the private writeAdvancing, which may
 * trim trailing spaces and then picks a handler code from advanceState.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;

import java.io.File;

public class ExtfhOutput extends ExtfhBase
implements DynamicOutput {

	/**
	 * 0 means not open; a successful open sets 6 for extend and 2 otherwise.
	 */
	private int openMode = 0;
	/**
	 * True only when the keep_trailing_spaces property is false, so trailing spaces are kept by
	 * default.
	 */
	boolean stripTrailingSpace;

	public ExtfhOutput() {
		super(new byte[216]);
	}

	/**
	 * Returns the length of data[0..size) without trailing spaces, but not below minRecordSize and
	 * never above size. With "AB  " and size 4, minRecordSize 0 gives 2, 3 gives 3, and 6 is
	 * capped at 4.
	 */
	private int tailTrim(byte[] data, int size) {
		int tmax;
		for (tmax = size - 1; tmax >= 0 && data[tmax] == 0x20; --tmax)
			;
		tmax++;
		if (tmax < minRecordSize) {
			tmax = minRecordSize;
			if (tmax > size)
				tmax = size;
		}
		return tmax;
	}

	public int open(String pathname, int lock, int recsize, int minRecSize, boolean append, boolean extend, boolean indexed, boolean wait, boolean reversed) {
		stripTrailingSpace = !Config.getBooleanProperty(".extfh.keep_trailing_spaces", true);
		setPath(pathname.getBytes());
		if (indexed) {
			FCD_ORGANIZATION.set(0);
		} else {
			FCD_ORGANIZATION.set(1);
		}
		FCD_ACCESS_MODE.set(0);
		FCD_OPEN_MODE.set(128);
		FCD_NAME_LENGTH.set(pathLen);
		FCD_LOCK_MODE.set(0);
		setLock(lock);

		FCD_FILE_FORMAT.set(0);

		FCD_MAX_REC_LENGTH.set(recsize);
		// Equal sizes give recording mode 0 and different sizes give 1, but keeping trailing
		// spaces forces 0 below.
		if (minRecSize == recsize) {
			FCD_RECORDING_MODE.set(0);
		} else {
			FCD_RECORDING_MODE.set(1);
		}
		if (!stripTrailingSpace) {
			FCD_RECORDING_MODE.set(0); // set Fixed length
		}
		FCD_MIN_REC_LENGTH.set(minRecSize);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);

		// Extend uses its own code and adds 0x20 when wait is false; both branches add 0x10 for
		// reversed.
		if (extend) {
			FCD_OTHER_FLAGS.set((!wait?0x20:0x00) |
					(reversed?0x10:0x00));
			EXTFH.extfh('\ufa03', XFHFCD.getMemory(), null, 0, 0,
				path, null );
		} else {
			FCD_OTHER_FLAGS.set(reversed?0x10:0x00);
			EXTFH.extfh('\ufa01', XFHFCD.getMemory(), null, 0, 0,
				path, null );
		}
		int status;
		// Sizes and openMode are stored only on status 1, so after a failed open tailTrim still
		// uses the previous minimum.
		if ((status = mapError()) == 1) {
			openMode = extend?6:2;
			maxRecordSize = recsize;
			minRecordSize = minRecSize;
		}
		return status;
	}

	public int remove(File file) {
		// Uses the given file's path and leaves the stored path field unchanged.
		byte[] path = file.getPath().getBytes();
		FCD_ORGANIZATION.set(3);
		FCD_NAME_LENGTH.set(path.length);
		FCD_FILE_FORMAT.set(0);
		new EXTFH();

		EXTFH.extfh('\ufaf8', XFHFCD.getMemory(), null, 0, 0, path, null );
		return mapError();
	}

	public void setMinRecSize(int recsize){
		FCD_MIN_REC_LENGTH.set(minRecordSize = recsize);
	}

	public int write(ICobolVar rec, int size, boolean advance) {
		// Trimming depends on stripTrailingSpace alone, because writeAdvancing overwrites bit 2 of
		// these flags.
		return writeAdvancing(0, 0, rec, size, advance?0:2);
	}

	public int write(int octet) {
		return writeAdvancing(0, 0, new byte[] { (byte)octet }, 1, 1);
	}

	public int writeAdvancing(int advanceState, int linesOrPage, ICobolVar rec, int size, int flags) {
		return writeAdvancing(advanceState, linesOrPage, rec.getBytes(), size, flags);
	}

	private int writeAdvancing(int advanceState, int linesOrPage, byte bytes[], int size, int flags) {
		// Sends the smaller of size and the buffer length; size 80 with a 50-byte buffer sends 50.
		int rsize = size < bytes.length?size:bytes.length;

		if (stripTrailingSpace) {
			flags &= ~2; // strip trailing spaces
		} else {
			flags |= 2;
		}
		if ((flags & 2) == 0) {
			FCD_CURRENT_REC_LEN.set(rsize = tailTrim(bytes, rsize));
		} else {
			FCD_CURRENT_REC_LEN.set(rsize);
		}

		// States 1 and 2 pass linesOrPage as the line count; 3, 4 and any other state pass 0, each
		// with its own handler code.
		switch (advanceState) {
			case 1:
				FCD_LINE_COUNT.set(linesOrPage);
				EXTFH.extfh('\ufae2', XFHFCD.getMemory(), bytes, 0, rsize,
					path, null );
				break;
			case 2:
				FCD_LINE_COUNT.set(linesOrPage);
				EXTFH.extfh('\ufae1', XFHFCD.getMemory(), bytes, 0, rsize,
					path, null );
				break;
			case 3:
				FCD_LINE_COUNT.set(0);
				EXTFH.extfh('\ufae6', XFHFCD.getMemory(), bytes, 0, rsize,
					path, null );
				break;
			case 4:
				FCD_LINE_COUNT.set(0);
				EXTFH.extfh('\ufae5', XFHFCD.getMemory(), bytes, 0, rsize,
					path, null );
				break;
			default: // no advancing
				FCD_LINE_COUNT.set(0);
				EXTFH.extfh('\ufaf3', XFHFCD.getMemory(), bytes, 0, rsize,
					path, null );
				break;
		}
		return mapError();
	}

	public int flush() {
		return 1;
	}

	public int close() {
		if (openMode != 0) {
			EXTFH.extfh('\ufa80', XFHFCD.getMemory(), null, 0, 0,
				path, null );
			// openMode is cleared before the status is mapped, so a failed close still leaves the
			// object closed.
			openMode = 0;
			return mapError();
		}
		return 1;
	}

}
