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
	private NumericVar DB_IDX;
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
	private PicX PROP_NAME;
	private PicX PROP_VALUE;
	private PicX FILE_STATUS;
	private NumericVar OPEN_KEY_HANDLE;
	private NumericVar SUBKEY_HANDLE;
	private NumericVar STATUS_CODE;
	private PicX SUBKEY_NAME;
	private NumericVar NAME_SIZE;
	private NumericVar DATA_TYPE;
	private NumericVar DATA_SIZE;

	CobolFile file$INI;

	static final PicX READ_ONLY_VALUE_NAME=Factory.getStrLiteral("ReadOnly");
	static final PicX FILE_PREFIX_NAME=Factory.getStrLiteral("FilePrefix");
	static final PicX PORT_NAME=Factory.getStrLiteral("Port");
	static final PicX JULIAN_DEFAULT_DATE=Factory.getStrLiteral("1900/01/01");
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
	static final PicX CHARSET_NAME=Factory.getStrLiteral("CharSet");
	static final PicX CBL_FLAGS_NAME=Factory.getStrLiteral("CblFlags");
	static final PicX SIGNED_INDEX_NAME=Factory.getStrLiteral("SignedIndex");
	static final PicX spaces=Factory.getFigurativeSpace();
	static final PicX JULIAN_BASE_DATE_NAME=Factory.getStrLiteral("JulianBaseDate");
	static final PicX fileNotFoundStatus=Factory.getStrLiteral("35");
	static final PicX errorSeparator=Factory.getStrLiteral(" on ");
	static final PicX openBracket=Factory.getStrLiteral("[");
	static final PicX successStatus=Factory.getStrLiteral("00");
	static final PicX MAX_OPEN_CACHE_NAME=Factory.getStrLiteral("MaxOpenCache");
	static final PicX NO=Factory.getStrLiteral("No");
	static final PicX udbcIniPath=Factory.getStrLiteral("/etc/udbc.ini");
	static final PicX letterL=Factory.getStrLiteral("L");
	static final PicX bracketClose=Factory.getStrLiteral("]");
	static final PicX DASH_DCA=Factory.getStrLiteral("-Dca");
	static final PicX STRINGS_NOT_NULL_NAME=Factory.getStrLiteral("StringsNotNull");
	static final PicX equalsSign=Factory.getStrLiteral("=");
	static final PicX errorReadingRegistry=Factory.getStrLiteral("Error reading registry");
	static final PicX registryUdbcKeyPath=Factory.getStrLiteral("Software\\Cymevel\\UDBC");
	static final PicX fileErrorPrefix=Factory.getStrLiteral("file error: ");
	static final PicX YES=Factory.getStrLiteral("Yes");
	static final PicX FILE_SUFFIX_NAME=Factory.getStrLiteral("FileSuffix");
	static final PicX HOSTNAME_NAME=Factory.getStrLiteral("Hostname");
	static final PicX EFD_DIRECTORY_NAME=Factory.getStrLiteral("EfdDirectory");
	static final PicX flagZero=Factory.getStrLiteral("0");
	static final PicX sqlTraceName=Factory.getStrLiteral("SqlTrace");
	static final PicX udbcIniHiddenPath=Factory.getStrLiteral("/.udbc.ini");
	static final PicX ansi=Factory.getStrLiteral("ANSI");
	static final PicX fileCaseName=Factory.getStrLiteral("FileCase");

	/**
	 * Resets the slot at DB_IDX to default settings before any property is read, so a setting a
	 * source leaves out still gets a value. DB_NAME is not touched; callers set it.
	 */
	private final int INIT_DB_DATA() throws GotoException {
		DB_HOST.at(DB_IDX.num().intValue()).setSpace();
		DB_PORT.at(DB_IDX.num().intValue()).setSpace();
		DB_XFDDIR.at(DB_IDX.num().intValue()).setSpace();
		DB_FPREF.at(DB_IDX.num().intValue()).setSpace();
		DB_FSUF.at(DB_IDX.num().intValue()).setSpace();
		DB_MOC.at(DB_IDX.num().intValue()).setSpace();
		flagZero.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
		DASH_DCA.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
		ansi.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
		JULIAN_DEFAULT_DATE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
		NO.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
		NO.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
		YES.moveTo(DB_READO.at(DB_IDX.num().intValue()));
		NO.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
		return 0;
	}

	private final int LOAD_FROM_REGISTRY() throws GotoException {
		REG_OPEN();
		ONE.moveTo(DB_IDX);
		// The condition compares two constants and never changes, so the loop ends only through
		// the break at 118, once REG_ENUM_KEY returns a non-zero status.
		while (ONE.theValue.lnUnscValue!=TWO.theValue.lnUnscValue) {
			try														
			{
				((CobolVar)Factory.call("REG_ENUM_KEY",null,new CobolVar[] {OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e){throw new WrapperException(e);};
			if (STATUS_CODE.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) break;
			try														
			{
				((CobolVar)Factory.call("REG_OPEN_KEY",null,new CobolVar[] {OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e){throw new WrapperException(e);};
			// DB_IDX is both the enumeration index and the table slot, so the n-th subkey fills
			// slot n.
			SUBKEY_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
			INIT_DB_DATA();
			// DATA_TYPE is set once and sent by reference with every query in this entry.
			DATA_TYPE.set(1L);
			// PROP_NAME's first 32 bytes take the property name for REG_QUERY; the same pattern
			// repeats for each setting below.
			Factory.cp(HOSTNAME_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			// Only a non-blank value replaces the default that INIT_DB_DATA put in this slot; a
			// blank or missing registry value keeps the default.
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
			}
			Factory.cp(PORT_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
			}
			Factory.cp(EFD_DIRECTORY_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
			}
			Factory.cp(FILE_PREFIX_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
			}
			Factory.cp(FILE_SUFFIX_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
			}
			Factory.cp(fileCaseName.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
			}
			Factory.cp(CBL_FLAGS_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
			}
			Factory.cp(CHARSET_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
			}
			Factory.cp(JULIAN_BASE_DATE_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
			}
			Factory.cp(SIGNED_INDEX_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
			}
			Factory.cp(STRINGS_NOT_NULL_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
			}
			Factory.cp(MAX_OPEN_CACHE_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
			}
			Factory.cp(READ_ONLY_VALUE_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
			}
			Factory.cp(sqlTraceName.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
			}
			DB_IDX.addToMe(1L);
		}
		return 0;
	}

	private final int REG_QUERY() throws GotoException {
		// PROP_VALUE is cleared before every query, so a property that is absent or fails to read
		// comes back as spaces instead of keeping the previous property's value.
		PROP_VALUE.defaultInitialize();
		// DATA_SIZE is passed by reference, so it is reset to the full buffer length before each
		// call.
		DATA_SIZE.set(PROP_VALUE.length());
		try														
		{
			((CobolVar)Factory.call("REG_QUERY_VALUE_EX",null,new CobolVar[] {SUBKEY_HANDLE.byRef(),PROP_NAME.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
		} catch (CallOverflowException e){throw new WrapperException(e);};
		return 0;
	}

	private final int REG_OPEN() throws GotoException {
		// 0x80000001 is HKEY_CURRENT_USER
		OPEN_KEY_HANDLE.set(2147483649L);
		try														
		{
			((CobolVar)Factory.call("REG_OPEN_KEY",null,new Object[] {OPEN_KEY_HANDLE.byRef(),registryUdbcKeyPath.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
		} catch (CallOverflowException e){throw new WrapperException(e);};
		if (STATUS_CODE.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) {
			try														
			{
				((CobolVar)Factory.call("REG_CREATE_KEY",null,new Object[] {OPEN_KEY_HANDLE.byRef(),registryUdbcKeyPath.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e){throw new WrapperException(e);};
			// If the key can be neither opened nor created, a message box is shown and the run
			// stops with RETURN_CODE.
			if (STATUS_CODE.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText(""+errorReadingRegistry).setIcon(TWO).setAcceptTimeout(null).isCp(false).show(null);
				finalize();
				throw new StopRunException(RETURN_CODE.toint());
			}
		}
		// The first 8 bytes of the subkey handle become OPEN_KEY_HANDLE, so the enumeration in
		// LOAD_FROM_REGISTRY runs under the UDBC key rather than the root key.
		System.arraycopy(SUBKEY_HANDLE.getMemory(), 0, OPEN_KEY_HANDLE.getMemory(), 0,8);
		return 0;
	}

	private final int LOAD_FROM_FILE() throws GotoException {
		Factory.cp(udbcIniPath.getMemory(), INI_FILE.getMemory(), 0,256);
		try														
		{
			file$INI.open(INI_FILE,1,128);
			FILE_STATUS.set(file$INI.getFileStatus());
		} catch (CobolIOException e) {
			FILE_STATUS.set(file$INI.getFileStatus());
			declaratives(1, 2);
		};
		// Status "00" means the system-wide file opened. Any status other than "35" (not found)
		// stops the run with a message.
		if (FILE_STATUS.compareTo(successStatus)==0) {
			BACKUP_INI();
		} else {
		// no system-wide file: fall back to the one in the user's home, creating it if missing
		if (FILE_STATUS.compareTo(fileNotFoundStatus)==0) {
			INI_FILE.defaultInitialize();
		// USER_HOME is taken up to its first space, dropping its padding; e.g. "/home/u" gives
		// "/home/u/.udbc.ini".
		INI_FILE.string(new CobolVar[] {USER_HOME,udbcIniHiddenPath},new CobolVar[] {spaces,null},
		    new boolean[] {true,false},null,false);

			try														
			{
				file$INI.open(INI_FILE,1,128);
				FILE_STATUS.set(file$INI.getFileStatus());
			} catch (CobolIOException e) {
				FILE_STATUS.set(file$INI.getFileStatus());
				declaratives(1, 2);
			};
			if (FILE_STATUS.compareTo(successStatus)==0) {
				BACKUP_INI();
			} else {
			if (FILE_STATUS.compareTo(fileNotFoundStatus)==0) {
				try														
				{
					// When the home file is also missing, it is opened with the other mode and
					// closed at once so that the file exists; the reopen at 282 then uses the same
					// mode as 254, and the read loop ends at the first read.
					file$INI.open(INI_FILE,2,128);
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch (CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					declaratives(1, 2);
				};
				try														
				{
					file$INI.close();
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch (CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					declaratives(1, 2);
				};
				try														
				{
					file$INI.open(INI_FILE,1,128);
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch (CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					declaratives(1, 2);
				};
				} else {
				ScrFactory.getGUIEnviroment().display(null,0,true,""+fileErrorPrefix+FILE_STATUS+errorSeparator+INI_FILE);
				finalize();
				throw new StopRunException(RETURN_CODE.toint());
				}
			}
		} else {
		ScrFactory.getGUIEnviroment().display(null,0,true,""+fileErrorPrefix+FILE_STATUS+errorSeparator+INI_FILE);
		finalize();
		throw new StopRunException(RETURN_CODE.toint());
		}
		}
		do {														
			try														
			{
				file$INI.readNext(1,null);
				FILE_STATUS.set(file$INI.getFileStatus());
				try														
				{
					// The line is left-justified first, so a header indented with blanks still has
					// "[" in column 1.
					RETURN_CODE.set(Factory.call("C$JUSTIFY",null,new Object[] {INI_LINE.byRef(),letterL.byVal()}));
				} catch (CallOverflowException e){throw new WrapperException(e);};
				if (Factory.cmp(INI_LINE.getMemory(), 0,1,openBracket.getMemory(),0,openBracket.length())==0) {
					// Each section header opens the next slot, so sections fill slots 1, 2, 3 in
					// file order.
					DB_IDX.addToMe(1L);
					
	// The name is taken from position 2 up to "]"; e.g. "[sales]" gives "sales".
	DB_NAME.at(DB_IDX.num().intValue()).string(new CobolVar[] {INI_LINE.sub(2)},new CobolVar[] {bracketClose},
	    new boolean[] {false},null,false);

					INIT_DB_DATA();
				} else {
				// Property lines count only when DB_IDX is above zero, i.e. once a section header
				// has set a slot.
				if (DB_IDX.tolong()>ZERO.theValue.lnUnscValue) {
					
	// Splits at "="; e.g. "Port=5432" gives PROP_NAME "Port" and PROP_VALUE "5432". Unlike the
	// registry path, an empty value after "=" still overwrites the default.
	INI_LINE.unstring(new CobolVar[] {equalsSign},new boolean[] {false},new CobolVar[] {PROP_NAME
	 ,PROP_VALUE},new CobolVar[] {null,null},new NumericVar[] {null,null},null,null,false);
	// PROP_NAME is space-padded, so it is right-trimmed before the match. Names must match in
	// exact case, and unknown names are ignored.
	switch (Factory.rtrim(PROP_NAME.toString())){
	case "Hostname":
	    PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
	    break;
	case "Port":
	    PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
	    break;
	case "EfdDirectory":
	    PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
	    break;
	case "FilePrefix":
	    PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
	    break;
	case "FileSuffix":
	    PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
	    break;
	case "FileCase":
	    PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
	    break;
	case "CblFlags":
	    PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
	    break;
	case "CharSet":
	    PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
	    break;
	case "JulianBaseDate":
	    PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
	    break;
	case "SignedIndex":
	    PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
	    break;
	case "StringsNotNull":
	    PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
	    break;
	case "MaxOpenCache":
	    PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
	    break;
	case "ReadOnly":
	    PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
	    break;
	case "SqlTrace":
	    PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
	    break;
	default:
	    break;
	}

	}				}
			} catch (AtEndException e) {
				FILE_STATUS.set(file$INI.getFileStatus());
				EXCEPTION_OBJECT=e;
				break;
			} catch (CobolIOException e) {
				FILE_STATUS.set(file$INI.getFileStatus());
				declaratives(1, 2);
			};
		} while (true);
		try														
		{
			file$INI.close();
			FILE_STATUS.set(file$INI.getFileStatus());
		} catch (CobolIOException e) {
			FILE_STATUS.set(file$INI.getFileStatus());
			declaratives(1, 2);
		};
		return 0;
	}

}
