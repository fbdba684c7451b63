package com.veltera.extfh3;

import com.veltera.extfh.ExtfhConstants;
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

    private static HandlesManager handles = new HandlesManager(100);
    private static Logger log = LoggerFactory.get(LoggerFactory.TR_IO);

    private static int getHandle(byte[] fcd) {
        return ((fcd[152] & 0xFF) << 24) | ((fcd[153] & 0xFF) << 16)
            | ((fcd[154] & 0xFF) << 8) | (fcd[155] & 0xFF);
    }

    private static InExtfh newInExtfh(byte[] fcd, String fn, byte[] key) {
        InExtfh ret = new InExtfh(fcd, fn, key);
        int idx = handles.newHandle(ret);
	fcd[152] = (byte) ((idx >>> 24) & 0xFF);
	fcd[153] = (byte) ((idx >>> 16) & 0xFF);
	fcd[154] = (byte) ((idx >>> 8) & 0xFF);
	fcd[155] = (byte) (idx & 0xFF);
	fcd[156] = 0;
	fcd[157] = 0;
	fcd[158] = 0;
	fcd[159] = 0;
	return ret;
    }

    public static void setFileStatus(byte[] fcd, String st) {
	char[] c = st.toCharArray();
	fcd[0] = (byte) st.charAt(0);
	fcd[1] = (byte) st.charAt(1);
    }

    public static void setFileStatus(byte[] fcd, int st) {
	if ((fcd[20] & 0x80) != 0) {
	    fcd[0] = ansi85fs[st][0];
	    fcd[1] = ansi85fs[st][1];
	} else {
	    fcd[0] = ansi74fs[st][0];
	    fcd[1] = ansi74fs[st][1];
	}
    }

    private static byte[] dummyRecord = new byte[] {};

    public static void extfh(char call, byte[] fcd, byte[] fdb, int rl,
			     int ko, String fn, byte[] key) {
	if (log != null) {
	    log.info("EXTFH:" + fn + ", OP=" + Integer.toHexString(call)
		     + ", REC-LEN=" + rl + ", REC-OFFSET=" + ko
		     + ", BUF-LEN=" + (fdb != null?fdb.length:-1)
		     + ", OTH-FLG=0x" + Integer.toHexString(fcd[25] & 0xFF));
	}
	if (fdb == null) {
	    fdb = dummyRecord;
	}
	try {
	    InExtfh inExtfh;
	    int handle;
	    switch(call) {
	    case '\ufa00':
	    case '\ufa01':
	    case '\ufa02':
	    case '\ufa03':
	    case '\ufa04':
	    case '\ufa05':
	    case '\ufa08':
		newInExtfh(fcd, fn, key).open(fcd, call);
		break;
	    case '\u0006':
		newInExtfh(fcd, fn, key).info(fcd);
		if ((handle = getHandle(fcd)) != 0)
		    InExtfh.handles.removeHandle(handle);
		break;
	    case '\ufa80':
	    case '\ufa81':
	    case '\ufa82':
	    case '\ufa84':
	    case '\ufa85':
	    case '\ufa86':
		if ((inExtfh = (InExtfh) handles.getObject(handle = getHandle(fcd))) != null) {
		    inExtfh.close(fcd, call);
		    handles.removeHandle(handle);
		} else {
		    setFileStatus(fcd, 35);
		}
		break;
	    case '\ufae1':
	    case '\ufae2':
	    case '\ufae5':
	    case '\ufae6':
	    case '\ufaf3':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.write(fcd, call, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufae8':
	    case '\ufae9':
	    case '\ufaea':
	    case '\ufaeb':
	    case '\ufafe':
	    case '\ufaff':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.start(fcd, call, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufa8e':
	    case '\ufa8f':
	    case '\ufac9':
	    case '\ufad6':
	    case '\ufad7':
	    case '\ufada':
	    case '\ufadb':
	    case '\ufaf6':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.read(fcd, call, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufa8d':
	    case '\ufad8':
	    case '\ufad9':
	    case '\ufaf5':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.next(fcd, call, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufa8c':
	    case '\ufade':
	    case '\ufadf':
	    case '\ufaf9':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.prev(fcd, call, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufaf4':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.rewrite(fcd, call, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufaf7':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.delete(fcd, fdb);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufaf8':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.deleteFile(fcd, fn);
		else
		    setFileStatus(fcd, 35);
		break;
	    case '\ufa0e':
		if ((inExtfh = (InExtfh) handles.getObject(getHandle(fcd))) != null)
		    inExtfh.unlock(fcd);
		else
		    setFileStatus(fcd, 35);
		break;

	    /* Operations not supported: answered with status 35 */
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
		setFileStatus(fcd, 35);
		break;
	    case '\ufadc':
		IndexFile.commit(0);
		setFileStatus(fcd, 0);
		break;
	    case '\ufadd':
		IndexFile.rollback();
		setFileStatus(fcd, 0);
		break;
	    default:
		setFileStatus(fcd, 35);
		break;
	    }
	} catch(Exception e) {
	    setFileStatus(fcd, 35);
	    if (log != null)
		log.info("EXTFH Exception caught! " + e);
	}
	if (log != null)
	    log.info("EXTFH exit FS=[" + (char)fcd[0] + "," + (char)fcd[1] + "]");
    }

    private final String fileName;
    private CobolFile file;
    private byte[] recMem;
    private CobolVar record;
    private int lockType;
    private CobolVar[][] keys;

    private static final byte[] dummyKdb = new byte[40];
    public InExtfh(byte[] fcd, String fn, byte[] key) {
	super(fcd);
	fileName = fn;
	recMem = new byte[FCD_MAX_REC_LENGTH.toint()];
	record = new PicX(recMem, 0, recMem.length, null, null, "", false, false);
	if (key == null || key.length < 40)
	    buildKey(dummyKdb);
	else 
	    buildKey(key);
    }

    private void buildKey(byte[] key) {
	GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum
	    (key, 0, key.length, false, null, null,
	     null, "GLOBAL-INFORMATION-AREA", false, false);
	KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX
	    (GLOBAL_INFORMATION_AREA, 0, 2,
	     false, null, null, null, "KEY-DEFINITION-BLOCK-LENGTH",
	     false, 2, 0, false, false, false);
	NUMBER_OF_KEY = Factory.getVarCompX
	    (GLOBAL_INFORMATION_AREA, 6, 2,
	     false, null, null, null, "NUMBER-OF-KEY",
	     false, 2, 0, false, false, false);
	int nk = NUMBER_OF_KEY.toint();
	KEY_DEFINITION_BLOCK = Factory.getVarAlphanum
	    (GLOBAL_INFORMATION_AREA, 14, 16,
	     false, null, new int[] { 16 }, new int[] { nk },
	     "KEY-DEFINITION-BLOCK", false, false);
	COMPONENT_COUNT = Factory.getVarCompX
	    (KEY_DEFINITION_BLOCK, 14, 2,
	     false, null, new int[] { 16 }, new int[] { nk },
	     "COMPONENT-COUNT", false, 2, 0, false, false, false);
	FIRST_COMPONENT_OFFSET = Factory.getVarCompX
	    (KEY_DEFINITION_BLOCK, 16, 2,
	     false, null, new int[] { 16 }, new int[] { nk },
	     "FIRST-COMPONENT-OFFSET", false, 2, 0, false, false, false);
	KEY_FLAGS = Factory.getVarCompX
	    (KEY_DEFINITION_BLOCK, 18, 1,
	     false, null, new int[] { 16 }, new int[] { nk },
	     "KEY-FLAGS", false, 1, 0, false, false, false);
	COMPRESSIONS_FLAGS = Factory.getVarCompX
	    (KEY_DEFINITION_BLOCK, 19, 1,
	     false, null, new int[] { 16 }, new int[] { nk },
	     "COMPRESSIONS-FLAGS", false, 1, 0, false, false, false);
	SPARSE_CHARACTER = Factory.getVarCompX
	    (KEY_DEFINITION_BLOCK, 20, 1,
	     false, null, new int[] { 16 }, new int[] { nk },
	     "SPARSE-CHARACTER", false, 1, 0, false, false, false);
	int offs = 14 + 16 * nk;
	int np = (key.length - offs) / 10;
	COMPONENTS = Factory.getVarAlphanum
	    (GLOBAL_INFORMATION_AREA, offs, 10,
	     false, null, new int[] { 10 }, new int[] { np },
	     "COMPONENTS", false, false);
	COMPONENT_OFFSET = Factory.getVarCompX
	    (COMPONENTS, offs + 2, 4,
	     false, null, new int[] { 10 }, new int[] { np },
	     "COMPONENT-OFFSET", false, 4, 0, false, false, false);
	COMPONENT_LENGTH = Factory.getVarCompX
	    (COMPONENTS, offs + 6, 4,
	     false, null, new int[] { 10 }, new int[] { np },
	     "COMPONENT-LENGTH", false, 4, 0, false, false, false);
    }

    private void open(byte[] fcd, char call) {
	boolean optional =
	    call != '\ufa00' && call != '\ufa04' &&
	    call != '\ufa08'
	    ? (FCD_OTHER_FLAGS.toint() & 0x20) == 0
	    : (FCD_OTHER_FLAGS.toint() & 0x80) != 0;

	int open_mode;
	switch(FCD_ACCESS_MODE.toint() & 0x7F) {
	case 4:
	    open_mode = 2;
	    break;
	case 8:
	    open_mode = 3;
	    break;
	default:
	    open_mode = 1;
	    break;
	}
	lockType = 0;
	if ((FCD_LOCK_MODE.toint() & 0x01) != 0)
	    lockType |= 0x01;
	if ((FCD_LOCK_MODE.toint() & 0x02) != 0)
	    lockType |= 0x80;
	if ((FCD_LOCK_MODE.toint() & 0x80) != 0)
	    lockType |= 0x100;
	boolean intrinsicFileManager =
	    Config.getBooleanProperty(".extfh.intrinsic_file_manager", true);
	int minLength = FCD_MIN_REC_LENGTH.toint();
	int maxLength = FCD_MAX_REC_LENGTH.toint();
	Class fileClass;
	switch(FCD_ORGANIZATION.toint()) {
	case 2:
	    fileClass = intrinsicFileManager
		? FileTypeManager.DEF_Index
		: FileTypeManager.getIndexIn();
	    file = new IndexFile(fileName, maxLength, record, minLength,
	    			 optional, open_mode, fileClass);
	    int nk = NUMBER_OF_KEY.toint();
	    keys = new CobolVar[nk][];
	    for (int i = 1, j = 1; i <= nk; ++i) {
		int ns = COMPONENT_COUNT.at(i).toint();
		CobolVar[] cv = new CobolVar[ns];
		for (int k = 0; k < ns; ++k, ++j) {
		    cv[k] = new PicX(record, COMPONENT_OFFSET.at(j).toint(),
				     COMPONENT_LENGTH.at(j).toint(),
				     null, null, "", false, false);
		}
		keys[i-1] = cv;
		file.key(cv, (KEY_FLAGS.at(i).toint() & 0x40) != 0);
	    }
	    break;
	case 1:
	    boolean isVar = minLength != 0 && minLength != maxLength;
	    if (intrinsicFileManager)
		fileClass = isVar
		    ? FileTypeManager.DEF_VarSeq
		    : FileTypeManager.DEF_Sequential;
	    else fileClass = isVar
		    ? FileTypeManager.getSequentialIn(true)
		    : FileTypeManager.getSequentialIn(false);
	    file = new SequentialDFile(fileName, maxLength, record, minLength,
				       optional, 1, fileClass);
	    break;
	case 0:
	    // a non-default configured line sequential handler is used for every open mode
	    if (!intrinsicFileManager
		&& (fileClass = FileTypeManager.getLineSequentialIn())
		   != FileTypeManager.DEF_LineSequential) {
		file = new LineSequentialDFile
		    (fileName, maxLength, record, minLength, optional,
		     1, fileClass);
		break;
	    }
	    switch(call) {
	    case '\ufa00':
		if (intrinsicFileManager)
		    fileClass = FileTypeManager.DEF_Input;
		else fileClass = FileTypeManager.getInputIn();

		file = new LineSeqFile
		    (fileName, maxLength, record, minLength, optional,
		     fileClass);
		break;
	    case '\ufa01':
	    case '\ufa03':
		if (intrinsicFileManager)
		    fileClass = FileTypeManager.DEF_Output;
		else fileClass = FileTypeManager.getOutputIn();

		file = new LineSeqFile
		    (fileName, maxLength, record, minLength, optional,
		     fileClass);
		break;
	    case '\ufa02':
		if (intrinsicFileManager)
		    fileClass = FileTypeManager.DEF_LineSequential;
		else fileClass = FileTypeManager.getLineSequentialIn();
		
		file = new LineSequentialDFile
		    (fileName, maxLength, record, minLength, optional,
		     1, fileClass);
		break;
	    default:
		setFileStatus(fcd, 35);
		return;
	    }
	    break;
	case 3:
	    if (intrinsicFileManager)
		fileClass = FileTypeManager.DEF_Relative;
	    else fileClass = FileTypeManager.getRelativeIn();
	
	    file = new RelativeDFile
		(fileName, maxLength, record, minLength, optional,
		 open_mode, fileClass);
	    break;
	default:
	    setFileStatus(fcd, 35);
	    return;
	}
	file.setAssignExt((FCD_OTHER_FLAGS.toint() & 0x10) != 0);
	try {
	    switch(call) {
	    case '\ufa00':
		file.open(new PicX(fileName), 1, lockType);
		FCD_OPEN_MODE.set(0);
		break;
	    case '\ufa01':
		file.open(new PicX(fileName), 2, lockType);
		FCD_OPEN_MODE.set(1);
		break;
	    case '\ufa02':
		file.open(new PicX(fileName), 3, lockType);
		FCD_OPEN_MODE.set(2);
		break;
	    case '\ufa03':
		file.open(new PicX(fileName), 6, lockType);
		FCD_OPEN_MODE.set(3);
		break;
	    case '\ufa04':
	    case '\ufa05':
	    case '\ufa08':
		setFileStatus(fcd, 35);
		return;
	    default:
		break;
	    }
	    FCD_OPEN_MODE.getMemory();
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void close(byte[] fcd, char call) {
	try {
	    file.close();
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void write(byte[] fcd, char call, byte[] fdb) {
	record.set(fdb);
	XFHFCD.set(fcd);
	try {
	    int sa = 0;
	    int lock = 0;
	    switch(call) {
	    case '\ufae1':
		sa = 2;
		break;
	    case '\ufae2':
		sa = 1;
		break;
	    case '\ufae5':
		sa = 4;
		break;
	    case '\ufae6':
		sa = 3;
		break;
	    default:
		sa = 0;
		lock = 3;
	    }
	    switch(FCD_ORGANIZATION.toint()) {
	    case 2:
		file.write(false, FCD_CURRENT_REC_LEN.toint());
		setFileStatus(fcd, file.getFileStatus());
		break;
	    case 3:
		file.relativeKey(FCD_RELATIVE_KEY);
		file.write(false, FCD_CURRENT_REC_LEN.toint());
		setFileStatus(fcd, 0);
		break;
	    case 1:
	    case 0:
		file.writeAdvancing(sa, FCD_LINE_COUNT.toint(),
				     false, FCD_CURRENT_REC_LEN.toint(), lock);
		setFileStatus(fcd, 0);
		break;
	    default:
		setFileStatus(fcd, 35);
		break;
	    }
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void rewrite(byte[] fcd, char call, byte[] fdb) {
	record.set(fdb);
	XFHFCD.set(fcd);
	try {
	    switch(FCD_ORGANIZATION.toint()) {
	    case 2:
	    case 1:
	    case 0:
		file.rewrite(false, FCD_CURRENT_REC_LEN.toint());
		setFileStatus(fcd, file.getFileStatus());
		break;
	    case 3:
		file.relativeKey(FCD_RELATIVE_KEY);
		file.rewrite(false, FCD_CURRENT_REC_LEN.toint());
		setFileStatus(fcd, 0);
		break;
	    default:
		setFileStatus(fcd, 35);
		break;
	    }
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void next(byte[] fcd, char call, byte[] fdb) {
	int ret;
	int frl = fdb.length < recMem.length ? fdb.length : recMem.length;
	record.set(fdb);
	XFHFCD.set(fcd);
	boolean lock;
	if (call == '\ufa8d')
	    lock = false;
	else if (call == '\ufaf5')
	    lock = (lockType & 0x80) != 0;
	else lock = true;
	try {
	    ret = file.readNext(lock, null);
	    FCD_CURRENT_REC_LEN.link(fcd);
	    FCD_CURRENT_REC_LEN.set(ret);
	    FCD_CURRENT_REC_LEN.getMemory();
	    System.arraycopy(recMem, 0, fdb, 0, frl);
	    setFileStatus(fcd, file.getFileStatus());
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void prev(byte[] fcd, char call, byte[] fdb) {
	int ret;
	int frl = fdb.length < recMem.length ? fdb.length : recMem.length;
	record.set(fdb);
	XFHFCD.set(fcd);
	boolean lock;
	if (call == '\ufa8c')
	    lock = false;
	else if (call == '\ufaf9')
	    lock = (lockType & 0x80) != 0;
	else lock = true;
	try {
	    ret = file.readPrev(lock, null);
	    FCD_CURRENT_REC_LEN.link(fcd);
	    FCD_CURRENT_REC_LEN.set(ret);
	    FCD_CURRENT_REC_LEN.getMemory();
	    System.arraycopy(recMem, 0, fdb, 0, frl);
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void read(byte[] fcd, char call, byte[] fdb) {
	int ret;
	int frl = fdb.length < recMem.length ? fdb.length : recMem.length;
	record.set(fdb);
	XFHFCD.set(fcd);
	boolean lock;
	if (call == '\ufa8e' || call == '\ufa8f')
	    lock = false;
	else if (call == '\ufaf6'
		 || call == '\ufac9') {
	    lock = (lockType & 0x80) != 0;
	} else lock = true;
	try {
	    if (FCD_ORGANIZATION.toint() == 3) {
		file.relativeKey(FCD_RELATIVE_KEY);
		ret = file.readKey(null, lock, null);
		System.arraycopy(recMem, 0, fdb, 0, frl);
		setFileStatus(fcd, 0);
	    } else {
		int nk = FCD_KEY_ID.toint();
		if (nk >= 0 && nk < keys.length) {
		    ret = file.readKey(keys[nk], lock, null);
		    System.arraycopy(recMem, 0, fdb, 0, frl);
		    setFileStatus(fcd, file.getFileStatus());
		} else {
		    ret = 0;
		    setFileStatus(fcd, 35);
		}
	    }
	    FCD_CURRENT_REC_LEN.link(fcd);
	    FCD_CURRENT_REC_LEN.set(ret);
	    FCD_CURRENT_REC_LEN.getMemory();
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void start(byte[] fcd, char call, byte[] fdb) {
	FCD_KEY_ID.toint();
	int kl = FCD_KEY_LENGTH.toint();
	record.set(fdb);
	XFHFCD.set(fcd);
	int cond;
	switch(call) {
	case '\ufae9':
	    cond = 5;
	    break;
	case '\ufaea':
	    cond = 6;
	    break;
	case '\ufaeb':
	    cond = 7;
	    break;
	case '\ufafe':
	    cond = 8;
	    break;
	case '\ufaff':
	    cond = 9;
	    break;
	default:
	    // compare on the whole record length
	    kl = recMem.length;
	    cond = 5;
	    break;
	}
	try {
	    if (FCD_ORGANIZATION.toint() == 3) {
		file.relativeKey(FCD_RELATIVE_KEY);
		file.start(null, cond, kl);
		setFileStatus(fcd, 0);
	    } else {
		int nk = FCD_KEY_ID.toint();
		if (nk >= 0 && nk < keys.length) {
		    file.start(keys[nk], cond, kl);
		    setFileStatus(fcd, 0);
		} else {
		    setFileStatus(fcd, 35);
		}
	    }
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void delete(byte[] fcd, byte[] fdb) {
	record.set(fdb);
	XFHFCD.set(fcd);
	try {
	    if (FCD_ORGANIZATION.toint() == 3)
		file.relativeKey(FCD_RELATIVE_KEY);
	    file.delete();
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void deleteFile(byte[] fcd, String fn) {
	XFHFCD.set(fcd);
	try {
	    file.deleteFile(new PicX(fn));
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void unlock(byte[] fcd) {
	XFHFCD.set(fcd);
	try {
	    file.unlock();
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, file.getFileStatus());
	}
    }

    private void info(byte[] fcd) {
	XFHFCD.set(fcd);
	DataStream ds = new DummyDataStream();
	try {
	    DynamicFile df;
	    if ((df = IndexFile.isIdxInConfig(fileName)) == null) {
		df = IndexFile.getDefaultDynamicFile(fileName);
	    }
	    if (df.open(fileName, 1, 0, null, 0, 0, 0,
			3, false, false) != 0) {
		int maxRec = df.getMaxRecordSize();
		int minRec = df.getMinRecordSize();
		FCD_ORGANIZATION.set(2);
		FCD_FILE_FORMAT.set(0);
		FCD_MAX_REC_LENGTH.set(maxRec);
		FCD_MIN_REC_LENGTH.set(minRec);
		if (maxRec == minRec)
		    FCD_RECORDING_MODE.set(0);
		else FCD_RECORDING_MODE.set(1);
		FCD_RELADDR_OFFSET.set(maxRec * df.getNumRecords());
		FCD_DATA_COMPRESS.set(0);
		int nk = df.getNumKeys();
		NUMBER_OF_KEY.set(nk);
		buildKey(GLOBAL_INFORMATION_AREA.getMemory());
		for (int i = 1, j = 1; i <= nk; ++i) {
		    KeyDescription kd = df.getKey(i - 1);
		    int ns = kd.getNumSegments();
		    COMPONENT_COUNT.at(i).set(ns);
		    if (i == 1)
			KEY_FLAGS.at(i).set(0x10);
		    else KEY_FLAGS.at(i).set(kd.isDup() ? 0x40 : 0);
		    FIRST_COMPONENT_OFFSET.at(i).set
			(COMPONENTS.at(j).getOffset());
		    for (int k = 0; k < ns; ++k, ++j) {
			KeyDescription.Segs s = kd.getSegment(k);
			COMPONENT_OFFSET.at(j).set(s.offset);
			COMPONENT_LENGTH.at(j).set(s.size);
		    }
		}
		if (df.close() == 0) {
		    CobolIOException.get(df.getCobErrno(), "", ds,
					 2);
		}
	    } else {
		CobolIOException.get(df.getCobErrno(), "", ds,
				     1);
	    }
	    GLOBAL_INFORMATION_AREA.getMemory();
	    setFileStatus(fcd, 0);
	} catch(CobolIOException e) {
	    setFileStatus(fcd, ds.getFileStatus());
	}
    }

    private static class DummyDataStream implements DataStream {
	private String fs = "00", extFs = "00", statusMsg = "";

	public void setFileStatus(String fs) {
	    this.fs = fs;

	}

	public String getFileStatus() {
	    return fs;
	}

	public void setExtendedStatus(String extFs) {
	    this.extFs = extFs;
	}

	public String getExtendedStatus() {
	    return extFs;
	}

	public void setStatusMessage(String statusMsg) {
	    this.statusMsg = statusMsg;
	}

	public String getStatusMessage() {
	    return statusMsg;
	}

	public void setLastException(CobolIOException ex) {}

	public CobolIOException getLastException() {
	    return null;
	}

	public String getLogicName() {
	    return "";
	}

	public String getOsPath() {
	    return "";
	}

	public Logger getLogger() {
	    return null;
	}

	public void finalize() {}
    }
}
