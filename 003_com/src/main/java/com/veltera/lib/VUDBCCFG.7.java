/*
 * Builds a table of per-database settings, indexed by DB_IDX, from either the registry or an ini
 * file. Each slot holds a name and a group of DB_ fields, and INIT_DB_DATA fills them with
 * defaults before any stored value overwrites them. LOAD_FROM_REGISTRY opens a fixed key through
 * REG_OPEN, then walks its subkeys and runs REG_QUERY once for each property. LOAD_FROM_FILE opens
 * a system-wide ini file, falls back to one in the user's home directory, backs up whichever file
 * opened, and parses its sections. Unrecoverable open failures show a message and end the run with
 * StopRunException.
 */
package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX INI_LINE;
	private PicX USER_HOME;
	private PicX INI_FILE;
	private PicX INI_FILE_BK;
	/**
	 * Slot index shared by every DB_ array and by both loaders; each per-slot access converts it
	 * with tolong, so it must hold a valid subscript before any at() call.
	 */
	private NumericVar DB_IDX;
	/**
	 * DB_NAME through DB_TRACE are parallel arrays: one slot per database, all addressed by the
	 * same DB_IDX.
	 */
	private PicX DB_NAME;
	private PicX DB_HOST;
	private PicX DB_PORT;
	private PicX DB_XFDDIR;
	private PicX DB_FPREF;
	private PicX DB_FSUF;
	private PicX DB_FCASE;
	private PicX DB_FLAGS;
	private PicX DB_CHRSET;
	private PicX DB_JBDATE;
	private PicX DB_SIGN;
	private PicX DB_STRNUL;
	private PicX DB_MOC;
	private PicX DB_READO;
	private PicX DB_TRACE;
	/**
	 * Scratch pair reused for every property: PROP_NAME holds the key being looked up or parsed,
	 * PROP_VALUE its text.
	 */
	private PicX PROP_NAME;
	private PicX PROP_VALUE;
	private PicX FILE_STATUS;
	/**
	 * OPEN_KEY_HANDLE starts as the root handle and, after REG_OPEN, holds the configuration key;
	 * SUBKEY_HANDLE is reused for each opened subkey.
	 */
	private NumericVar OPEN_KEY_HANDLE;
	private NumericVar SUBKEY_HANDLE;
	private NumericVar STATUS_CODE;
	private PicX SUBKEY_NAME;
	private NumericVar NAME_SIZE;
	private NumericVar DATA_TYPE;
	private NumericVar DATA_SIZE;
	CobolFile file$INI;
	
	static final PicX PROP_READ_ONLY = Factory.getStrLiteral("ReadOnly");
	static final PicX PROP_FILE_PREFIX = Factory.getStrLiteral("FilePrefix");
	static final PicX PROP_PORT = Factory.getStrLiteral("Port");
	static final PicX DEFAULT_JBDATE = Factory.getStrLiteral("1900/01/01");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX PROP_CHARSET = Factory.getStrLiteral("CharSet");
	static final PicX PROP_CBL_FLAGS = Factory.getStrLiteral("CblFlags");
	static final PicX PROP_SIGNED_INDEX = Factory.getStrLiteral("SignedIndex");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX PROP_JULIAN_BASE_DATE = Factory.getStrLiteral("JulianBaseDate");
	static final PicX STATUS_NOT_FOUND = Factory.getStrLiteral("35");
	static final PicX OPEN_BRACKET = Factory.getStrLiteral("[");
	static final PicX STATUS_OK = Factory.getStrLiteral("00");
	static final PicX PROP_MAX_OPEN_CACHE = Factory.getStrLiteral("MaxOpenCache");
	static final PicX NO = Factory.getStrLiteral("No");
	static final PicX UDBC_INI_PATH = Factory.getStrLiteral("/etc/udbc.ini");
	static final PicX LEFT_JUSTIFY = Factory.getStrLiteral("L");
	static final PicX CLOSE_BRACKET = Factory.getStrLiteral("]");
	static final PicX DEFAULT_FLAGS = Factory.getStrLiteral("-Dca");
	static final PicX PROP_STRINGS_NOT_NULL = Factory.getStrLiteral("StringsNotNull");
	static final PicX EQUALS = Factory.getStrLiteral("=");
	static final PicX REGISTRY_PATH = Factory.getStrLiteral("Software\\Cymevel\\UDBC");
	static final PicX YES = Factory.getStrLiteral("Yes");
	static final PicX BAK_SUFFIX = Factory.getStrLiteral(".bak");
	static final PicX PROP_FILE_SUFFIX = Factory.getStrLiteral("FileSuffix");
	static final PicX PROP_HOSTNAME = Factory.getStrLiteral("Hostname");
	static final PicX PROP_EFD_DIRECTORY = Factory.getStrLiteral("EfdDirectory");
	static final PicX ZERO_STR = Factory.getStrLiteral("0");
	static final PicX PROP_SQL_TRACE = Factory.getStrLiteral("SqlTrace");
	static final PicX USER_INI_SUFFIX = Factory.getStrLiteral("/.udbc.ini");
	static final PicX INI_SUFFIX = Factory.getStrLiteral(".ini");
	static final PicX CHARSET_ANSI = Factory.getStrLiteral("ANSI");
	static final PicX PROP_FILE_CASE = Factory.getStrLiteral("FileCase");
	/**
	 * Resets only the slot at the current DB_IDX, so callers must set DB_IDX first; location
	 * fields become blank and the rest get fixed defaults, e.g. read-only Yes and trace No.
	 */
	private final int INIT_DB_DATA() throws GotoException {
		DB_HOST.at((int)DB_IDX.tolong()).setSpace();
		DB_PORT.at((int)DB_IDX.tolong()).setSpace();
		DB_XFDDIR.at((int)DB_IDX.tolong()).setSpace();
		DB_FPREF.at((int)DB_IDX.tolong()).setSpace();
		DB_FSUF.at((int)DB_IDX.tolong()).setSpace();
		DB_MOC.at((int)DB_IDX.tolong()).setSpace();
		ZERO_STR.moveTo(DB_FCASE.at((int)DB_IDX.tolong()));
		DEFAULT_FLAGS.moveTo(DB_FLAGS.at((int)DB_IDX.tolong()));
		CHARSET_ANSI.moveTo(DB_CHRSET.at((int)DB_IDX.tolong()));
		DEFAULT_JBDATE.moveTo(DB_JBDATE.at((int)DB_IDX.tolong()));
		NO.moveTo(DB_SIGN.at((int)DB_IDX.tolong()));
		NO.moveTo(DB_STRNUL.at((int)DB_IDX.tolong()));
		YES.moveTo(DB_READO.at((int)DB_IDX.tolong()));
		NO.moveTo(DB_TRACE.at((int)DB_IDX.tolong()));
		return 0;
	}
	/**
	 * REG_OPEN must run first because enumeration reads the key handle it leaves in
	 * OPEN_KEY_HANDLE; subkey numbering starts at 1 and uses DB_IDX as both enumeration index and
	 * slot.
	 */
	private final int LOAD_FROM_REGISTRY() throws GotoException {
		this.REG_OPEN();
		ONE.moveTo(DB_IDX);
		// runs until REG_ENUM_KEY reports no more subkeys
		while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
			try {
				((CobolVar)Factory.call("REG_ENUM_KEY", null, new CobolVar[]{this.OPEN_KEY_HANDLE.byRef(), DB_IDX.byRef(), this.SUBKEY_NAME.byRef(), this.NAME_SIZE.byRef()})).moveTo(this.STATUS_CODE);
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// The while condition compares two unequal constants and is never false, so this break
			// on a nonzero enumeration status is the loop's only exit. With three subkeys at
			// indexes 1 to 3, the fourth call fails and DB_IDX is left at 4.
			if (this.STATUS_CODE.theValue.lnUnscValue != this.ZERO.theValue.lnUnscValue) {
				break;
			}
			try {
				((CobolVar)Factory.call("REG_OPEN_KEY", null, new CobolVar[]{this.OPEN_KEY_HANDLE.byRef(), this.SUBKEY_NAME.byRef(), this.SUBKEY_HANDLE.byRef()})).moveTo(this.STATUS_CODE);
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// The name is stored before INIT_DB_DATA, which leaves DB_NAME untouched, so the reset
			// does not erase it.
			this.SUBKEY_NAME.moveTo(DB_NAME.at((int)DB_IDX.tolong()));
			this.INIT_DB_DATA();
			DATA_TYPE.set(1L);
			// Each block below copies one property name into PROP_NAME and queries it; a value is
			// kept only when the query returned non-blank text, so missing values keep the
			// INIT_DB_DATA default.
			Factory.cp(PROP_HOSTNAME.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			// Compares the first 4098 bytes of PROP_VALUE against spaces; a nonzero result means
			// the query produced some text.
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_HOST.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_PORT.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_PORT.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_EFD_DIRECTORY.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_XFDDIR.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_FILE_PREFIX.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_FPREF.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_FILE_SUFFIX.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_FSUF.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_FILE_CASE.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_FCASE.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_CBL_FLAGS.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_FLAGS.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_CHARSET.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_CHRSET.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_JULIAN_BASE_DATE.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_JBDATE.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_SIGNED_INDEX.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_SIGN.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_STRINGS_NOT_NULL.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_STRNUL.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_MAX_OPEN_CACHE.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_MOC.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_READ_ONLY.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_READO.at((int)DB_IDX.tolong()));
			}
			Factory.cp(PROP_SQL_TRACE.getMemory(), PROP_NAME.getMemory(), 0, 32);
			this.REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0, 4098, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				PROP_VALUE.moveTo(DB_TRACE.at((int)DB_IDX.tolong()));
			}
			// Advancing here, after all properties are stored, makes the next enumeration call ask
			// for the next subkey number.
			DB_IDX.addToMe(1L);
		}
		return 0;
	}
	/**
	 * Queries PROP_NAME under SUBKEY_HANDLE into PROP_VALUE; STATUS_CODE is set but the callers
	 * judge the result only by whether PROP_VALUE is blank.
	 */
	private final int REG_QUERY() throws GotoException {
		// Clearing first stops the previous property's value from carrying over when this query
		// writes nothing.
		PROP_VALUE.defaultInitialize();
		// DATA_SIZE is passed by reference and shared by all queries, so it is reset to the full
		// buffer length before each one.
		DATA_SIZE.set(PROP_VALUE.length());
		try {
			((CobolVar)Factory.call("REG_QUERY_VALUE_EX", null, new CobolVar[]{this.SUBKEY_HANDLE.byRef(), PROP_NAME.byRef(), this.DATA_TYPE.byRef(), PROP_VALUE.byRef(), this.DATA_SIZE.byRef()})).moveTo(this.STATUS_CODE);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		return 0;
	}
	/**
	 * Opens the configuration key under the root handle, creating it when the open fails; if
	 * creation also fails, the run stops after a message box.
	 */
	private final int REG_OPEN() throws GotoException {
		// HKEY_CURRENT_USER
		OPEN_KEY_HANDLE.set(2147483649L);
		try {
			((CobolVar)Factory.call("REG_OPEN_KEY", null, new Object[]{this.OPEN_KEY_HANDLE.byRef(), this.REGISTRY_PATH.byVal(), this.SUBKEY_HANDLE.byRef()})).moveTo(this.STATUS_CODE);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		if (this.STATUS_CODE.theValue.lnUnscValue != this.ZERO.theValue.lnUnscValue) {
			try {
				((CobolVar)Factory.call("REG_CREATE_KEY", null, new Object[]{this.OPEN_KEY_HANDLE.byRef(), this.REGISTRY_PATH.byVal(), this.SUBKEY_HANDLE.byRef()})).moveTo(this.STATUS_CODE);
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// Reached only when both open and create failed; finalize runs before StopRunException
			// so the program is torn down before the run ends.
			if (this.STATUS_CODE.theValue.lnUnscValue != this.ZERO.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("Error reading registry").setIcon(TWO).setAcceptTimeout(null).isCp(false).show(null);
				this.finalize();
				throw new StopRunException(RETURN_CODE.toint());
			}
		}
		// Copies the 8-byte handle of the opened key into OPEN_KEY_HANDLE so enumeration works
		// beneath it, freeing SUBKEY_HANDLE for each subkey.
		System.arraycopy(SUBKEY_HANDLE.getMemory(), 0, OPEN_KEY_HANDLE.getMemory(), 0, 8);
		return 0;
	}
	/**
	 * File lookup order: the system file first, then the user's file if the system one reports
	 * status 35; any other failing status stops the run. The user file is created empty when it
	 * too is missing.
	 */
	private final int LOAD_FROM_FILE() throws GotoException {
		Factory.cp(UDBC_INI_PATH.getMemory(), INI_FILE.getMemory(), 0, 256);
		try {
			file$INI.open(INI_FILE, 1, 128);
			FILE_STATUS.set(file$INI.getFileStatus());
		} catch(CobolIOException e) {
			FILE_STATUS.set(file$INI.getFileStatus());
			this.declaratives(1, 2);
		}
		// Status 00 means the file opened, so a backup copy is taken before parsing.
		if (FILE_STATUS.compareTo(STATUS_OK) == 0) {
			this.BACKUP_INI();
		} else {
			if (FILE_STATUS.compareTo(STATUS_NOT_FOUND) != 0) {
				ScrFactory.getGUIEnviroment().display(null, 0, true, "file error: " + FILE_STATUS + " on " + INI_FILE);
				this.finalize();
				throw new StopRunException(RETURN_CODE.toint());
			} else {
				INI_FILE.defaultInitialize();
				// Joins USER_HOME up to its first space with the suffix; a home of /home/user
				// gives /home/user/.udbc.ini. INI_FILE is cleared first so no part of the earlier
				// system path stays behind.
				INI_FILE.string(new CobolVar[]{USER_HOME, USER_INI_SUFFIX}, new CobolVar[]{SPACES, null}, new boolean[]{true, false}, null, false);
				try {
					file$INI.open(INI_FILE, 1, 128);
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch(CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					this.declaratives(1, 2);
				}
				if (FILE_STATUS.compareTo(STATUS_OK) == 0) {
					this.BACKUP_INI();
				} else {
					// The user file exists but failed to open for a reason other than not-found,
					// so the run ends here.
					if (FILE_STATUS.compareTo(STATUS_NOT_FOUND) != 0) {
						ScrFactory.getGUIEnviroment().display(null, 0, true, "file error: " + FILE_STATUS + " on " + INI_FILE);
						this.finalize();
						throw new StopRunException(RETURN_CODE.toint());
					} 
					// create an empty file, then reopen it for reading
					try {
						file$INI.open(INI_FILE, 2, 128);
						FILE_STATUS.set(file$INI.getFileStatus());
					} catch(CobolIOException e) {
						FILE_STATUS.set(file$INI.getFileStatus());
						this.declaratives(1, 2);
					}
					try {
						file$INI.close();
						FILE_STATUS.set(file$INI.getFileStatus());
					} catch(CobolIOException e) {
						FILE_STATUS.set(file$INI.getFileStatus());
						this.declaratives(1, 2);
					}
					try {
						file$INI.open(INI_FILE, 1, 128);
						FILE_STATUS.set(file$INI.getFileStatus());
					} catch(CobolIOException e) {
						FILE_STATUS.set(file$INI.getFileStatus());
						this.declaratives(1, 2);
					}
				}
			}
		}
		// Reads lines until end of file; AtEndException is the exit, while other I/O errors go to
		// the declaratives handler and the loop tries the next read.
		do {
			try {
				file$INI.readNext(1, null);
				FILE_STATUS.set(file$INI.getFileStatus());
			} catch(AtEndException e) {
				FILE_STATUS.set(file$INI.getFileStatus());
				EXCEPTION_OBJECT = e;
				break;
			} catch(CobolIOException e) {
				FILE_STATUS.set(file$INI.getFileStatus());
				this.declaratives(1, 2);
				continue;
			}
			try {
				// Left-justifying first lets indented lines still be recognised as section headers
				// by their first character.
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{INI_LINE.byRef(), LEFT_JUSTIFY.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// A line starting with [ opens a new slot. From the current DB_IDX of 0, the line
			// [sales] moves it to 1, stores sales as DB_NAME(1) by taking the text after the
			// bracket up to ], and resets that slot to defaults.
			if (Factory.cmp(INI_LINE.getMemory(), 0, 1, OPEN_BRACKET.getMemory(), 0, OPEN_BRACKET.length()) == 0) {
				DB_IDX.addToMe(1L);
				DB_NAME.at((int)DB_IDX.tolong()).string(new CobolVar[]{INI_LINE.sub(2)}, new CobolVar[]{CLOSE_BRACKET}, new boolean[]{false}, null, false);
				this.INIT_DB_DATA();
			} else {
				// Key=value lines are applied only after a section header has set DB_IDX above
				// zero; lines before the first header are skipped.
				if (DB_IDX.tolong() > this.ZERO.theValue.lnUnscValue) {
					// Splits at the = sign into name and value; the value is stored as it stands,
					// so a space after = stays in it.
					INI_LINE.unstring(new CobolVar[]{EQUALS}, new boolean[]{false}, new CobolVar[]{PROP_NAME, PROP_VALUE}, new CobolVar[]{null, null}, new NumericVar[]{null, null}, null, null, false);
					// The name is right-trimmed and matched exactly and case-sensitively, so
					// Hostname = x still matches Hostname, but hostname does not.
					switch(Factory.rtrim(PROP_NAME.toString())) {
					case "ReadOnly":
						PROP_VALUE.moveTo(DB_READO.at((int)DB_IDX.tolong()));
						break;
					case "FilePrefix":
						PROP_VALUE.moveTo(DB_FPREF.at((int)DB_IDX.tolong()));
						break;
					case "Port":
						PROP_VALUE.moveTo(DB_PORT.at((int)DB_IDX.tolong()));
						break;
					case "JulianBaseDate":
						PROP_VALUE.moveTo(DB_JBDATE.at((int)DB_IDX.tolong()));
						break;
					case "CharSet":
						PROP_VALUE.moveTo(DB_CHRSET.at((int)DB_IDX.tolong()));
						break;
					case "CblFlags":
						PROP_VALUE.moveTo(DB_FLAGS.at((int)DB_IDX.tolong()));
						break;
					case "SignedIndex":
						PROP_VALUE.moveTo(DB_SIGN.at((int)DB_IDX.tolong()));
						break;
					case "MaxOpenCache":
						PROP_VALUE.moveTo(DB_MOC.at((int)DB_IDX.tolong()));
						break;
					case "StringsNotNull":
						PROP_VALUE.moveTo(DB_STRNUL.at((int)DB_IDX.tolong()));
						break;
					case "FileCase":
						PROP_VALUE.moveTo(DB_FCASE.at((int)DB_IDX.tolong()));
						break;
					case "FileSuffix":
						PROP_VALUE.moveTo(DB_FSUF.at((int)DB_IDX.tolong()));
						break;
					case "Hostname":
						PROP_VALUE.moveTo(DB_HOST.at((int)DB_IDX.tolong()));
						break;
					case "SqlTrace":
						PROP_VALUE.moveTo(DB_TRACE.at((int)DB_IDX.tolong()));
						break;
					case "EfdDirectory":
						PROP_VALUE.moveTo(DB_XFDDIR.at((int)DB_IDX.tolong()));
						break;
					// Unknown keys are ignored, and the slot keeps its default.
					default:
						break;
					}
				}
			}
		} while(true);
		// Closing happens only after end of file, so every parsed line has been applied to the
		// table.
		try {
			file$INI.close();
			FILE_STATUS.set(file$INI.getFileStatus());
		} catch(CobolIOException e) {
			FILE_STATUS.set(file$INI.getFileStatus());
			this.declaratives(1, 2);
		}
		return 0;
	}
	/**
	 * Derives the backup name by cutting INI_FILE at its first .ini and adding .bak, so
	 * /etc/udbc.ini becomes /etc/udbc.bak, then copies the file with C$COPY.
	 */
	private final int BACKUP_INI() throws GotoException {
		// STRING writes only the characters it builds, so the target is cleared first to keep an
		// older, longer name from leaving a tail.
		INI_FILE_BK.defaultInitialize();
		INI_FILE_BK.string(new CobolVar[]{INI_FILE, BAK_SUFFIX}, new CobolVar[]{INI_SUFFIX, null}, new boolean[]{false, false}, null, false);
		try {
			RETURN_CODE.set(Factory.call("C$COPY", null, new CobolVar[]{INI_FILE.byRef(), INI_FILE_BK.byRef()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// A failed copy is reported but does not stop loading; parsing continues with the file
		// that is already open.
		if (RETURN_CODE.tolong() != this.ZERO.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null, 0, true, "udbc.ini backup failed: " + RETURN_CODE);
		}
		return 0;
	}
}
