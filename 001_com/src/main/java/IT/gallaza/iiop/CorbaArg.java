package IT.gallaza.iiop;

/**
 * One parameter of a remote method: its type and its direction (mode bit 1 = in, sent with the
 * request; bit 2 = out, read from the reply; 3 = inout).
 */
public class CorbaArg {
    public static final String rcsid = "$Id: CorbaArg.java $";

    public final TCKindDesc type;
    public final long offset;
    /**
     * Test single bits: (mode & 1) is in and (mode & 2) is out, so 3 takes part in both the
     * request and the reply.
     */
    public final int mode;

    public CorbaArg(TCKindDesc type, long offset, int mode) {
        this.type = type;
        this.offset = offset;
        this.mode = mode;
    }
}
