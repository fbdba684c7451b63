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
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.util.Arrays;
import java.util.Enumeration;

/**
 * File I/O based on EasyDB files.
 * 
 */  
public class DynamicEasyDB implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
    private Isam theFile = null;
    private int openMode = 0;
    private KeyDescription[] keys = null;
    private KeyDesc[] isamKeys = null;
    private DictInfo dict = new DictInfo();
    private int maxRecordSize = 0;
    private int minRecordSize = 0;
    private Logger log;

    // A lock has been requested.
    private boolean lockMulti;

    // Exclusive lock
    private boolean exclLock;

    // Lock the table on OPEN also for lock mode 3
    private static boolean open_check = Config.getBooleanProperty(".file.open_check", true);

    private String intPath = ""; // trans-coded path

    private String tableName = ""; // table name with path translation

    private String propertiesName = ""; // table name without path mapping

    private String tablePrefix = "";

    private String errMsg = "";

    private String connName = "DEFAULT";
    
    private String connectionPrefix = "";

    private int errno;

    private Exception errio;

    // Work buffer for the record
    private byte[] recInt;



    private byte[] recUsrBytes; // record cobol buffer
    private PicX recUsr = null; //record buffer for user

    private PicX recIn = null; // record buffer in
    private PicX recOut = null; // record buffer out

    private byte[] codOperBytes = Factory.getMem(1);
    private PicX codOper = Factory.getVarAlphanum(codOperBytes, 0, 1, false, null, null, null, "codOper", true, false);
    
    
    
    private byte[] lastReadNxBytes = Factory.getMem(1);
    private NumericVar lastReadNx = Factory.getVarDisplayAcu(lastReadNxBytes, 0, 1, false, null, null, null, "LAST-READ-NEXT", true, 10, 0, true, false, false);
    
    
    
    private byte[] checkFileBytes = Factory.getMem(424);
    private PicX checkFile = Factory.getVarAlphanum(checkFileBytes, 0, 424, false, null, null, null, "checkFile", true, false);
    private PicX edbiFETC = Factory.getVarAlphanum(checkFile, 0, 1, false, null, null, null, "EDBI-FETC", true, false);
    private NumericVar edbiLOCK = Factory.getVarDisplayAcu(checkFile, 1, 1, false, null, null, null, "EDBI-LOCK", true, 1, 0, true, false, false);
    private NumericVar edbiRCDB = Factory.getVarDisplayAcu(checkFile, 2, 10, false, null, null, null, "EDBI-RCDB", true, 10, 0, true, false, false);
    private NumericVar edbiRCOP = Factory.getVarDisplayAcu(checkFile, 12, 10, false, null, null, null, "EDBI-RCOP", true, 10, 0, true, false, false);
    private PicX edbiRCIS = Factory.getVarAlphanum(checkFile, 22, 2, false, null, null, null, "EDBI-RCIS", true, false);
    private PicX edbiBEFO = Factory.getVarAlphanum(checkFile, 22, 1, false, null, null, null, "EDBI-BEFO", true, false);
    private NumericVar edbiINDX = Factory.getVarDisplayAcu(checkFile, 24, 10, false, null, null, null, "EDBI-INDX", true, 10, 0, true, false, false);
    private NumericVar edbiNROW = Factory.getVarDisplayAcu(checkFile, 34, 10, false, null, null, null, "EDBI-NROW", true, 10, 0, true, false, false);
    private PicX edbiWARN = Factory.getVarAlphanum(checkFile, 44, 10, false, null, null, null, "EDBI-WARN", true, false);
    private PicX edbiTYPE = Factory.getVarAlphanum(checkFile, 54, 1, false, null, null, null, "EDBI-TYPE", true, false);
    private PicX edbiTABL = Factory.getVarAlphanum(checkFile, 55, 18, false, null, null, null, "EDBI-TABL", true, false);
    private PicX edbiTEFF = Factory.getVarAlphanum(checkFile, 73, 95, false, null, null, null, "EDBI-TEFF", true, false);
    private PicX edbiERMC = Factory.getVarAlphanum(checkFile, 168, 256, false, null, null, null, "EDBI-ERMC", true, false);
    private PicX edbiCONA = Factory.getVarAlphanum(checkFile, 168, 100, false, null, null, null, "EDBI-CONA", true, false);
    private PicX edbiPREF = Factory.getVarAlphanum(checkFile, 268, 95, false, null, null, null, "EDBI-PREF", true, false);
    private NumericVar edbiLPRE = Factory.getVarDisplayAcu(checkFile, 363, 2, false, null, null, null, "EDBI-LPRE", true, 2, 0, true, false, false);
    
    private NumericVar EDBI_STUP = Factory.getVarDisplayAcu(checkFile, 73, 3, false, null, null, null, "EDBI-STUP", false, 3, 0, false, false, false);
    private NumericVar EDBI_STDN = Factory.getVarDisplayAcu(checkFile, 76, 3, false, null, null, null, "EDBI-STDN", false, 3, 0, false, false, false);
    private PicX EDBI_WHERE_CONSTRAINT = Factory.getVarAlphanum(checkFile, 79, 300, false, null, null, null, "EDBI-WHERE-CONSTRAINT", false, false);
    
    
    private byte[] dictInfoBytes = Factory.getMem(15);
    private PicX DICT_INFO = Factory.getVarAlphanum(dictInfoBytes, 0, 12, false, null, null, null, "DICT-INFO", true, false);
    private NumericVar DICT_NKEY = Factory.getVarDisplayAcu(DICT_INFO, 0, 3, false, null, null, null, "DICT-NKEY", true, 3, 0, false, false, false);
    private NumericVar DICT_RSIZ = Factory.getVarDisplayAcu(DICT_INFO, 3, 6, false, null, null, null, "DICT-RSIZ", true, 6, 0, false, false, false);
    private NumericVar DICT_IDXS = Factory.getVarDisplayAcu(DICT_INFO, 9, 3, false, null, null, null, "DICT-IDXS", true, 3, 0, false, false, false);
    private NumericVar DICT_NREC = Factory.getVarDisplayAcu(DICT_INFO, 12, 3, false, null, null, null, "DICT-NREC", true, 3, 0, false, false, false);
    private Object subCall = null;
    private String subName = null;

 
    
    private int tempLen = 0;
        
    private boolean isCa = false;
    
    

    /**
     * Get the system error message text.
     * 
     * @return the system error message
     */
    public String getSysErrno() {
        return errMsg;
    }

    /**
     * Get the COBOL error message text.
     * 
     * @return the COBOL error message
     */
    public String getErrMsg() {
        return ((errMsg != null) ? errMsg : "");
    }

    /**
     * Get the COBOL error code.
     * 
     * @return the COBOL error code
     */
    public int getCobErrno() {
        return errno;
    }

    /**
     * Get the number of records in the file.
     * 
     * @return the number of records
     */
    public long getNumRecords() {
    	codOper.set("I");
    	((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
    	return edbiNROW.toint();
    }

    /**
     * Get the number of keys in the file.
     * 
     * @return the number of keys
     */
    public int getNumKeys() {
        // Only the counts are filled here; each key description is loaded lazily by getKey(). The
        // record is treated as fixed length, with min and max both DICT_RSIZ. Before open has
        // filled DICT_INFO, both sizes are 0.
        if (keys == null){
          dict.di_recsize = (short)DICT_RSIZ.toint();
          dict.di_nkeys = (short)DICT_NKEY.toint();
          maxRecordSize = DICT_RSIZ.toint(); 
          minRecordSize = DICT_RSIZ.toint(); 
          keys = new KeyDescription[dict.di_nkeys];
          isamKeys = new KeyDesc[dict.di_nkeys];
        }
        return keys.length;
    }

    /**
     * Get the max record length.
     * 
     * @return the max record length
     */
    public int getMaxRecordSize() {
        if (keys == null) {
            getNumKeys();
        }
        return maxRecordSize;
    }

    /**
     * Get the min record length.
     * 
     * @return the min record length
     */
    public int getMinRecordSize() {
        if (keys == null) {
            getNumKeys();
        }
        return minRecordSize;
    }

    /**
     * Get the key at specified index.
     * 
     * @param index
     *            the key index
     * 
     * @return the key description
     */
    public KeyDescription getKey(int index) {
        // The subroutine returns the key description text in EDBI-ERMC. The "K" request numbers
        // keys from 1, so index 0 is sent as 1. An index out of range skips the call and then
        // fails on keys[index].
        if (index >= 0 && index < getNumKeys() && keys[index] == null) {
            codOper.set("K");
            edbiINDX.set(index +1);
            ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
            String keyName = edbiERMC.toString();
            keys[index] = new KeyDescription(keyName.getBytes());
        }
        return keys[index];
    }

    /**
     * NOT USED.
     * 
     * @return NULL
     */
    public byte[] getSequence() {
        return null;
    }

    /*
     * Map error messages.
     * @return 0 if there is an error, otherwise 1
     */
    private int mapError(int errCode) {
        // Must run right after the subroutine call: errMsg, the SQL code and the logged fields are
        // read from the shared checkFile area, which the next call overwrites.
        int ret = 0;
        errMsg = edbiERMC.toString();
    	
        // Maps the subroutine's operation result in EDBI-RCOP to a runtime error number. Codes 0
        // and 14 return 1, and every other code returns 0. Codes not listed map to 134.
        switch (errCode) {
        case 0://				OPERAZIONE ESEGUITA CON SUCCESSO .
            errno = 0;
            ret = 1;
            break;			
        case 99://				VALORE ERRATO PER IL PARAMETRO CODICE-OPERAZIONE 
        case 22://				ERRORE ACCESSO AL DATABASE
            errno = 140;
            // Only for codes 99 and 22, the message is prefixed with the database return code from
            // EDBI-RCDB.
            errMsg = edbiRCDB.toint() + " " + edbiERMC.toString();
            break;
        case 1://				CHIAVE DUPLICATA 
            errno = 135;
            break;			
        case 2://				NESSUN RECORD ELABORATO 
            errno = 113;
            break;			
        case 3://				FINE FILE,RECORD NON ZERO 
            errno = 101;
            break;			
        case 4://				FINE FILE,RECORD ZERO
            errno = 101;
            break;			
        case 5://				DATA ITEM NUMERICO NON VALIDO
            errno = 111;
            break;		
        case 6://				CHIAVE MINORE DI CHIAVE PRECEDENTE 
            errno = 100;
            break;			
        case 7://				CHIAVE NO PRIMA DOPO ANCHE SE IN SINGLE TON 
            errno = 110;
            break;			
        case 8://				CHIAVE NON PRIMA DOPO ANCHE SE IN SINGLETON
            errno = 110;
            break;			
        case 9://				OPERAZIONE NON CONSENTITA SU FILE IN LOCK 
            errno = 112;
            break;			
        case 10:				
            //				INPUT/OUTPUT NON AMMESSO PER ARCHIVI SEQUENZIALI 
        case 11:				
            //				INPUT/OUTPUT NON AMMESSO PER ARCHIVI RELATIVE 
        case 12:				
            //				INPUT/OUTPUT NON AMMESSO PER ARCHIVI INDICIZZATI 
            errno = 102; 
            break;			
        case 13://				OPEN DUPLICATA 
            errno = 112;
            break;			
        case 14://				FILE NUOVO (OPEN EXTEND)
            errno = 0;
            ret = 1;
            break;			
        case 15://				CHIAVE TROPPO LUNGA (>50)
            errno = 104;
            break;			
        case 16://				NUMERO CHIAVI TROPPO GRANDE (>10)
            errno = 107;
            break;			
        case 17:				
            //				LOGICA ERRATA
            errno = 102;
            break;			
        case 19://				CONNESSIONE AL DATABASE IMPOSSIBILE
            errno = 130;
            break;			
        default:
            errno = 134;
        }

        if (log != null) {
            StringBuffer msg = new StringBuffer("EasyDB " + 
                                                "connectionName[" + connName + "] "+
                                            "table:" + edbiTABL.toString() + ", " + tableName + ", " + "prefixName=" + tablePrefix + ", " +
                                            "subroutine=" + intPath + ", " +
                                            "oper=" + codOper.toString() + ", " +
                                            "SQLCODE=" + edbiRCDB.toString() + ", " +
                                            "SQLERRMC[" + edbiERMC.toString() + "]");
            log.info(msg.toString());
        }
        return ret;
    }

    /**
     * Helper method for mapping open arguments.
     */
    int mapOpen(int mode, int locks) {
        // Bit 1 is set for mode 2, and bit 2 for modes 3 and 6. Lock codes 1 and 6 mean exclusive
        // (0x800), and all others 0x400. For example, mode 3 with locks 0x101 gives 2|0x800 and
        // sets both lockMulti and exclLock. The flags are set only, never cleared.
        int ret = 0;

        switch (mode) {
        case CobolFile.OPEN_OUTPUT:
            ret |= 1;
            break;
        case CobolFile.OPEN_IO:
        case CobolFile.OPEN_EXTEND:
            ret |= 2;
            break;
        }
        if ((locks & CobolFile.LOCK_MULTI) != 0)
            lockMulti = true;

        switch (locks & 0x0f) {
        case 1:
        case 6:
            ret |= 0x800;
            exclLock = true;
            break;
        default:
            ret |= 0x400;
            break;
        }
        if ((locks & CobolFile.LOCK_TRANSACTION) != 0)
            ret |= 4;
        return ret;
    }

    // **************************
    // *** DynamicFile I/O *****
    // **************************

    /**
     * Create the specified file.
     * 
     * @param file
     *            the file name
     * @param stb
     *            true if the file name must be expanded
     * 
     * @return 1 on success else 0
     */
    public int build(String file, String filevar, int mode, int add, int recordSize, int keysNum, int dups, int comp, int locks, KeyDescription[] keydesc, byte[] fileByte, boolean stb) {
    	int ret = 0;
    	
    	if (stb)
    		file = BaseFile.expandFileName(file);
    	
        edbiRCOP.set(0);
        try {
        	searchPath(file);	
        }catch (VelteraRuntimeException re){
            ret = mapError(99);
            return ret;
        	
        }
        searchConnectionName();


        if(edbiRCOP.toint() != 0) {
            return mapError(edbiRCOP.toint());
        }
        
        edbiTEFF.set(tableName);
        edbiCONA.set(connName);
        edbiPREF.set(tablePrefix);
        edbiLPRE.set(tablePrefix.length());
        lastReadNx.set(0);
        codOper.set("X");
        edbiINDX.set(1);
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        ret = mapError(edbiRCOP.toint());
        
        return ret;
    }

    /**
     * open file
     */
    public int open(String file, int mode, int locks, KeyDescription[] keydesc, int recordSize, int keysNum, int status, int ret, boolean flag, boolean stb) {
    	if (stb)
    		file = BaseFile.expandFileName(file);
    	
        edbiRCOP.set(0);
        try {
        	searchPath(file);	
        }catch (VelteraRuntimeException re){
            return mapError(99);
        	
        }
        
        searchConnectionName();


        if(edbiRCOP.toint() != 0) {
            return mapError(edbiRCOP.toint());
        }
        
        
        switch (mode) {
        case CobolFile.OPEN_INPUT:
        case CobolFile.OPEN_OUTPUT:
        case CobolFile.OPEN_IO:
        case CobolFile.OPEN_EXTEND:
        	
        	lastReadNx.set(0);
            try {
            
            	if (mode == CobolFile.OPEN_OUTPUT){
                	codOper.set("X");
                    edbiINDX.set(1);
            		edbiTEFF.set(tableName);
                    edbiPREF.set(tablePrefix);
                    edbiLPRE.set(tablePrefix.length());
                    edbiCONA.set(connName);

                	// The first "X" call of a mode-2 open can come before recUsr exists, so that
                	// case passes only two arguments.
                	if (recUsr == null || recUsr.length() <= 0)
                    ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile });
                    else
                    ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
            	
            	}
            
            	// Lock To Read information before Open
                if ((locks & 0xf) == 1 || (locks & 0xf) == 2 || ((locks & 0xf) == 3 && open_check)) {
                	edbiLOCK.set("1");
                } 
            	
                codOper.set("O");
    	        edbiINDX.set(1);
                edbiCONA.set(connName);
                edbiTEFF.set(tableName);
                edbiPREF.set(tablePrefix);
                edbiTYPE.set(mode);
                edbiLPRE.set(tablePrefix.length());
                
                ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
                // openMode is stored even when the OPEN fails, so isOpen() reports true after a
                // failed open.
                openMode = mode;
                ret = mapError(edbiRCOP.toint());

            } catch (VelteraRuntimeException re) {
            	edbiERMC.set(re + "");
                ret = mapError(99);        	
            }
          
            edbiTABL.moveTo(DICT_INFO);
            // Needs edbiTABL to hold at least 17 characters, or substring throws. When characters
            // 15 and 16 are "CA", the A4GL shared constraint is used instead of the EDBI one.
            if (edbiTABL.toString().substring(15, 15 + 2).equals("CA")){
            	isCa = true;
            }else{
            	isCa = false;
            }
            
            // Runs only on the first open of this instance. recUsr is twice the record size, with
            // REC-IN over the first half and REC-OUT over the second. For example, DICT_RSIZ 120
            // gives 240 bytes, with REC-IN at 0..119 and REC-OUT at 120..239. A later open of a
            // table with a larger record keeps the old, smaller buffers.
            if (recUsr == null){
            recUsrBytes = Factory.getMem(DICT_RSIZ.toint()*2);
            recUsr = Factory.getVarAlphanum(recUsrBytes, 0, DICT_RSIZ.toint()*2, false, null, null, null, "recUsr", true, false);
            recIn = Factory.getVarAlphanum(recUsr, 0, DICT_RSIZ.toint(), false, null, null, null, "REC-IN", true, false);
            recOut = Factory.getVarAlphanum(recUsr, DICT_RSIZ.toint(), DICT_RSIZ.toint(), false, null, null, null, "REC-OUT", true, false);
            recInt = new byte[DICT_RSIZ.toint()];
            }
            
            getNumKeys();
        	
            return ret;
        default:
            throw new VelteraRuntimeException(3,
                            new IllegalArgumentException("OPEN").toString());
        }
    }

    /**
     * Set the record pointer of the open file.
     * 
     * @param rec
     *            the record number
     */
    public void setCurrentRecord(long rec) {
        theFile.setRecNum((int) rec);
    }

    /**
     * Get the record pointer of the open file.
     * 
     * @return the record number
     */
    public long getCurrentRecord() {
        return theFile.getRecNum();
    }

    /**
     * Get the name of the subroutine used for the file.
     */
    public String getDescription() {
    	return intPath;
    }

    /**
     * Close the file.
     * 
     * @return 1 on success else 0
     */
    public int close(){
    	lastReadNx.set(0);
    	codOper.set("C");
        if(subCall != null) {                                                                        
            ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        } else {
        	// With no subroutine loaded, the result code is forced to 4 so the close is reported
        	// as end of file.
        	edbiRCOP.set(4);
        }
        int ret = mapError(edbiRCOP.toint());
        openMode = 0;
        // The subroutine instance is dropped only when the close succeeds.
        if (ret == 1 && subCall != null) {
          ((VelteraCall)subCall).finalize();
          subCall = null;
        }
        return ret;
    }

    /**
     * Is the file open?
     * 
     * @return true if open
     */
    public boolean isOpen() {
        return (openMode != 0);
    }

    /**
     * Write the record buffer to file.
     * 
     * @param record
     *            the record buffer
     * @param index
     *            the index of the buffer pointer
     * @param length
     *            the length of the record, 0 if fixed length
     * @param isSorted
     *            true if the file was opened in sort mode
     * 
     * @return 1 on success else 0
     */
    @SuppressWarnings("deprecation")
    public long write(byte[] record, int index, int length, boolean isSorted) {
    	codOper.set("W");
    	
    	Arrays.fill(recInt,(byte)0x20);
        // Length 0 copies maxRecordSize bytes. Spaces pad the work buffer so a short record does
        // not carry bytes from the previous one.
        System.arraycopy(record, index, recInt, 0, (length > 0) ? length : maxRecordSize);
        recOut.set(new PicX(recInt));
        
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        return mapError(edbiRCOP.toint());        	
    }

    /**
     * Update the current record to file.
     * 
     * @param record
     *            the record buffer
     * @param index
     *            the index of the buffer pointer
     * @param length
     *            the length of the record, 0 if fixed length
     * @param isSorted
     *            true if the file was opened in sort mode
     * 
     * @return 1 on success else 0
     */
    @SuppressWarnings("deprecation")
    public long rewrite(byte[] record, int index, int length, boolean isSorted) {
    	codOper.set("M");
    	// Sets the fetch code to "S" before the modify request.
    	edbiFETC.set("S");
    	
    	Arrays.fill(recInt,(byte)0x20);
        System.arraycopy(record, index, recInt, 0, (length > 0) ? length : maxRecordSize);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));
        
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        return mapError(edbiRCOP.toint());        	
    }

    /**
     * Delete the current record from file
     * 
     * @param buffer
     *            the buffer that contains the primary key of the file
     * @param offset
     *            the start of the buffer containing the key
     * @return 1 on success else 0
     */
    public long delete(byte[] buffer, int offset) {
    	codOper.set("D");
    	edbiFETC.set("S");
    	// Copies at most maxRecordSize bytes, and recInt is not blanked first, so bytes past a
    	// short key buffer keep earlier content. offset is not counted in the length.
    	System.arraycopy(buffer, offset, recInt, 0, (buffer.length < maxRecordSize) ? buffer.length : maxRecordSize);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));
        
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        return mapError(edbiRCOP.toint());        	

    	
    }

    /*
     * Set the current file lock according to locks setting and return the
     * correct num parameter for the Isam methods.
     */
    private int setLock(int num, boolean doLock) throws IsamException {
        // When a lock is requested without exclusive mode, the lock flag (0x100) is added. Unless
        // multiple locks were asked for, the previous lock is released first.
        if (doLock && !exclLock) {
            num |= 0x100;
            if (!lockMulti)
                theFile.release();
        }
        return num;
    }

    /**
     * Read the next record in sequential order.
     * 
     * @param record
     *            the buffer where read the record
     * @param index
     *            the index of the key in the buffer
     * @param locks
     *            the lock mode
     * 
     * @return the record size if the operation is successful, otherwise
     *         0
     */
    public long next(byte[] record, int index, int locks) {
      errno = 0;
      edbiNROW.set(0);
      
    	
      // LAST-READ-NEXT 0 means no position has been set since open, close, build or remove. The
      // first sequential read then issues an implicit "S" start on key 1, with fetch code "g" here
      // and "l" in previous(), and sets the flag so later reads skip it. read() and start() set
      // the flag to key number + 1.
      if(lastReadNx.toint() == 0) {
          recUsr.defaultInitialize();
      	  loadExternalVar();
    	  codOper.set("S");
          edbiINDX.set(1);
      	  edbiFETC.set("g");
      	  lastReadNx.set(1);
      	  edbiTYPE.set("I");
      	  if(Config.getBooleanProperty(".easydb.start_on_specific_table", false)){
          	edbiBEFO.set("B");
          } else {
          	edbiBEFO.set(" ");
          }
      	  ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
      	  edbiTYPE.set(" ");  
      	  if (isCa)
      	  clearA4GL();
      }
      codOper.set("R");
      edbiFETC.set("N");
      if(locks > 0) {
    	edbiLOCK.set(3);
        } else{
        edbiLOCK.set(0);
        }
      
      // The min of the two length is what I can move.
      if(record.length <= DICT_RSIZ.toint()) {
  	    tempLen = record.length;
      } else {
          tempLen = DICT_RSIZ.toint();
      }
      
      if(Config.getBooleanProperty(".easydb.start_on_specific_table", false)){
          edbiBEFO.set("B");
      } else {
          edbiBEFO.set(" ");
      }

      System.arraycopy(record, index, recInt, 0, tempLen);
      recOut.set(new PicX(recInt));
      recIn.set(new PicX(recInt));
      
      ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
      // The record comes back in REC-OUT even on failure, so the caller's buffer is overwritten
      // whatever the return code is.
      System.arraycopy(recOut.getBytes(), 0, record, index, tempLen);
      // A successful read returns the fixed record size. A failure returns mapError(), which is 0
      // unless the code maps to success.
      if (edbiRCOP.toint() == 0)
    	return getMaxRecordSize();
      else 
    	return mapError(edbiRCOP.toint());        	
    }

    /**
     * Read the previous record in sequential order.
     * 
     * @param record
     *            the buffer where read the record
     * @param index
     *            the index of the key in the buffer
     * @param locks
     *            the lock mode
     * 
     * @return the record size if the operation is successful, otherwise
     *         0
     */
    public long previous(byte[] record, int index, int locks) {
    	errno = 0;
        edbiNROW.set(0);
        
      	  
        if(lastReadNx.toint() == 0) {
            recUsr.defaultInitialize();
        	loadExternalVar();
      	  	codOper.set("S");
            edbiINDX.set(1);
        	edbiFETC.set("l");
        	lastReadNx.set(1);
        	edbiTYPE.set("I");
        	if(Config.getBooleanProperty(".easydb.start_on_specific_table", false)){
            	edbiBEFO.set("B");
            } else {
            	edbiBEFO.set(" ");
            }
        	
        	

        	((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        	edbiTYPE.set(" ");  
        	if (isCa)
        	  clearA4GL();
        	       	
        }
        codOper.set("R");
        edbiFETC.set("P");
        if(locks > 0) {
      	edbiLOCK.set(3);
          } else{
          edbiLOCK.set(0);
          }
        
        // The min of the two length is what I can move.
        if(record.length <= DICT_RSIZ.toint()) {
    	    tempLen = record.length;
        } else {
            tempLen = DICT_RSIZ.toint();
        }
        
        if(Config.getBooleanProperty(".easydb.start_on_specific_table", false)){
        	edbiBEFO.set("B");
        } else {
        	edbiBEFO.set(" ");
        }
  
        System.arraycopy(record, index, recInt, 0, tempLen);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));
        
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        

        System.arraycopy(recOut.getBytes(), 0, record, index, tempLen);
        
        if (edbiRCOP.toint() == 0)
          	return getMaxRecordSize();
            else 
        	return mapError(edbiRCOP.toint());        	
    }



    private int read(byte[] record, int index, KeyDesc keyIndex, int locks) {
        edbiRCOP.set(99);
        return mapError(edbiRCOP.toint());
    }

    /**
     * Read a key.
     * 
     * @param record
     *            the buffer where read the record
     * @param index
     *            the index of the key in the buffer
     * @param keyIndex
     *            the index of the key in the file
     * @param locks
     *            the lock mode
     * 
     * @return the record size if the operation is successful, otherwise
     *         0
     */
    public long read(byte[] record, int index, int keyIndex, int locks) {
        errno = 0;
        codOper.set("R");
        edbiFETC.set("S");
        edbiNROW.set(0);
        if(locks > 0) {
      	edbiLOCK.set(3);
          } else{
          edbiLOCK.set(0);
          }
        edbiINDX.set(keyIndex+1);
        lastReadNx.set(keyIndex+1);
        
        // The min of the two length is what I can move.
        if(record.length <= DICT_RSIZ.toint()) {
    	    tempLen = record.length;
        } else {
            tempLen = DICT_RSIZ.toint();
        }
        
        if(Config.getBooleanProperty(".easydb.start_on_specific_table", false)){
        	edbiBEFO.set("B");
        } else {
        	edbiBEFO.set(" ");
        }
        
        System.arraycopy(record, index, recInt, 0, tempLen);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));
        
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });


        System.arraycopy(recOut.getBytes(), 0, record, index, tempLen);
        
        int ret;
        if (edbiRCOP.toint() == 0)
          	ret = getMaxRecordSize();
            else 
        	ret = mapError(edbiRCOP.toint());
        
        if (isCa)
      	  clearA4GL();
        
        return ret;
    }

    /**
     * Read by an alternate key: not supported, always fails.
     * 
     * @param record
     *            the buffer where read the record
     * @param index
     *            the index of the key in the buffer
     * @param key
     *            the alternate key
     * @param locks
     *            the lock mode
     * 
     * @return 0
     */
    public long read(byte[] record, int index, KeyDescription key, int locks) {
    	
        edbiRCOP.set(99);
        return mapError(edbiRCOP.toint());
    }

    private int start(byte[] record, int index, KeyDesc keyIndex, int fetchType, int size) {
        edbiRCOP.set(99);
        return mapError(edbiRCOP.toint());
    }

    /**
     * Start a READ LOOP.
     * 
     * @param record
     *            the buffer where read the record
     * @param index
     *            the index of the key in the buffer
     * @param keyIndex
     *            the index of the key in the file
     * @param size
     *            the generic key length
     * @param fetchType
     *            the relation operator
     * 
     * @return 1 on success else 0
     */
    public long start(byte[] record, int index, int keyIndex, int size, int fetchType) {
    	loadExternalVar();
        codOper.set("S");
        edbiINDX.set(keyIndex+1);
        lastReadNx.set(keyIndex+1);
        // The generic key length goes to the subroutine in EDBI-NROW.
        edbiNROW.set(size);
        if(Config.getBooleanProperty(".easydb.start_on_specific_table", false)){
        	edbiBEFO.set("B");
        } else {
        	edbiBEFO.set(" ");
        }
    	if(record.length <= DICT_RSIZ.toint()) {
		    tempLen = record.length;
        } else {
		    tempLen = DICT_RSIZ.toint();
        }
        System.arraycopy(record, index, recInt, 0, tempLen);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));


        
        // Map the relation operator to the EasyDB fetch code
        switch (fetchType) {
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

        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        
        int ret = mapError(edbiRCOP.toint());

        if (isCa)
      	  clearA4GL();
        
        return ret;
    }

    /**
     * Start by an alternate key: not supported, always fails.
     * 
     * @param record
     *            the buffer where read the record
     * @param index
     *            the index of the key in the buffer
     * @param key
     *            the alternate key
     * @param size
     *            the generic key length
     * @param fetchType
     *            the relation operator
     * 
     * @return 0
     */
    public long start(byte[] record, int index, KeyDescription key, int size, int fetchType) {
        edbiRCOP.set(99);
        return mapError(edbiRCOP.toint());
    }

    /**
     * Release the lock on the current record.
     * 
     * @return 1 on success else 0
     */
    public int unlock() {
    	codOper.set("U");
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        return mapError(edbiRCOP.toint());        	
    }

    public void sync(int flag) {
    } 

    /**
     * Remove the file.
     * 
     * @return 1 on success else 0
     */
    public int remove(String file) {
    	
        edbiRCOP.set(0);
        try {
        	searchPath(file);	
        }catch (VelteraRuntimeException re){
            return mapError(99);
        }
        
        searchConnectionName();


        if(edbiRCOP.toint() != 0) {
            return mapError(edbiRCOP.toint());
        }
        
        edbiCONA.set(connName);
    	edbiTEFF.set(tableName);
        edbiPREF.set(tablePrefix);
        edbiLPRE.set(tablePrefix.length());
    	lastReadNx.set(0);
    	codOper.set("Y");
        edbiINDX.set(1);
        edbiTABL.moveTo(DICT_INFO);
        ((VelteraCall)subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
        return mapError(edbiRCOP.toint());        	

    }

    /**
     * Rename the file: not supported.
     * 
     * @param oldName
     *            the old file name
     * @param newName
     *            the new file name
     * @throws VelteraRuntimeException always
     */
    public int rename(String oldName, String newName) {
        throw new VelteraRuntimeException(4, "RENAME");
    }

    /**
     * Begin a transaction, if supported.
     * 
     * @return 0 if not support, else 1 to indicate success
     */
    public int begin() {
        return 1;
    }

    /**
     * Commit a transaction.
     * 
     * @return 1
     */
    public int commit(int logName) {
    	// The return code is forced to 0 and 1 is returned whatever EDBI-COMMIT left in EDBI-RCDB.
    	try {
			Factory.call ("EDBI-COMMIT", null, new CobolVar[] { edbiRCDB, edbiERMC });
		} catch (CallOverflowException ce) {
			throw new CallOverflowException ("EDBI_COMMIT", ce);
		}
		edbiRCOP.set(0);
    	return 1;
    }
    
    
        
    /**
     * Rollback a transaction.
     * 
     * @return 1
     */
    public int rollback() {
    	try {
			Factory.call ("EDBI-ROLLBACK", null, new CobolVar[] { edbiRCDB, edbiERMC });
		} catch (CallOverflowException ce) {
			throw new CallOverflowException ("EDBI_ROLLBACK", ce);
		}
		edbiRCOP.set(0);
    	return 1;
    }


    /**
     * Recover a logged or shadowed CDBC-file, if supported.
     * 
     * @return 0 if recovery was not successful or not supported, else 1 to
     *         indicate success
     */
    public int recover() {
        return 1;
    }

    /**
     * Get the version of this file handler.
     */
    public String getVersion() {
    	return "EasyDB for velteRa version 2.0";
    }

    public boolean isKeySelectedByNum() {
        return true;
    }

  
    /**
     * Finalization closes the file, which calls the subroutine again if it is still loaded.
     */
    @SuppressWarnings("deprecation")
    public void finalize() {
        close();
    }

    /**
     * Set the internal path for file IO and retrive some informations needed
     * for run-time bindings.
     * 
     * @param name
     *            the new path
     */
    void setIntPath(String name) {
        String oldName = name;
        String DIRLEVEL = Config.getProperty2(".easydb.dirlevel", ".easydb_dirlevel", "").trim();
        tablePrefix = "";

        
        // Values 4 and above first strip the extension after the last dot, then use value - 4. The
        // remainder picks whether dots and hyphens become underscores or are removed. For example,
        // rule 5 turns "data/cust-a.dat" into "data/cust_a".
        int n = Config.getIntProperty(".easydb.replacement_rules", 0);
        if (n >= 4) {
          if(name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
          }
          n -= 4;
        }
          
        switch (n) {
        case 0:
        	name = name.replace('\\', '/').replace('.', '_').replace('-', '_'); 
        	break;
        case 1:	
        	name = name.replace('\\', '/').replaceAll("\\.", "").replace('-', '_'); 
        	break;
        case 2:	
        	name = name.replace('\\', '/').replace('.', '_').replaceAll("-", ""); 
        	break;
        case 3:	
        	name = name.replace('\\', '/').replaceAll("\\.", "").replaceAll("-", ""); 
        	break;
    	default:
    		if (log != null) {
    			log.info("OPENING: " + "invalid .easydb.replacement_rules property value");
    		}
        	name = name.replace('\\', '/').replace('.', '_').replace('-', '_'); 
        	break;
        }	
        
    	String path = "";
    	if(name.lastIndexOf("/") >= 0) {
          path = name.substring(0, name.lastIndexOf("/"));
    	}
    	
        // A dirlevel prefixes that many trailing directory names onto the table name. For example,
        // with dirlevel 1, "ab/cd/tab" gives tableName "cdtab" and prefix "cd". A directory named
        // "_" is skipped and does not use up a level. A dirlevel that is not a number throws
        // NumberFormatException.
        if(DIRLEVEL.length() == 0 || DIRLEVEL.equals("0")) {
        	if(path.length() != 0) {
        		tableName = name.substring(name.lastIndexOf("/") + 1);
        	} else {
        		tableName = name;
        	}
        } else {
        	int dirLevel = Integer.parseInt(DIRLEVEL);
            if(path.length() != 0) {
            	tableName = name.substring(name.lastIndexOf("/") + 1);
            	path = path.replace('.', '_').replace('-', '_').replace(':', '/').replace('\\', '/');
	            while(dirLevel > 0 && path.length() > 0) {
	            	if(path.lastIndexOf("/") > -1) {
		            	if (path.substring(path.lastIndexOf("/") + 1).equals("_")) {
		    				dirLevel++; // Skip this level.
		            	} else {
		            		tableName = path.substring(path.lastIndexOf("/") + 1) + tableName;
		            		tablePrefix =  path.substring(path.lastIndexOf("/")+1) + tablePrefix; 
		            	}
		            	path = path.substring(0,path.lastIndexOf("/"));
	            	} else {
	            		tableName = path + tableName;
	            		tablePrefix = path + tablePrefix;
	            		path = "";
	            	}            	
	            	dirLevel--;
	            }
            } else {
        		tableName = name;
            }
        }
        log = LoggerFactory.get(LoggerFactory.TR_IO);
        
        String callName;
        if(name.lastIndexOf("/") >= 0) {
            propertiesName = name.substring(name.lastIndexOf("/") + 1);
            callName = "EDBI-" + name.substring(name.lastIndexOf("/") + 1);
        } else {
            propertiesName = name;
            callName = "EDBI-" + name;
        }
        
        // intPath, and with it the subroutine name, is set only before the first load, so
        // reopening the same instance under another name keeps the first subroutine.
        if(subCall == null) {
          intPath = callName;
        }

    }

    
    void searchPath(String name) {
        String completeMapped = "";
        String mapName = ""; //Name mapping from the configuration
        
        setIntPath(name);
        
        // More than 95 characters will not fit in the 95-byte EDBI-TEFF field.
        if((tableName.length() > 95)) {
           throw new VelteraRuntimeException(114, tableName);
        }
        if(subCall == null) {
        	
        	
            // substring(5) strips the "EDBI-" prefix added in setIntPath, so the per-file
            // connection property uses the bare lowercased name.
            connName = Config.getProperty3(".easydb.connection_name." + intPath.substring(5).toLowerCase(), "DEFAULT").trim();
            if(connName.equals("DEFAULT")) {
		        connectionPrefix = Config.getProperty3(".easydb.prefix", "");
            } else {
		        connectionPrefix = Config.getProperty3(".easydb.prefix." + connName, "");
            }
            
            intPath = connectionPrefix + intPath;
            String callName = Factory.prepareCallName(intPath);
            tableName.length();
            tableName.toLowerCase();

            // Prefixes of the name mapping properties
            String ARCH_MAPPING = Config.getPrefix() + "filename.mapping."; 
            int ARCH_MAPPING_length = ARCH_MAPPING.length();
            String EASYDB_MAPPING = Config.getPrefix() + "easydb.filename_mapping."; 
            int easydb_mapping_length = EASYDB_MAPPING.length();
            
            String enum_elem = ""; //Variable for properties enumeration
            String filenameMappingInput = "";
            String mappedNameInput = "";
            
            Enumeration enum_ = Config.getProperties().propertyNames();
            // The first mapping property whose pattern matches wins, in the order the properties
            // enumerate. That order is not fixed.
            while(mapName.equals("") && enum_.hasMoreElements()) {
                enum_elem = (enum_.nextElement()).toString();
                if((enum_elem.length() > ARCH_MAPPING_length && enum_elem.substring(0, ARCH_MAPPING_length).equals(ARCH_MAPPING)) ||
                   (enum_elem.length() > easydb_mapping_length && enum_elem.substring(0, easydb_mapping_length).equals(EASYDB_MAPPING))) {
                    filenameMappingInput = (enum_elem.substring(enum_elem.lastIndexOf('.') + 1));
                    mappedNameInput = (Config.getProperty3(enum_elem, ""));
                    mapName = matchPath(filenameMappingInput.toLowerCase(), mappedNameInput);
                }
            }
            
            // Rules in the form "pattern=name" separated by blanks
            String easydbMappingInput = "";
            String fileName = "";
            String tmpValue = Config.getProperty3(".easydb.mapping", "");
            tmpValue = tmpValue.trim();
            
            // Rules are split on blanks, and entries without "=" are ignored. The first match
            // stops the scan.
            while(mapName.length() == 0 && !tmpValue.equals("")) {

                if(tmpValue.indexOf(' ') >= 0) {
                    fileName = tmpValue.substring(0, tmpValue.indexOf(' '));
                    tmpValue = tmpValue.substring(tmpValue.indexOf(' ') + 1).trim();
                } else {
                    fileName = tmpValue;
                    tmpValue = "";
                }
                
                if(fileName.indexOf('=') >= 0) {
                    easydbMappingInput = fileName.substring(0, fileName.indexOf('=')).trim();
                    mappedNameInput = fileName.substring(fileName.indexOf('=') + 1).trim();
                    mapName = matchPath(easydbMappingInput.toLowerCase(), mappedNameInput);
                }
            }

            if(mapName.length() > 0) {
                intPath = connectionPrefix + ("EDBI-" + mapName);
                intPath = intPath.trim();
                if(subCall == null) {
                    String mappedCallName = Factory.prepareCallName(intPath);
                    try {
                        CallLoader loader;
                        if ((loader = Factory.getLoader()) == null) {
                            subCall = Class.forName(mappedCallName).newInstance();
                        } else {
                            subCall = loader.loadClass(mappedCallName).newInstance();
                        }
                        // subCall cannot be null right after newInstance, so only the type check
                        // can fire.
                        if (!(subCall instanceof VelteraCall) || subCall == null) {
                            throw new VelteraRuntimeException(2, mappedCallName);
                        }
                    } catch (ClassNotFoundException ce){
                        edbiERMC.set("CALL not found: " + mappedCallName);
                        throw new CallOverflowException(mappedCallName, ce);
                    } catch (InstantiationException ie){
                        throw new VelteraRuntimeException(16, mappedCallName + " (" + ie + ")");
                    } catch (IllegalAccessException iae){
                        throw new VelteraRuntimeException(16, mappedCallName + " (" + iae + ")");
                    } catch (Exception ce){
                        edbiRCOP.set(99);
                        edbiERMC.set(" " + mappedCallName + ce.getMessage());
                        throw new VelteraRuntimeException(16, mappedCallName + " (" + ce + ")");
                    } catch (Throwable ce){
                        edbiRCOP.set(99);
                        edbiERMC.set(ce.getMessage());
                        throw new VelteraRuntimeException(16, mappedCallName + ce.getMessage());
                    }
                }
            } else {
                // No mapping rule: use the name of the file.
                try{
                    CallLoader loader;
                    if ((loader = Factory.getLoader()) == null) {
                        subCall = Factory.classForName(callName).newInstance();
                    } else {
                        subCall = loader.loadClass(callName).newInstance();
                    }
                } catch (ClassNotFoundException ce){
                    edbiRCOP.set(99);
                    edbiERMC.set("CALL not found: " + callName);
                    throw new VelteraRuntimeException(2, callName);
                } catch (InstantiationException ie){
                } catch (IllegalAccessException iae){
                } catch (Exception ce){
                    edbiRCOP.set(99);
                    edbiERMC.set(" " + callName + ce.getMessage());
                    throw new VelteraRuntimeException(16, callName + " (" + ce +")");
                } catch (Throwable ce){
                    edbiRCOP.set(99);
                    edbiERMC.set(ce.getMessage());
                    throw new VelteraRuntimeException(16, callName + ce.getMessage());
                }
                if((subCall == null) || (!(subCall instanceof VelteraCall))) {
                    throw new VelteraRuntimeException(2, callName);
                }
            }
        }
    }


    /*
     * Match the table name against a mapping rule, '*' being a wildcard.
     */
    private String matchPath(String mapName, String tmpValue) {
    	String ret = "";
    	// The patterns and rest are lowercase.
    	String rest = tableName.toLowerCase();
      	// '?' is treated like '*', so it matches any run of characters, not a single one.
      	mapName = mapName.replace('?', '*');
      	String str;
      	
      	// An exact match returns the value at once. A leading '*' consumes up to the next literal
      	// part, and a trailing literal must end the name.
      	if(mapName.equals(tableName.toLowerCase())) {
      		return tmpValue;
      	}
      	
        while(mapName.indexOf('*') >= 0) {
      		if (mapName.indexOf('*') == 0) {
      			while(mapName.indexOf('*') == 0) {
      				mapName = mapName.substring(1);
      			}
      			if(mapName.length() == 0) {
      				return tmpValue;
      			} else {
      				if(mapName.indexOf('*') >= 0) {
      					str = mapName.substring(0, mapName.indexOf('*'));
      					if(rest.indexOf(str) >= 0) {
          					rest = rest.substring(rest.indexOf(str) + str.length());
          					mapName = mapName.substring(mapName.indexOf('*'));
      					} else {
      						return "";
      					}
      				} else {
      					if(mapName.equals(rest)) {
      						return tmpValue;
      					} else if(rest.indexOf(mapName) >= 0){
      						if(rest.substring(rest.indexOf(mapName)).equals(mapName)){
              					return tmpValue;
          					} else {
          						return "";
          					}
      					} else {
      						return "";
      					}
      				}
      			}
      		} else if (mapName.indexOf('*') > 0) {
      			str = mapName.substring(0, mapName.indexOf('*'));
      			if(rest.equals(tableName.toLowerCase())) {
		        	if (rest.length() < str.length()) {
		        		return "";
		        	} else if(rest.substring(0, str.length()).equals(str)) {
						mapName = mapName.substring(mapName.indexOf('*'));
    					rest = rest.substring(str.length());
		        	} else {
		        		return "";
		        	}
      			} else if(rest.indexOf(str) >= 0) {
        			rest = rest.substring(rest.indexOf(str) + str.length());
					mapName = mapName.substring(mapName.indexOf('*'));
				} else {
					return "";
				}
      		} else {
      			if(mapName.equals(rest)) {
      				return tmpValue;
      			} else {
      				return "";
      			}
      		}
      	}
      	
      	if(mapName.equals(rest)) {
      		return tmpValue;
      	} else {
      		return "";
      	}
    }
    
    
    
    void searchConnectionName() {
        String tmpValue = "";
      
        // A named connection is valid only if both the JDBC driver and URL properties exist.
        // Otherwise code 19 is set, which callers check after searchPath.
        if(!connName.equals("DEFAULT")) {
            tmpValue = Config.getProperty3(".jdbc.driver." + connName.toLowerCase().trim(), "");
        if(Config.getProperty3(".jdbc.url." + connName.toLowerCase().trim(), "").equals("") || 
           tmpValue.equals("")) {
          edbiERMC.set("Invalid connection name: " + connName);
          edbiRCOP.set(19);
        }
      }
    }


	void loadExternalVar() {
		 try {
			 byte[] x = null;
			 
			 // The WHERE constraint comes from the A4GL shared area for "CA" tables and from the
			 // EDBI area otherwise. The ClassCastException branch repeats the read through the
			 // rts_n Factory, whose shared memory is a Memory object rather than a byte array.
			 if (isCa)
			 x = Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300);
			 else
			 x = Factory.getSharedMem("EDBI_WHERE_CONSTRAINT", 300);
			 
			 if (x != null) {
			   EDBI_WHERE_CONSTRAINT.set(new String(x));
			 }
		 } catch (ClassCastException e) {
		   Memory x = null;
		   if (isCa)
		   x = com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300);
		   else
		   x = com.veltera.rts_n.Factory.getSharedMem("EDBI_WHERE_CONSTRAINT", 300);
		   
		   if (x != null) {
		     EDBI_WHERE_CONSTRAINT.set(x.toString());
		   }
		 }
		 // Optional per-table start values in EDBI_<name>_STUP and EDBI_<name>_STDN are copied
		 // into the check area when present.
		 try {
			  byte[] x = Factory.getSharedMem("EDBI_"+propertiesName.toUpperCase()+"_STUP", 4);
		      if (x != null) {
		    	Factory.getVarInt(x, 0, 4, true, null, null, null, ("EDBI_"+propertiesName.toUpperCase()+"_STUP").replace('_','-'), false, 0, 0, true, false, false).moveTo(EDBI_STUP);
		      }
		    } catch (ClassCastException e) {
		 	  Memory x = com.veltera.rts_n.Factory.getSharedMem("EDBI_"+propertiesName.toUpperCase()+"_STUP", 4);
		      if (x != null) {
		    	EDBI_STUP.set(com.veltera.rts_n.Factory.getVarInt(x, 0, 4, true, null, null, null, "EDBI-"+propertiesName.toUpperCase()+"-STUP", false, 0, 0, true, false, false)); 
		      }
		    }
		 
		 try {
			  byte[] x = Factory.getSharedMem("EDBI_"+propertiesName.toUpperCase()+"_STDN", 4);
		      if (x != null) {
		    	Factory.getVarInt(x, 0, 4, true, null, null, null, ("EDBI_"+propertiesName.toUpperCase()+"_STDN").replace('_','-'), false, 0, 0, true, false, false).moveTo(EDBI_STDN);
		      }
		    } catch (ClassCastException e) {
		 	  Memory x = com.veltera.rts_n.Factory.getSharedMem("EDBI_"+propertiesName.toUpperCase()+"_STDN", 4);
		      if (x != null) {
		    	EDBI_STDN.set(com.veltera.rts_n.Factory.getVarInt(x, 0, 4, true, null, null, null, "EDBI-"+propertiesName.toUpperCase()+"-STDN", false, 0, 0, true, false, false));
		      }
		    }
		 
		 if (log != null) {
		 StringBuffer msg = new StringBuffer("EasyDB " + "loadExternalVar " + "[" + connName + "] "+
         "table:" + propertiesName + "," + tableName + "," + EDBI_STUP.toString() + "," + EDBI_STDN.toString() + "," + EDBI_WHERE_CONSTRAINT.toString() + "]");  
		 log.info(msg.toString());
		 }
	}
	
	/**
	 * Blanks the 300-byte A4GL constraint after each start or read, so it applies to one operation
	 * only.
	 */
	void clearA4GL() {
	      try {
	          if (Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300) != null) 
	          Factory.spl(Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300); 
	      } catch (ClassCastException e) {
	          if (com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300) != null) 
	          com.veltera.rts_n.Factory.spl(com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300);
	      } 
	}
	
}
