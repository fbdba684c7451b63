/*
 * Defines the runtime's unchecked error, which carries a numeric error code and a message that
 * starts with a fixed description for that code. The static initializer fills errorDesc once, and
 * the constructors read it through getErrorDesc to build the message. Unknown codes give an empty
 * description rather than failing. The cause is kept in this class's own field, and getCause and
 * initCause are overridden to read and write that field instead of Throwable's.
 */
package com.veltera.rts;

import java.util.Hashtable;

public class VelteraRuntimeException extends RuntimeException implements
    RuntimeErrorsNumbers {

    /**
     * Maps boxed error codes to their text. Codes 0 to 39 are general runtime errors and 100 to
     * 149 are file errors, and the file range has gaps (115, 123, 140 to 142, 145). Lookups are by
     * Integer value, so the order of the put calls below does not matter.
     */
    static final Hashtable errorDesc = new Hashtable();

    static {
        // Descriptions ending in ':' expect detail to follow. With code 2 and the message "PROG",
        // the two-argument constructor builds "CALL not found: PROG".
        errorDesc.put(new Integer(0),
                      "No errors");
        errorDesc.put(new Integer(1),
                      "Index out of bound");
        errorDesc.put(new Integer(2),
                      "CALL not found:");
        errorDesc.put(new Integer(3),
                      "Internal error:");
        errorDesc.put(new Integer(4),
                      "Operation not permitted on this object");
        errorDesc.put(new Integer(5),
                      "Class not found");
        errorDesc.put(new Integer(6),
                      "Method not found");
        errorDesc.put(new Integer(7),
                      "Exception thrown");
        errorDesc.put(new Integer(8),
                      "Error on temporary file");
        errorDesc.put(new Integer(9),
                      "Invalid handle");
        errorDesc.put(new Integer(16),
                      "Class is not of the requested type:");
        errorDesc.put(new Integer(15),
                      "The class name expected is void");
        errorDesc.put(new Integer(18),
                      "Mismatched external data item");
        errorDesc.put(new Integer(19),
        		"Active window is modal");
        errorDesc.put(new Integer(20),
        		"Communication exception");
        errorDesc.put(new Integer(21),
        		"Client release is incompatible with Veltera Application Server");
        errorDesc.put(new Integer(17),
        		"Accept in event procedure. Event-Type:");
        errorDesc.put(new Integer(22),
        		"Action in event procedure");
        errorDesc.put(new Integer(23),
        		"Accept in exception procedure. Event-Type:");
        errorDesc.put(new Integer(24),
        		"RELEASE not in INPUT procedure");
        errorDesc.put(new Integer(25),
        		"RETURN not in OUTPUT procedure");
        errorDesc.put(new Integer(26),
        		"Program compiled without a mandatory flag:");
        errorDesc.put(new Integer(27),
        		"Program compiled with a prohibited flag:");
        errorDesc.put(new Integer(28),
        		"Attempt to divide by zero");
        errorDesc.put(new Integer(29),
        		"GENERATE encountered before corresponding INITIATE in report");
        errorDesc.put(new Integer(30),
        		"License user count exceeded. Current maximum number of allowed users: ");
        errorDesc.put(new Integer(37),
        		"Accept executed on an invisible window:");
      errorDesc.put(new Integer(32), 
        		"Native libraries not found:");
      errorDesc.put(new Integer(31), 
      		"non-numeric content in numeric field:");

      errorDesc.put(new Integer(34), 
      		"Illegal argument");
      errorDesc.put(new Integer(35), 
    		  "Unsupported operation");

        // File error
        errorDesc.put(new Integer(100),
                      "duplicate record");
        errorDesc.put(new Integer(101),
                      "file not open");
        errorDesc.put(new Integer(102),
                      "illegal argument");
        errorDesc.put(new Integer(103),
                      "illegal key desc");
        errorDesc.put(new Integer(104),
                      "too many files open");
        errorDesc.put(new Integer(105),
                      "bad isam file format");
        errorDesc.put(new Integer(106),
                      "non-exclusive access");
        errorDesc.put(new Integer(107),
                      "record locked");
        errorDesc.put(new Integer(108),
                      "key already exists");
        errorDesc.put(new Integer(109),
                      "is primary key");
        errorDesc.put(new Integer(110),
                      "end/begin of file");
        errorDesc.put(new Integer(111),
                      "no record found");
        errorDesc.put(new Integer(112),
                      "no current record");
        errorDesc.put(new Integer(113),
                      "file locked");
        errorDesc.put(new Integer(114),
                      "file name too long");
        errorDesc.put(new Integer(116),
                      "can't alloc memory");
        errorDesc.put(new Integer(117),
                      "bad custom collating");
        errorDesc.put(new Integer(118),
                      "Cannot read log file record.");
        errorDesc.put(new Integer(119),
                      "Record format of transaction-log file cannot be recognized.");
        errorDesc.put(new Integer(120),
                      "Cannot open transaction-log file.");
        errorDesc.put(new Integer(121),
                      "Cannot write to transaction-log file.");
        errorDesc.put(new Integer(122),
                      "Not in transaction.");
        errorDesc.put(new Integer(124),
                      "Beginning of transaction not found.");
        errorDesc.put(new Integer(125),
                      "incompatible operation with open mode");
        errorDesc.put(new Integer(126),
                      "function not supported");
        errorDesc.put(new Integer(127),
                      "disk full");
        errorDesc.put(new Integer(128),
                      "rec changed");
        errorDesc.put(new Integer(129),
                      "no more locks available");
        errorDesc.put(new Integer(130),
                      "missing file");
        errorDesc.put(new Integer(131),
                      "invalid permission");
        errorDesc.put(new Integer(132),
                      "file exists");
        errorDesc.put(new Integer(133),
                      "system error");
        errorDesc.put(new Integer(134),
                      "Unknown error");
        errorDesc.put(new Integer(135),
                      "File is already open");
        errorDesc.put(new Integer(136),
                      "File not open for INPUT or I-O");
        errorDesc.put(new Integer(137),
                      "File not open for OUTPUT or I-O");
        errorDesc.put(new Integer(138),
                      "File not open for I-O");
        errorDesc.put(new Integer(139),
                      "Invalid WRITE");
        errorDesc.put(new Integer(143),
                "Invalid delete/rewrite in sequential mode");
        
       errorDesc.put(new Integer(144), 
	"Unable to start file manager:");
       
       errorDesc.put(new Integer(146), 
        		"Authentication failed");
        errorDesc.put(new Integer(147), 
        		"Error in connection");
        errorDesc.put(new Integer(148), 
        		"Too many connections");
        errorDesc.put(new Integer(149), 
        		"Encryption error");
        errorDesc.put(new Integer(11), 
        		"No numeric data in field");
        errorDesc.put(new Integer(10), 
        		"Illegal size");
        errorDesc.put(new Integer(12), 
        "There should be only 1 initial/standard window");
        errorDesc.put(new Integer(13), 
        "This object incompatible with this runtime version:");
        errorDesc.put(new Integer(14), 
        "Bitmap not found:");        
        errorDesc.put(new Integer(33), 
        		"Unmatching DYNAMIC LENGTH items in LINKAGE SECTION:");
        errorDesc.put(new Integer(36), 
        "Nested CALL/CANCEL in CANCEL ALL: ");
        errorDesc.put(new Integer(39), 
        "Nested Accept in embedded procedure.");
        errorDesc.put(new Integer(38), 
        "Failed Coverage startup:");
	}

	/**
	 * An unmapped code, such as 115 or a negative number, yields "" rather than null, so callers
	 * can always concatenate the result.
	 */
	public static String getErrorDesc(int errorNumber) {
		String desc = (String) errorDesc.get(new Integer(errorNumber));
		if (desc == null)
			desc = "";

		return desc;
	}

    /**
     * Stays 0 when the protected no-argument constructor is used, and 0 maps to "No errors".
     */
    private int errNum;

    /**
     * Held separately from Throwable's own cause, so only getCause and initCause below see it.
     */
    private Throwable cause;

    /**
     * The message is the description, a space, then the message. For example, code 28 with "in
     * COMPUTE" gives "Attempt to divide by zero in COMPUTE", and a null message becomes the text
     * "null".
     */
    public VelteraRuntimeException(int errNum, String message) {
        super(getErrorDesc(errNum) + " " + message);
        this.errNum = errNum;
    }

    /**
     * Leaves the message null, errNum 0 and cause null, for subclasses that build their state
     * themselves.
     */
    protected VelteraRuntimeException() {
        
    }
    
    /**
     * Like the other constructors, this one stores errNum, so getErrNum() returns the number
     * that was passed.
     */
    public VelteraRuntimeException(int errNum, Throwable cause) {
        // The message holds only the description, and the cause's text is not appended.
        super(getErrorDesc(errNum));
        this.cause = cause;
        this.errNum = errNum;
    }

    public VelteraRuntimeException(Throwable cause) {
        // The cause must be non-null because toString is called on it. No space is inserted, so an
        // IOException "x" gives "Internal error:java.io.IOException: x".
        super(getErrorDesc(3) + cause.toString());
        this.cause = cause;
        this.errNum = 3;
    }

    public int getErrNum() {
        return errNum;
    }

    /*
     * Accessor for the cause of the throwable. By default, it returns null.
     */
    public Throwable getCause() {
        // Because this overrides Throwable's accessor, stack-trace printing follows this field
        // when it walks the chain of causes.
        return this.cause;
    }

    /*
     * Mutator for the cause of the throwable. It sets cause as the
     * cause and returns this.
     */
    public Throwable initCause(Throwable cause) {
        // Each call replaces the stored cause, and there is no check for a cause that was already
        // set.
        this.cause = cause;
        return this;
    }
}
