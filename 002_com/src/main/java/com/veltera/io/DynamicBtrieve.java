package com.veltera.io;

import com.veltera.java.CobolVarHelper;
import com.veltera.java.VelteRa;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.so.DynamicCall;
import com.veltera.types.PicX;

import java.io.File;

public class DynamicBtrieve implements DynamicFile, RuntimeErrorsNumbers,
		Cloneable {
	public static final String LIBNAME = "wbtrv32.dll";
	public static final String FUNNAME = "BTRCALL";
	public static final int COMP_OPT = 66;
	static {
		VelteRa.call(LIBNAME, null);
	}
	public static final DynamicCall dCall = new DynamicCall(FUNNAME, 1);
	public static final short
	VAR_RECS = 1,
	DATA_COMP = 8,
	DUP = 1, MOD = 2,
	SEG = 16,
	B_OPEN = 0, B_CLOSE = 1,
	B_INSERT = 2, B_UPDATE = 3,
	B_DELETE = 4, B_GET_EQUAL = 5,
	B_GET_NEXT = 6, B_GET_PREVIOUS = 7,
	B_GET_GT = 8, B_GET_GE = 9,
	B_GET_LT = 10, B_GET_LE = 11,
	B_GET_FIRST = 12, B_GET_LAST = 13,
	B_CREATE = 14, B_STAT = 15,
	B_EXTEND = 16, B_SET_DIR = 17,
	B_GET_DIR = 18, B_BEGIN_TRAN = 19,
	B_END_TRAN = 20, B_ABORT_TRAN = 21,
	B_GET_POSITION = 22,
	B_GET_DIRECT = 23,
	B_STEP_NEXT = 24,
	B_STOP = 25, B_VERSION = 26,
	B_UNLOCK = 27, B_RESET = 28,
	B_SET_OWNER = 29, B_CLEAR_OWNER = 30,
	B_BUILD_INDEX = 31,	B_DROP_INDEX = 32,
	B_STEP_FIRST = 33, B_STEP_LAST = 34,
	B_STEP_PREVIOUS = 35,
	B_GET_NEXT_EXTENDED = 36,
	B_GET_PREV_EXTENDED = 37,
	B_STEP_NEXT_EXT = 38,
	B_STEP_PREVIOUS_EXT = 39,
	B_EXT_INSERT = 40,
	B_MISC_DATA = 41,
	B_CONTINUOUS = 42,
	B_SEEK_PERCENT = 44,
	B_GET_PERCENT = 45,
	B_CHUNK_UPDATE = 53,
	B_KEY_EQUAL = B_GET_EQUAL + 50,
	B_KEY_NEXT = B_GET_NEXT + 50,
	B_KEY_PREV = B_GET_PREVIOUS + 50,
	B_KEY_GT = B_GET_GT + 50,
	B_KEY_GE = B_GET_GE + 50,
	B_KEY_LT = B_GET_LT + 50,
	B_KEY_LE = B_GET_LE + 50,
	B_KEY_FIRST = B_GET_FIRST + 50,
	B_KEY_LAST = B_GET_LAST + 50,
	B_EXTENDED_STAT = 65,
	B_LOGIN = 78,
	//open_modes
	B_NORMAL = 0,
	ACCELERATED = -1,
	READONLY = -2,
	EXCLUSIVE = -4,
	S_WAIT_LOCK = 100,
	S_NOWAIT_LOCK = 200,
	M_WAIT_LOCK = 300,
	M_NOWAIT_LOCK = 400,
	KEY_BIAS = 50;
	//RETURN_VALUES
	public static final short
	B_NO_ERROR = 0,
	B_INVALID_FUNCTION = 1,
	B_IO_ERROR = 2,
	B_FILE_NOT_OPEN = 3,
	B_KEY_VALUE_NOT_FOUND = 4,
	B_DUPLICATE_KEY_VALUE = 5,
	B_INVALID_KEYNUMBER = 6,
	B_DIFFERENT_KEYNUMBER = 7,
	B_POSITION_NOT_SET = 8,
	B_END_OF_FILE = 9,
	B_MODIFIABLE_KEYVALUE_ERROR = 10,
	B_FILENAME_BAD = 11,
	B_FILE_NOT_FOUND = 12,
	B_EXTENDED_FILE_ERROR = 13,
	B_PREIMAGE_OPEN_ERROR = 14,
	B_PREIMAGE_IO_ERROR = 15,
	B_EXPANSION_ERROR = 16,
	B_CLOSE_ERROR = 17,
	B_DISKFULL = 18,
	B_UNRECOVERABLE_ERROR = 19,
	B_RECORD_MANAGER_INACTIVE = 20,
	B_KEYBUFFER_TOO_SHORT = 21,
	B_DATALENGTH_ERROR = 22,
	B_POSITIONBLOCK_LENGTH = 23,
	B_PAGE_SIZE_ERROR = 24,
	B_CREATE_IO_ERROR = 25,
	B_NUMBER_OF_KEYS = 26,
	B_INVALID_KEY_POSITION = 27,
	B_INVALID_RECORD_LENGTH = 28,
	B_INVALID_KEYLENGTH = 29,
	B_NOT_A_BTRIEVE_FILE = 30,
	B_FILE_ALREADY_EXTENDED = 31,
	B_EXTEND_IO_ERROR = 32,
	B_BTR_CANNOT_UNLOAD = 33,
	B_INVALID_EXTENSION_NAME = 34,
	B_DIRECTORY_ERROR = 35,
	B_TRANSACTION_ERROR = 36,
	B_TRANSACTION_IS_ACTIVE = 37,
	B_TRANSACTION_FILE_IO_ERROR = 38,
	B_END_TRANSACTION_ERROR = 39,
	B_TRANSACTION_MAX_FILES = 40,
	B_OPERATION_NOT_ALLOWED = 41,
	B_INCOMPLETE_ACCEL_ACCESS = 42,
	B_INVALID_RECORD_ADDRESS = 43,
	B_NULL_KEYPATH = 44,
	B_INCONSISTENT_KEY_FLAGS = 45,
	B_ACCESS_TO_FILE_DENIED = 46,
	B_MAXIMUM_OPEN_FILES = 47,
	B_INVALID_ALT_SEQUENCE_DEF = 48,
	B_KEY_TYPE_ERROR = 49,
	B_OWNER_ALREADY_SET = 50,
	B_INVALID_OWNER = 51,
	B_ERROR_WRITING_CACHE = 52,
	B_INVALID_INTERFACE = 53,
	B_VARIABLE_PAGE_ERROR = 54,
	B_AUTOINCREMENT_ERROR = 55,
	B_INCOMPLETE_INDEX = 56,
	B_EXPANED_MEM_ERROR = 57,
	B_COMPRESS_BUFFER_TOO_SHORT = 58,
	B_FILE_ALREADY_EXISTS = 59,
	B_REJECT_COUNT_REACHED = 60,
	B_SMALL_EX_GET_BUFFER_ERROR = 61,
	B_INVALID_GET_EXPRESSION = 62,
	B_INVALID_EXT_INSERT_BUFF = 63,
	B_OPTIMIZE_LIMIT_REACHED = 64,
	B_INVALID_EXTRACTOR = 65,
	B_RI_TOO_MANY_DATABASES = 66,
	B_RIDDF_CANNOT_OPEN = 67,
	B_RI_CASCADE_TOO_DEEP = 68,
	B_RI_CASCADE_ERROR = 69,
	B_RI_VIOLATION = 71,
	B_RI_REFERENCED_FILE_CANNOT_OPEN = 72,
	B_RI_OUT_OF_SYNC = 73,
	B_END_CHANGED_TO_ABORT = 74,
	B_RI_CONFLICT = 76,
	B_CANT_LOOP_IN_SERVER = 77,
	B_DEAD_LOCK = 78,
	B_PROGRAMMING_ERROR = 79,
	B_CONFLICT = 80,
	B_LOCKERROR = 81,
	B_LOST_POSITION = 82,
	B_READ_OUTSIDE_TRANSACTION = 83,
	B_RECORD_INUSE = 84,
	B_FILE_INUSE = 85,
	B_FILE_TABLE_FULL = 86,
	B_NOHANDLES_AVAILABLE = 87,
	B_INCOMPATIBLE_MODE_ERROR = 88,
	B_DEVICE_TABLE_FULL = 90,
	B_SERVER_ERROR = 91,
	B_TRANSACTION_TABLE_FULL = 92,
	B_INCOMPATIBLE_LOCK_TYPE = 93,
	B_PERMISSION_ERROR = 94,
	B_SESSION_NO_LONGER_VALID = 95,
	B_COMMUNICATIONS_ERROR = 96,
	B_DATA_MESSAGE_TOO_SMALL = 97,
	B_INTERNAL_TRANSACTION_ERROR = 98,
	B_REQUESTER_CANT_ACCESS_RUNTIME = 99,
	B_NO_CACHE_BUFFERS_AVAIL = 100,
	B_NO_OS_MEMORY_AVAIL = 101,
	B_NO_STACK_AVAIL = 102,
	B_CHUNK_OFFSET_TOO_LONG = 103,
	B_LOCALE_ERROR = 104,
	B_CANNOT_CREATE_WITH_BAT = 105,
	B_CHUNK_CANNOT_GET_NEXT = 106,
	B_CHUNK_INCOMPATIBLE_FILE = 107,
	B_TRANSACTION_TOO_COMPLEX = 109,
	B_ARCH_BLOG_OPEN_ERROR = 110,
	B_ARCH_FILE_NOT_LOGGED = 111,
	B_ARCH_FILE_IN_USE = 112,
	B_ARCH_LOGFILE_NOT_FOUND = 113,
	B_ARCH_LOGFILE_INVALID = 114,
	B_ARCH_DUMPFILE_ACCESS_ERROR = 115,
	B_LOCATOR_FILE_INDICATOR = 116,
	B_NO_SYSTEM_LOCKS_AVAILABLE = 130,
	B_FILE_FULL = 132,
	B_MORE_THAN_5_CONCURRENT_USERS = 133,
	B_ISR_NOT_FOUND = 134,
	B_ISR_INVALID = 135,
	B_ACS_NOT_FOUND = 136,
	B_CANNOT_CONVERT_RP = 137,
	B_INVALID_NULL_INDICATOR = 138,
	B_INVALID_KEY_OPTION = 139,
	B_INCOMPATIBLE_CLOSE = 140,
	B_INVALID_USERNAME = 141,
	B_INVALID_DATABASE = 142,
	B_NO_SSQL_RIGHTS = 143,
	B_ALREADY_LOGGED_IN = 144,
	B_NO_DATABASE_SERVICES = 145,
	B_DUPLICATE_SYSTEM_KEY = 146,
	B_LOG_SEGMENT_MISSING = 147,
	B_ROLL_FORWARD_ERROR = 148,
	B_SYSTEM_KEY_INTERNAL = 149,
	B_DBS_INTERNAL_ERROR = 150,
	B_NESTING_DEPTH_ERROR = 151,
	B_INVALID_PARAMETER_TO_MKDE = 160,
	B_EXTENDED_SYSTEM	= 999,
	B_EXTENDED_MISSING_FILE = 998;

	private ICobolVar currentPosition;
	private ICobolVar posBlock;
	private PicX keyBuffer;
	private PicX asKeyBuffer;

	private ICobolVar localBuffer;
	private byte[] localBytes;
	private boolean exclLock;

	private int openMode = 0,
	lockType;
	private boolean lockWait,
	lockMulti;
	private String path = "";
	private int currentKey,
	minRecordSize,
	maxRecordSize;

	private long numOfRecords;
	private KeyDescription[] keys;
	private int errno,
	lastOp;
	private String sysError,
	errMsg;
	/*
	 * Variables for Btrv Call
	 */
	private CobolVarHelper operation_h,
	startRecPos_h,
	rewRecPos_h,
	posBlock1_h;
	CobolVarHelper dataLen_h,
	keyNum_h,
	keyLen_h,
	versionBuffer_h;
	private ICobolVar operation,
	dataLen,
	keyNum,
	keyLen,
	startRecPos,
	rewRecPos;

	public DynamicBtrieve() {
		super();
		operation_h = new CobolVarHelper("all", COMP_OPT).pic9Comp5(
											"operation", 4, 0);
		operation = operation_h.get("operation");
		dataLen_h = new CobolVarHelper("all", COMP_OPT).pic9Comp5(
											"dataLen", 4, 0);
		dataLen = dataLen_h.get("dataLen");
		keyNum_h = new CobolVarHelper("all", COMP_OPT).picS9Comp5(
											"keyNum", 4, 0);
		keyNum = keyNum_h.get("keyNum");
		posBlock1_h = new CobolVarHelper("all", COMP_OPT).picX("posBlock",128);
		posBlock = posBlock1_h.get("all");
		versionBuffer_h = new CobolVarHelper("all", COMP_OPT)
										.group("").occurs(3)
										.pic9Comp5("Version", 4, 0)
										.pic9Comp5("Revision", 4, 0)
										.picX("MKDEId", 1)
										.endGroup();
		keyBuffer = new PicX(new byte[256],
										0, 256,
										null,null,"",false,false);
		asKeyBuffer = new PicX(new byte[256],
										0, 256,
										null,null,"",false,false);
		keyLen_h = new CobolVarHelper("all", COMP_OPT)
										.pic9Comp5("keyLen", 4, 0);
		keyLen = keyLen_h.get("keyLen");
		startRecPos_h = new CobolVarHelper("all", COMP_OPT)
										.pic9Comp5("startRecPos", 9, 0);
		startRecPos = startRecPos_h.get("startRecPos");
		rewRecPos_h = new CobolVarHelper("all", COMP_OPT)
										.pic9Comp5("rewRecPos", 9, 0);
		rewRecPos = rewRecPos_h.get("rewRecPos");
	}
	private int callBtrv(int op, ICobolVar posBlock, ICobolVar dataBuffer,
	 		ICobolVar dataLen, ICobolVar keyBuffer, ICobolVar keyLen,
	 		ICobolVar keyNum) {
		operation.set(op);
		ICobolVar[] params = {
								operation.setByVal(true),
								posBlock,
								dataBuffer,
								dataLen,
								keyBuffer,
								keyLen.setByVal(true),
								keyNum.setByVal(true)
		};
		ICobolVar retCode = (ICobolVar)dCall.call(params);
		return mapError(retCode.toint(), op);
	}
	private int mapError(int errno, int lastOp) {
		this.errno = errno;
		this.lastOp = lastOp;
		this.errMsg = "Btrieve#"+errno;
		this.sysError = "B"+errno;
		if(this.errno != B_NO_ERROR) {
			return 0;
		} else {
			return 1;
		}
	}
	@Override
	public String getVersion() {
		StringBuffer sb = new StringBuffer("Btrieve");
		ICobolVar versionBuffer = versionBuffer_h.get("all");
		versionBuffer.set(new byte[versionBuffer.length()]);
		dataLen.set(versionBuffer.length());
		keyNum.set(0);
		ICobolVar Version = versionBuffer_h.get("Version");
		ICobolVar Revision = versionBuffer_h.get("Revision");
		ICobolVar MKDEId = versionBuffer_h.get("MKDEId");
		
		keyLen.set(0);
		callBtrv(	B_VERSION,
					posBlock,
					versionBuffer,
					dataLen,
					asKeyBuffer,
					keyLen,
					keyNum);
		for(int i=1; i <= 3; i++) {
			if(Version.intIAt(i).toint() > 0) {
				sb.append(':');
				sb.append(Version.intIAt(i).toint());
				sb.append('.');
				sb.append(Revision.intIAt(i).toint());
				sb.append(' ');
				sb.append(MKDEId.intIAt(i).toString());
			}
		}
		return sb.toString();
	}

	@Override
	public int build(	String fileName,
						String remarks,
						int pageSize,
						int pageAllocations,
						int files,
						int recordsForFile,
						int originalPageSize,
						int maxRecordSize,
						int minRecordSize,
						KeyDescription[] keys,
						byte[] keyMode,
						boolean expand) {
		if(expand) {
			fileName = BaseFile.expandFileName(fileName);
		}
		this.keys = keys;
		int numOfKeys = this.keys.length,
		totalSegments = 0;
		for(int i = 0; i < numOfKeys; i++) {
			totalSegments += this.keys[i].getNumSegments();
		}
		int flags = 0;
		if(maxRecordSize>minRecordSize)	{
			flags |= VAR_RECS;
		}
		if(recordsForFile>0)	{
			flags |= DATA_COMP;
		}
		CobolVarHelper recordBlock = new CobolVarHelper("all", COMP_OPT)
		.picS9Comp5("minRecordLen", 4, 0)
		.picS9Comp5("pageSize", 4, 0)
		.picS9Comp5("numOfKeys", 2, 0)
		.picS9Comp5("fileVersion", 2, 0)
		.picX("reserved", 4)
		.picS9Comp5("fileFlags", 4, 0)
		.picS9Comp5("extraPointers", 2, 0)
		.picX("reserved", 1)
		.picS9Comp5("preallocPages", 4, 0)
		.group("keys").occurs(totalSegments)
		.picS9Comp5("keyPosition", 4, 0)
		.picS9Comp5("keyLength", 4, 0)
		.picS9Comp5("keyFlags", 4, 0)
		.picX("reserved", 4)
		.picX("extKeyType", 1)
		.picS9Comp5("nullValue", 2, 0)
		.picX("reserved", 2)
		.picS9Comp5("keyNumber", 2, 0)
		.picS9Comp5("acsNumber", 2, 0)
		.endGroup();
		ICobolVar all = recordBlock.get("all"),
		minRecordLen = recordBlock.get("minRecordLen"),
		pageSizer = recordBlock.get("pageSize"),
		numOfKeysx = recordBlock.get("numOfKeys"),
		fileVersion = recordBlock.get("fileVersion"),
		fileFlags = recordBlock.get("fileFlags");
		all.set(new byte[all.length()]);
		dataLen.set(all.length());
		minRecordLen.set(minRecordSize);
		pageSizer.set(4096);
		numOfKeysx.set(numOfKeys);
		fileVersion.set(0);
		fileFlags.set(flags);
		
		ICobolVar keyPosition = recordBlock.get("keyPosition"),
		keyLengthx = recordBlock.get("keyLength"),
		keyFlagsx = recordBlock.get("keyFlags"),
		extKeyType = recordBlock.get("extKeyType"),
		nullValue = recordBlock.get("nullValue"),
		keyNumberx = recordBlock.get("keyNumber"),
		acsNumber = recordBlock.get("acsNumber");
		
		int keyPos = 0;
		for(int i=0; i<numOfKeys; i++)	{
			int segments = keys[i].getNumSegments();
			flags = (i==0)? 0 : MOD;
			if(keys[i].isDup())	{
				flags |= DUP;
			}
			int e;
			for(e = 0; e<segments; e++) {
				KeyDescription.Segs segment = keys[i].getSegment(e);
				keyPos++;
				keyPosition.intIAt(keyPos).set(segment.offset + 1);
				keyLengthx.intIAt(keyPos).set(segment.size);
				if(e<segments-1) {
					keyFlagsx.intIAt(keyPos).set(flags | SEG);
				}
			}
			keyFlagsx.intIAt(keyPos).set(flags);
		}
		asKeyBuffer.set(fileName + '\u0000');
		
		keyLen.set(fileName.length());
		keyNum.set(0);
		return callBtrv(B_CREATE,
				posBlock,
				all,
				dataLen,
 				asKeyBuffer,
 				keyLen,
 				keyNum);
	}

	@Override
	public int open(String path,
					int openMode,
					int lockMode,
					KeyDescription[] keys,
					int maxRecordSize,
					int minRecordSize,
					int recordsForFile,
					int originalPageSize,
					boolean expand,
					boolean crFile) {
		this.minRecordSize = minRecordSize;
		this.maxRecordSize = maxRecordSize;
		localBytes = new byte[this.maxRecordSize];
		localBuffer = new PicX(localBytes, 0, this.maxRecordSize,
				null,null,"localBuffer",false,false);
		this.lockType = lockMode;
		lockMulti = (this.lockType & CobolFile.LOCK_MULTI) != 0;
		currentKey = -1;
		lockWait = Config.getBooleanProperty(".file.index.lock_wait", false);
		if(crFile) {
			path = BaseFile.expandFileName(path);
		}
		if(this.keys == null) {
			this.keys = keys;
		}
		CobolVarHelper owner_h = new CobolVarHelper("all",COMP_OPT)
									.picX("owner",16);
		ICobolVar owner = owner_h.get("all");
		owner.set(new byte[owner.length()]);
		dataLen.set(0);
		asKeyBuffer.set(path + '\u0000');
		keyLen.set(path.length());

		switch(openMode)	{
		case CobolFile.OPEN_INPUT:
			keyNum.set(READONLY);
			exclLock = false;
			break;
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_EXTEND:
			keyNum.set(EXCLUSIVE);
			exclLock = true;
			break;
		case CobolFile.OPEN_IO:
			switch(this.lockType & 0xf)	{
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
				keyNum.set(EXCLUSIVE);
				exclLock = true;
				break;
			default:
				keyNum.set(B_NORMAL);
				exclLock = false;
				break;
			}
			break;
		}
		int result = callBtrv(B_OPEN,
								posBlock,
								owner,
								dataLen,
								asKeyBuffer,
								keyLen,
								keyNum);
		if(result == 1) {
			this.openMode = openMode;
		}
		return result;
	}

	@Override
	public boolean isOpen() {
		return openMode != 0;
	}

	@Override
	public String getDescription() {
		return path;
	}

	@Override
	public int getCobErrno() {
		switch(errno) {
			case B_NO_ERROR: return 0;
			case B_INVALID_FUNCTION:
			case B_DATALENGTH_ERROR:
			case B_POSITIONBLOCK_LENGTH:
			case B_PAGE_SIZE_ERROR: return 102;
			case B_FILE_NOT_OPEN : return 101;
			case B_KEY_VALUE_NOT_FOUND: return 111;
			case B_DUPLICATE_KEY_VALUE : return 100;
			case B_INVALID_KEYNUMBER:
			case B_KEYBUFFER_TOO_SHORT:
			case B_NUMBER_OF_KEYS:
			case B_INVALID_KEY_POSITION:
			case B_INVALID_KEYLENGTH:
			case B_INCONSISTENT_KEY_FLAGS:
			case B_KEY_TYPE_ERROR: return 103;
			case B_POSITION_NOT_SET: return 112;
			case B_END_OF_FILE : return 110;
			case B_FILE_NOT_FOUND : return 130;
			case B_NOT_A_BTRIEVE_FILE : return 105;
			case B_OPERATION_NOT_ALLOWED: return 35;
			case B_MAXIMUM_OPEN_FILES : return 104;
			case B_LOCKERROR:
				if(lastOp == B_OPEN) {
					return 113;
				} else {
					return 107;
				}
			case B_RECORD_INUSE: return 107;
			case B_FILE_INUSE:
			case B_INCOMPATIBLE_MODE_ERROR:
				return 113;
			case B_PERMISSION_ERROR: return 131;
			case B_EXTENDED_MISSING_FILE:
				return 130;
		}
		return 133;
	}

	@Override
	public String getSysErrno() {
		return sysError;
	}

	@Override
	public String getErrMsg() {
		return errMsg;
	}

	@Override
	public int close() {
		int res = 1;
		if(isOpen()) {
			CobolVarHelper buf = new CobolVarHelper("all",COMP_OPT)
									.picX("data",1);
			ICobolVar data = buf.get("all");
			dataLen.set(0);
			res = callBtrv(B_CLOSE,
					posBlock,
					data,
					dataLen,
					asKeyBuffer,
					keyLen,
					keyNum);
			openMode = 0;
			keys = null;
			path = "";
		}
		return res;
	}

	private int getStat() {
		CobolVarHelper fcrBlock = new CobolVarHelper("all", COMP_OPT)
		.picS9Comp5("minRecordLen", 4, 0)
		.picS9Comp5("pageSize", 4, 0)
		.picS9Comp5("numOfIndexes", 4, 0)
		.picS9Comp5("numOfRecords", 9, 0)
		.picS9Comp5("fileFlags", 4, 0)
		.picX("reserved", 2)
		.picS9Comp5("unusedPages", 4, 0)
		.group("keys").occurs(119)
		.picS9Comp5("keyPosition", 4, 0)
		.picS9Comp5("keyLength", 4, 0)
		.picS9Comp5("keyFlags", 4, 0)
		.picS9Comp5("numOfUniqueVal", 9, 0)
		.picX("extKeyType", 1)
		.picS9Comp5("nullValue", 2, 0)
		.picX("reserved", 2)
		.picS9Comp5("keyNumber", 2, 0)
		.picS9Comp5("acsNumber", 2, 0)
		.endGroup();
		ICobolVar all = fcrBlock.get("all");
		dataLen.set(all.length());
		keyLen.set(asKeyBuffer.length());
		keyNum.set(0);
		int res = callBtrv(B_STAT,
				posBlock,
				all,
				dataLen,
				asKeyBuffer,
 				keyLen,
 				keyNum);
		if(res == 1) {
			minRecordSize = fcrBlock.get("minRecordLen").toint();
			if (maxRecordSize < minRecordSize) {
				maxRecordSize = minRecordSize;
			}
			int numOfKeys = fcrBlock.get("numOfIndexes").toint();
			numOfRecords = fcrBlock.get("numOfRecords").tolong();
			
			if (numOfKeys>0) {
				ICobolVar keyPosition = fcrBlock.get("keyPosition"),
				keyLengthx = fcrBlock.get("keyLength"),
				keyNumberx = fcrBlock.get("keyNumber"),
				keyFlagsx = fcrBlock.get("keyFlags");
				int keyNumber = 0,
				previous = 0;
				keys = new KeyDescription[numOfKeys];
				for (int x=1;; x++) {
					if((keyFlagsx.intIAt(x).toint() & SEG) == 0) {
						keys[keyNumber] = new KeyDescription(x-previous,
								(keyFlagsx.intIAt(x).toint() & DUP) != 0);
						for (int e=previous+1, count=0; e<=x; e++, count++) {
							keys[keyNumber].setSegment(count,
									keyLengthx.intIAt(e).toint(),
									keyPosition.intIAt(e).toint()-1);
						}
						previous = x;
						keyNumber++;
						if (keyNumber==numOfKeys) {
							break;
						}
					}
				}
			}
		}
		return res;
	}

	@Override
	public int getNumKeys() {
		if(keys == null) {
			getStat();
			if(keys == null) {
				return 0;
			}
		}
		return keys.length;
	}

	@Override
	public int getMaxRecordSize() {
		if(maxRecordSize == 0) {
			getStat();
		}
		return maxRecordSize;
	}

	@Override
	public int getMinRecordSize() {
		if(minRecordSize == 0) {
			getStat();
		}
		return minRecordSize;
	}

	@Override
	public KeyDescription getKey(int keyNumber) {
		KeyDescription key = null;
		if(keyNumber < 0 || keyNumber >= getNumKeys()) {
			mapError(B_INVALID_FUNCTION,
					B_STAT);
		} else {
			key = keys[keyNumber];
		}
		return key;
	}

	@Override
	public long getNumRecords() {
		getStat();
		return numOfRecords;
	}

	@Override
	public byte[] getSequence() {
		return null;
	}

	@Override
	public void setCurrentRecord(long i) {
	}

	@Override
	public long getCurrentRecord() {
		return 0;
	}

	private int buildKey(PicX buffer, KeyDescription keyDef,
			byte[] src, int offset) {
		int keyLength = keyDef.length();
		byte[] internalBuffer = buffer.getMemory();
		int off=0, segmentNum=0;
		while(off < keyLength) {
			KeyDescription.Segs currentSegment = keyDef.getSegment(segmentNum);
			System.arraycopy(	src,
								currentSegment.offset+offset,
								internalBuffer,
								off,
								currentSegment.size);
			off += currentSegment.size;
			segmentNum++;
		}
		return keyLength;
	}

	private int lockBias(int lockType) {
		int bias = 0;
		if(lockType > 0 && !exclLock) {
			if(lockMulti) {
				if(lockWait || lockType == 3) {
					bias = M_WAIT_LOCK;
				} else {
					bias = M_NOWAIT_LOCK;
				}
			} else {
				if(lockWait || lockType == 3) {
					bias = S_WAIT_LOCK;
				} else {
					bias = S_NOWAIT_LOCK;
				}
			}
		}
		return bias;
	}

	@Override
	public long read(byte[] dest, int offset, int keyNumber, int lockType) {
		PicX buffer = new PicX(dest,offset,maxRecordSize,
				null,null,"",false,false);
		currentPosition = null;
		dataLen.set(maxRecordSize);
		keyNum.set(keyNumber);
		keyLen.set(buildKey(keyBuffer,getKey(keyNumber),
				dest,offset));
		int res = callBtrv(B_GET_EQUAL + lockBias(lockType),
				posBlock,
				buffer,
				dataLen,
				keyBuffer,
				keyLen,
				keyNum);
		if (res == 1) {
			currentKey = keyNumber;
			res = dataLen.toint();
		}
		return res;
	}

	@Override
	public long read(byte[] dest, int offset, KeyDescription keyDef, int lockType) {
		int keyNumber = findKey(keyDef);
		if(keyNumber < 0) {
			return mapError(B_INVALID_KEYNUMBER, B_GET_EQUAL);
		}
		return read(dest,offset,keyNumber,lockType);
	}

	@Override
	public long next(byte[] dest, int offset, int lockType) {
		PicX buffer = new PicX(dest,offset,maxRecordSize,
				null,null,"",false,false);
		int res;
		dataLen.set(maxRecordSize);
		if(currentKey < 0) {
			currentKey = 0;
			keyNum.set(currentKey);
			keyLen.set(0);
			currentPosition = null;
			res = callBtrv(B_GET_FIRST + lockBias(lockType),
					posBlock,
					buffer,
					dataLen,
					keyBuffer,
					keyLen,
					keyNum);
			if (res == 1) {
				res = dataLen.toint();
			}
		} else {
			keyNum.set(currentKey);
			keyLen.set(0);
			if(currentPosition != null) {
				byte[] bytes = currentPosition.getBytes();
				System.arraycopy(bytes,0,localBytes,0,bytes.length);
				res = callBtrv(B_GET_DIRECT + lockBias(lockType),
								posBlock,
								localBuffer,
								dataLen,
								keyBuffer,
								keyLen,
								keyNum);
				if (res == 1) {
					System.arraycopy(localBytes,0,dest,offset,maxRecordSize);
					currentPosition = null;
					res = dataLen.toint();
				}
			} else {
				res = callBtrv(B_GET_NEXT + lockBias(lockType),
						posBlock,
						buffer,
						dataLen,
						keyBuffer,
						keyLen,
						keyNum);
				if (res == 1) {
					res = dataLen.toint();
				}
			}
		}
		return res;
	}

	@Override
	public long previous(byte[] dest, int offset, int lockType) {
		PicX buffer = new PicX(dest,offset,maxRecordSize,
				null,null,"",false,false);
		currentPosition = null;
		dataLen.set(maxRecordSize);
		keyNum.set(currentKey);
		keyLen.set(0);
		int res = callBtrv(B_GET_PREVIOUS + lockBias(lockType),
				posBlock,
				buffer,
				dataLen,
				keyBuffer,
				keyLen,
				keyNum);
		if (res == 1) {
			res = dataLen.toint();
		}
		return res;
	}

	@Override
	public long start(byte[] src, int offset, int keyNumber,
			int lockType, int relOp) {
		int op;
		switch(relOp) {
		case 5:
			op = B_GET_EQUAL;
			break;
		case 6:
			op = B_GET_GT;
			break;
		case 7:
			op = B_GET_GE;
			break;
		case 8:
			op = B_GET_LT;
			break;
		case 9:
			op = B_GET_LE;
			break;
		case 1:
			op = B_GET_LAST;
			break;
		case 0:
			op = B_GET_FIRST;
			break;
		default:
			throw new VelteraRuntimeException(
					3,
					new IllegalArgumentException(
							"START").toString());
		}
		PicX buffer = new PicX(src,offset,maxRecordSize,
				null,null,"",false,false);
		dataLen.set(maxRecordSize);
		keyNum.set(keyNumber);
		keyLen.set(buildKey(keyBuffer,getKey(keyNumber),src,offset));
		long res = callBtrv(op + KEY_BIAS,
								posBlock,
								buffer,
								dataLen,
								keyBuffer,
								keyLen,
								keyNum);
		if(res == 1) {
			this.currentKey = keyNumber;
			dataLen.set(startRecPos_h.get("all").length());
			res = callBtrv(B_GET_POSITION,
					posBlock,
					startRecPos,
					dataLen,
					keyBuffer,
					keyLen,
					keyNum);
			if(res == 1) {
				currentPosition = startRecPos;
			}
		} else if(errno == B_END_OF_FILE) {
			errno = B_KEY_VALUE_NOT_FOUND;
		}
		return res;
	}

	@Override
	public long start(byte[] src, int offset, KeyDescription keyDef,
			int lockType, int relOp) {
		int keyNumber = findKey(keyDef);
		if(keyNumber < 0) {
			return mapError(B_INVALID_KEYNUMBER, B_GET_EQUAL);
		}
		return start(src,offset,keyNumber,lockType,relOp);
	}

	@Override
	public long write(byte[] src, int offset, int recordLength, boolean lock) {
		if(minRecordSize == maxRecordSize) {
			recordLength = maxRecordSize;
		}
		PicX buffer = new PicX(src,offset,recordLength,
				null,null,"",false,false);
		buffer.set(src,offset,recordLength,false);
		dataLen.set(recordLength);
		keyLen.set(asKeyBuffer.length());
		keyNum.set(-1);
		return callBtrv(B_INSERT,
				posBlock,
				buffer,
				dataLen,
				asKeyBuffer,
				keyLen,
				keyNum);
	}

	@Override
	public long rewrite(byte[] src, int offset, int recordLength, boolean lock) {
		if(recordLength == 0 || minRecordSize == maxRecordSize) {
			recordLength = maxRecordSize;
		}
		PicX buffer = new PicX(src,offset,recordLength,
				null,null,"",false,false);
		keyNum.set(0);
		int res;
		dataLen.set(rewRecPos.length());
		if(currentKey >= 0) {
			res = callBtrv(B_GET_POSITION ,posBlock, rewRecPos, dataLen,
					asKeyBuffer, keyLen, keyNum);
		} else {
			res = 1;
		}
		if(res == 1) {
			dataLen.set(maxRecordSize);
			keyNum.set(0);
			keyLen.set(buildKey(asKeyBuffer,getKey(0),
					src,offset));
			res = callBtrv(B_GET_EQUAL, posBlock, localBuffer, dataLen,
					asKeyBuffer, keyLen, keyNum);
			if(res == 1) {
				keyLen.set(asKeyBuffer.length());
				keyNum.set(-1);
				dataLen.set(recordLength);
				res = callBtrv(B_UPDATE, posBlock, buffer, dataLen,
						asKeyBuffer, keyLen, keyNum);
				if(res == 1 && currentKey >= 0) {
					byte[] bytes = rewRecPos.getBytes();
					System.arraycopy(bytes,0,localBytes,0,bytes.length);
					keyNum.set(currentKey);
					res = callBtrv(B_GET_DIRECT, posBlock, localBuffer, dataLen,
							keyBuffer, keyLen, keyNum);
				}
			}
		}
		return res;
	}

	@Override
	public long delete(byte[] recBuf, int offset) {
		int recordLength = maxRecordSize;
		PicX buffer = new PicX(recBuf,offset,recordLength,
				null,null,"",false,false);
		keyNum.set(0);
		int res;
		dataLen.set(rewRecPos.length());
		if(currentKey >= 0) {
			res = callBtrv(B_GET_POSITION ,posBlock, rewRecPos, dataLen,
					asKeyBuffer, keyLen, keyNum);
		} else {
			res = 1;
		}
		if(res == 1) {
			dataLen.set(recordLength);
			keyNum.set(0);
			keyLen.set(buildKey(asKeyBuffer,getKey(0),
					recBuf,offset));
			res = callBtrv(B_GET_EQUAL, posBlock, localBuffer, dataLen,
					asKeyBuffer, keyLen, keyNum);
			if(res == 1) {
				keyLen.set(asKeyBuffer.length());
				keyNum.set(-1);
				res = callBtrv(B_DELETE, posBlock, buffer, dataLen,
						asKeyBuffer, keyLen, keyNum);
				if(res == 1 && currentKey >= 0) {
					byte[] bytes = rewRecPos.getBytes();
					System.arraycopy(bytes,0,localBytes,0,bytes.length);
					callBtrv(B_GET_DIRECT, posBlock, localBuffer, dataLen,
							keyBuffer, keyLen, keyNum);
				}
			}
		}
		return res;
	}

	@Override
	public int unlock() {
		dataLen.set(maxRecordSize);
		keyNum.set(-2);
		return callBtrv(B_UNLOCK,
				posBlock,
				localBuffer,
				dataLen,
				asKeyBuffer,
				keyLen,
				keyNum);
	}

	@Override
	public int remove(String path) {
		File file = new File(path);
		if(!file.exists()) {
			return mapError(B_EXTENDED_MISSING_FILE, B_OPEN);
		}
		if(!file.delete()) {
			return mapError(B_EXTENDED_SYSTEM, B_OPEN);
		}
		return 1;
	}

	@Override
	public int rename(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		if(!oldFile.exists()) {
			return mapError(B_EXTENDED_MISSING_FILE, B_OPEN);
		}
		if(!oldFile.renameTo(newFile)) {
			return mapError(B_EXTENDED_SYSTEM, B_OPEN);
		}
		return 1;
	}

	@Override
	public void sync(int flags) {
	}

	@Override
	public int begin() {
		return mapError(B_OPERATION_NOT_ALLOWED, B_OPEN);
	}

	@Override
	public int commit(int storageFlag) {
		return mapError(B_OPERATION_NOT_ALLOWED, B_OPEN);
	}

	@Override
	public int rollback() {
		return mapError(B_OPERATION_NOT_ALLOWED, B_OPEN);
	}

	@Override
	public int recover() {
		return mapError(B_OPERATION_NOT_ALLOWED, B_OPEN);
	}

	@Override
	public boolean isKeySelectedByNum() {
		return true;
	}

	private int findKey(KeyDescription keyDef) {
		int i=0;
		int keyNum = getNumKeys();
		try {
			for(; i < keyNum; i++) {
				if(keyDef.equals(getKey(i))) {
					break;
				}
			}
		} catch(NullPointerException npe) {
			i = -1;
		}
		if(i == keyNum) {
			i = -1;
		}
		return i;
	}
	public static void main(String[] args) {
		DynamicBtrieve btr = new DynamicBtrieve();
		System.out.println(btr.getVersion());
		System.out.println(btr.build("testFile", "remarks", 0, 0, 0, 0, 0, 10,
										0, null, null, false));
	}
}
