/*
 * Dispatches the indexed-file builtin. The integer in args[0] selects an operation, and the
 * remaining arguments carry a file handle or file name, record buffers, and comma-separated size
 * or key lists. OPEN stores the DynamicFile it opens inside the returned ObjectVar, and record
 * operations recover it from args[1] through getId, so they need a handle from a successful OPEN.
 * Once the opcode is known to be numeric, each call clears F-ERRNO, F-SYSERR and F-ERRMSG, then
 * fills them from the file or from a caught exception. The returned object stays 0 unless the
 * operation reports a nonzero result.
 */
package com.veltera.lib_n;

import com.veltera.io.IndexFile;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.IOConstants;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

/**
 * Implements the CALL "I$IO" builtin routine.
 */
public class I$IO implements VelteraCall, RuntimeErrorsNumbers, IOConstants {
	/**
	 * Operation codes matched against args[0]; code 20 has no case, so it reaches the default
	 * branch and sets F-ERRNO to 17 like any unknown code.
	 */
	private static final int IO_OPEN = 1;
	private static final int IO_CLOSE = 2;
	private static final int IO_MAKE = 3;
	private static final int IO_INFO = 4;

	private static final int IO_READ = 5;
	private static final int IO_NEXT = 6;
	private static final int IO_PREVIOUS = 7;
	private static final int IO_START = 8;

	private static final int IO_WRITE = 9;
	private static final int IO_REWRITE = 10;
	private static final int IO_DELETE = 11;
	private static final int IO_UNLOCK = 12;
	private static final int IO_REMOVE = 13;
	private static final int IO_SYNC = 14;
	private static final int IO_EXECUTE = 15;
	
	/**
	 * Transaction codes act on IndexFile as a whole and take no file handle; only COMMIT reads
	 * args[1], as an int.
	 */
	private static final int IO_BEGIN = 16;
	private static final int IO_COMMIT = 17;
	private static final int IO_ROLLBACK = 18;
	private static final int IO_RECOVER = 19;
	
	private static final int IO_IN_TRANSACTION_FUNCTION = 21;

	/**
	 * Values of the low four bits of the open-mode argument; getOpenMode maps 1, 2 and 3 to
	 * DynamicFile modes 2, 3 and 6, and anything else, including 0, to 1.
	 */
	private static final int Finput = 0;
	private static final int Foutput = 1;
	private static final int Fio = 2;
	private static final int Fextend = 3;
	/**
	 * Option bits above the low nibble, translated by getLockMode; Fmass_update is two bits (0x400
	 * and 0x200), so it only counts when both are set and always brings the write-lock bit with
	 * it.
	 */
	private static final int Fmulti_lock = 0x0010;
	private static final int Fread_lock = 0x0100;
	private static final int Fwrite_lock = 0x0200;
	private static final int Fmass_update = 0x0600;
	private static final int Fencrypt = 0x1000;
	private static final int Ftrans = 0x4000;
	private static final int Fbulk_addition = 0x8000;

