package IT.gallaza.iiop;

public class CorbaException extends Exception {
    public static final String rcsid = "$Id: CorbaException.java $";

    /**
     * Indexed by the error code, so new codes must be appended in order. A code outside 0..9 reads
     * as "error N", e.g. "error 12: msg".
     */
    private static final String[] descr = {
        "no error",
        "object not initialized",
        "method not found",
        "connection error",
        "error in reception",
        "error in transmission",
        "remote exception",
        "invalid object reference",
        "unexpected reply",
        "bad parameter"
    };

    private final int error;

    public CorbaException(int error) {
        this(error, null);
    }

    public CorbaException(int error, String msg) {
        super((error >= 0 && error < descr.length ? descr[error] : "error " + error) +
              (msg != null ? ": " + msg : ""));
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
