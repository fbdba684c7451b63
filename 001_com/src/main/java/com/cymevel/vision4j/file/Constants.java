package com.cymevel.vision4j.file;

public interface Constants {

	// Default comment
	byte[] DEFAULT_COMMENT = { 0x43, 0x72, 0x65, 0x61, 0x74, 0x65, 0x64, 0x20, 0x62, 0x79, 0x20, 0x56, 0x69, 0x73,
			0x69, 0x6f, 0x6e, 0x34, 0x4a, 0x00, // Created by Vision4J
			0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, };

	// Record offsets, overheads
	int V_COMP_REC_OVERHEAD = 16;
	/**
	 * This is the flag value 0xFE, which is 254 as a signed int, not -2 as in a byte.
	 */
	int V_COMPRESS_FLAG = 0xFE;

	// Config limits and defaults
	int V_MAX_COMMENT_SIZE = 30;
	int V_MIN_VERSION = 3;
	int V_MAX_VERSION = 6;
	/**
	 * This equals 512 * 4194301, so the segment size is a whole number of sectors just below 2^31.
	 */
	int V_MAX_SEG_SIZE = 2147482112;
	int V_MIN_SEG_SIZE = 81920;
	int V_MAX_SEG_NUM = 65535;
	int V_MIN_BUFFERS = 0;
	int V_DEFAULT_BUFFERS = 64;
	int V_MAX_BUFFERS = 2097152;
	int V_MIN_WAIT_TIMEOUT = 100;
	int V_DEFAULT_WAIT_TIMEOUT = 1000;
	int V_MIN_COMP_FACTOR = 0;

	// this is the compress factor if the user chooses to use the "default"
	int V_DEFAULT_COMP_FACTOR = 70;

	// the user is allowed to set this at 100
	int V_MAX_COMP_FACTOR = 100;
	int V_MIN_I_BLOCK_PERCENT = 1;
	int V_DEFAULT_I_BLOCK_PERCENT = 100;
	int V_MAX_I_BLOCK_PERCENT = 1000;
	int V_MIN_LOCKS_PER_FILE = 1;
	int V_DEFAULT_LOCKS_PER_FILE = 10;
	int V_MAX_LOCKS_PER_FILE = 32767;
	int V_MIN_MAX_FILES = 1;
	int V_DEFAULT_MAX_FILES = 64;
	int V_MAX_MAX_FILES = 32767;
	int V_MAX_FAILS = 30;
	int V_SECTOR_SHIFT = 9; // log2(512)
	int V_SECTOR_SIZE = 512; // power(2, V_SECTOR_SHIFT)
	/**
	 * Because the sector size is a power of two, offset & 511 equals offset % 512 and offset >> 9
	 * equals offset / 512; for example, 1000 gives 488 and 1.
	 */
	int V_SECTOR_MODULUS = 511;
	int V_READ_AHEAD_SIZE = 4096; // 8*V_SECTOR_SIZE

	// Config and options
	int V_3_ADDRESS_SIZE = 4;
	/**
	 * Addresses take 4 bytes in version 3 files and 6 bytes in version 4 and 5 files.
	 */
	int V_4_5_ADDRESS_SIZE = 6;
	int V_ADDRESS_SIZE = V_4_5_ADDRESS_SIZE;

	int V_MAX_KEYS = 120;
	int V_2_MAX_KEY_SIZE = 125;
	int V_MAX_KEY_SIZE = 250;
	int V_3_MAX_KEY_SEGS = 6;
	int V_MAX_KEY_SEGS = 16;

	// Record overhead
	int V_3_4_REC_OVERHEAD_NO_DUP = 4;
	int V_3_4_REC_OVERHEAD_DUP = 8;
	int V_REC_OVERHEAD = 15;
	int V_MAX_REC_OVERHEAD = V_REC_OVERHEAD;

	// Block definitions
	int V_TRANSLATION_TABLE_OFFSET = 16;
	int V_TRANSLATION_TABLE_SIZE = 256;

	// Node
	int V_NODE_TYPE_OFFSET = 0;
	int V_NODE_USED_OFFSET = 1;
	int V_NODE_DATA_OFFSET = 3;
	int V_NODE_OVERHEAD = 3;

	// Key entry
	int V_MAX_KEY_TREE_HEIGHT = 30;
	int V_STOPPER_KEY = 0x7F;

	// Key along with record info
	int V_KEYENTRY_OVERHEAD = 3;
	int V_FULLKEY_SIZE_OFFSET = 0;
	int V_FULLKEY_KEYNUM_OFFSET = 1;
	int V_FULLKEY_DATA_OFFSET = 2;
	int V_FULLKEY_OVERHEAD = 2;

	// Magic numbers for all versions
	int V_3_MAGIC = 0x10121416;
	int V_MAGIC = 0x10121419;
	int V_D_MAGIC = 0x10121417;
	int V_I_MAGIC = 0x10121418;
	
	// overrides 
	int V_3_BLOCK_HEADER_SIZE = 1;
	int V_3_4_MAX_RECORD_SIZE = 32767;
	int V_MAX_RECORD_SIZE = 67108864;
	int V_3_4_MAX_BFACTOR = 2;
	int V_MAX_BFACTOR = 16;
	int V_3_4_MAX_EXTENSION = 99;
	int V_MAX_EXTENSION = 2097152;
	int V_3_4_MAX_PREALLOC = 65535;
	int V_MAX_PREALLOC = 2097152;
	/**
	 * This is 2^32 - 1, the largest unsigned 32-bit value, so it must be a long.
	 */
	long V_MAX_UNIQUE_ID = 4294967295L;
	// how many next record pointers do we cache while doing nextbyposition
	int V_NEXT_CACHE_SIZE = 10;

	// Flags for when opening a FAB
	int OPEN_INPUT = 0x0000;
	int OPEN_OUTPUT = 0x0001;
	int OPEN_IO = 0x0002;
	int OPEN_EXTEND = 0x0003;
	int OPEN_MODE_MASK = 0x0003;
	int OPEN_MULTI_LOCK = 0x0010; // only do multi-access and no file locking
	/**
	 * The lock bits sit outside the mode bits, so they can be OR-ed with any mode.
	 */
	int OPEN_READ_LOCK = 0x0100;
	int OPEN_WRITE_LOCK = 0x0200;
	int OPEN_LOCK_MASK = OPEN_READ_LOCK | OPEN_WRITE_LOCK; // 0000 0011 0000
															// 0000
	int OPEN_TRANSACTION = 0x4000;

	// Flags for startbykey
	int START_EQUALS = 0;
	int START_NOT_LESS = 1;
	int START_GREATER = 2;
	int START_LESS = 3;
	int START_NOT_GREATER = 4;

}
