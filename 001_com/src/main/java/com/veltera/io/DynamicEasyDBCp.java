/*
 * Carries out indexed COBOL file operations by calling a subroutine loaded at run time whose class
 * name is built from the file path, so each table has its own handler. Every operation writes a
 * one-letter code into codOper, fills fields of the 424-byte control area checkFile, and calls the
 * subroutine with codOper, checkFile and the record buffer recUsr. The subroutine's reply comes
 * back in the same area: EDBI-RCOP is turned into a COBOL status by mapError, and EDBI-ERMC
 * carries message text or key descriptions. A path must first pass through searchPath and
 * searchConnectionName, which build the table name, load the subroutine and pick a connection.
 * open then sizes the record buffer from the dictionary data returned. lastReadNx records whether
 * a sequential read still needs an initial positioning call.
 */
package com.veltera.io;

import IT.gallaza.isam.DictInfo;
import IT.gallaza.isam.Isam;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.KeyDesc;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.util.Enumeration;

public class DynamicEasyDBCp implements DynamicFile, RuntimeErrorsNumbers,
		Cloneable  {

	public final String rcsid = "$Id: DynamicEasyDBCp.java 18925 2014-11-05 11:23:09Z devuser $";
	
	private Isam theFile = null;
	private int openMode = 0;	// closed
	private KeyDescription keys[] = null;
	private KeyDesc isamKeys[] = null;
	private DictInfo dict = new DictInfo();
	private int maxRecordSize;
	private int minRecordSize;
	private Logger log = null;
	/**
	 * Set by mapOpen when the lock type has the LOCK_MULTI bit; setLock then keeps earlier locks
	 * instead of releasing them.
	 */
	private boolean lockMulti=false;
	/**
	 * Set by mapOpen for lock types 1 and 6; setLock adds no per-record lock bit while it is true.
	 */
	private boolean exclLock=false;
	/**
	 * Subroutine name, "EDBI-" followed by the converted file name or by a mapped name;
	 * searchConnectionName drops its first five characters.
	 */
	private String intPath="";
	private String tableName = "";
	private String tablePrefix = "";
	private String errMsg = "";
	private String connName="DEFAULT";
	/**
	 * COBOL error number left by the last mapError call; 0 after a success.
	 */
	private int errno;
	private Exception errio;
	/**
	 * Scratch area one record long (DICT-RSIZ bytes) that receives the caller's bytes before they
	 * are moved into REC-IN and/or REC-OUT.
	 */
	private Memory recInt;
	private Memory recUsrMem;
	/**
	 * Record buffer passed as the third argument, twice the record size: REC-IN covers the first
	 * half and REC-OUT the second. It stays null until the first open.
	 */
	private PicX recUsr = null;
	private PicX recIn = null;
	private PicX recOut = null;
	/**
	 * One-character operation code sent to the subroutine, for example O open, C close, R read, W
	 * write, S start.
	 */
	private Memory codOperMem=Factory.getNotOptmzdMem(1);
	private PicX codOper=Factory.getVarAlphanum(codOperMem,0,1,
											   false,null,null,null,
											   "codOper",true,false);
	/**
	 * 0 means no positioning since the last open, close, build or remove, so next and previous
	 * first issue a start. read and start store the 1-based key number here.
	 */
	private Memory lastReadNxMem=Factory.getNotOptmzdMem(1);
	private NumericVar lastReadNx=Factory.getVarDisplayAcu(lastReadNxMem,0,1,
											   false,null,null,null,
											   "LAST-READ-NEXT",true,10,0,true,false,false);
	/**
	 * Control area shared with the subroutine. The fields below are views onto it at fixed
	 * offsets; some overlap on purpose, such as EDBI-RCIS with EDBI-BEFO, EDBI-ERMC with
	 * EDBI-CONA, and EDBI-LPRE with its two digits.
	 */
	private Memory checkFileMem=Factory.getNotOptmzdMem(424);
	private PicX checkFile=Factory.getVarAlphanum(checkFileMem,0,424,
											   false,null,null,null,
											   "checkFile",true,false);
	private PicX edbiFETC=Factory.getVarAlphanum(checkFile,0,1,
											   false,null,null,null,
											   "EDBI-FETC",true,false);
	private NumericVar edbiLOCK=Factory.getVarDisplayAcu(checkFile,1,1,
											   false,null,null,null,
											   "EDBI-LOCK",true,1,0,true,false,false);
	private NumericVar edbiRCDB=Factory.getVarDisplayAcu(checkFile,2,10,
								    false,null,null,null,
								    "EDBI-RCDB",true,10,0,true,false,false);
	private NumericVar edbiRCOP=Factory.getVarDisplayAcu(checkFile,12,10,
								    false,null,null,null,
								    "EDBI-RCOP",true,10,0,true,false,false);
	private PicX edbiRCIS=Factory.getVarAlphanum(checkFile,22,2,
								    false,null,null,null,
								    "EDBI-RCIS",true,false);
	/**
	 * EDBI-BEFO is the first byte of EDBI-RCIS; setting one changes the other.
	 */
	private PicX edbiBEFO=Factory.getVarAlphanum(checkFile,22,1,
								    false,null,null,null,
								    "EDBI-BEFO",true,false);
	private NumericVar edbiINDX=Factory.getVarDisplayAcu(checkFile,24,10,
								    false,null,null,null,
								    "EDBI-INDX",true,10,0,true,false,false);
	private NumericVar edbiNROW=Factory.getVarDisplayAcu(checkFile,34,10,
								    false,null,null,null,
								    "EDBI-NROW",true,10,0,true,false,false);
	private PicX edbiWARN=Factory.getVarAlphanum(checkFile,44,10,
								    false,null,null,null,
								    "EDBI-WARN",true,false);
	private PicX edbiTYPE=Factory.getVarAlphanum(checkFile,54,1,
								    false,null,null,null,
								    "EDBI-TYPE",true,false);
	private PicX edbiTABL=Factory.getVarAlphanum(checkFile,55,18,
												 false,null,null,null,
												 "EDBI-TABL",true,false);
	private PicX edbiTEFF=Factory.getVarAlphanum(checkFile,73,95,
												 false,null,null,null,
												 "EDBI-TEFF",true,false);
	private PicX edbiERMC=Factory.getVarAlphanum(checkFile,168,256,
												 false,null,null,null,
												 "EDBI-ERMC",true,false);
	/**
	 * EDBI-CONA occupies the first 100 bytes of EDBI-ERMC, so the connection name is written into
	 * the same storage where the reply message is later read.
	 */
	private PicX edbiCONA=Factory.getVarAlphanum(checkFile,168,100,
												 false,null,null,null,
												 "EDBI-CONA",true,false);
	private PicX edbiPREF=Factory.getVarAlphanum(checkFile,268,95,
												 false,null,null,null,
												 "EDBI-PREF",true,false);
	/**
	 * Two-digit prefix length. EDBI-LPRE1 and EDBI-LPRE2 are its tens and units digits.
	 */
	private NumericVar edbiLPRE=Factory.getVarDisplayAcu(checkFile,363,2,
								    false,null,null,null,
									"EDBI-LPRE",true,2,0,true,false,false);
	private NumericVar edbiLPRE1=Factory.getVarDisplayAcu(checkFile,363,1,
								    false,null,null,null,
									"EDBI-LPRE1",true,1,0,true,false,false);
	private NumericVar edbiLPRE2=Factory.getVarDisplayAcu(checkFile,364,1,
								    false,null,null,null,
									"EDBI-LPRE2",true,1,0,true,false,false);
	/**
	 * 15-byte dictionary record filled from EDBI-TABL after open: key count, record size, and two
	 * further 3-digit fields.
	 */
	private Memory dictInfoMem=Factory.getNotOptmzdMem(15);
	private PicX DICT_INFO=Factory.getVarAlphanum(dictInfoMem,0,15,
											   false,null,null,null,
											   "DICT-INFO",false,false);
	private NumericVar DICT_NKEY=Factory.getVarDisplayAcu(DICT_INFO,0,3,
											  false,null,null,null,
											  "DICT-NKES",false,3,0,false,false,false);
	private NumericVar DICT_RSIZ=Factory.getVarDisplayAcu(DICT_INFO,3,6,
											  false,null,null,null,
											  "DICT-RSIZ",false,6,0,false,false,false);
	private NumericVar DICT_IDXS=Factory.getVarDisplayAcu(DICT_INFO,9,3,
											  false,null,null,null,
											  "DICT-IDXS",false,3,0,false,false,false);
	private NumericVar DICT_NREC=Factory.getVarDisplayAcu(DICT_INFO,12,3,
											  false,null,null,null,
											  "DICT-NREC",false,3,0,false,false,false);
	
	/**
	 * Loaded subroutine instance; it is reused by later operations until a successful close
	 * releases it.
	 */
	private Object subCall=null;
	private String subName=null;
	
	/**
	 * Number of record bytes moved in the last read, next, previous or start: the smaller of the
	 * caller's array length and DICT-RSIZ.
	 */
	private int tempLen=0;

	public String getSysErrno() {
		return errMsg;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public int getCobErrno() {
	  return errno;
	}

	public long getNumRecords() {
		// "I" asks the subroutine for the row count, which it returns in EDBI-NROW; subCall must
		// already be loaded.
		codOper.set("I");
      ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
	  return edbiNROW.toint();
	}

	public int getNumKeys() {
		// Sizing is done only once, from DICT-INFO as filled by open. For example, DICT-RSIZ
		// 000120 and DICT-NKES 002 give 120 as both maximum and minimum record size and two empty
		// key slots.
		if(keys==null) {
			dict.di_recsize=(short)DICT_RSIZ.toint();
			dict.di_nkeys=(short)DICT_NKEY.toint();
		    maxRecordSize=dict.di_recsize;
			minRecordSize=dict.di_recsize;
			keys=new KeyDescription[dict.di_nkeys];
			isamKeys=new KeyDesc[dict.di_nkeys];
		}
	  return keys.length;
	}

	
	public int getMaxRecordSize() {
		if(keys==null) getNumKeys();
	  return maxRecordSize;
	}
	
	public int getMinRecordSize() {
		if(keys==null) getNumKeys();
	  return minRecordSize;
	}

	public KeyDescription getKey(int num) {
		// Descriptions are fetched on demand: "K" with the 1-based index in EDBI-INDX makes the
		// subroutine return the key layout in EDBI-ERMC, which is parsed into a KeyDescription and
		// cached, so the call is not repeated for that key.
		if (num >= 0 && num < getNumKeys() && keys[num]==null) {
			codOper.set("K");
			edbiINDX.set(num+1);
            ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
			String result=edbiERMC.toString();
		 	keys[num]=new KeyDescription(result.getBytes());
	    } 
	  return keys[num];
	}

	public byte[] getSequence() {
		return null;
	}

	/**
	 * Turns a subroutine return code into a COBOL error number stored in errno, and also copies
	 * EDBI-ERMC into errMsg. Only codes 0 and 14 return 1 (success); all others return 0. For
	 * example, 7 or 8 give errno 110, 19 gives 130, 22 and 99 give 140, and an unlisted code such
	 * as 18 gives 134.
	 */
	private int mapError(int err) {
	  
	  int Return=0;
	  errMsg=edbiERMC.toString();
	  switch (err) {
			case 0:
				Return = 1;
				errno = 0;
	          	break;
			case 1:
				errno=135;
				break;
			case 2: 
				errno=113;
				break;
			case 3:
			case 4: 
				errno=101;
				break;
			case 5: 
				errno=111;
				break;
			case 6: 
				errno=100;
				break;
			case 7: 
			case 8: 
				errno=110;
				break;
			case 9:
			case 13: 
				errno=112;
				break;
			case 10:
			case 11:
			case 12: 
				errno=102;
				break;
		    case 14: 
				errno=0;
				Return = 1;
				break;
			case 15: 
				errno=104;
				break;
			case 16:
				errno=107;
				break;
			case 17:
				errno=102;
				break;
			case 19:
				errno=130;
				break;
			case 22:
			case 99:
				errno=140;
				break;
			default: 
				errno=134;
				break;
		}
	  
	  // The log is assigned by setIntPath, so nothing is logged until a path has been resolved
	  // once.
	  if(log!=null){
		  StringBuffer msg = new StringBuffer("EasyDB connectionName[" +  connName +"] table:");
		  msg.append(edbiTABL.toString());
		  msg.append(", ");
		  msg.append(tableName);
		  msg.append(", prefixName=");
		  msg.append(tablePrefix);
		  msg.append(", subroutine=");
		  msg.append(intPath);
		  msg.append(", oper=");
		  msg.append(codOper.toString());
		  msg.append(", SQLCODE=");
		  msg.append(edbiRCDB.toString());
		  msg.append(", SQLERRMC[");
		  msg.append(edbiERMC.toString());
		  msg.append("]");
		  log.info(msg.toString());
	  } 
	  
  return Return;
}

	/**
	 * Packs an open mode and lock type into flag bits: OUTPUT gives 1, IO and EXTEND give 2,
	 * anything else 0. Lock types 1 and 6 add 0x800 and mark the lock exclusive; all other types
	 * add 0x400; a transaction lock adds 4. For example, OPEN_IO with lock type 1 gives 0x802.
	 */
	int mapOpen(int mode,int lockType) {
	  int Return;
	  
  switch (mode)
    {
	case CobolFile.OPEN_OUTPUT:
    	Return = 1;
      break;
	case CobolFile.OPEN_IO:
	case CobolFile.OPEN_EXTEND:
		Return = 2;
      	break;
    default:
    	Return = 0;
      	break;
    }
  if ((lockType & CobolFile.LOCK_MULTI) != 0)
	lockMulti=true;
  switch (lockType & 0xf)
    {
    case 1:
    case 6:
      Return |= 0x800;
	exclLock = true;
      break;
    case 3:
    case 4:
    case 5:
      Return |= 0x400;
      break;
    default:
      Return |= 0x400;
      break;
    }
  if ((lockType & CobolFile.LOCK_TRANSACTION) != 0)
    Return |= 4;
  return Return;
}

	
	/**
	 * Creates the table without opening it, using operation "X" on key 1 after the same path and
	 * connection resolution that open uses.
	 */
	public int build(String path,String comment, int blockingFactor, 
						int preAllocate,int extensionFactor, int compressionFactor,
						int ecryptionFlag,int maxRecordSize, int minRecordSize, 
						KeyDescription keys[],
		 				byte collating[], boolean assignExt) {
	  
	  if (assignExt)
	    {
	      path = BaseFile.expandFileName(path);
	    }
	  // Cleared first so that only a code set by searchConnectionName (19 for an unusable
	  // connection) stops the call.
	  edbiRCOP.set(0);
	  searchPath(path);
	  searchConnectionName();
	  if(edbiRCOP.toint()!=0)
		  return mapError(edbiRCOP.toint());
	  edbiTEFF.set(tableName);
	  edbiCONA.set(connName);
	  edbiPREF.set(tablePrefix);
	  // Prefix lengths up to 9 go into the single units digit at offset 364; longer ones fill both
	  // digits. For example, "ab" sets EDBI-LPRE2 to 2 and a 12-character prefix sets EDBI-LPRE to
	  // 12.
	  if(tablePrefix.length()>9)
		  edbiLPRE.set(tablePrefix.length());
	  else
		  edbiLPRE2.set(tablePrefix.length());
	  lastReadNx.set(0);
	  codOper.set("X");
      edbiINDX.set(1);
      ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
 
       
	  return mapError(edbiRCOP.toint());
	}

	/**
	 * For OUTPUT, first creates the table with "X" and then opens it with "O". Other valid modes
	 * only send "O". An exception from the subroutine is reported as code 17 (errno 102).
	 */
	public int open(String path,int openType,int lockType, KeyDescription k[],
		 int maxRec, int minRec,    int nKeys, int accessMode,
						boolean optional, boolean assignExt)  {
    
		  if (assignExt) {
			  path = BaseFile.expandFileName(path);
		  }
	 
		  edbiRCOP.set(0);
		  searchPath(path);
	  searchConnectionName();
	  if(edbiRCOP.toint()!=0)
		  return mapError(edbiRCOP.toint());
	  switch (openType)
	    {
		case CobolFile.OPEN_INPUT:
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
         	lastReadNx.set(0);
         	int Return;
	      try {
	    	  Return=1;
			  if(openType==CobolFile.OPEN_OUTPUT) {
				  codOper.set("X");
			      edbiINDX.set(1);
				  edbiTEFF.set(tableName);
				  edbiPREF.set(tablePrefix);
			  	  if(tablePrefix.length()>9)
					  edbiLPRE.set(tablePrefix.length());
				  else
					  edbiLPRE2.set(tablePrefix.length());
			      edbiCONA.set(connName);
			      // On the first open recUsr does not exist yet, so the create call is made with
			      // only the two control arguments.
			      if(recUsr!=null) {
			    	  if(recUsr.length()>0)
			    		  ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
			    	  else
			    		  ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile});
			      } else
				      ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile});
		      }
			  // Exclusive lock types 1 and 6, the same ones mapOpen treats as exclusive, are
			  // passed to the subroutine as EDBI-LOCK "1".
			  if((lockType & 0xf)==1 || (lockType & 0xf)==6)
				  edbiLOCK.set("1");
		      codOper.set("O");
		      edbiINDX.set(1);
			  edbiCONA.set(connName);
		      edbiTEFF.set(tableName);
		      edbiPREF.set(tablePrefix);
		  	  if(tablePrefix.length()>9)
				  edbiLPRE.set(tablePrefix.length());
			  else
				  edbiLPRE2.set(tablePrefix.length());
		      ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
			   
		      openMode = openType;
			  Return=mapError(edbiRCOP.toint());
	      } catch (VelteraRuntimeException ex) {
	    	  Return=mapError(17);
	      }
	      // The open reply leaves dictionary data in EDBI-TABL; copying it into DICT-INFO makes
	      // the record size and key count readable.
	      edbiTABL.moveTo(DICT_INFO); 
	      // The record buffer can only be created now, because its size comes from the DICT-RSIZ
	      // value just returned. For example, a size of 120 gives a 240-byte buffer, with REC-IN
	      // at 0–119 and REC-OUT at 120–239. Later opens keep the existing buffer.
	      if(recUsr==null) {
	        recUsrMem=Factory.getMem(DICT_RSIZ.toint()*2);
	        recUsr=Factory.getVarAlphanum(recUsrMem,0,DICT_RSIZ.toint()*2,
												 false, null, null,null, "recUsr", 
												 true, false);
	        recIn=Factory.getVarAlphanum(recUsr,0,DICT_RSIZ.toint(),
	        		 					 false, null, null,null, "REC-IN", 
	        		 					 true, false);
	        recOut=Factory.getVarAlphanum(recUsr,DICT_RSIZ.toint(),DICT_RSIZ.toint(),
     					 false, null, null,null, "REC-OUT", 
     					 true, false);
	        recInt=Factory.getNotOptmzdMem(DICT_RSIZ.toint());
	      }
	      // Sizes the key arrays and record limits from the same dictionary data.
	      getNumKeys();
	      return Return;
	   
		 default:
		      throw new VelteraRuntimeException(3, 
		                                        new IllegalArgumentException("OPEN").toString());
		    }
	}

	public void setCurrentRecord(long nRec) {
	  theFile.setRecNum((int)nRec);
	}

	public long getCurrentRecord() {
	  return theFile.getRecNum();
	}

	public String getDescription() {
	  return intPath;
	}

	public int close() {
		  
		lastReadNx.set(0);
		codOper.set("C");
		// Closing with no subroutine loaded reports code 4, which maps to error 101. The
		// subroutine is released only when the close succeeds.
		if(subCall!=null)
			((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
		else
			edbiRCOP.set(4);
		int Return=mapError(edbiRCOP.toint());
		// openMode is cleared whatever the outcome, so isOpen reports false even after a failed
		// close.
		openMode = 0;
		if(Return==1 && subCall!=null) {
			((VelteraCall)subCall).finalize();
			subCall=null;
		}
	    return Return;
	}

	public boolean isOpen() {
	  return openMode != 0;
	}

	public long write(byte record[], int offs, int size, boolean lock) {
		
		codOper.set("W");
		// A size of zero or less means a full record. For example, size 0 with a maximum of 120
		// copies 120 bytes from offs into the scratch area and then into REC-OUT.
		recInt.set(0,record,offs,size>0?size:maxRecordSize);
		recOut.set(recInt);
		((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
	    return mapError(edbiRCOP.toint());
	}

	public long rewrite(byte record[], int offs, int size, boolean lock)  {

		codOper.set("M");
		// rewrite and delete put the record in both halves of the buffer, REC-IN and REC-OUT, so
		// the subroutine gets the key values and the new image together.
		edbiFETC.set("S");
		recInt.set(0,record,offs,size>0?size:maxRecordSize);
		recOut.set(recInt);
		recIn.set(recInt);
		((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
	    return mapError(edbiRCOP.toint());
    }

	public long delete(byte record[], int offs){
		
		codOper.set("D");
		edbiFETC.set("S");
		// The byte count here is taken from the whole array length, not from a size argument.
		recInt.set(0,record,offs,record.length>0?record.length:maxRecordSize);
		recOut.set(recInt);
		recIn.set(recInt);
		((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
	    return mapError(edbiRCOP.toint());
	}

	/**
	 * Adds 0x100 for a per-record lock unless the file is locked exclusively. Without LOCK_MULTI,
	 * locks already held on theFile are released first so that only one record lock is kept.
	 */
	private int setLock(int mode, boolean lock) throws IsamException {
	  int Return = mode;
	  if (lock && !exclLock) {
		Return |= 0x100;
		if(!lockMulti)
			theFile.release();
	  }
	  return Return;
	}

	public long next(byte record[], int offs, int lock)  {
	   
		// With no positioning since open, a start on key 1 with EDBI-FETC "g" is issued first.
		// EDBI-TYPE is "I" only during that call and is blanked again before the read.
		if(lastReadNx.toint()==0) {
			recUsr.defaultInitialize();
			codOper.set("S");
		    edbiINDX.set(1);
		    edbiFETC.set("g");
		    lastReadNx.set(1);
		    edbiTYPE.set("I");
		    // When the .easydb.start_on_specific_table property is true, EDBI-BEFO is "B" on every
		    // call, otherwise blank. Because it shares a byte with EDBI-RCIS, it is set again
		    // before each call.
		    if(Config.getBooleanProperty(".easydb.start_on_specific_table", false))
                edbiBEFO.set("B");
            else
                edbiBEFO.set(" ");
		    ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
		    edbiTYPE.set(" ");
		 }
		
		codOper.set("R");
		edbiFETC.set("N");
		// Any positive lock argument is sent as EDBI-LOCK 3, and zero or less as 0.
		if(lock>0) {
			edbiLOCK.set(3);
		}
		else
			edbiLOCK.set(0);
			
		// Only as many bytes as both the caller's array and the record size allow are moved. For
		// example, a 200-byte array with a record size of 120 moves 120 bytes; a 50-byte array
		// moves 50.
		if(record.length<=DICT_RSIZ.toint())
			tempLen=record.length;
		else
			tempLen=DICT_RSIZ.toint();

        if(Config.getBooleanProperty(".easydb.start_on_specific_table", false))
            edbiBEFO.set("B");
        else
            edbiBEFO.set(" ");
		recInt.set(0,record,offs,tempLen);
		recOut.set(recInt);
		recIn.set(recInt);
		((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
   		
		// The record returned by the subroutine is read from REC-OUT and copied back into the
		// caller's array at offs.
		System.arraycopy(recOut.getMemory().toByteArray(recOut.getOffset(), tempLen), 0, record,offs,tempLen);
		int Return;
	    // A successful read returns the record length. Other codes go through mapError, where 14
	    // also counts as success and returns 1.
	    if(edbiRCOP.toint()==0)
	    	Return=getMaxRecordSize();
	    else
	    	Return=mapError(edbiRCOP.toint());
	    return Return;
	}

	public long previous(byte record[], int offs, int lock) {

		  // Same sequence as next, but the start uses EDBI-FETC "l" and the read uses "P", so
		  // reading moves backward.
		  if(lastReadNx.toint()==0) {
			recUsr.defaultInitialize();
			codOper.set("S");
		    edbiINDX.set(1);
		    edbiFETC.set("l");
		    lastReadNx.set(1);
		    edbiTYPE.set("I");
		    if(Config.getBooleanProperty(".easydb.start_on_specific_table", false))
                edbiBEFO.set("B");
            else
                edbiBEFO.set(" ");
		    ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
		    edbiTYPE.set(" ");
		  }
		  codOper.set("R");
		  edbiFETC.set("P");
		  if(lock>0) {
			edbiLOCK.set(3);
		  }
		  else
			edbiLOCK.set(0);

   	      if(record.length<=DICT_RSIZ.toint())
			tempLen=record.length;
		  else
			tempLen=DICT_RSIZ.toint();

            if(Config.getBooleanProperty(".easydb.start_on_specific_table", false))
                edbiBEFO.set("B");
              else
                edbiBEFO.set(" ");
		  recInt.set(0,record,offs,tempLen);
		  recOut.set(recInt);
		  recIn.set(recInt);
		  ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
		  
		  System.arraycopy(recOut.getMemory().toByteArray(recOut.getOffset(), tempLen), 0, record,offs,tempLen);
	      int Return;
		  if(edbiRCOP.toint()==0)
		    	Return=getMaxRecordSize();
		    else
		    	Return=mapError(edbiRCOP.toint());
		    return Return;
		}

	/**
	 * Key selection by description is not offered here: the operation reports code 99, which
	 * mapError turns into errno 140 with a return value of 0.
	 */
	private int read(byte record[], int offs, KeyDesc key, int lock) {
     edbiRCOP.set(99);
     return mapError(edbiRCOP.toint());
	}
	
	/**
	 * Random read on a key given by number: EDBI-FETC "S" and the 1-based key index, with the key
	 * values taken from the caller's record.
	 */
	public long read(byte record[], int offs, int keyNum, int lock) {
		 
		
		codOper.set("R");
		edbiFETC.set("S");
		if(lock>0) {
			edbiLOCK.set(3);
		}
		else
			edbiLOCK.set(0);
		edbiINDX.set(keyNum+1);
		// Storing the key number marks the file as positioned, so a following next or previous
		// continues from this record without a new start.
		lastReadNx.set(keyNum+1);
		   
		if(record.length<=DICT_RSIZ.toint())
				tempLen=record.length;
			else
				tempLen=DICT_RSIZ.toint();

        if(Config.getBooleanProperty(".easydb.start_on_specific_table", false))
          edbiBEFO.set("B");
        else
          edbiBEFO.set(" ");
        recInt.set(0,record,offs,tempLen);
		recOut.set(recInt);
		recIn.set(recInt);
		((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
        System.arraycopy(recOut.getMemory().toByteArray(recOut.getOffset(), tempLen), 0, record,offs,tempLen);
	    int Return;
	    if(edbiRCOP.toint()==0)
	    	Return=getMaxRecordSize();
	    else
	    	Return=mapError(edbiRCOP.toint());
	    return Return;
	}

	/**
	 * Like the KeyDesc form, this reports code 99 (errno 140), since isKeySelectedByNum tells
	 * callers to select keys by number.
	 */
	public long read(byte record[], int offs, KeyDescription key, int lock) {
	  edbiRCOP.set(99);
	     return mapError(edbiRCOP.toint());
	}

	private int start(byte record[], int offs, KeyDesc key, int kSize, int mode) {
	  edbiRCOP.set(99);
	     return mapError(edbiRCOP.toint());
	}

	public long start(byte record[], int offs, int kNum, int kSize, int mode)   {
	    
		
		// The key index and lastReadNx are set before the mode is checked, so an invalid mode
		// throws after these fields and the buffers have been filled.
		codOper.set("S");
		edbiINDX.set(kNum+1);
		lastReadNx.set(kNum+1);
		// The key length is sent to the subroutine in the EDBI-NROW field.
		edbiNROW.set(kSize);
        if(Config.getBooleanProperty(".easydb.start_on_specific_table", false))
          edbiBEFO.set("B");
        else
          edbiBEFO.set(" ");

        if (record.length <= DICT_RSIZ.toint())
          tempLen = record.length;
        else
          tempLen = DICT_RSIZ.toint();

        recInt.set(0, record, offs, tempLen);
        recOut.set(recInt);
        recIn.set(recInt);
		// Each start mode is sent as a letter in EDBI-FETC: 0 F, 1 Z, 5 E, 6 G, 7 g, 8 L, 9 l.
		// Modes 7 and 9 use the same letters that next and previous use for their initial
		// positioning. Any other mode throws runtime error 3.
		switch (mode)
	    {
	    case 0:
			edbiFETC.set("F");
	      break;

	    case 1:
			edbiFETC.set("Z");
	      break;

	    case 5:
			edbiFETC.set("E");
	      break;

	    case 6:
			edbiFETC.set("G");
		   break;

	    case 7:
			edbiFETC.set("g");
	      break;

	    case 8:
			edbiFETC.set("L");
	      break;

	    case 9:
			edbiFETC.set("l");
	      break;

	    default:
	      throw new VelteraRuntimeException(3,
	                                        new IllegalArgumentException("START").toString());
	    }
		((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
	    return mapError(edbiRCOP.toint());
	}

	/**
	 * Reports code 99 (errno 140), like the other key-description overloads.
	 */
	public long start(byte record[], int offs, KeyDescription k, int kSize, int mode)  {
	     edbiRCOP.set(99);
		  return mapError(edbiRCOP.toint());
	}

	public int unlock() {
		 codOper.set("U");
		 ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
		 return mapError(edbiRCOP.toint());
	}

	public void sync(int allFiles) {
	}

	public int remove(String path) {
	 
	  edbiRCOP.set(0);
	  searchPath(path);
		  searchConnectionName();
	  if(edbiRCOP.toint()!=0)
		  return mapError(edbiRCOP.toint());
	  edbiCONA.set(connName);
	  edbiTEFF.set(tableName);
	  edbiPREF.set(tablePrefix);
  	  if(tablePrefix.length()>9)
		  edbiLPRE.set(tablePrefix.length());
	  else
		  edbiLPRE2.set(tablePrefix.length());
	  lastReadNx.set(0);
	  // "Y" drops the table; the resolution steps and control fields are the same as for build.
	  codOper.set("Y");
      edbiINDX.set(1);
      edbiTABL.moveTo(DICT_INFO); 
      ((VelteraCall)subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
	  return mapError(edbiRCOP.toint());
	}

	public int rename(String src, String dst) {
	    throw new VelteraRuntimeException(4,"RENAME");
	}

	public int begin() {
	    return 1;
	}
	
	/**
	 * Loads the class EDBI_COMMIT through the runtime loader, or Class.forName when there is none,
	 * and calls it with the SQL code and message fields. A missing class raises
	 * CallOverflowException, a class that is not a VelteraCall raises error 2, and instantiation
	 * or access failures raise error 16.
	 */
	public int commit(int ctx) {
	    String name = "EDBI_COMMIT";
	    Object sCall = null;
	    
	    try {
	      com.veltera.rts.CallLoader ld ;
	      if ( (ld = Factory.getLoader()) == null )
	        sCall = Class.forName(name).newInstance() ;
	      else 
	        sCall = ld.loadClass(name).newInstance() ;
	      if (!(sCall instanceof VelteraCall)) {
	        sCall = null;
	      }
	      if (sCall == null) {
	        throw new VelteraRuntimeException(2 , name);
	      }
	    } catch (ClassNotFoundException ex) {
	      throw new CallOverflowException(name, ex);
	    } catch (InstantiationException ex) {
	      throw new VelteraRuntimeException(16 ,
	                                        name + " (" + ex + ")");
	    } catch (IllegalAccessException ex) {
	      throw new VelteraRuntimeException(16, 
	                                        name + " (" + ex + ")");
	    }
	    ((VelteraCall)sCall).call(new CobolVar[]{edbiRCDB, edbiERMC});
	    // The database result left in EDBI-RCDB is not checked; commit returns 1 whenever the call
	    // itself completes.
	    return 1;
	}
	
	public int rollback()  {
	    String name = "EDBI_ROLLBACK";
	    Object sCall = null;
	    
	    try {
	      com.veltera.rts.CallLoader ld ;
	      if ( (ld = Factory.getLoader()) == null )
	        sCall = Class.forName(name).newInstance() ;
	      else 
	        sCall = ld.loadClass(name).newInstance() ;
	      if (!(sCall instanceof VelteraCall)) {
	        sCall = null;
	      }
	      if (sCall == null) {
	        throw new VelteraRuntimeException(2 , name);
	      }
	    } catch (ClassNotFoundException ex) {
	      throw new CallOverflowException(name, ex);
	    } catch (InstantiationException ex) {
	      throw new VelteraRuntimeException(16 ,
	                                        name + " (" + ex + ")");
	    } catch (IllegalAccessException ex) {
	      throw new VelteraRuntimeException(16, 
	                                        name + " (" + ex + ")");
	    }
	    ((VelteraCall)sCall).call(new CobolVar[]{edbiRCDB, edbiERMC});
	    
	    // After a rollback, the operation code is cleared so the next check of EDBI-RCOP does not
	    // see an earlier failure.
	    edbiRCOP.set(0);
	    return 1;
	}
	
	public int recover() {
	    return 1;
	  }

	public String getVersion() {
	  return "EasyDB for velteRa version 2.0";
	}

	public boolean isKeySelectedByNum() {
	  return true;
	}

	/**
	 * Runs close when the object is finalized.
	 */
	public void finalize()  {
	  close();
	}
	
	/**
	 * Derives the table name, table prefix and subroutine name (EDBI-...)
	 * from the file path, according to the .easydb.dirlevel and
	 * .easydb.replacement_rules properties.
	 */
	void setIntPath(String path) {
		
		String intpath=path;
		
		String dirlevel="";
		dirlevel=Config.getProperty2(".easydb.dirlevel",".easydb_dirlevel","").trim();
		tablePrefix="";
		// Values below 4 choose how '.' and '-' are treated. Values from 4 up first strip the
		// extension and then use value minus 4, so 8 ends in the default branch, the same as a
		// negative value.
		int repRules=Config.getIntProperty(".easydb.replacement_rules", 0);
		
		// values of 4 and above also strip the extension
		if(repRules>=4) {
			if(path.lastIndexOf('.')>0)
					path=path.substring(0,path.lastIndexOf('.'));	
			// For example, "data\cli-ent.dat" with rule 4 becomes "data\cli-ent", which rule 0
			// then turns into "data/cli_ent".
			repRules-=4;
		}
			
		// All rules turn backslashes into '/'. Rule 0 maps dots and dashes to '_'; rule 1 removes
		// dots; rule 2 removes dashes; rule 3 removes both.
		switch(repRules){
			case 0:
				path=path.replace('\\','/').replace('.', '_').replace('-', '_');
				break;
			case 1:	
				path=path.replace('\\','/').replaceAll("\\.",  "").replace('-', '_');
				break;
			case 2:	
				path=path.replace('\\','/').replace('.', '_').replaceAll("-",  "");
				break;
			case 3:	
				path=path.replace('\\','/').replaceAll("\\.",  "").replaceAll("-",  "");
				break;
			default:
				if(log!=null)
					log.info("OPENING: invalid .easydb.replacement_rules property value");
				path=path.replace('\\','/').replace('.', '_').replace('-', '_');
				break;
		}
			 
		String prefix;			
		
		if(path.lastIndexOf("/")>=0)
			prefix=path.substring(0, path.lastIndexOf("/"));
		else
			prefix="";
		
		// With no level set, or level "0", the table name is only the last path part. For example,
		// "data/cli_ent" gives "cli_ent" and an empty prefix.
		if (dirlevel.length()==0 || dirlevel.equals("0")){
			if (prefix.length()==0)
				tableName=path;
			else
				tableName=path.substring(path.lastIndexOf("/")+1);
		}
		else
		{
			// A dirlevel value that is not a number makes Integer.parseInt throw
			// NumberFormatException.
			int level=Integer.parseInt(dirlevel);
			if(prefix.length()==0)
			{
				tableName=path;
			}
			else
			{
				String resto=prefix.replace('.', '_').replace('-','_').replace(':','/').replace('\\', '/');
				tableName=path.substring(path.lastIndexOf("/")+1);
				// Adds up to level directory names, innermost first, to the front of both the
				// table name and the prefix. A directory that became "_", for example "." or "-"
				// after replacement, does not use up a level. Example: "data/cli_ent" with level 1
				// gives table "datacli_ent" and prefix "data".
				while (level>0 && resto.length()>0)
				{
					if(resto.lastIndexOf("/")>-1)
					{
						if(resto.substring(resto.lastIndexOf("/")+1).equals("_"))
							level++; // non lo conto
						else
						{
							tableName=resto.substring(resto.lastIndexOf("/")+1)+tableName;
							tablePrefix=resto.substring(resto.lastIndexOf("/")+1)+tablePrefix;
						}
						resto=resto.substring(0, resto.lastIndexOf("/"));
					}
					else
					{
						tableName=resto+tableName;
						tablePrefix=resto+tablePrefix;
						resto="";
					}
					level--;
				}
			}
		}
		log = LoggerFactory.get(LoggerFactory.TR_IO);
		// The subroutine name always comes from the last path part only, whatever the directory
		// level. For example, "data/cli_ent" gives "EDBI-cli_ent".
		if(path.lastIndexOf("/")>=0)
			intpath="EDBI-" + path.substring(path.lastIndexOf("/")+1);
		else 
			intpath="EDBI-" + path;
		this.intPath=intpath;
		
	}
	
	void searchPath(String path) {
	  String ric="";
	  String newPath="";
	  // The table name built here may be at most 30 characters; a longer one raises runtime error
	  // 114.
	  setIntPath(path);
	  //control on tableName
	  if(tableName.length()>30)
		  throw new VelteraRuntimeException(114,tableName);
	  // Loading happens only while no subroutine is held, so a reopen reuses the current instance.
	  if(subCall==null) {
		String name=Factory.prepareCallName(intPath);
	  	// Failures of this first attempt are ignored so that the name mappings below can still
	  	// supply a subroutine.
	  	try {
			com.veltera.rts.CallLoader ld ;
			if ( (ld = Factory.getLoader()) == null )
				subCall = Class.forName(name).newInstance() ;
			else
				subCall = ld.loadClass(name).newInstance() ;
			} catch (ClassNotFoundException ex) {
			
			} catch (InstantiationException ex) {
				
			} catch (IllegalAccessException ex) {
				
			}
			tableName.length();
			tableName.toLowerCase();
			// ".easydb.mapping" holds space-separated "pattern=name" pairs tried in order. For
			// example, "cli*=custsub ord=ordsub" with table "clients" gives "custsub". A token
			// without '=' is skipped.
			String globalProp=Config.getProperty3(".easydb.mapping","").trim();
			String tmpStr;
			String part1="";
			String part2="";
			if(subCall==null && !globalProp.equals("")) {
				while (!globalProp.equals("") && newPath.length()==0) {
					if(globalProp.indexOf(' ')>=0) {
						tmpStr=globalProp.substring(0,globalProp.indexOf(' '));
						globalProp=globalProp.substring(globalProp.indexOf(' ')+1).trim();
					}
					else {
						tmpStr=globalProp;
						globalProp="";
					}
					if(tmpStr.indexOf('=')>=0) {
						part1=tmpStr.substring(0,tmpStr.indexOf('=')).trim();
						part2=tmpStr.substring(tmpStr.indexOf('=')+1).trim();
						newPath=matchPath(part1.toLowerCase(),part2);
					}
				}
			} else {
				// Without a global mapping, every property under "filename.mapping." or
				// "easydb.filename_mapping." is tried. The pattern is the text after the key's
				// last '.' and the value is the subroutine name. Because property enumeration has
				// no fixed order, which of several matching keys wins is not fixed.
				if(subCall==null) {
					String map1=Config.getPrefix() + "filename.mapping.";
					int map1Len=map1.length();
					String map2=Config.getPrefix() + "easydb.filename_mapping.";
					int map2Len=map2.length();
					Enumeration e = Config.getProperties().propertyNames();
					while(newPath.equals("") && e.hasMoreElements()) {
						String k = e.nextElement().toString();
						if((k.length() > map1Len && k.substring(0, map1Len).equals(map1)) ||
							(k.length() > map2Len && k.substring(0, map2Len).equals(map2))) {
							part1=k.substring(k.lastIndexOf('.')+1);
							part2=Config.getProperty3(k,"");
							newPath = matchPath(part1.toLowerCase(),part2);
						}
					}
				}
			}
			// A mapped name replaces the subroutine name. Failures now raise errors:
			// CallOverflowException for a missing class, error 2 for a class that is not a
			// VelteraCall, error 16 for instantiation or access problems.
			if(newPath.length()>0) {
				intPath="EDBI-" + newPath;
				this.intPath=intPath.trim();
				if (subCall==null) {
					name=Factory.prepareCallName(intPath);
					try {
						com.veltera.rts.CallLoader ld ;
						if ( (ld = Factory.getLoader()) == null )
							subCall = Class.forName(name).newInstance() ;
						else
							subCall = ld.loadClass(name).newInstance() ;
						if (!(subCall instanceof VelteraCall)) {
							subCall = null;
						}
						if (subCall == null) {
							throw new VelteraRuntimeException(2 , name);
						}
					} catch (ClassNotFoundException ex) {
						throw new CallOverflowException(name, ex);
					} catch (InstantiationException ex) {
						throw new VelteraRuntimeException(16 ,
     	                                              name + " (" + ex + ")");
					} catch (IllegalAccessException ex) {
						throw new VelteraRuntimeException(16,
														name + " (" + ex + ")");
					}
				}
			}
			// Any path that ends without a usable VelteraCall, including an unmatched name whose
			// first load failed, raises error 2 with the last name tried.
			if (subCall == null || !(subCall instanceof VelteraCall)) {
				throw new VelteraRuntimeException(2 , name);
			}
	  
	  }
	}
	/**
	 * Returns part2 if the table name, in lower case, matches the pattern part1, and "" otherwise.
	 * Both '*' and '?' match any run of characters. For example, "cli*" against "clients": the
	 * literal "cli" must start the name, the rest "ents" is kept, and the trailing '*' accepts it.
	 */
	private String matchPath(String part1,String part2) {
		String Return="";
		String tmpname=tableName.toLowerCase();
		String tmp;

		part1=part1.replace('?','*');
		if(part1.equals(tableName.toLowerCase())) {
			Return=part2;
			return Return;
		}
		// Each pass consumes one literal segment of the pattern. tmpname holds the part of the
		// table name not yet matched; it is still the whole name only before the first segment is
		// matched.
		while(part1.indexOf('*')>=0) {
		  if (part1.indexOf('*')==0) {
		  	while (part1.indexOf('*')==0)
						part1=part1.substring(1);
		  	if(part1.length()==0)
		  			return part2;
		  	// A literal between two '*' may appear anywhere in the remaining name; matching
		  	// continues after its first occurrence.
		  	if(part1.indexOf('*')>=0) {
		  		tmp=part1.substring(0,part1.indexOf('*'));
		  		if(tmpname.indexOf(tmp)>=0) { // sottostringa nella tabella
		  			tmpname=tmpname.substring(tmpname.indexOf(tmp)+tmp.length());
		  			part1=part1.substring(part1.indexOf('*'));
		  			continue;
		  		}
		  		return "";
		  	}
		  	// For a final literal after '*', the remaining name from the literal's first
		  	// occurrence onward must equal it. For example, "*nts" matches "clients".
		  	if(part1.equals(tmpname)) // nome uguale
		  		return part2;
		  	if(tmpname.indexOf(part1)>=0) {  // sottostringa nella tabella
		  		tmpname=tmpname.substring(tmpname.indexOf(part1));
		  		if(tmpname.equals(part1))
		  			return part2;
		  		return "";
		  	}
		  	return "";
		  }
		  if(part1.indexOf('*')>0) {
			tmp=part1.substring(0,part1.indexOf('*'));
			// A pattern that does not begin with '*' must have its first literal at the very start
			// of the name.
			if (tmpname.equals(tableName.toLowerCase())) {
				if(!tmpname.startsWith(tmp))
					return "";
				part1=part1.substring(part1.indexOf('*'));
				tmpname=tmpname.substring(tmp.length());
				continue;
			}
			if(tmpname.indexOf(tmp)>=0) { // sottostringa nella tabella
				tmpname=tmpname.substring(tmpname.indexOf(tmp)+tmp.length());
				part1=part1.substring(part1.indexOf('*'));
				continue;
			}
			return "";
		  }
		  if(part1.equals(tmpname))
			return part2;
		  return "";
		}
		// A pattern with no wildcard matches only the exact lower-case table name.
		if(part1.equals(tmpname))
			return part2;
		return "";
	}
	/**
	 * Looks up the connection for this subroutine under ".easydb.connection_name." plus the name
	 * without its "EDBI-" prefix, in lower case, defaulting to "DEFAULT".
	 */
	void searchConnectionName() {
        connName=Config.getProperty3(".easydb.connection_name."+intPath.substring(5).toLowerCase(), "DEFAULT");
        connName=connName.trim();
        String driver="";
        String url="";

        if(!connName.equals("DEFAULT")) {
        	driver=Config.getProperty3(".jdbc.driver."+connName.toLowerCase().trim(),"");
        	url=Config.getProperty3(".jdbc.url."+connName.toLowerCase().trim(),"");
        	// A named connection needs both a JDBC driver property and a JDBC URL property. If
        	// either is missing, the message goes into EDBI-ERMC and code 19 (errno 130) into
        	// EDBI-RCOP, which the callers check before going on.
        	if(url.equals("") || driver.equals("")) {
        		edbiERMC.set("Invalid connection name: "+connName);
        		edbiRCOP.set(19);
        	}
        }		
	}}
