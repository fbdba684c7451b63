package IT.gallaza.iiop;

/**
 * Thrown by a served method to have the Listener send the reply and then close the connection.
 */
public class CorbaShutdownException extends CorbaException {
    public static final String rcsid = "$Id: CorbaShutdownException.java $";

    public CorbaShutdownException() {
        // Code 0 maps to "no error", so the message reads "no error: shutdown".
        super(0, "shutdown");
    }
}
