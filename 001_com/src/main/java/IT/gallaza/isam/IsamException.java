/*
 * Carries an ISAM error code, and optionally the exception behind it, with a message built from a
 * text table indexed by the code minus 100. Every constructor ends in the (int, String) one, which
 * picks the text. A code without a table slot gets the unknown-error text, but getIserrno still
 * returns the code as it was passed.
 */
package IT.gallaza.isam;

/**
 * Exception thrown by Isam methods
 *
 */
public class IsamException extends Exception {
	public final static int EDUPL = 100;
	public final static int ENOTOPEN = 101;
	public final static int EBADARG = 102;
	public final static int EBADKEY = 103;
	public final static int ETOOMANY = 104;
	public final static int EBADFILE = 105;
	public final static int ENOTEXCL = 106;
	public final static int ELOCKED = 107;
	public final static int EKEXISTS = 108;
	public final static int EPRIMKEY = 109;
	public final static int EENDFILE = 110;
	public final static int ENOREC = 111;
	public final static int ENOCURR = 112;
	public final static int EFLOCKED = 113;
	public final static int EFNAME = 114;
	public final static int EBADMEM = 116;
	public final static int EBADCOLL = 117;
	public final static int ELOGREAD = 118;
	public final static int EBADLOG = 119;
	public final static int ELOGOPEN = 120;
	public final static int ELOGWRIT = 121;
	public final static int ENOTRANS = 122;
	public final static int ENOBEGIN = 124;
	public final static int EBADOPENMODE = 125;
	public final static int ENOTSUPP = 126;
	public final static int EDISKFULL = 127;
	public final static int ERECCHANGED = 128;
	public final static int ENOLOCKS = 129;
	public final static int EMISSINGFILE = 130;
	public final static int EPERMISSION = 131;
	public final static int EFILEEXISTS = 132;
	public final static int ESYSTEM = 133;
	public final static int EUNKNOWN = 134;
	public final static int EINTERRUPT = 135;

	// extended errors for remote connections
	public final static int ETOOMANYCONNS	= 150;
	public final static int EMALFORMEDURL	= 151;
	public final static int EIIOPCONNECT	= 152;
	public final static int EIIOPNOPERM	= 153;

	private final static String EUNKNOWN_STR = "Unknown error";

	/**
	 * Slot i holds the text for code 100 + i, so the order must follow the constants above; for
	 * example, slot 50 is code 150, ETOOMANYCONNS, and slot 15 is empty because no constant uses
	 * 115.
	 */
	static final String[] errMess = {
		"duplicate record", "file not open", "illegal argument",
		"illegal key desc", "too many files open", "bad isam file format",
		"non-exclusive access", "record locked", "key already exists",
		"is primary key", "end/begin of file", "no record found",
		"no current record", "file locked", "file name too long",
		"", "can't alloc memory", "bad custom collating",
		"Cannot read log file record", "Record format of transaction-log file cannot be recognized",
		"Cannot open transaction-log file", "Cannot write to transaction-log file", "Not in transaction",
		"", "Beginning of transaction not found", "incompatible operation with open mode",
		"function not supported", "disk full", "rec changed", "no more locks available",
		"missing file", "invalid permission", "file exixsts", "system error", EUNKNOWN_STR,
		EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR,
		EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR,
		EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR, EUNKNOWN_STR,
		EUNKNOWN_STR,
		"Too many connections", "Malformed url",
		"Error on connection: error in iserrio", "Error on connection: no permission",
		EUNKNOWN_STR
	};

    /**
     * Returns the code when the table has a slot for it, else EUNKNOWN (134); with 55 slots, codes
     * 100 to 154 pass, while 99 or 155 give 134.
     */
    private static int getErrCode(int errCod) {
		if (errCod >= 100 && errCod - 100 < errMess.length) {
			return errCod;
		} else {
        	return 134;
		}
    }

	private int iserrno;
	private Exception iserrio;

	public Exception getIserrio()
	{
		return iserrio;
	}

	public int getIserrno()
	{
		return iserrno;
	}

	/**
	 * Returns without walking the stack, so these exceptions record no stack trace.
	 */
	public Throwable fillInStackTrace()
	{
		return this;
	}

	/**
	 * Any wrapped exception is reported as ESYSTEM (133), so the message reads "system error(...)"
	 * with the exception's text inside.
	 */
	public IsamException(Exception e)
	{
		this(IsamException.ESYSTEM, e);
	}

	public IsamException(int iserrno)
	{
		this(iserrno, (Exception)null);
	}

	/**
	 * For example, code 107 with text "io" gives "record locked(io)", and a null text adds nothing
	 * after the table text.
	 */
	public IsamException(int iserrno, String iserrtext)
	{
		super(errMess[getErrCode(iserrno) - 100] +
			(iserrtext==null ? "" : "(" + iserrtext + ")" ));
		this.iserrno = iserrno;
	}

	public IsamException(int iserrno, Exception iserrio)
	{
		// The wrapped exception's toString becomes the detail in parentheses; the exception itself
		// is kept in iserrio, not set as the Throwable cause.
		this(iserrno, iserrio==null ? null : iserrio.toString());
		this.iserrio = iserrio;
	}
}
