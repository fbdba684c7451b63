package com.veltera.extfh;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.io.DataStream;
import com.veltera.io.FileTypeManager;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSeqFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.KeyDescription;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

public class InExtfh extends ExtfhBase implements ExtfhConstants {
	
	// the handle is stored big-endian in bytes 28..31 of the FCD
	private static int getHandle(byte[] fcd)
	{
		int h;
		h = fcd[28]&0xff;
		h = (h<<8) | (fcd[29]&0xff);
		h = (h<<8) | (fcd[30]&0xff);
		h = (h<<8) | (fcd[31]&0xff);
		return h;
	}
	
	private static HandlesManager handles = new HandlesManager(100);

	private static InExtfh newInExtfh(byte[] fcd, String fname, byte[] kdb)
	{
		InExtfh extfh = new InExtfh(fcd, fname, kdb);
		int hdl = handles.newHandle(extfh);
		fcd[28] = (byte)((hdl>>>24)&0xff);
		fcd[29] = (byte)((hdl>>>16)&0xff);
		fcd[30] = (byte)((hdl>>>8)&0xff);
		fcd[31] = (byte)(hdl&0xff);
		return extfh;
	}
	
	public static void setFileStatus(byte fcd[],String fs)
	{
		char fileStatus[] = fs.toCharArray();
		fcd[0] = (byte)fileStatus[0];
		fcd[1] = (byte)fileStatus[1];
	}

	public static void setFileStatus(byte fcd[],int fscode)
	{
		if ((fcd[33] & 0x80) != 0)
		{
			fcd[0] = ansi85fs[fscode][0];
			fcd[1] = ansi85fs[fscode][1];
		}
		else
		{
			fcd[0] = ansi74fs[fscode][0];
			fcd[1] = ansi74fs[fscode][1];
		}
	}
	
    
    private static Logger log = LoggerFactory.get(LoggerFactory.TR_IO);
    
