/*
 * Carries a numeric runtime error code on an unchecked exception. A static table maps codes to
 * fixed descriptions, and getErrorDesc looks them up. Each public constructor builds its message
 * from that description, either followed by a space and the caller's text, or, for the
 * internal-error form, directly followed by the cause's text. The cause is kept in the class's own
 * field and served by overridden getCause and initCause, not by the cause that RuntimeException
 * itself keeps.
 */
package com.veltera.rts;

import java.util.Hashtable;

/**
 * 
 * Runtime exception carrying an Veltera error number, whose description
 * is used as the start of the message.
 * 
 */
public class VelteraRuntimeException extends RuntimeException implements RuntimeErrorsNumbers {
    
	/**
	 * Keys are boxed Integer codes. The codes are not contiguous: 40 to 99, 115 and 123 have no
	 * entry, for example. Insertion order carries no meaning.
	 */
	static final Hashtable errorDesc = new Hashtable();
	static {
		errorDesc.put(new Integer(0),"No errors");
		errorDesc.put(new Integer(1),"Index out of bound");
		errorDesc.put(new Integer(2),"CALL not found:");
		errorDesc.put(new Integer(3),"Internal error:");
		errorDesc.put(new Integer(4),"Operation not permitted on this object");
		errorDesc.put(new Integer(5),"Class not found");
		errorDesc.put(new Integer(6),"Method not found");
		errorDesc.put(new Integer(7),"Exception thrown");
		errorDesc.put(new Integer(8),"Error on temporary file");
		errorDesc.put(new Integer(9),"Invalid handle");
		errorDesc.put(new Integer(16),"Class is not of the requested type:");
		errorDesc.put(new Integer(15),"The class name expected is void");
		errorDesc.put(new Integer(18),"Mismatched external data item");
		errorDesc.put(new Integer(19),"Active window is modal");
		errorDesc.put(new Integer(20),"Communication exception");
		errorDesc.put(new Integer(21),"Client release is incompatible with Veltera Application Server");
		errorDesc.put(new Integer(24),"RELEASE not in INPUT procedure");
		errorDesc.put(new Integer(25),"RETURN not in OUTPUT procedure");
		errorDesc.put(new Integer(26),"Program compiled without a mandatory flag:");
		errorDesc.put(new Integer(27),"Program compiled with a prohibited flag:");
		errorDesc.put(new Integer(28),"Attempt to divide by zero");
		errorDesc.put(new Integer(29),"GENERATE encountered before corresponding INITIATE in report");
		errorDesc.put(new Integer(30),"License user count exceeded. Current maximum number of allowed users: ");
		errorDesc.put(new Integer(32),"Native libraries not found:");
		errorDesc.put(new Integer(33),"Unmatching DYNAMIC LENGTH items in LINKAGE SECTION:"); 
		errorDesc.put(new Integer(34),"Illegal argument");
		errorDesc.put(new Integer(35),"Unsupported operation");
		errorDesc.put(new Integer(31),"non-numeric content in numeric field:");
		errorDesc.put(new Integer(36),"Nested CALL/CANCEL in CANCEL ALL: ");
		errorDesc.put(new Integer(17),"Accept in event procedure. Event-Type:");
		errorDesc.put(new Integer(22),"Action in event procedure");
		errorDesc.put(new Integer(23),"Accept in exception procedure. Event-Type:");
		errorDesc.put(new Integer(144),"Unable to start file manager:");
		errorDesc.put(new Integer(10),"Illegal size");
		errorDesc.put(new Integer(11),"No numeric data in field");
		errorDesc.put(new Integer(12),"There should be only 1 initial/standard window");
		errorDesc.put(new Integer(13),"This object incompatible with this runtime version:");
		errorDesc.put(new Integer(14),"Bitmap not found:");
		errorDesc.put(new Integer(100),"duplicate record");
		errorDesc.put(new Integer(101),"file not open");
		errorDesc.put(new Integer(102),"illegal argument");
		errorDesc.put(new Integer(103),"illegal key desc");
		errorDesc.put(new Integer(104),"too many files open");
		errorDesc.put(new Integer(105),"bad isam file format");
		errorDesc.put(new Integer(106),"non-exclusive access");
		errorDesc.put(new Integer(107),"record locked");
		errorDesc.put(new Integer(108),"key already exists");
		errorDesc.put(new Integer(109),"is primary key");
		errorDesc.put(new Integer(110),"end/begin of file");
		errorDesc.put(new Integer(111),"no record found");
		errorDesc.put(new Integer(112),"no current record");
		errorDesc.put(new Integer(113),"file locked");
		errorDesc.put(new Integer(114),"file name too long");
		errorDesc.put(new Integer(116),"can't alloc memory");
		errorDesc.put(new Integer(117),"bad custom collating");
		errorDesc.put(new Integer(118),"Cannot read log file record.");
		errorDesc.put(new Integer(119),"Record format of transaction-log file cannot be recognized.");
		errorDesc.put(new Integer(120),"Cannot open transaction-log file.");
		errorDesc.put(new Integer(121),"Cannot write to transaction-log file.");
		errorDesc.put(new Integer(122),"Not in transaction.");
		errorDesc.put(new Integer(124),"Beginning of transaction not found.");
		errorDesc.put(new Integer(125),"incompatible operation with open mode");
		errorDesc.put(new Integer(126),"function not supported");
		errorDesc.put(new Integer(127),"disk full");
		errorDesc.put(new Integer(128),"rec changed");
		errorDesc.put(new Integer(129),"no more locks available");
		errorDesc.put(new Integer(130),"missing file");
		errorDesc.put(new Integer(131),"invalid permission");
		errorDesc.put(new Integer(132),"file exists");
		errorDesc.put(new Integer(133),"system error");
		errorDesc.put(new Integer(134),"Unknown error");
		errorDesc.put(new Integer(135),"File is already open");
		errorDesc.put(new Integer(136),"File not open for INPUT or I-O");
		errorDesc.put(new Integer(137),"File not open for OUTPUT or I-O");
		errorDesc.put(new Integer(138),"File not open for I-O");
		errorDesc.put(new Integer(139),"Invalid WRITE");
		errorDesc.put(new Integer(143), "Invalid delete/rewrite in sequential mode");
		errorDesc.put(new Integer(146), "Authentication failed");
		errorDesc.put(new Integer(147), "Error in connection");
		errorDesc.put(new Integer(148), "Too many connections");
		errorDesc.put(new Integer(149), "Encryption error");
		errorDesc.put(new Integer(39),"Nested Accept in embedded procedure.");
		errorDesc.put(new Integer(37),"Accept executed on an invisible window:");
		errorDesc.put(new Integer(38),"Failed Coverage startup:");
		errorDesc.put(new Integer(151),"Incompatible data.");
	}
	
