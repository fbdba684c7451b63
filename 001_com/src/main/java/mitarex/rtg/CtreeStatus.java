package mitarex.rtg;

/**
 * Outcome of the last CtreeEnv or CtreeFile call: the c-tree errno (0 = success), the two
 * internal error numbers of the native layer and a message ("" when there is none).
 */
public class CtreeStatus
{
	private short errno = 0;
	private long int_errno = 0;
	private long int2_errno = 0;
	private String errmsg = "";

	public void setStatus(short err)
	{
		// The short form clears both internal numbers and the message.
		setStatus(err, 0, 0, null);
	}

	public void setStatus(short err, long int_err, long int2_err, String msg)
	{
		errno = err;
		int_errno = int_err;
		int2_errno = int2_err;
		// A null message is stored as "", so get_errmsg never returns null.
		errmsg = msg == null ? "" : msg;
	}

	public short get_errno()
	{
		return errno;
	}

	public long get_int_errno()
	{
		return int_errno;
	}

	public long get_int2_errno()
	{
		return int2_errno;
	}

	public String get_errmsg()
	{
		return errmsg;
	}
}
