package IT.gallaza.iiop;

/**
 * A CORBA any: a value with its type code.
 */
public class CorbaAny {
    public static final String rcsid = "$Id: CorbaAny.java $";

    public TCKindDesc tcIn;
    public TCKindDesc tcOut;
    public Object data;

    public CorbaAny() {
    }
}