    public static void extfh(
      			char op
      			,byte fcd[]
      			,byte rec[],int recLen,int recOffset,String fname
      			,byte kdb[]
    		) 
	{
		if (log!=null)
		{
			log.info("EXTFH:"+fname+", OP="+Integer.toHexString(op)
					+", REC-LEN="+recLen+", REC-OFFSET="+recOffset
					+", BUF-LEN="+(rec!=null?rec.length:-1)
					+", OTH-FLG=0x"+Integer.toHexString(fcd[25]&0xff));
		}
		
		if (rec == null) rec = dummyRecord;
		
		try
		{
			switch(op) {
			// open
			case '\ufa00':
			case '\ufa01':
			case '\ufa02':
			case '\ufa03':
			case '\ufa04':
			case '\ufa05':
			case '\ufa08':
				InExtfh file = newInExtfh(fcd,fname,kdb);
				file.open(fcd,op);
				break;
			// unlock
			case '\ufa0e':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.unlock(fcd);
					else setFileStatus(fcd,35);
				}
				break;
			// read next
			case '\ufa8d':
			case '\ufad8':
			case '\ufad9':
			case '\ufaf5':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.next(fcd,op,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// read previous
			case '\ufa8c':
			case '\ufade':
			case '\ufadf':
			case '\ufaf9':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.prev(fcd,op,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// keyed / relative read
			case '\ufa8e':
			case '\ufa8f':
			case '\ufac9':
			case '\ufad6':
			case '\ufad7':
			case '\ufada':
			case '\ufadb':
			case '\ufaf6':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.read(fcd,op,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// start
			case '\ufae8':
			case '\ufae9':
			case '\ufaea':
			case '\ufaeb':
			case '\ufafe':
			case '\ufaff':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.start(fcd,op,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// write
			case '\ufae1':
			case '\ufae2':
			case '\ufae5':
			case '\ufae6':
			case '\ufaf3':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.write(fcd,op,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// rewrite
			case '\ufaf4':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.rewrite(fcd,op,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// delete record
			case '\ufaf7':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.delete(fcd,rec);
					else setFileStatus(fcd,35);
				}
				break;
			// close
			case '\ufa80':
			case '\ufa81':
			case '\ufa82':
			case '\ufa84':
			case '\ufa85':
			case '\ufa86':
				{
					InExtfh x;
					int hdl;
					if ((x = (InExtfh)handles.getObject(hdl = getHandle(fcd))) != null)
					{
						x.close(fcd,op);
						handles.removeHandle(hdl);
					}
					else setFileStatus(fcd,35);
				}
				break;
			// commit
			case '\ufadc':
				IndexFile.commit(0);
				setFileStatus(fcd,0);
				break;
			// rollback
			case '\ufadd':
				IndexFile.rollback();
				setFileStatus(fcd,0);
				break;
			// file information: the temporary handle is released right away
			case '\u0006':
				{
					InExtfh x;
					int hdl;
					x = newInExtfh(fcd,fname,kdb);
					x.info(fcd);
					if ((hdl = getHandle(fcd)) != 0)
					{
						handles.removeHandle(hdl);
					}
				}
				break;
			// delete file
			case '\ufaf8':
				{
					InExtfh x = (InExtfh)handles.getObject(getHandle(fcd));
					if (x != null) x.deleteFile(fcd,fname);
					else setFileStatus(fcd,35);
				}
				break;
			// not supported
			case '\ufa90':
			case '\ufa92':
			case '\ufaca':
			case '\ufacc':
			case '\ufad0':
			case '\ufad1':
			case '\ufad4':
			case '\ufad5':
			case '\ufae3':
			case '\ufae4':
			case '\ufaec':
			case '\ufaed':
			case '\ufaf1':
			default:
				setFileStatus(fcd,35);
				break;
			}
		} 
		catch (Exception e)
		{
			setFileStatus(fcd,35);
			if (log!=null) 
			{
				log.info("EXTFH Exception caught! "+e);
			}
		}
		
		if (log!=null) 
		{
			log.info("EXTFH exit FS=["+(char)fcd[0]
			                         +","+(char)fcd[1]+"]");
		}
		
		return;
	}
    
    private static byte[] dummyRecord = new byte[0];
    private final String fileName;
    private CobolFile file;
    private byte[] recMem;
    private CobolVar record;
    private int lockType;
    private CobolVar[][] keys;
    
    
	private static final byte[] dummyKdb = new byte[40];

    public InExtfh(byte[] fcd, String fname, byte[] kdb)
    {
    	super(fcd);
    	
        fileName = fname;
        
        recMem = new byte[FCD_MAX_REC_LENGTH.toint()];
        record = new PicX(recMem,0,recMem.length,null,null,"",false,false);
        
        if (kdb != null && kdb.length >= 40)
        {
        	buildKey(kdb);
        }
        else
        {
        	buildKey(dummyKdb);
        }
    }

	private void buildKey(byte[] kdb)
	{
		this.GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(
				kdb,0,kdb.length,false,null,null,null,
				"GLOBAL-INFORMATION-AREA",false,false);
		this.KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(
				this.GLOBAL_INFORMATION_AREA,0,2,false,null,null,null,
				"KEY-DEFINITION-BLOCK-LENGTH",false,2,0,false,false,false);
		this.NUMBER_OF_KEY = Factory.getVarCompX(
				this.GLOBAL_INFORMATION_AREA,6,2,false,null,null,null,
				"NUMBER-OF-KEY",false,2,0,false,false,false);
		int nkeys = this.NUMBER_OF_KEY.toint();
		this.KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(
				this.GLOBAL_INFORMATION_AREA,14,16,false,null,
				new int[]{16},new int[]{nkeys},
				"KEY-DEFINITION-BLOCK",false,false);
		this.COMPONENT_COUNT = Factory.getVarCompX(
				this.KEY_DEFINITION_BLOCK,14,2,false,null,
				new int[]{16},new int[]{nkeys},
				"COMPONENT-COUNT",false,2,0,false,false,false);
		this.FIRST_COMPONENT_OFFSET = Factory.getVarCompX(
				this.KEY_DEFINITION_BLOCK,16,2,false,null,
				new int[]{16},new int[]{nkeys},
				"FIRST-COMPONENT-OFFSET",false,2,0,false,false,false);
		this.KEY_FLAGS = Factory.getVarCompX(
				this.KEY_DEFINITION_BLOCK,18,1,false,null,
				new int[]{16},new int[]{nkeys},
				"KEY-FLAGS",false,1,0,false,false,false);
		this.COMPRESSIONS_FLAGS = Factory.getVarCompX(
				this.KEY_DEFINITION_BLOCK,19,1,false,null,
				new int[]{16},new int[]{nkeys},
				"COMPRESSIONS-FLAGS",false,1,0,false,false,false);
		this.SPARSE_CHARACTER = Factory.getVarCompX(
				this.KEY_DEFINITION_BLOCK,20,1,false,null,
				new int[]{16},new int[]{nkeys},
				"SPARSE-CHARACTER",false,1,0,false,false,false);
		int pos = 14 + nkeys*16;
		int ncomp = (kdb.length - pos)/10;
		this.COMPONENTS = Factory.getVarAlphanum(
				this.GLOBAL_INFORMATION_AREA,pos,10,false,null,
				new int[]{10},new int[]{ncomp},
				"COMPONENTS",false,false);
		this.COMPONENT_OFFSET = Factory.getVarCompX(
				this.COMPONENTS,pos+2,4,false,null,
				new int[]{10},new int[]{ncomp},
				"COMPONENT-OFFSET",false,4,0,false,false,false);
		this.COMPONENT_LENGTH = Factory.getVarCompX(
				this.COMPONENTS,pos+6,4,false,null,
				new int[]{10},new int[]{ncomp},
				"COMPONENT-LENGTH",false,4,0,false,false,false);

	}
    
    private void open(byte fcd[],char op) 
    {
    	boolean optional;
    	if (op=='\ufa00'||op=='\ufa04'||op=='\ufa08')
    	{
    		optional = (FCD_OTHER_FLAGS.toint()&0x80) != 0;
    	}
    	else
    	{
    		optional = (FCD_OTHER_FLAGS.toint()&0x20) == 0;
    	}
    	
    	int accessMode;
    	switch (FCD_ACCESS_MODE.toint()&0x7f)
    	{
    	case 0x04:
    		accessMode = 2; //dynamic
    		break;
    	case 0x08:
    		accessMode = 3; //random
    		break;
    	default: 
    		accessMode = 1; //sequential
    		break;
    	}

		lockType = 0;
		if ((FCD_LOCK_MODE.toint()&0x01) != 0)
		{
			lockType = 1;
		}
		if ((FCD_LOCK_MODE.toint()&0x02) != 0)
		{
			lockType |= 0x80;
		}
		if ((FCD_LOCK_MODE.toint()&0x80) != 0)
		{
			lockType |= 0x100;
		}
    	
		Class realClass;
		
		boolean intrinsic = Config.getBooleanProperty(".extfh.intrinsic_file_manager", true);
		
    	int recLen0 = FCD_MIN_REC_LENGTH.toint();
    	int recLen1 = FCD_MAX_REC_LENGTH.toint();
    	
    	switch (FCD_ORGANIZATION.toint())
    	{
    	case 1: // sequential
    		if (recLen0!=0&&recLen0!=recLen1)
    		{
    			realClass = (intrinsic
    					?FileTypeManager.DEF_VarSeq
    					:FileTypeManager.getSequentialIn(true));//true=variable
    		}
    		else
    		{
    			realClass = (intrinsic
    					?FileTypeManager.DEF_Sequential
    					:FileTypeManager.getSequentialIn(false));//false=non-variable
    		}
    		this.file = new SequentialDFile(
    				  this.fileName
    				, recLen1
    				, this.record
    				, recLen0
    				, optional
    				, 1
    				, realClass);
    		break;
    	case 0: // line sequential
    		if (intrinsic
				||(realClass=FileTypeManager.getLineSequentialIn())==FileTypeManager.DEF_LineSequential)
    		{
		    	switch (op)
		    	{
		    	case '\ufa00':
		    		realClass = (intrinsic
					    		?FileTypeManager.DEF_Input
					    		:FileTypeManager.getInputIn());
		    		this.file = new LineSeqFile(
		    				  this.fileName
		    				, recLen1
		    				, this.record
		    				, recLen0
		    				, optional
		    				, realClass);
		    		break;
		    	case '\ufa01':
		    	case '\ufa03':
		    		realClass = (intrinsic
					    		?FileTypeManager.DEF_Output
					    		:FileTypeManager.getOutputIn());
		    		this.file = new LineSeqFile(
		    				  this.fileName
		    				, recLen1
		    				, this.record
		    				, recLen0
		    				, optional
		    				, realClass);
		    		break;
		    	case '\ufa02':
		    		realClass = (intrinsic
					    		?FileTypeManager.DEF_LineSequential
					    		:FileTypeManager.getLineSequentialIn());
		    		this.file = new LineSequentialDFile(
		    				  this.fileName
		    				, recLen1
		    				, this.record
		    				, recLen0
		    				, optional
		    				, 1
		    				, realClass);
		    		break;
		    	default:
		    		setFileStatus(fcd,35);
		    		return;
		    	}
    		}
    		else
    		{
	    		this.file = new LineSequentialDFile(
	    				  this.fileName
	    				, recLen1
	    				, this.record
	    				, recLen0
	    				, optional
	    				, 1
	    				, realClass);
    		}
    		break;
    	case 3: // relative
    		realClass = (intrinsic
    					?FileTypeManager.DEF_Relative
    					:FileTypeManager.getRelativeIn());
    		this.file = new RelativeDFile(
					  this.fileName
        			, recLen1
    				, this.record
        			, recLen0
    				, optional
					, accessMode
    				, realClass);
    		break;
    	case 2: // indexed
    		realClass = (intrinsic
    					?FileTypeManager.DEF_Index
    					:FileTypeManager.getIndexIn());
            this.file = new IndexFile(
					  this.fileName
        			, recLen1
    				, this.record
        			, recLen0
    				, optional
    				, accessMode
    				, realClass);
            int nkeys = this.NUMBER_OF_KEY.toint();
            this.keys = new CobolVar[nkeys][];
            for (int i=1,k=1;i<=nkeys;i++)
            {
            	int ncomps = this.COMPONENT_COUNT.at(i).toint();
            	CobolVar[] key = new CobolVar[ncomps];
            	for (int j=0;j<ncomps;j++,k++)
            	{
            		key[j] = new PicX(this.record
            				,this.COMPONENT_OFFSET.at(k).toint()
            				,this.COMPONENT_LENGTH.at(k).toint()
            				,null,null,"",false,false);
            	}
            	this.keys[i-1] = key;
            	this.file.key(key,(this.KEY_FLAGS.at(i).toint()&0x40) != 0);
            }
    		break;
    	default:
    		setFileStatus(fcd,35);
    		return;
    	}

    	this.file.setAssignExt((FCD_OTHER_FLAGS.toint()&0x10) != 0);
    	    
        try 
        {
        	switch (op) {
	    	case '\ufa00':
	    		this.file.open(new PicX(this.fileName),1,lockType);
	    		FCD_OPEN_MODE.set(0);
	    		break;
	    	case '\ufa01':
	    		this.file.open(new PicX(this.fileName),2,lockType);
	    		FCD_OPEN_MODE.set(1);
	    		break;
	    	case '\ufa02':
	    		this.file.open(new PicX(this.fileName),3,lockType);
	    		FCD_OPEN_MODE.set(2);
	    		break;
	    	case '\ufa03':
	    		this.file.open(new PicX(this.fileName),6,lockType);
	    		FCD_OPEN_MODE.set(3);
	    		break;
	    	case '\ufa04':
	    	case '\ufa05':
	    	case '\ufa08':
	    		setFileStatus(fcd,35);
	    		return;
	    	default:
	    		break;
	    	}
	    	FCD_OPEN_MODE.getMemory();
        	setFileStatus(fcd,0);
        }
    	catch (CobolIOException e) 
    	{
        	setFileStatus(fcd,this.file.getFileStatus());
    	}
    }

    private void close(byte fcd[],char op) 
    {
        try 
        {
	    	this.file.close();
	    	setFileStatus(fcd,0);
        }
    	catch (CobolIOException e) 
    	{
        	setFileStatus(fcd,this.file.getFileStatus());
    	}
    }
    
	private void write(byte fcd[],char op,byte[] rec)
	{
		this.record.set(rec);
    	XFHFCD.set(fcd);
    	
		try 
		{
	    	int writeMode = 0;
	    	switch (FCD_ORGANIZATION.toint())
	    	{
	    	case 1:
	    	case 0:
	    		int advcmd;
	    		switch (op) 
	    		{
	    		case '\ufae1':
	    			advcmd = 2;
	    			break;
	    		case '\ufae2':
	    			advcmd = 1;
	    			break;
	    		case '\ufae5':
	    			advcmd = 4;
	    			break;
	    		case '\ufae6':
	    			advcmd = 3;
	    			break;
	    		default:
	    			advcmd = 0;
	    			writeMode = 3;
	    			break;
	    		}
		    	this.file.writeAdvancing(
		    			  advcmd
		    			, FCD_LINE_COUNT.toint()
		    			, false
		    			, FCD_CURRENT_REC_LEN.toint()
		    			, writeMode);
		    	setFileStatus(fcd,0);
	    		break;
	    	case 3:
		    	this.file.relativeKey(FCD_RELATIVE_KEY);
		    	//no break;
	    	case 2:
		    	this.file.write(false,FCD_CURRENT_REC_LEN.toint());
		    	setFileStatus(fcd,0);
	    		break;
	    	default:
	    		setFileStatus(fcd,35);
	    		return;
	    	}
		}
		catch (CobolIOException e) 
		{
			setFileStatus(fcd,this.file.getFileStatus());
		}
	}

	private void rewrite(byte fcd[],char op,byte[] rec)
	{
		this.record.set(rec);
		XFHFCD.set(fcd);

		try 
		{
			switch (FCD_ORGANIZATION.toint()) 
			{
			case 1:
			case 0:
			case 2:
				this.file.rewrite(false,FCD_CURRENT_REC_LEN.toint());
				setFileStatus(fcd,0);
				break;
			case 3:
				this.file.relativeKey(FCD_RELATIVE_KEY);
				this.file.rewrite(false,FCD_CURRENT_REC_LEN.toint());
				setFileStatus(fcd,0);
				break;
			default:
				setFileStatus(fcd,35);
				return;
			}
		} 
		catch (CobolIOException e) 
		{
	    	setFileStatus(fcd,this.file.getFileStatus());
		}
	}
	
	private void next(byte fcd[],char op,byte[] rec) 
	{
    	int len = (rec.length < this.recMem.length ? rec.length : this.recMem.length);
    	this.record.set(rec);
    	XFHFCD.set(fcd);
		
		boolean isGlock;
		switch (op) {
		case '\ufaf5':
			isGlock = (this.lockType & 0x80) != 0;
			break;
		case '\ufa8d':
			isGlock = false;
			break;
		default:
			isGlock = true;
			break;
		}
		
		try 
        {
			int reclen = this.file.readNext(isGlock,null);
	        FCD_CURRENT_REC_LEN.link(fcd);
	        FCD_CURRENT_REC_LEN.set(reclen);
	        FCD_CURRENT_REC_LEN.getMemory();
	        System.arraycopy(this.recMem,0,rec,0,len);
        	setFileStatus(fcd,0);
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}

	private void prev(byte fcd[],char op,byte[] rec) 
	{
    	int len = (rec.length < this.recMem.length ? rec.length : this.recMem.length);
    	this.record.set(rec);
    	XFHFCD.set(fcd);
		
		boolean isGlock;
		switch (op) {
		case '\ufaf9':
			isGlock = (this.lockType & 0x80) != 0;
			break;
		case '\ufa8c':
			isGlock = false;
			break;
		default:
			isGlock = true;
			break;
		}
		
		try 
        {
			int reclen = this.file.readPrev(isGlock,null);
	        FCD_CURRENT_REC_LEN.link(fcd);
	        FCD_CURRENT_REC_LEN.set(reclen);
	        FCD_CURRENT_REC_LEN.getMemory();
	        System.arraycopy(this.recMem,0,rec,0,len);
        	setFileStatus(fcd,0);
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}
	
	private void read(byte fcd[],char op,byte[] rec)
	{
    	int len = (rec.length < this.recMem.length ? rec.length : this.recMem.length);
    	this.record.set(rec);
    	XFHFCD.set(fcd);
		
		boolean isGlock;
		switch (op) {
		case '\ufaf6':
		case '\ufac9':
			isGlock = (this.lockType & 0x80) != 0;
			break;
		case '\ufa8e':
		case '\ufa8f':
			isGlock = false;
			break;
		default:
			isGlock = true;
			break;
		}
		
		try 
        {
			int reclen;
			switch (FCD_ORGANIZATION.toint()) {
			case 3:
		    	this.file.relativeKey(FCD_RELATIVE_KEY);
		    	reclen = this.file.readKey(null,isGlock,null);
		        System.arraycopy(this.recMem,0,rec,0,len);
            	setFileStatus(fcd,0);
				break;
			default:
				int nkey;
				if ((nkey = FCD_KEY_ID.toint()) < 0 || nkey >= this.keys.length)
				{
					reclen = 0;
			    	setFileStatus(fcd,35);
					break;
				}
				reclen = this.file.readKey(this.keys[nkey],isGlock,null);
		        System.arraycopy(this.recMem,0,rec,0,len);
            	setFileStatus(fcd,0);
				break;
			}

	        FCD_CURRENT_REC_LEN.link(fcd);
	        FCD_CURRENT_REC_LEN.set(reclen);
	        FCD_CURRENT_REC_LEN.getMemory();
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}
	
	private void start(byte fcd[],char op,byte[] rec)
	{
		int nkey = FCD_KEY_ID.toint();
		int keylen = FCD_KEY_LENGTH.toint();

    	this.record.set(rec);
    	XFHFCD.set(fcd);
    	
    	int relop;
		switch (op) {
		default:
			keylen = this.recMem.length;
			//no break;
		case '\ufae9':
			relop = 5;
			break;
		case '\ufaea':
			relop = 6;
			break;
		case '\ufaeb':
			relop = 7;
			break;
		case '\ufafe':
			relop = 8;
			break;
		case '\ufaff':
			relop = 9;
			break;
		}
    	
		try 
        {
			switch (FCD_ORGANIZATION.toint()) 
			{
			case 3:
		    	this.file.relativeKey(FCD_RELATIVE_KEY);
		    	this.file.start(null,relop,keylen);
	        	setFileStatus(fcd,0);
				break;
			default:
				if ((nkey = FCD_KEY_ID.toint()) < 0 || nkey >= this.keys.length)
				{
			    	setFileStatus(fcd,35);
					return;
				}
		    	this.file.start(this.keys[nkey],relop,keylen);
	        	setFileStatus(fcd,0);
				break;
			}
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}

	private void delete(byte fcd[],byte[] rec)
	{
    	this.record.set(rec);
    	XFHFCD.set(fcd);
		
		try 
        {
			switch (FCD_ORGANIZATION.toint())
			{
			case 3:
		    	this.file.relativeKey(FCD_RELATIVE_KEY);
		    	//no break;
			default:
				this.file.delete();
	        	setFileStatus(fcd,0);
				break;
        	}
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}
	
	private void deleteFile(byte fcd[],String fname)
	{
    	XFHFCD.set(fcd);
		
		try 
        {
			this.file.deleteFile(new PicX(fname));
        	setFileStatus(fcd,0);
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}
	
	private void unlock(byte fcd[])
	{
    	XFHFCD.set(fcd);
		
		try 
        {
			this.file.unlock();
        	setFileStatus(fcd,0);
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,this.file.getFileStatus());
        }
	}
	
	private void info(byte fcd[])
	{
    	XFHFCD.set(fcd);
		DataStream dummy = new DummyDataStream();
    	
		try 
        {
			DynamicFile dynf;
			if ((dynf = IndexFile.isIdxInConfig(this.fileName)) == null)
			{
				dynf = IndexFile.getDefaultDynamicFile(this.fileName);
			}
			if (dynf.open(this.fileName,1,0,null
					,0,0,0
					,3,false,false) != 0)
			{
				int maxlen = dynf.getMaxRecordSize();
				int minlen = dynf.getMinRecordSize();
				
				FCD_ORGANIZATION.set(2);
				FCD_FILE_FORMAT.set(0);
				FCD_MAX_REC_LENGTH.set(maxlen);
				FCD_MIN_REC_LENGTH.set(minlen);
				if (maxlen == minlen)
				{
					FCD_RECORDING_MODE.set(0);
				}
				else
				{
					FCD_RECORDING_MODE.set(1);
				}
				FCD_RELADDR_OFFSET.set(maxlen*dynf.getNumRecords());
				FCD_DATA_COMPRESS.set(0);
				
				int nkeys = dynf.getNumKeys();
				this.NUMBER_OF_KEY.set(nkeys);
				buildKey(this.GLOBAL_INFORMATION_AREA.getMemory());
				
				for (int i=1,k=1;i<=nkeys;i++)
				{
					KeyDescription kd = dynf.getKey(i-1);
					int ncomps = kd.getNumSegments();
					this.COMPONENT_COUNT.at(i).set(ncomps);
					if (i == 1)
					{
						this.KEY_FLAGS.at(i).set(0x10);
					}
					else
					{
						this.KEY_FLAGS.at(i).set(kd.isDup()
								? 0x40 //key-has-duplicates
								: 0x00);
					}
					this.FIRST_COMPONENT_OFFSET.at(i).set(
							this.COMPONENTS.at(k).getOffset());
					for (int j=0;j<ncomps;j++,k++)
					{
						KeyDescription.Segs seg = kd.getSegment(j);
						this.COMPONENT_OFFSET.at(k).set(seg.offset);
						this.COMPONENT_LENGTH.at(k).set(seg.size);
					}
				}
				if (dynf.close() == 0)
				{
					CobolIOException.get(dynf.getCobErrno(),""
							,dummy,2);
				}
			}
			else
			{
				CobolIOException.get(dynf.getCobErrno(),""
						,dummy,1);
			}
            
        	this.GLOBAL_INFORMATION_AREA.getMemory();
        	setFileStatus(fcd,0);
        }
        catch (CobolIOException e) 
        {
        	setFileStatus(fcd,dummy.getFileStatus());
        }
	}
	
	private static class DummyDataStream implements DataStream 
	{
		private String fs  = "00",
		               extFs = "00",
		               statusMsg = "";
		
		@Override
		public void setFileStatus(String fs) {this.fs = fs;}
		@Override
		public String getFileStatus() {return this.fs;}
		@Override
		public void setExtendedStatus(String extFs) {this.extFs = extFs;}
		@Override
		public String getExtendedStatus() {return this.extFs;}
		@Override
		public void setStatusMessage(String statusMsg) {this.statusMsg = statusMsg;}
		@Override
		public String getStatusMessage() {return this.statusMsg;}
		@Override
		public void setLastException(CobolIOException exc) {}
		@Override
		public CobolIOException getLastException() {return null;}
		@Override
		public String getLogicName() {return "";}
		@Override
		public String getOsPath() {return "";}
		@Override
		public Logger getLogger() {return null;}
		@Override
		public void finalize() {}
		
	}
}
