package IT.gallaza.iiop;

/**
 * Builds the stringified IOR of an object served over IIOP 1.0 at host:port.
 */
public class IORHelper {
    public static final String rcsid = "$Id: IORHelper.java $";

    private final String typeId;
    private final String host;
    private final int port;
    private final String objectKey;

    public IORHelper(String typeId, String host, int port, String objectKey) {
        this.typeId = typeId;
        this.host = host;
        this.port = port;
        this.objectKey = objectKey;
    }

    @Override
    public String toString() {
        // The IIOP profile body is an encapsulation of its own: byte order octet, version 1.0,
        // host, port and object key.
        Message prof = new Message();
        prof.putBoolean(prof.getMyByteOrder());
        prof.putByte((byte)1);
        prof.putByte((byte)0);
        prof.putString(host);
        prof.putUShort(port);
        // The key is written with putPrincipal, the same form IiopObj reads back with
        // getPrincipal.
        prof.putPrincipal(new Principal(objectKey.getBytes()));

        Message msg = new Message();
        msg.putBoolean(msg.getMyByteOrder());
        msg.putString(typeId);
        // One profile follows.
        msg.putULong(1);
        msg.putULong(0); // TAG_INTERNET_IOP
        msg.putPrincipal(new Principal(prof.getBuffer(), 0, prof.getSize()));

        byte[] b = msg.getBuffer();
        StringBuilder sb = new StringBuilder("IOR:");
        // Two lowercase hex digits per byte, high nibble first; e.g. 0x0A gives "0a". Only
        // getSize() bytes are written, not the whole buffer.
        for (int i = 0; i < msg.getSize(); i++) {
            sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b[i] & 0xF, 16));
        }
        return sb.toString();
    }
}
