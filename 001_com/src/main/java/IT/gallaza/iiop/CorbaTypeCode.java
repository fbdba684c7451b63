package IT.gallaza.iiop;

/**
 * A CORBA TypeCode value as sent on the wire.
 */
public class CorbaTypeCode {
    public static final String rcsid = "$Id: CorbaTypeCode.java $";

    public TCKindDesc kdesc;
    public String repositoryId;
    long seqLen;
    boolean endian;

    public CorbaTypeCode() {
    }

    public CorbaTypeCode(TCKindDesc kdesc, String repositoryId) {
        this.kdesc = kdesc;
        this.repositoryId = repositoryId;
    }
}
