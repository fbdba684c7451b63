/*
 * Implements the runtime's DynamicFile interface for indexed records on z/OS through JZOS ZFile,
 * addressing each dataset as "//DD:" plus the table name. open builds Key buffers from the key
 * descriptions and opens the ZFile with a mode chosen from the COBOL open mode. Keyed operations
 * copy key bytes from the record into the chosen Key's buffer (loadKey), position with
 * ZFile.locate (startKey), then read, update or delete. Errors pass through mapError, which
 * records errno and logs the operation; calls that return its result report 0.
 */
package com.veltera.io;

import IT.gallaza.isam.DictInfo;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.KeyDesc;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * <p>
 * <b>Description: Wrapper for jzos</b>.
 */

public class DynamicMVSIndexed
    implements DynamicFile,RuntimeErrorsNumbers,Cloneable{
    /**
     * Pairs a key description with a scratch buffer sized to its first segment; only segment[0] is
     * used to extract and locate keys.
     */
    private class Key{
        KeyDescription key;
        byte buffer[];
        public Key(KeyDescription k){
            key=k;
            buffer=new byte[k.segment[0].size];
        }
    }
    /**
     * 0 means closed; isOpen tests this and close resets it, while open stores the COBOL open
     * mode.
     */
    private  int           openMode   = 0;
    private  Key[]         keys;
    private  Key           actualKey;
    private  int           keySize; 
    private  DictInfo      dict = new DictInfo(); 
    private  int            maxRecordSize;
    private  int            minRecordSize;
    private  static Logger log = LoggerFactory.get(LoggerFactory.TR_IO);
    /**
     * True when LoggerFactory returns a logger for 2048; trace messages are then also printed to
     * standard output.
     */
    private  static boolean logSysout        = LoggerFactory
    .get(2048) != null;
    
    private  boolean        lockMulti;
    private boolean              exclLock;
    private String intPath = "";
    private String tableName = "";
    private String propertiesName = "";
    private String tablePrefix = "";
    private String errMsg = "";
    private String connName = "DEFAULT";
    private String connectionPrefix = "";
    private int errno;
    private int errCode;
    private Exception errio;
    private String codOper = "";
    /**
     * Only stored and returned through setCurrentRecord and getCurrentRecord; no file operation
     * here changes it.
     */
    private long currentRecord = 0l;
    
    private ZFile theFile;
    private byte []        keyBuff;  
    private FileLock lock;
    private boolean          exclusiveLock, readLock, multipleLock;
    
    public  String  getSysErrno(){return errMsg;}
    public  String  getErrMsg(){return (errMsg!=null?errMsg:"");}
    public  int     getCobErrno(){return errno;}
    /**
     * Asks ZFile for the record count; with no open file errno becomes 101 and 0 is returned, as
     * for a ZFile failure.
     */
    public  long    getNumRecords(){
    	if(theFile!=null) {
    		try {
				return theFile.getRecordCount();
			} catch (ZFileException ex) {
				return mapError(ex);
			}
    		}else{
    			return  mapError(new ZFileException(tableName," ",101));
    		}
    	
    }    
    public  int     getNumKeys(){
        // Counts the Key slots set up by the last build or open.
        return keys.length;
    }
    public  int     getMaxRecordSize(){
        return maxRecordSize;
    }
    public  int     getMinRecordSize(){
        return minRecordSize;
    }
    public  KeyDescription  getKey(int num){
        return keys[num].key;
    }   
    /**
     * No collating sequence is kept, so null is returned.
     */
    public byte[] getSequence() {
        return null;
    }

    protected int mapError(
        ZFileException ex
        ) {
    	// ZFile errno values are translated into runtime codes; unlisted values pass through
    	// unchanged. The result is stored in errno; 0, the failure result of the handler's calls,
    	// is returned.
    	errno = ex.getErrno();
        errio = ex;
        errCode = ex.getErrorCode();
        // logTrace runs before the switch, so the logged RETCODE is the raw ZFile errno, not the
        // translated value.
        logTrace(ex);

        // Example: ZFile errno 47 leaves errno at 114, while an unlisted value such as 111 stays
        // 111.
        switch ( ex.getErrno() )  {
        	case 0:
        		errno = 0;
                        break;
            case 37:
                        errno = 130;
                        break;
            case 47:
                        errno = 114;
                        break;
            case 57:
                        errno = 125;
                        break;
            case 113:
                        errno = 131;
                        break;
            default:
                        break;
        }

        return 0;
    }    
    
    protected void logTrace(
        ZFileException ex
    )  {
        // Produces "DynamicMVSIndexed table:<name>, oper=<code>, RETCODE= <errno>, <errCode>],
        // <ZFile message>".
        StringBuffer    msg = new StringBuffer("DynamicMVSIndexed table:");

        msg.append(tableName);
        msg.append(", oper=");
        msg.append(codOper);
        msg.append(", RETCODE= ");
        msg.append(errno);
        msg.append(", ");
        msg.append(errCode);
        msg.append("], ");
        msg.append(ex.getErrnoMsg());


        // Nothing is logged without a logger; the stdout copy also needs logSysout.
        if (log != null) {
        	log.info(msg.toString());
        	if (logSysout	) {
        		System.out.println(msg.toString());          
            }
        }
    }
    
    /**
     * Creates the dataset by opening its DD for record writing and closing it, twice. The first
     * open may fail with errno 122 and still go on. The second open decides the result: 1 on
     * success, mapError's 0 otherwise. Key slots are sized from k, or one slot when k is null.
     */
    public  int build(
        String path,            // file path
        String comment,         // comment
        int    blockingFactor,  // blocking factor
        int    preAllocate,     // pre-allocation extent (# blocks)
        int    extensionFactor, // extension factor (-1 -> unknown)
        int    compressionFactor,// compression factor (-1 -> unknown)
        int    encryptionFlag,  // encryption flag
        int    maxRecordSize,   // max record size
        int    minRecordSize,   // min record size
        KeyDescription[] k,     // array of keys
        byte[] collating,       // collating sequence (null -> default)
        boolean expandTreePath  // true to expand the tree path
        )
    {
    	int Return = 1;
        if (expandTreePath) {
        	path = BaseFile.expandFileName(path);
        }
        tableName = path;
        
        lock = null;
        boolean fileOpened = false;
        
    	// Without key descriptions a single slot is allocated and left null; open later replaces
    	// it with a default key.
    	if(k != null)
    		keys = new Key[k.length];
    	else
    		keys = new Key[1];
    	
    	if(k != null)
    	for(int i=0;i < keys.length;i++)
            {
                keys[i]=new Key(k[i]);
            }
    	
    	codOper = "B";
        ZFile f=null;
        try{
    	    	f=new ZFile("//DD:"+tableName,"wb,type=record,noseek");
    	    	fileOpened = true;
    	} catch (ZFileException ex) {
    		// ZFile errno 122 is tolerated and the second open below is still tried; any other
    		// errno ends build with mapError's 0, after the finally block runs.
    		switch ( ex.getErrno() )  {
            case 122:    
                        break;
            default:
                        return mapError(ex);
            }
        }
    	finally{
    			try{
    						if(lock != null) 
	    					lock = null;
	    			// The first handle is closed only if its open succeeded; close errors are
	    			// ignored so the second attempt still runs.
	    			if(fileOpened)
	    					f.close();
    			}catch(ZFileException ex){
    					
        		}
    			
        }
    	
    	// This open-and-close decides the outcome: 1 when both succeed, otherwise mapError's 0.
    	try{
				    	f=new ZFile("//DD:"+tableName,"wb,type=record,noseek");
				        f.close();
				        Return = 1;
    	}catch (ZFileException ex) {
    		Return = mapError(ex);
        }
        return Return;
    }
                       
    /**
     * Opens the dataset for the given COBOL mode and prepares key buffers; returns 1 on success or
     * mapError's 0, and throws VelteraRuntimeException 3 for an unknown mode.
     */
    public int open(
        String path,    // file path
        int mode,       // open mode (I/O or OUTPUT)
        int locktype,   // lock type
        KeyDescription[] k,   // key descriptions array...
        int maxRecordSize,   // max record size
        int minRecordSize,   // min record size
        int keys,       // number of keys
        int accessMode, // access mode
        boolean optionalFile, // optional file
        boolean expandTreePath // expand the path
        ){
			int Return = 1;
			codOper = "O";
			if (expandTreePath) {
	        	path = BaseFile.expandFileName(path);
	        }
			this.maxRecordSize = maxRecordSize;
			this.minRecordSize = minRecordSize;
			
			// With k given, one Key per description; otherwise an array of the requested count is
			// made and replaced below by a single default key once the file is open.
			if(k != null)
	    		this.keys = new Key[k.length];
	    	else
	    		this.keys = new Key[keys];
			
			if(k!=null)
				for(int i=0; i<this.keys.length; i++){
                    this.keys[i] = new Key(k[i]);
                }
			this.tableName = path;
			try{
				// INPUT, I-O and EXTEND all open with "rb+,type=record"; only OUTPUT uses "wb+".
				// The table name is upper-cased for the DD lookup.
				switch(mode) {
	            case CobolFile.OPEN_INPUT: 
	            			theFile=new ZFile("//DD:"+this.tableName.toUpperCase(),"rb+,type=record");
	            			// INPUT sets readLock only if exclusiveLock is already set; OUTPUT
	            			// sets exclusiveLock unless readLock is set.
	            			if(exclusiveLock){
			                    readLock = true;
			                }
	            			break;
	            case CobolFile.OPEN_OUTPUT: 
	            			theFile=new ZFile("//DD:"+this.tableName.toUpperCase(),"wb+,type=record");
	            			if(!readLock)
	            				exclusiveLock = true;
	            			break;
	            case CobolFile.OPEN_IO:
	            case CobolFile.OPEN_EXTEND:
	           			theFile=new ZFile("//DD:"+this.tableName.toUpperCase(),"rb+,type=record");
	           			break;
	            
	            default: throw new VelteraRuntimeException(3,
	                    new IllegalArgumentException("OPEN").toString());
	           }
				// openMode is set before the record-layout queries, so a failure there still
				// leaves the file counted as open.
				openMode = mode;
				if(theFile == null){
					return mapError(new ZFileException(this.tableName,"OPEN ",3));
				}
				if(k == null){
					// no key descriptions given: take record layout from the dataset
					try{
						// If any of these ZFile queries fails, the message is printed and the
						// later values keep their defaults; maxRecordSize keeps the caller's value
						// when getLrecl fails.
						this.maxRecordSize = theFile.getLrecl(); 
						dict.di_idxsize=(short)theFile.getVsamKeyLength();
						dict.di_nrecords = (int)theFile.getRecordCount();
					}catch (ZFileException ex) {
			    		 System.out.println("Open exception tryng to have Lrecl "+ex.getErrorCode()+","+ex.getMessage());
			        }
					dict.di_nkeys=1;
					dict.di_recsize=(short)(this.maxRecordSize);
					// Minimum and maximum record sizes become equal, so records are treated as
					// fixed length.
					this.minRecordSize = this.maxRecordSize;
					this.keys = new Key[1];
					this.keys[0] = new Key(new KeyDescription(1,false));
					keys=1;
				}
				Return = 1;
				
			} catch (ZFileException ex) {
				// Clearing theFile makes later operations report errno 101 instead of using a
				// half-opened handle.
				theFile = null;
				Return = mapError(ex);
	    	}
			if (log != null	 ) {
				if (logSysout	) {
					System.out.println("DynamicMVSIndexed Open "+mode+"  "+tableName+" "+theFile);           
	            }
	        	log.info("DynamicMVSIndexed Open "+mode+"  "+tableName+" "+theFile);
	        	}
			return Return;
	}
                            
    public void setCurrentRecord(
        long nRec        // current record number
        )
    {
        currentRecord = nRec;
    }
    public long getCurrentRecord()
    {
        return currentRecord;
    }
    
    public String getDescription(
        )
    {
        return tableName;
    }
    /**
     * Releases any lock, closes the ZFile and resets openMode and tableName; with no open file it
     * returns 1 without action. If close throws, theFile stays set and mapError's 0 is returned.
     */
    public int close(
        )
    {
    	int Return = 1;
    	if(theFile != null){
	    	try{
	        		if(lock != null) lock.finalize();
	    		    theFile.close();
	    		    Return = 1;
	    		    theFile = null;
	    	    	openMode = 0;
	    	    	tableName = "";
	    	}catch (ZFileException ex) {
	    		Return = mapError(ex);
	        }
        }
        return Return;
    }  
    public boolean isOpen(
        )
    {
        return (openMode != 0);
    }   
    
    //Write
    public long write(
    		byte[] record,  // record buffer
            int offs,       // record offset from buffer origin
            int size,       // size of data
            boolean allocate // lock flag
            )
    {
    	// Returns 1 on success; with no open file errno becomes 101 and 0 is returned, and a ZFile
    	// failure returns mapError's 0.
    	int Return = 1;
    	codOper = "W";
    	if(theFile == null)
			return  mapError(new ZFileException(tableName," ",101));
		try {
			   	if (log != null	 ) {
		        	if (logSysout	) {
		                	System.out.println("DynamicMVSIndexed write "+new String(record)+" "+offs+","+size);
		                }
		            	log.info("DynamicMVSIndexed write "+new String(record)+" "+offs+","+size);
		             	}
	           	
			   	// Only size bytes starting at offs are written.
			   	theFile.write(record,offs,size);
		   		}catch (ZFileException ex) {
		   			return  mapError(ex);
	    	}
		    return Return;
         
     
    }
    
    
    /**
     * Replaces the record with the same primary key as record; returns 1, or mapError's 0 on
     * failure.
     */
    public long rewrite(byte[] record, int offs, 
    					int size, boolean allocate)
    {
    	//Rewrite
    	int Return = 1;
    	codOper = "U";
    	if(theFile == null)
			return  mapError(new ZFileException(tableName," ",101));
    	try {
    			
    			if (log != null	 ) {
                	if (logSysout	) {
                        	System.out.println("DynamicMVSIndexed Update "+theFile.getVsamKeyLength()+" ");          
                        }
                    	log.info("DynamicMVSIndexed Update "+theFile.getVsamKeyLength()+" ");
                     	}
		   	
			   	// The record is always found by the primary key (keys[0]) with locate mode 3, then
			   	// read into a throwaway buffer of size bytes before update writes the new bytes
			   	// over it.
			   	actualKey = keys[0];
		   		startKey(record,3);
		   		theFile.read(new byte[size]);
		   		theFile.update(record,offs,size);
	    	}catch (ZFileException ex) {
	    		return  mapError(ex);
	    	}
		    return Return;
        
   }
    
	/**
	 * Returns 1 on success; a missing key reaches mapError as ZFile errno 111 from startKey, which
	 * is left untranslated.
	 */
	public long delete(
			byte[] record,  // record buffer
            int offs        // record offset from buffer origin
            ) 
	{
		int Return = 1;
		//Delete the record located by the primary key
		codOper = "D";
		if(theFile == null)
			return  mapError(new ZFileException(tableName," ",101));
		try {	
		    	// Like rewrite, positions by the primary key and reads up to maxRecordSize bytes,
		    	// then delrec removes that record.
		    	actualKey = keys[0];
		    	startKey(record,3);    	
		    	theFile.read(new byte[maxRecordSize]);
		       theFile.delrec();
	    	}catch (ZFileException ex) {
	    	return  mapError(ex);
			}
		    return Return;
         
	}
	    
	/**
	 * Returns lockMode unchanged whatever isErrorExists is.
	 */
	private int setLock(
			int lockMode,
			boolean isErrorExists
			) 
	throws IsamException
	{
		return lockMode;
	}
    
	public long next(
			byte[] record,  // record buffer
            int offs,       // record offset from buffer origin
            int nKey        // used lock when reading a cursor
            ) 
	{
    	//Next
		int Return = 1;
		// Cleared first so a successful read leaves errno at 0.
		errno = 0;
		codOper = "N";	
		if(theFile == null)
			return  mapError(new ZFileException(tableName," ",101));
		try {	
				// Reads the next record in sequence into record at offs, limited to
				// maxRecordSize-offs bytes; the byte count is the result, e.g. 80 for an 80-byte
				// record.
				Return = theFile.read(record,offs,maxRecordSize-offs);
		       // A count of 0 or less is reported as end of file: errno 110 and result 0.
		       if(Return <=0) 
		    		  return  mapError(new ZFileException(tableName,"EENDFILE: end of file!",110));
		       if (logSysout	) {
                       	String recText = new String(record);
                       	System.out.println(recText.substring(0,Math.min(30,recText.length())));          
                   }
		    }catch (ZFileException ex){
		    return  mapError(ex);
	    	}
	    	return Return;
        
	}
    
    
    public long previous(
    		byte[] record,
            int offs,
            int nKey
            )
    {
    	int Return = 1;
    	//Previous
    	codOper = "P";
	    // Sets errno to 4 through mapError; the result stays 1.
	    mapError(new ZFileException(tableName,"READ PREVIOUS not supported!", 4));
	    return Return;
    	
    }

        
    private int read(
        byte[] record,
        int offs,
        KeyDesc k,
        int nKey
        )
    {
    	int Return = 1;
	    codOper = "Rk";	
	    mapError(new ZFileException(tableName,"READ type "+" not supported!", 4));
	    return Return;
    }       
    
    
    public long read(byte[] record, int offs, int nKey, int lock) {
    	int Return = 1;
    	//Read with key (=)
    	codOper = "R";
    	if(theFile == null)
			return  mapError(new ZFileException(tableName," ",101));
		try {
	    			// nKey selects the key used for positioning with locate mode 3; the located
	    			// record is then read into record from index 0.
	    			actualKey = keys[nKey];
	    			startKey(record,3);
	    			theFile.read(record);
	    		}catch (ZFileException ex) {
		    		
		    		return  mapError(ex);
		    	}
	    return Return;
	  
	}
    public long read(byte[] record, int offs, KeyDescription k, int lock) {
	    	int Return = 1;
	    	codOper = "RK";
	    	// Sets errno to 4; the result stays 1.
	    	mapError(new ZFileException(tableName,"READ type "+" not supported!", 4));
		    return Return;
	 }
    
    private int start(byte[] record, int position, KeyDesc k, int nKey, int mode)
    {	
    	int Return = 1;
    	codOper = "Sk";
    	mapError(new ZFileException(tableName,"START type  not supported!", 102));
        return Return;
    }  
    
    
    /**
     * Positions the file at the key taken from record for the given start mode; returns 1, or
     * mapError's 0 when the mode is unknown or no record matches.
     */
    public long start(byte[] record, int position, int nKey, int keyLen, int mode) {
    	
    	int Return = 1;
    	//Start (>,<,>=,<=)
    	codOper = "S";
    	if(theFile == null)
			return  mapError(new ZFileException(tableName," ",101));
    	try{    		
    	    			// map the start mode to the ZFile locate option
    	    			int intMode = 3;
    	    			// Example: mode 0 maps to locate option 1, 1 to 2, 5 to 3, and 6 or 7 to
    	    			// 5. Any other mode sets errno 102 and returns 0 without moving the file
    	    			// position.
    	    			switch(mode){
    					case 0:
    						intMode = 1;    						
    						break;
    					case 1:
    						intMode = 2;
    						break;
    					case 5:
    						intMode = 3;
    						break;
    					case 6:
    					case 7:
    						intMode = 5;
    						break;
    					default:
    						return  mapError(new ZFileException(tableName,"START mode "+mode+"  not supported!", 102));
    	    			}
    	    	
			    		actualKey = keys[nKey];
			    		startKey(record,intMode);    
			        	
		    		}catch(ZFileException ex){
		    		if (log != null	 ) {
			        	if (logSysout	) {
			                	System.out.println("DynamicMVSIndexed in catch start"+ex);          
			                }
			            	log.info("DynamicMVSIndexed in catch start"+ex);
			             	}
		    			return  mapError(ex);
    		}
    		return Return;
        
	}                   

    public long start(byte[] record, int position, KeyDescription k, int keyLen, int mode) {
    	int Return = 1;
		codOper = "SK";
		// Sets errno 102; the result stays 1.
		mapError(new ZFileException(tableName,"START type  not supported!", 102));
	    return Return;
    }   

    //Unlock
    public int unlock() 
    { int Return = 1;
    	codOper = "U";
    	return Return;
    }    
    /**
     * Does nothing; writes are not buffered here.
     */
    public void sync(int records)
    {
        
    }
           
    //Remove
    public int remove(
        String path
        )
    {
    	int Return = 1;
        codOper = "RM";
        // Sets errno 4 and returns 0 for any path.
        return mapError(new ZFileException(tableName,"REMOVE statement not supported!", 4));
    }
        
    public  int rename(String from, String to) 
    {
    	// Throws instead of returning a code, so callers must catch VelteraRuntimeException.
    	throw new VelteraRuntimeException(4
                , "RENAME" );
    }
    
    
    /**
     * begin, commit, rollback and recover do no work and return 1.
     */
    public int begin() 
    { return 1;
    }    
    public int commit(
        int releaseLock
        )
    {
    	return 1;
    }        
    public int rollback()
    { return 1;
    }            
    public int recover(
        )
    {return 1;
    }  
    public String getVersion() {
        return "DynamicMVSIndexed velteRa version 1.0";
    }
    public boolean isKeySelectedByNum() {
        return true;
    }
    /**
     * close returns 1 without action when theFile is already null, so finalizing a closed handler
     * does nothing.
     */
    public void finalize() {
        close();
    }
    
    void searchPath(String path){
		
    }
    
    /**
     * Copies actualKey's first segment out of record into that key's buffer and points keyBuff at
     * it; actualKey must be set first. Copying stops early if record is shorter, leaving older
     * bytes in the tail. Example: offset 4, size 6 on a 20-byte record copies record[4..9] into
     * buffer[0..5].
     */
    void loadKey(byte[] record){
    	
    	int j=actualKey.key.segment[0].offset;
    	keyBuff=actualKey.buffer;
    	for(int i=0;                               
    		i<actualKey.key.segment[0].size && j<record.length;   
    		j++,i++)
    	{            
    	
    		keyBuff[i] = record[j];		
    	}            
    	if (log != null	 ) {
        	if (logSysout	) {
                	System.out.println("DynamicMVSIndexed loadKey keyBuff="+new String(keyBuff));          
                }
            	log.info("DynamMVSIndexed loadKey keyBuff="+new String(keyBuff));
         }
    
    }
    /**
     * Loads the key from record and calls ZFile.locate with the key length and intMode. A false
     * result becomes ZFileException 111 so callers handle it like other ZFile errors. rec and
     * recPrefix only feed the trace messages.
     */
    void startKey(byte[] record,int intMode) throws ZFileException{
    	
        String rec = new String(record);
        String recPrefix = rec.substring(0,Math.min(30,rec.length()));
        
       	loadKey(record);
       	// Only segment[0].size bytes of the buffer are passed, so a key shorter than the dataset's
       	// VSAM key length is matched on that prefix length.
       	if(theFile.locate(keyBuff,0,actualKey.key.segment[0].size,intMode)) {	   
       	
        	if (log != null	 ) {
	        	if (logSysout	) {
	                	System.out.println("DynamicMVSIndexed In Start  "+
			        		recPrefix+" "+
			        		actualKey.key.segment[0].offset+","+actualKey.key.segment[0].size+
			        		" mode="+intMode+"   "+theFile.getVsamKeyLength()+"   "+new String(keyBuff));          
	                }
	            	log.info("DynamicMVSIndexed In Start  "+recPrefix+" "+
	            		actualKey.key.segment[0].offset+","+actualKey.key.segment[0].size+
	                		" mode="+intMode+"   "+theFile.getVsamKeyLength()+"   "+new String(keyBuff));
	         }
       	
       }else{
       	
       	throw new ZFileException(tableName,"ENOREC: Start no record found!", 111);
       }
    }
    
}
