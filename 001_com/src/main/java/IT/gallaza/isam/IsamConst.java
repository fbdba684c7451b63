package IT.gallaza.isam;

/**
 * Constants used by Isam classes
 *
 */
public interface IsamConst {
	/**
	 * file signature
	 */
	byte SIGN[] = { 'p', 'i', 'c', 'o', 'I', 's' };
	/**
	 * Read modes are plain values from 0 to 9 and fit in the low byte.
	 */
	int ISFIRST = 0;
	int ISLAST = 1;
	int ISNEXT = 2;
	int ISPREV = 3;
	int ISCURR = 4;
	int ISEQUAL = 5;
	int ISGREAT = 6;
	int ISGTEQ = 7;
	int ISLESS = 8;
	int ISLTEQ = 9;
	/**
	 * Lock and wait flags start at 0x100, above every read mode, so they can be ORed with one. For
	 * example, ISNEXT | ISLOCK gives 0x102.
	 */
	int ISLOCK = 0x100;
	int ISAUTOLOCK = 0x200;
	int ISMANULOCK = 0x400;
	int ISEXCLLOCK = 0x800;
	int ISWAIT = 0x1000;
	int ISTESTLOCK = 0x2000;

	/**
	 * encrypted file.
	 */
	int ISENCRYPTED = 0x10000;

	/** open file just for input */
	int ISINPUT = 0x0000;
	/** open file just for output */
	int ISOUTPUT = 0x0001;
	/** open file for input/output */
	int ISINOUT = 0x0002;

	/** open file in transaction mode */
	int ISTRANS = 0x0004;
	/** open file without modification logging */
	int ISNOLOG = 0x0008;

	/**
	 * File with record variable length
	 */
	int ISVARLEN = 0x0010;
	/**
	 * File with record fixed length
	 */
	int ISFIXLEN = 0x0000;
	/**
	 * AddRecord won't add a duplicate key for unique keys
	 */
	int ISNODUPS = 0x0000;
	/**
	 * AddRecord will add a duplicate key for nonunique keys
	 */
	int ISDUPS = 0x0001;
	/**
	 * Compressed file.
	 */
	int COMPRESS = 0x000E;

	/**
	 * Character type flag in the keypart.
	 */
	int CHARTYPE = 0;
	/**
	 * Size of strings in the keypart.
	 */
	int CHARSIZE = 1;
	/**
	 * Number of entries in keypart.
	 */
	int MAXTYPE = 2;
	/**
	 * key descending
	 */
	int ISDESC = 0x80;
	/**
	 * max length of a key
	 */
	int MAXKEYSIZE = 0xFF;
	/**
	 * record separator
	 */
	byte ENDREC = 0x0A;

	/**
	 * flag to identify internal node
	 */
	byte BRANCH_NODE = (byte)0xbf;
	/**
	 * flag to identify leaf node
	 */
	byte LEAF_NODE = (byte)0xff;
	/*
	 * deleted node
	 */
	byte DELETED_NODE = (byte)0xdf;
	/*
	 * deleted record (not in B-Tree)
	 */
	byte RECDEL_NODE = (byte)0xef;
	/*
	 * index node in the main list
	 */
	byte KEY_NODE = (byte)0xcf;
}