	/**
	 * The status fields are created through Factory.getSharedMem under fixed names; F-ERRNO is a
	 * two-byte binary number reset on each call, then set from getFErrno or to 2 after an
	 * exception.
	 */
	Memory F_ERRNO$0 = Factory.getSharedMem("F_ERRNO", 2);
	public NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0,
			2, true, (NumericVar) null, (int[]) null, (int[]) null,
			"F-ERRNO", false, 0, 0, true, false, false);

	/**
	 * Read at the start of every call: zero gives lockMode 1 and any other value gives 0, which
	 * read, next and previous receive directly and write and rewrite receive as a boolean.
	 */
	Memory F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK", 2);
	public NumericVar F_NO_LOCK = Factory.getVarCompN(
			F_NO_LOCK$0, 0, 2, true, (NumericVar) null, (int[]) null,
			(int[]) null, "F-NO-LOCK", false, 0, 0, true, false, false);

	/**
	 * Receives the file's system error or the exception class name, and F-ERRMSG the message; both
	 * are set to spaces before each operation.
	 */
	Memory F_SYSERR$0 = Factory.getSharedMem("F_SYSERR", 16);
	PicX F_SYSERR = Factory.getVarAlphanum(F_SYSERR$0, 0, 16,
			true, (CobolVar) null, (int[]) null, (int[]) null, "F-SYSERR",
			false, false);

	Memory F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG", 256);
	PicX F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG$0, 0, 256,
			true, (CobolVar) null, (int[]) null, (int[]) null, "F-ERRMSG",
			false, false);

	public void finalize() {
	}

	public I$IO() {
	}

	public void perform(int from, int through) {
	}

	/**
	 * Translates the file's status code into the F-ERRNO value; 0 stays 0, 100 and 108 both give
	 * 7, 110 and 111 both give 8, and any unlisted code gives 21, so a file reporting 122 leaves
	 * F-ERRNO at 22.
	 */
	public static int getFErrno(DynamicFile file) {
		switch (file.getCobErrno()) {
		case 0:
			return 0;
		case 100:
			return 7;
		case 102:
			return 2;
		case 104:
			return 3;
		case 105:
			return 6;
		case 107:
			return 5;
		case 108:
			return 7;
		case 110:
		case 111:
			return 8;
		case 112:
			return 9;
		case 113:
			return 11;
		case 116:
			return 14;
		case 122:
			return 22;
		case 125:
			return 4;
		case 126:
			return 17;
		case 127:
			return 10;
		case 128:
			return 12;
		case 129:
			return 18;
		case 140:
			return 19;
		case 133:
			return 1;
		case 130:
			return 15;
		case 131:
			return 16;
		case 200:
			return 101;
		default:
			return 21;
		}
	}

	/**
	 * Maps START conditions 0 to 4 onto DynamicFile start modes 5, 7, 6, 8 and 9 in that order;
	 * any other value throws error 102, which IO_START catches and reports as F-ERRNO 2.
	 */
	static int getStartMode(int cobolMode) {
		switch (cobolMode) {
		case 0:
			return 5;
		case 1:
			return 7;
		case 2:
			return 6;
		case 3:
			return 8;
		case 4:
			return 9;
		}
		throw new VelteraRuntimeException(102, "START");
	}

	/**
	 * Both 0x100 and 0x200 give 1, only 0x100 gives 3, only 0x200 gives 4, neither gives 0, and
	 * the option flags add their own bits; for 0x0612 the 0x200 bit gives 4, multi-lock adds 0x100
	 * and mass update adds 0x200, giving 0x304.
	 */
	static int getLockMode(int cobolMode) {
		int lockMode = 0;
		if ((cobolMode & 0x100) != 0) {
			if ((cobolMode & 0x200) != 0) {
				lockMode = 1;
			} else {
				lockMode = 3;
			}
		} else if ((cobolMode & 0x200) != 0) {
			lockMode = 4;
		}
		if ((cobolMode & Fmulti_lock) != 0) {
			lockMode |= 0x100;
		}
		if ((cobolMode & Fmass_update) == Fmass_update) {
			lockMode |= 0x200;
		}
		if ((cobolMode & Fencrypt) != 0) {
			lockMode |= 0x1000;
		}
		if ((cobolMode & Ftrans) != 0) {
			lockMode |= 0x800;
		}
		if ((cobolMode & Fbulk_addition) != 0) {
			lockMode |= 0x400;
		}
		return lockMode;
	}

	/**
	 * Only the low four bits decide the mode and the lock bits are ignored, so 0x0612 is treated
	 * as 2 and returns 3.
	 */
	static int getOpenMode(int cobolMode) {
		switch (cobolMode & 0xf) {
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 6;
		}
		return 1;
	}

	/**
	 * Each element is cast to CobolVar, so a parameter of another type throws ClassCastException
	 * before any operation runs; a null array reaches the other overload as null and sets F-ERRNO
	 * to 2.
	 */
	public Object call(Object[] params) {
		if (params == null)
			return call((CobolVar[]) null);

		CobolVar[] vars = new CobolVar[params.length];
		for (int i = 0; i < params.length; ++i)
			vars[i] = (CobolVar) params[i];
		return call(vars);
	}

	public CobolVar call(CobolVar[] args) {
		// Read on every call; when true, a failed read, next or previous into a variable-length
		// item still copies the whole buffer into it.
		boolean lockReadAnyhow = Config.getBooleanProperty(".file.index.lock_read_anyhow", false);
		ObjectVar result = Factory.getVarObject(Factory
				.getNotOptmzdMem(4), 0, 4, false, null, null, null, "RESULT",
				false, 0, 0, false, false, false);
		int lockMode = (F_NO_LOCK.integer() == 0) ? 1 : 0;
		result.set(0);
		// A missing or non-numeric opcode returns 0 with F-ERRNO 2, and F-SYSERR and F-ERRMSG keep
		// the values from the previous call because they are cleared only below.
		if (args == null || args.length <= 0 || !(args[0] instanceof NumericVar)) {
			F_ERRNO.set(2);
			return result;
		}

		F_ERRNO.set(0);
		F_SYSERR.setSpace();
		F_ERRMSG.setSpace();
		switch (((NumericVar) args[0]).integer()) {
		case IO_OPEN: {
			try {
				DynamicFile dynfile;
				int maxRecordSize;
				int minRecordSize;
				int numKeys;
				int openMode;
				int i;
				String fileName = args[1].toString().trim();
				openMode = args[2].toint();

				// Maximum record size, minimum record size and key count, in that order; missing
				// entries stay 0 and entries past the third are ignored.
				int[] fileParams = IOUtil
						.csv2Int(args[3].toString().getBytes());

				// A name found in the configuration gets its configured DynamicFile, any other the
				// default implementation; MAKE and REMOVE choose the same way.
				if ((dynfile = IndexFile.isIdxInConfig(fileName)) == null)
					dynfile = IndexFile.getDefaultDynamicFile(fileName);

				maxRecordSize = 0;
				minRecordSize = 0;
				numKeys = 0;
				for (i = 0; i < fileParams.length; ++i) {
					switch (i) {
					case 0:
						maxRecordSize = fileParams[i];
						break;
					case 1:
						minRecordSize = fileParams[i];
						break;
					case 2:
						numKeys = fileParams[i];
						break;
					default:
					}
				}

				// Here a nonzero return means success, and only then is the file placed in the
				// result for later calls to pass back as args[1].
				if (dynfile.open(fileName, getOpenMode(openMode),
						getLockMode(openMode), null, maxRecordSize,
						minRecordSize, numKeys, 3, false, false) != 0) {
					result.setId(dynfile);
				} else {
					setExtVars(dynfile);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_CLOSE: {
			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				long ret = dfile.close();
				if (ret == 0) {
					setExtVars(dfile);
				} else {
					result.set(ret);
					// The handle is released using the integer value of args[1], only after a
					// successful close.
					UserHandles.free(args[1].toint());
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_MAKE: {
			try {
				KeyDescription[] keys;
				byte[] recLabel;
				DynamicFile dfile;
				String fileName = args[1].toString().trim();
				String altName;
				altName = args[2] != null ? args[2].toString().trim() : "";

				// Up to five values in fixed order: initial record size, maximum record size, the
				// smt-open lock flag, maximum record read and error format; absent ones stay 0.
				int[] sizeInfo = IOUtil
						.csv2Int(args[3].toString().getBytes());

				int initialRecordSize = 0;
				int maxRecordSize = 0;
				int ignoreLockOnSmtFileOpen = 0;
				int maxRecordRead = 0;
				int errorFmt = 0;
				for (int idx = 0; idx < sizeInfo.length; ++idx) {
					switch (idx) {
					case 0:
						initialRecordSize = sizeInfo[idx];
						break;
					case 1:
						maxRecordSize = sizeInfo[idx];
						break;
					case 2:
						ignoreLockOnSmtFileOpen = sizeInfo[idx];
						break;
					case 3:
						maxRecordRead = sizeInfo[idx];
						break;
					case 4:
						errorFmt = sizeInfo[idx];
						break;
					}
				}

				int keysCount = 0;
				int keysSegments = 0;
				int keyDescriptionCount = 0;

				// Key count, total segments and number of descriptions; only the third drives the
				// parsing loop below, while the first two go to build unchanged.
				int[] keyInfo = IOUtil
						.csv2Int(args[4].toString().getBytes());

				for (int idx = 0; idx < keyInfo.length; ++idx) {
					switch (idx) {
					case 0:
						keysCount = keyInfo[idx];
						break;
					case 1:
						keysSegments = keyInfo[idx];
						break;
					case 2:
						keyDescriptionCount = keyInfo[idx];
						break;
					}
				}

				int[] keyDefinition = IOUtil
						.csv2Int(args[5].toString().getBytes());

				// each key: segment count, duplicates flag, then offset/length per segment
				keys = new KeyDescription[keyDescriptionCount];
				// With two descriptions, "1,0,0,8,2,1,8,4,20,6" yields a one-segment key without
				// duplicates and a two-segment key with duplicates, consuming all ten values;
				// duplicates are on only when the flag is exactly 1, and a list that runs short
				// throws and ends as F-ERRNO 2.
				int defIdx = 0;
				for (int keyIdx = 0; keyIdx < keyDescriptionCount; ++keyIdx) {
					int segments = keyDefinition[defIdx++];
					boolean withDups = keyDefinition[defIdx++] == 1;
					KeyDescription kd = keys[keyIdx] = new KeyDescription(
							segments, withDups);
					for (int segIdx = 0; segIdx < segments; ++segIdx) {
						kd.setSegment(segIdx, keyDefinition[defIdx++],
								keyDefinition[defIdx++]);
					}
				}

				// Used only when a seventh argument exists and is non-null.
				if (args.length >= 7 && args[6] != null) {
					recLabel = args[6].getBytes();
				} else {
					recLabel = null;
				}
				if ((dfile = IndexFile.isIdxInConfig(fileName)) == null)
					dfile = IndexFile.getDefaultDynamicFile(fileName);

				int lock = dfile.build(fileName, altName, initialRecordSize,
						maxRecordSize, ignoreLockOnSmtFileOpen, maxRecordRead,
						errorFmt, keysCount, keysSegments, keys, recLabel,
						false);
				// Zero from build is failure; success yields 1 rather than a handle, so the file
				// must still be opened.
				if (lock == 0)
					setExtVars(dfile);
				else
					result.set(1);
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_INFO: {
			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();

				// Negative selectors ask for file-wide values: -5 the bytes from getSequence, -4
				// the record count, -1 maximum and minimum record size plus key count, and any
				// other negative sets F-ERRNO 17; zero and above pick a key whose description is
				// returned as text.
				int switchID = args[2].toint();
				if (switchID < 0) {
					int[] values;
					switch (switchID) {
					case -5: {
						byte[] sequence = dfile.getSequence();
						if (sequence != null) {
							args[3].set(sequence);
							result.set(1);
						} else {
							F_ERRNO.set(17);
						}
						break;
					}
					case -4:
						values = new int[1];
						values[0] = (int) dfile.getNumRecords();
						args[3].set(new String(IOUtil.int2Csv(values,
								new int[] { 10 })));
						result.set(1);
						break;
					case -1:
						values = new int[3];
						values[0] = dfile.getMaxRecordSize();
						values[1] = dfile.getMinRecordSize();
						values[2] = dfile.getNumKeys();
						args[3].set(new String(IOUtil.int2Csv(values,
								new int[] { 10, 10, 3 })));
						result.set(1);
						break;
					default:
						F_ERRNO.set(17);
						break;
					}
				} else {
					KeyDescription kd;
					if ((kd = dfile.getKey(switchID)) != null) {
						args[3].set(kd.toString());
						result.set(1);
					} else {
						setExtVars(dfile);
					}
				}

			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_READ: {
			try {
				long ret;
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] bts;
				// The buffer is widened to the larger of the record size and the item's length,
				// and the item's current bytes are copied to its start so read receives them.
				if (args[2] instanceof IPicAnyLength) {
					byte[] ibts = args[2].getBytes();
					int recSize = Math.max(dfile.getMaxRecordSize(),
							ibts.length);
					bts = new byte[recSize];
					System.arraycopy(ibts, 0, bts, 0, ibts.length);
				} else
					bts = args[2].getBytes();

				// A nonzero ret is success and also serves as the byte count copied back into a
				// variable-length item.
				ret = dfile.read(bts, 0, args[3]
						.toint(), lockMode);
				if (ret != 0) {
					// F-ERRNO is refreshed from the file even after success, while F-SYSERR and
					// F-ERRMSG stay blank.
					F_ERRNO.set(getFErrno(dfile));
					result.set(ret);
					if (args[2] instanceof IPicAnyLength)
						args[2].set(bts, 0, (int) ret, true);
					else
						args[2].set(bts);
				} else {
					setExtVars(dfile);
					if(lockReadAnyhow && args[2] instanceof IPicAnyLength) 
						args[2].set(bts, 0, bts.length, true);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_NEXT: {
			try {
				long ret;
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] bts;
				if (args[2] instanceof IPicAnyLength) {
					// Unlike READ, the buffer starts empty at the maximum record size and the
					// item's current bytes are not passed in.
					bts = new byte[dfile.getMaxRecordSize()];
				} else
					bts = args[2].getBytes();
				ret = dfile.next(bts, 0, lockMode);
				if (ret != 0) {
					F_ERRNO.set(getFErrno(dfile));
					result.set(ret);
					if (args[2] instanceof IPicAnyLength)
						args[2].set(bts, 0, (int) ret, true);
					else
						args[2].set(bts);
				} else {
					setExtVars(dfile);
					if( lockReadAnyhow && args[2] instanceof IPicAnyLength) 
						args[2].set(bts, 0, bts.length, true);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_PREVIOUS: {
			try {
				long ret;
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] bts;
				if (args[2] instanceof IPicAnyLength) {
					bts = new byte[dfile.getMaxRecordSize()];
				} else
					bts = args[2].getBytes();
				ret = dfile.previous(bts, 0, lockMode);
				if (ret != 0) {
					F_ERRNO.set(getFErrno(dfile));
					result.set(ret);
					if (args[2] instanceof IPicAnyLength)
						args[2].set(bts, 0, (int) ret, true);
					else
						args[2].set(bts);
				} else {
					setExtVars(dfile);
					if(lockReadAnyhow && args[2] instanceof IPicAnyLength) 
						args[2].set(bts, 0, bts.length, true);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_START: {

			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] key = args[2].getBytes();
				// The key buffer is copied back into args[2] only on success, and a START success
				// leaves F-ERRNO at 0.
				long ret = dfile.start(key, 0, args[3]
						.toint(), args[4].toint(),
						getStartMode(args[5].toint()));
				if (ret != 0) {
					result.set(ret);
					args[2].set(key);
				} else {
					setExtVars(dfile);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_WRITE: {
			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] bts = args[2].getBytes();
				// The lock flag is true unless F-NO-LOCK is nonzero; on success the buffer is
				// written back into args[2].
				long ret = dfile.write(bts, 0, args[3].toint(),
						lockMode > 0);
				if (ret != 0) {
					F_ERRNO.set(getFErrno(dfile));
					result.set(ret);
					args[2].set(bts);
				} else {
					setExtVars(dfile);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_REWRITE: {
			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] bts = args[2].getBytes();
				long ret = dfile.rewrite(bts, 0, args[3]
						.toint(), lockMode > 0);
				if (ret != 0) {
					F_ERRNO.set(getFErrno(dfile));
					result.set(ret);
					args[2].set(bts);
				} else {
					setExtVars(dfile);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_DELETE: {
			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				byte[] bts = args[2].getBytes();
				// Unlike WRITE and REWRITE, a successful delete leaves F-ERRNO at 0 instead of
				// reading it from the file.
				long ret = dfile.delete(bts, 0);
				if (ret != 0) {
					result.set(ret);
					args[2].set(bts);
				} else {
					setExtVars(dfile);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_UNLOCK: {
			try {
				DynamicFile dfile = (DynamicFile) ((ObjectVar) args[1]).getId();
				long ret = dfile.unlock();
				if (ret != 0)
					result.set(ret);
				else
					setExtVars(dfile);
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_REMOVE: {
			try {
				DynamicFile dfile;
				// REMOVE takes a file name, not an open handle.
				String fileName = args[1].toString().trim();
				if ((dfile = IndexFile.isIdxInConfig(fileName)) == null)
					dfile = IndexFile.getDefaultDynamicFile(fileName);
				long ret = dfile.remove(fileName);
				if (ret != 0) {
					result.set(ret);
				} else
					setExtVars(dfile);
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_SYNC: {
			try {
				IndexFile.sync(args[1].toint());
				// Set to 1 whenever IndexFile.sync returns without throwing.
				result.set(1);
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_EXECUTE: {
			// Rejected with the same status 17 as an unknown code.
			F_ERRNO.set(17);
			break;
		}
		case IO_BEGIN: {
			try {
				long ret = IndexFile.begin();
				// Only a nonzero return reaches the result; a zero return leaves it 0 and sets no
				// status from any file.
				if (ret != 0) {
					result.set(ret);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_COMMIT: {
			try {
				long ret = IndexFile.commit(args[1].toint());
				if (ret != 0) {
					result.set(ret);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_ROLLBACK: {
			try {
				long ret = IndexFile.rollback();
				if (ret != 0) {
					result.set(ret);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_RECOVER: {
			try {
				// RECOVER makes the same IndexFile.rollback call as ROLLBACK.
				long ret = IndexFile.rollback();
				if (ret != 0) {
					result.set(ret);
				}
			} catch (Exception e) {
				setExtVars(e);
			}
			break;
		}
		case IO_IN_TRANSACTION_FUNCTION:
		{
			// Outside any try block, so an exception here propagates to the caller instead of
			// setting F-ERRNO.
			if(IndexFile.isInTransaction())
				result.set(1);
			else
				result.set(0);
			break;
		}
		default: {
			F_ERRNO.set(17);
			break;
		}
		}
		return result;
	}

	/**
	 * Called after a failed operation to copy the translated status, system errno and message from
	 * the file.
	 */
	private void setExtVars(DynamicFile dfile) {
		F_ERRNO.set(getFErrno(dfile));
		F_SYSERR.set(dfile.getSysErrno());
		F_ERRMSG.set(dfile.getErrMsg());
	}

	/**
	 * Any caught exception, such as a bad cast of args[1], an index past the end of args or a
	 * START error, ends here as F-ERRNO 2.
	 */
	private void setExtVars(Exception e) {
		F_ERRNO.set(2);
		F_SYSERR.set(e.getClass().getName());
		F_ERRMSG.set(e.toString());
	}
}