	/**
	 * Codes without an entry give the empty string, so callers can concatenate the result without
	 * a null check.
	 */
	public static String getErrorDesc(int errNum) {
		String desc = (String)errorDesc.get(new Integer(errNum));
		if(desc == null) {
			desc = "";
		}
		return desc;
	}
	
    /**
     * @param errNum error number
     * @param message error message
     */
    public VelteraRuntimeException(int errNum,String message) {
	// The message is description, space, text. Code 7 with "Foo (x)" gives "Exception thrown Foo
	// (x)", while an unknown code gives " Foo (x)" with a leading space. Descriptions ending in a
	// colon read as a label for the text.
	super(getErrorDesc(errNum) + " " + message);
	this.errNum = errNum;
    }

    /**
     * @param errNum error number used for the message
     * @param clauseOfRoot the cause
     */
    public VelteraRuntimeException(int errNum,Throwable clauseOfRoot){
	// Only the description forms the message; details of the cause are reachable solely through
	// getCause.
	super(getErrorDesc(errNum));
	cause = clauseOfRoot;
	this.errNum = errNum;
    }

    /**
     * Builds an internal error wrapping the given cause.
     * @param clauseOfRoot the cause
     */
    public VelteraRuntimeException(Throwable clauseOfRoot){
	// No separator is added, so the message is "Internal error:" immediately followed by the
	// cause's toString. A null cause throws NullPointerException here, before the exception is
	// built.
	super(getErrorDesc(3)+clauseOfRoot.toString());
	cause = clauseOfRoot;
	errNum = 3;
    }

    /**
     * For subclasses: leaves errNum at 0, the message null and no cause.
     */
    protected VelteraRuntimeException() {
    }

    /**
     * Returns the code given to the constructor, or 3 for the cause-only form.
     */
    public int getErrNum() { 
	return errNum;
    }

    /**
     *  @return the cause
     */
    public Throwable getCause() {
        // Reads the field set by the constructors or initCause; it is null when neither supplied a
        // cause.
        return cause;
    }

    /**
     *  @param cause the cause to set
     */
    public Throwable initCause(Throwable cause) {
        // Overwrites the stored cause on every call and returns this exception, so the call can be
        // used inside a throw expression.
        this.cause = cause;
        return this;
    }

    /**
     * Set only in the constructors; no other code writes it.
     */
    private int errNum;
    /**
     * Kept apart from Throwable's own cause, which these constructors never pass to super, so only
     * the overrides here expose it.
     */
    private Throwable cause;
    
}
