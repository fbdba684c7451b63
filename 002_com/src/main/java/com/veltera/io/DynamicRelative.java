/*
 * Stores fixed-length records in a plain OS file, record n occupying the slot at byte offset (n -
 * 1) * realRecordSize, and treats an all-zero slot as deleted or empty. open sizes the buffers,
 * picks the lock mode and places a cursor on record 1; read, next, previous, start, write, rewrite
 * and delete then share that cursor through currRecord, positioned, atBegin and atEnd. When
 * positioned is true the next operation uses currRecord itself, otherwise it moves to a neighbour.
 * Record locks are kept in allLocks keyed by byte offset, and failures go through mapError, which
 * fills errno/errio and returns 0 against a success value of 1.
 */
package com.veltera.io;

import IT.gallaza.isam.FLock;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class DynamicRelative
	implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

	/**
	 * Internal negative status codes; getCobErrno turns them into 145, 143 and 126.
	 */
	public static final int ERR_BOUNDARY_VIOLATION = -1;
	public static final int ERR_INVSEQDELREW       = -2; //INVALID SEQUENCE FOR DELETE OR REWRITE
	public static final int ERR_NOTPERMITTED       = -3; //NOT PERMITTED

	protected OSFile theFile;
	/**
	 * Scratch slot of maxRecordSize bytes; every slot read fills it whole before any comparison or
	 * copy.
	 */
	protected byte locBuffer[];			// Sincronizzato con il file
	/**
	 * All zeros and the same length as locBuffer; compared against a slot to detect deletion, and
	 * written to pad or erase slots.
	 */
	private  byte delBuffer[];				// Array di zeri

	/**
	 * 1-based record number of the cursor; 0 or less means no valid position, and next/previous
	 * then fail with 112.
	 */
	private long   currRecord;			// Ultimo record letto
	/**
	 * True after open, start or setCurrentRecord, so nextRecNum/prevRecNum return currRecord
	 * instead of stepping past it.
	 */
	protected boolean  positioned;
	protected boolean  atBegin;
	protected boolean  atEnd;

	private int accessMode;

	// Informazioni sui lock
	private FileLock lock;
	protected boolean exclusiveLock;
	protected boolean multipleLock;
	protected boolean readLock;
	private FLock lastLock;
	/**
	 * Maps a Long byte offset (the slot start) to the FLock held on that slot.
	 */
	protected Hashtable allLocks;

	/**
	 * Slot stride in bytes; open sets it to maxrrl, the same value as maxRecordSize.
	 */
	protected int realRecordSize;
	protected int maxRecordSize;
	protected int minRecordSize;
	private String path = "";

	protected int errno;			// Codice di stato
	protected Exception errio;	// Eccezione di IO

	/**
	 * 0 while closed; isOpen and the EXTEND test in write rely on it.
	 */
	protected int openMode = 0;

	/**
	 * Read once when the class loads; when true, OUTPUT opens add flag 128, and extLock does the
	 * same for EXTEND opens.
	 */
	private static boolean outLock =
					Config.getBooleanProperty(".file.output_lock", true);
	private static boolean extLock =
					Config.getBooleanProperty(".file.extend_lock", true);

	/**
	 * Returns the message of the last exception kept by mapError, or an empty string if there is
	 * none.
	 */
	public String getSysErrno() {
		if (errio != null) {
			return errio.getMessage();
		} else {
			return "";
		}
	}

	public String getErrMsg() {
		if (errio != null) {
			return errio.getMessage();
		} else {
			return "";
		}
	}

	/**
	 * Codes in the list pass through unchanged, the three internal codes are translated
	 * (ERR_INVSEQDELREW, -2, becomes 143), and any other value, for example 103, becomes 134.
	 */
	public int getCobErrno() {
		switch (errno) {
		case 0 :
			return 0;
		case 100 :
			return 100;
		case 101:
			return 101;
		case 102:
			return 102;
		case 104:
			return 104;
		case 105:
			return 105;
		case 107:
			return 107;
		case 108:
			return 108;
		case 110:
			return 110;
		case 111:
			return 111;
		case 112:
			return 112;
		case 113:
			return 113;
		case 116:
			return 116;
		case 122:
			return 122;
		case 125:
			return 125;
		case 126:
			return 126;
		case 127:
			return 127;
		case 128:
			return 128;
		case 129:
			return 129;
		case 130:
			return 130;
		case 131:
			return 131;
		case 133:
			return 133;
		case ERR_BOUNDARY_VIOLATION:
			return 145;
		case ERR_INVSEQDELREW:
			return 143;
		case ERR_NOTPERMITTED:
			return 126;
		default:
			return 134;
		}
	}
	private void recordUnlock(FLock l) throws IsamException {
		l.l_type = 2;
		theFile.fcntl(6,lastLock);
		allLocks.remove(l);	//solo quello
	}

	/**
	 * Passes each held lock to fcntl with type 2 and clears the table only after the loop, so an
	 * exception part way leaves every entry still listed.
	 */
	private synchronized void allRecordUnlock() throws IsamException {
		Enumeration e = allLocks.elements();
		while(e.hasMoreElements()) {
			FLock l = (FLock)e.nextElement();
			l.l_type = 2;
			theFile.fcntl(6,l);
		}
		allLocks.clear();
	}

	/**
	 * num is a byte offset, the same key that recordLockNum stores; if no lock is held at it,
	 * nothing happens.
	 */
	protected synchronized void recordUnlockPos(long num) throws IsamException {
		Long nl = new Long(num);
		FLock tmpLock = (FLock)allLocks.get(nl);
		if(tmpLock != null) {
			tmpLock.l_type = 2;
			theFile.fcntl(6,tmpLock);
			allLocks.remove(nl);
		}
	}

	/**
	 * Locks len bytes from the start of slot num. For example, record 3 with realRecordSize 80
	 * gives l_start 160. No lock is taken when the caller passed keyid <= 0 or when the whole file
	 * is already held exclusively.
	 */
	private synchronized void recordLockNum(boolean readNext, long num,int len)
		throws IsamException
	{
		if (!readNext || exclusiveLock) {
			return;
		}
                try {
                     FLock tmpLock = new FLock();
                      tmpLock.l_whence = 0;
                      tmpLock.l_start = (num - 1) * realRecordSize;
                      tmpLock.l_len = len;

                        // Lock condiviso in lettura, esclusivo altrimenti
                        if (readLock || openMode == CobolFile.OPEN_INPUT) {
                             tmpLock.l_type = 0;
                        } else {
                             tmpLock.l_type = 1;
                        }
                        Long nl = new Long(tmpLock.l_start);
                        FLock oldLock = (FLock)allLocks.get(nl);
                        if ( oldLock != null ) {

                             // An existing lock at the same offset is replaced only when it moves
                             // from type 0 to 1 or covers more bytes; otherwise the call keeps it
                             // and does nothing.
                             if( (oldLock.l_type == 0 && tmpLock.l_type == 1) ||
                             oldLock.l_len < tmpLock.l_len) {
                                                               allLocks.remove(oldLock);
                          theFile.fcntl(6,tmpLock);
                          allLocks.put(nl,tmpLock);
                     }
                } else {
                                    // Without LOCK_MULTI only one record lock is kept, so every
                                    // other lock is released before this one is taken.
                                    if (!multipleLock) {
                                         allRecordUnlock();
                                    }
                          theFile.fcntl(6,tmpLock);
                          allLocks.put(nl,tmpLock);
                }
                } catch (IsamException e) {
                        // Status 113 from fcntl is reported to callers as 107.
                        if(e.getIserrno()==113) {
                                throw new IsamException(107);
                        } else {
                                throw e;
                        }
                }
	}

	/**
	 * The low four bits choose the mode: 1 or 6 gives exclusive, 3 or 5 gives a read lock, and any
	 * other value gives neither. The LOCK_MULTI bit sets multipleLock on its own.
	 */
	private void setLockType(int lt)
	{
		exclusiveLock = false;
		multipleLock = false;
		readLock = false;
		lastLock = null;
		// Lock
		allLocks = new Hashtable();

		switch(lt & 0x0F) {
		case 1:
		case 6:
			exclusiveLock = true;
			break;
		case 2:
		case 4:
			break;
		case 5:
		case 3:
			readLock = true;
			break;
		default:
			break;
		}
		if((lt & CobolFile.LOCK_MULTI)!=0) {
			// Accetta i lock multipli
			multipleLock = true;
		}
	}

	/**
	 * Integer division ignores a trailing partial slot, so 250 bytes at 80 per slot gives 3. The
	 * result is 0 when closed or when length() throws.
	 */
	public long getNumRecords() {
		long n = 0;
		try {
			if(theFile != null) {
				n = theFile.length() / realRecordSize;
			}
		} catch (IsamException e) {
		}
		return n;
	}

    public int getNumKeys() {
        return 0;
    }

    public int getMaxRecordSize() {
        return maxRecordSize;
    }

    public int getMinRecordSize() {
        return minRecordSize;
    }

	/**
	 * Only key 0, the relative record number, exists; any other index sets errno 102 and returns
	 * null.
	 */
	public KeyDescription getKey(int num) {
		if (num == 0) {
			return new KeyDescription(0, false);
		} else {
			mapError(new IsamException(102));
			return null;
		}
	}

    public byte[] getSequence() {
        return null;
    }

	/**
	 * Always returns 0, so a caller can write "return mapError(e)" as its failure result.
	 */
	protected int mapError(IsamException e) {
		errno = e.getIserrno();
		errio = e.getIserrio();
		return 0;
	}

	/**
	 * Compares buf.length bytes, so buf must be no longer than delBuffer; callers pass locBuffer,
	 * which has the same length.
	 */
	protected boolean isDeleted(byte buf[]) {
		return IOUtil.equals(buf,0,delBuffer,0,buf.length);
	}

	/**
	 * Probes the file first and then creates it; the return value is 1 on success and 0 with errno
	 * set on failure.
	 */
	public int build(
		String fn,
		String fsi,
		int org,
		int acm,
		int maxlrl,
		int recsi,
		int keyoff,
		int alk,
		int alternate,
		KeyDescription key[],
		byte alphabet[],
		boolean shareable) {

		if (shareable) {
			fn = BaseFile.expandFileName(fn);
		}

		OSFile osf = new OSFile();
		int ret = 0;
		boolean fileOpen = false;
		lock = null;
		try {
			// If the file opens, a FileLock is taken as well, so a file that is open and locked
			// elsewhere makes build fail instead of recreating it.
			osf.open(fn, 1);
			fileOpen = true;
			lock = new FileLock(fn, osf, true, false);
		} catch (IsamException e) {
			// File mancante: viene creato sotto
			switch(e.getIserrno()) {
			// Status 130 from the probe open is tolerated and creation goes on; every other status
			// aborts build.
			case 130: break;
			default: return mapError(e);
			}

		} finally {
			// Runs on every path, including the early return, so the probe lock and handle are
			// released before the second open.
			try {
				if(lock != null) {
					lock.finalize();
					lock = null;
				}
				if(fileOpen) {
					osf.close();
					fileOpen = false;
				}
			} catch (IsamException e) {}
		}
		// Opens with flags 577 and closes at once; the file is created here and no handle is kept.
		try {
			osf.open(fn, 577);
			osf.close();
			ret = 1;
		} catch (IsamException e) {
			ret = mapError(e);
		}

		return ret;
	}

	/**
	 * Hook for subclasses to supply the OSFile; lck is ignored in this class.
	 */
	protected OSFile getOSFile(boolean lck) {
		return new OSFile();
	}

	public int open(
		String lfn,
		int acm,
		int lt,
		KeyDescription key[],
		int maxrrl,
		int minrrl,
		int recsi,
		int mrs,
		boolean optional,
		boolean shareable) {

		if (shareable) {
			lfn = BaseFile.expandFileName(lfn);
		}

		// accessMode is set here, and open does not read it again.
		this.accessMode = mrs;
		realRecordSize = maxrrl;
		maxRecordSize = maxrrl;
		minRecordSize = minrrl;
		locBuffer = new byte[maxRecordSize];
		delBuffer = new byte[maxRecordSize];

		setLockType(lt);

		// getOSFile sees exclusiveLock before the OUTPUT and INPUT cases below adjust the lock
		// flags.
		theFile = getOSFile(exclusiveLock);
		int ret;
		try {
			int flg = 0;
			if (acm == CobolFile.OPEN_OUTPUT && outLock) {
				flg = 128;
			} else if (acm == CobolFile.OPEN_EXTEND && extLock) {
				flg = 128;
			} else if (exclusiveLock) {
				flg = 128;
			}
			switch (acm) {
			case CobolFile.OPEN_INPUT:
				theFile.open(lfn, 0 | flg);
				// An exclusive lock request on an input open is downgraded: readLock is turned on
				// and the FileLock gets both flags.
				if(exclusiveLock) {
					readLock = true;
				}
				break;
			case CobolFile.OPEN_OUTPUT:
				theFile.open(lfn, 1 | flg);
				// An output open without a read-lock mode forces exclusiveLock, which also
				// disables per-record locking.
				if(!readLock) {
					exclusiveLock = true;
				}
				break;
			case CobolFile.OPEN_IO:
			case CobolFile.OPEN_EXTEND:
				theFile.open(lfn, 2 | flg);
				break;
			// The unchecked exception escapes open, because the catch below only handles
			// IsamException.
			default:
				throw new VelteraRuntimeException(3,
						(new IllegalArgumentException("OPEN")).toString());
			}
			openMode = acm;
			try {
				// If the file lock cannot be taken, the handle is closed before rethrowing, so the
				// outer catch leaves theFile null and returns 0.
				lock = new FileLock(lfn, theFile, exclusiveLock, readLock);
			} catch (IsamException e) {
				theFile.close();
				throw e;
			}
			// After open, nextRecNum returns 1 through atBegin, while getCurrentRecord returns 0,
			// so rewrite and delete fail until a read or write happens.
			currRecord = 1;
			positioned = true;
			atBegin = true;
			atEnd = false;
			ret = 1;
			this.path = lfn;
		} catch (IsamException e) {
			theFile = null;
			ret = mapError(e);
		}
		return ret;
	}

	/**
	 * Places the cursor on recNo so that the next read, write or start uses that slot directly.
	 */
	public void setCurrentRecord(long recNo) {
		currRecord = recNo;
		positioned = true;
		atEnd = false;
		atBegin = false;
	}

  public String getDescription() {
    return path;
  }

	/**
	 * Releases the FileLock before closing the handle; if either step throws, theFile and openMode
	 * are left unchanged. A closed instance returns 1.
	 */
	public int close() {
		int ret;
		if(theFile!=null) {
			try {
				lock.finalize();
				theFile.close();
				ret = 1;
				theFile = null;
				openMode = 0;
				path = "";
			} catch (IsamException e) {
			       ret = mapError(e);
			}
		} else {
			ret = 1;
		}
		return ret;
	}

        public boolean isOpen() {
                return openMode != 0;
        }

	/**
	 * Slot the next forward operation targets: 1 at the beginning, 0 (invalid) when the cursor is
	 * lost, currRecord when positioned, otherwise currRecord + 1 (after reading record 4, that is
	 * 5).
	 */
	protected long nextRecNum() {
		if (atBegin) {
			return 1;
		}
		if (currRecord <= 0) {
			return 0;
		}
		return (positioned) ? currRecord : currRecord + 1;
	}

	/**
	 * At the end it restarts from the last whole slot given by getNumRecords.
	 */
	private long prevRecNum() {
		if (atEnd) {
			return getNumRecords();
		}
		if (currRecord <= 0) {
			return 0;
		}
		return (positioned) ? currRecord : currRecord - 1;
	}

	/**
	 * Returns 0 at either boundary, which makes rewrite and delete report ERR_INVSEQDELREW.
	 */
	public long getCurrentRecord() {
		if (atBegin || atEnd) {
			return 0;
		} else {
			return currRecord;
		}
	}

	public long write(byte buffer[], int offset, int rl, boolean writeNext) {
		long ret = 0;
		errno = 0;

		// Longer inputs are cut to one slot; shorter ones are allowed.
		if (rl > (maxRecordSize)) {
			rl = maxRecordSize;
		}
		try {
			// Appends at the current file length and pads a short record with zeros to a full
			// slot. With a length of 240 and 80-byte slots this is record 4.
			if(openMode == CobolFile.OPEN_EXTEND) { //se mi trovo in open extend riempio il fondo
				long filePointer =  theFile.length();
				theFile.seek(filePointer);
				theFile.write(buffer, offset, rl);
				if (rl < realRecordSize) {
					theFile.write(delBuffer, 0, realRecordSize - rl);
				}
				ret = filePointer/realRecordSize+1;
			} else {
				ret = nextRecNum();
				if (ret < 1) {
					errno = ERR_INVSEQDELREW;
					return 0;
				} else {
					long filePointer = (ret - 1) * realRecordSize;

					theFile.seek(filePointer);
					// Reads a full slot; any non-negative count means bytes exist at this
					// position.
					int r = theFile.read(locBuffer);

					// Controllo se c'e' gia' un record nella posizione corrente
					if (r >= 0) {
						// Guardo se il contenuto del record e' a zero
						// Se si lo devo sovrascrivere.
						if(!Arrays.equals(delBuffer,locBuffer)) {
							// An occupied (non-zero) slot is not overwritten and errno becomes
							// 100.
							return mapError(new IsamException(100));
						}
					}
					theFile.seek(filePointer);
					// Only rl bytes are written in this path, with no zero padding.
					theFile.write(buffer, offset, rl); // Scrivo il record
					if(!exclusiveLock) {
						// The key passed is the byte offset, matching the key recordLockNum used
						// for this slot.
						recordUnlockPos(filePointer); //lo sblocco subito
					}
				}
			}
			currRecord = ret;
			// positioned is false, so the next write targets currRecord + 1 and sequential writes
			// fill consecutive slots.
			positioned = false;
			atEnd = false;
			atBegin = false;
			ret = 1;
		} catch (IsamException e) {
			ret = mapError(e);
		}

		return ret;
	}

	/**
	 * Replaces the record under the cursor, which must be a live slot that a previous operation
	 * left current.
	 */
	public long rewrite(byte buffer[], int offset, int rl, boolean writeNext) {
		long ret = 0;
		errno = 0;

		if (rl > (maxRecordSize)) {
			rl = maxRecordSize;
		}

		try {
			ret = getCurrentRecord();
			if (ret < 1) {
				errno = ERR_INVSEQDELREW;
				return 0;
			} else {
				long filePointer = (ret - 1) * realRecordSize;

				theFile.seek(filePointer);
				int r = theFile.read(locBuffer);

				// Il record deve esistere e non essere cancellato
				if (r < 0 || Arrays.equals(delBuffer,locBuffer)) {
					// A slot past the end of the file, or an all-zero one, cannot be rewritten:
					// errno 111.
					return mapError(new IsamException(111));
				}
				theFile.seek(filePointer);
				theFile.write(buffer, offset, rl); // Scrivo il record
				if(!exclusiveLock) {
					recordUnlockPos(filePointer); //lo sblocco subito
				}
			}
			currRecord = ret;
			positioned = false;
			atEnd = false;
			atBegin = false;
			ret = 1;
		} catch (IsamException e) {
			ret = mapError(e);
		}

		return ret;
	}

	/**
	 * Erases the current record by zero-filling its slot, which the reads then skip or reject as
	 * deleted.
	 */
	public long delete(byte buffer[], int offset) {
		long ret;

		try {
			ret = getCurrentRecord();
			if (ret < 1) {
				errno = ERR_INVSEQDELREW;
				ret = 0;
			} else {
				long filePointer = (ret - 1) * realRecordSize;
				theFile.seek(filePointer);
	      	int r = theFile.read(locBuffer);
	      	//Cerco di capire se c'e' un record
	      	if (r < 0 || Arrays.equals(delBuffer,locBuffer)) {
	      		return mapError(new IsamException(111));
	      	}
				theFile.seek(filePointer);
				// Writes the whole delBuffer, one full slot, since its length equals
				// realRecordSize.
				theFile.write(delBuffer);
				currRecord = ret;
				positioned = false;
				atEnd = false;
				atBegin = false;
				ret = 1;
			}
		} catch (IsamException e) {
			ret = mapError(e);
		}

		return ret;
	}

	/**
	 * Scans forward from nextNum (raised to 1 if lower) and copies the first non-zero slot into
	 * buffer. A single seek followed by sequential reads keeps currRecord in step with the file
	 * position; the result is a count of 0 or less when the file ends first.
	 */
	private int myNext(byte buffer[], int offset, int rl, final long nextNum) throws IsamException {
		int r;

		currRecord = (nextNum<1) ? 1 : nextNum;	//error recovery

		long spec;
		long filePointer = (currRecord - 1) * realRecordSize;

		theFile.seek(filePointer);
		do {
			r = theFile.read(locBuffer);
			if (r > 0) {
				if(isDeleted(locBuffer)) {
					spec = currRecord*realRecordSize;
					currRecord++;
				} else {
					System.arraycopy(locBuffer, 0, buffer, offset, rl);
					break;
				}
              }
		} while (r > 0);
		return r;
	}

	private int myPrev(byte buffer[], int offset, int rl, final long nextNum) throws IsamException {
		long filePointer;
		int r = 0;

		// Unlike myNext, the start value is not clamped, so 0 or less skips the loop and takes the
		// first-record branch.
		currRecord = nextNum;
		// The scan walks backwards over all-zero slots and stops at record 1. If every slot down
		// to the start is deleted, r is set to 0.
		while (currRecord > 0) {
			filePointer = (currRecord - 1) * realRecordSize;
			theFile.seek(filePointer);
			r = theFile.read(locBuffer);
			if(!isDeleted(locBuffer)) {
				System.arraycopy(locBuffer, 0, buffer, offset, rl);
				break;
			}
			currRecord--;
		}

		if (currRecord == 0 ) {	//Nel caso primo record
			currRecord = 1;
			r = 0;
			// do not set atBegin flag
		}
		return r;
	}

	/**
	 * Returns the byte count of the record read, or 0 on error. A closed file gives 110, and a
	 * lost cursor or one already at the end gives 112.
	 */
	public long next(byte buffer[], int offset, int keyid) {
		long ret;
		int rl = buffer.length - offset;
		errno = 0;
		if (rl > (maxRecordSize)) {
			rl = maxRecordSize;
		}
		if (theFile == null) {
			return mapError(new IsamException(110));
		}
		if (currRecord <= 0 || atEnd) {
			return mapError(new IsamException(112));
		}
		try {
			// rl limits how many bytes are copied into the caller's buffer; the scan itself always
			// reads whole slots.
			ret = myNext(buffer, offset, rl, nextRecNum());//ritorna il numero dei bytes contenuti nel record se > 0
			if (ret <= 0){
				positioned = false;
				atBegin = false;
				// Once atEnd is set, a later next fails with 112, while previous starts again from
				// the last slot.
				atEnd = true;	//record > ultimo relativo; setto a fine file
				return mapError(new IsamException(110));
			} else {
				// A lock is taken only after a record is found, on the slot the scan stopped at.
				recordLockNum(keyid > 0, currRecord,rl);
			}
			positioned = false;
			atBegin = false;
			atEnd = false;
		} catch (IsamException e) {
			// Losing the cursor means next and previous fail with 112 until start or
			// setCurrentRecord places it again.
			currRecord = 0;
			positioned = false;
			atBegin = false;
			atEnd = false;
			return mapError(e);
		}
		return ret;
	}

	/**
	 * Mirror of next, walking toward record 1; running off the start sets atBegin, so the next
	 * call to previous fails with 112, while next restarts at record 1.
	 */
	public long previous(byte buffer[], int offset, int keyid) {
		long ret;
		int rl = buffer.length - offset;
		errno = 0;

		if (rl > (maxRecordSize)) {
			rl = maxRecordSize;
		}

		if (theFile == null) {
			return mapError(new IsamException(110));
		}

		if (currRecord <= 0 || atBegin) {
			return mapError(new IsamException(112));
		}

		try {
			ret = myPrev(buffer, offset, rl, prevRecNum());
			if (ret <= 0) {
				positioned = false;
				atEnd = false;
				atBegin = true;
				return mapError(new IsamException(110));
			} else {
				recordLockNum(keyid > 0, currRecord,rl);
			}
			positioned = false;
			atBegin = false;
			atEnd = false;
		} catch (IsamException e) {
			currRecord = 0;
			positioned = false;
			atBegin = false;
			atEnd = false;
			return mapError(e);
		}
		return ret;

	}

	/**
	 * Random read of the slot from nextRecNum, which is the positioned record after start or
	 * setCurrentRecord. The cursor is cleared first, so any failure leaves currRecord at 0.
	 */
	private long read(byte buffer[], int offset, int keyid) {
		long ret;
		int rl = buffer.length - offset;
		errno = 0;

		if (rl > (maxRecordSize)) {
			rl = maxRecordSize;
		}

		if (theFile == null) {
			return mapError(new IsamException(111));
		}

		try {
			long idx = nextRecNum();
			currRecord = 0;
			positioned = false;
			atEnd = false;
			atBegin = false;

			if (idx < 1) {
				return mapError(new IsamException(111));
			}

			long filePointer = (idx - 1) * realRecordSize;
			theFile.seek(filePointer);
			ret = theFile.read(locBuffer);
			// The lock is requested before the deleted check, so it can stay held on a slot that
			// then fails with 111.
			recordLockNum(keyid > 0, idx,rl);
			// Record mancante o cancellato
			if (ret < 0 || isDeleted(locBuffer)) {
				return mapError(new IsamException(111));
			}
			System.arraycopy(locBuffer, 0, buffer, offset, rl);
			currRecord = idx;
		} catch (IsamException e) {
			return mapError(e);
		}
		return ret;
	}

	/**
	 * opts is passed into the private read's keyid slot, so a positive opts is what asks for a
	 * record lock.
	 */
	public long read(byte buffer[], int offset, int keyid, int opts) {
		return read(buffer, offset, opts);
	}

	public long read(byte buffer[], int offset, KeyDescription key, int opts) {
		return read(buffer, offset, opts);
	}

	/**
	 * cmn picks the rule: 0 is the first slot, 1 the last, 5 the slot at idx exactly, 6 the first
	 * live slot after idx, 7 at or after idx, 8 the last live slot before idx, and 9 at or before
	 * idx. On success the cursor is left positioned on idx.
	 */
	private long start(byte buffer[], int offset, int opt,int cmn) {
		long idx = 0;
		int mySize =  (buffer != null) ? buffer.length - offset : maxRecordSize;
		if (mySize > maxRecordSize) {
			mySize = maxRecordSize;
		}

		if (theFile == null) {
			return mapError(new IsamException(111));
		}

		try {
			idx = nextRecNum();
			currRecord = 0;
			positioned = false;
			atEnd = false;
			atBegin = false;
			// len counts slots of mySize bytes, the caller's buffer space capped at maxRecordSize.
			long len = theFile.length() / mySize;

			if (cmn == 0) {
				idx = 1;
			} else if (cmn == 1) {
				idx = len;
			}

			if (idx < 1) {
				// With no valid cursor, the forward modes still work: 6 starts from 0 and becomes
				// 1 after the increment below, and 7 starts from 1.
				if (cmn == 6) {
					idx = 0;
				} else if (cmn == 7) {
					idx = 1;
				} else {
					return mapError(new IsamException(111));
				}
			}

			switch (cmn) {
			case 5:
				if(idx < 1 || idx > len) {
					return mapError(new IsamException(111));
				} else {
					long filePointer = (idx - 1) * realRecordSize;
					theFile.seek(filePointer);
					if (theFile.read(locBuffer) < 0 || isDeleted(locBuffer)) {
						return mapError(new IsamException(111));
					}
				}
				break;
			case 6:
				// Falls through to case 7 with the index already advanced; case 8 does the same
				// into 9.
				idx++;
			case 7:
				if(idx > len) {
					return mapError(new IsamException(111));
				} else {
					if(idx < 1) {
						idx = 1;
					}
					// The scan only decides success or failure; currRecord is then set to idx
					// below, not to the slot the scan reached.
					if(myNext(locBuffer, 0, mySize, idx) <= 0) {
						return mapError(new IsamException(111));
					}
				}
				break;
			case 8:
				idx--;
			case 9:
				if(idx < 1) {
					return mapError(new IsamException(111));
				} else {
					if(idx > len) {
						idx = len;
					}
					if(myPrev(locBuffer, 0, mySize, idx) <= 0) {
						return mapError(new IsamException(111));
					}
				}
				break;
			default:
				break;
			}
			currRecord = idx;
			if(idx < 1) {
				return mapError(new IsamException(111));
			}
			positioned = true;
		} catch (IsamException e) {
			return mapError(e);
		}
		return 1;
	}

	/**
	 * The private start does not read opt, so only buffer, offset and cmn affect the result.
	 */
	public long start(byte buffer[], int offset, int opt, int length, int cmn) {
		return start(buffer,offset,length,cmn);
	}

	public long start(byte buffer[], int offset, KeyDescription key, int opt, int cmn) {
		return start(buffer,offset,opt,cmn);
	}


	/**
	 * Releases record locks only; the file lock taken at open stays in place until close.
	 */
	public int unlock() {
		try {
			allRecordUnlock();
			return 1;
		} catch (IsamException e) {
			return mapError(e);
		}
	}

	public void sync(int flg) {

	}

	/**
	 * Works by name through static OSFile calls, so no open instance is needed.
	 */
	public int remove(String lfn) {
		try {
			OSFile.unlink(lfn);
			return 1;
		} catch (IsamException e) {
			return mapError(e);
		}
	}

	public int rename(String lfn, String lfn2) {
		try {
			OSFile.rename(lfn, lfn2);
			return 1;
		} catch (IsamException e) {
			return mapError(e);
		}
	}

	/**
	 * Transaction calls have no effect here and report success.
	 */
	public int begin() {
		return 1;
	}

	public int commit(int mode) {
		return 1;
	}

	public int rollback() {
		return 1;
	}

	public int recover() {
		return 1;
	}

	public String getVersion() {
		return "$Id: DynamicRelative.java 36328 2023-06-15 17:34:43Z builder $";
	}

    public boolean isKeySelectedByNum() {
        return false;
    }

 	/**
 	 * Closing an already closed instance just returns 1, so this is harmless after an explicit
 	 * close.
 	 */
 	public void finalize() {
 		close();
 	}

}
