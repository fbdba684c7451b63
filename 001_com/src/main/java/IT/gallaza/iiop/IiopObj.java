package IT.gallaza.iiop;

/**
 * A remote object reference read from a stringified IOR ("IOR:" and the hex digits of a CDR
 * encapsulation holding the type id and the profiles); only the IIOP profile (tag 0) is used.
 */
public class IiopObj {
    public static final String rcsid = "$Id: IiopObj.java $";

    String typeId;
    String host;
    int port;
    byte[] key;

    public IiopObj(String ior) throws CorbaException {
        // The prefix is matched case-insensitively. An odd length cannot leave whole hex pairs
        // after the 4-character prefix.
        if (ior == null || !ior.regionMatches(true, 0, "IOR:", 0, 4) || (ior.length() & 1) != 0)
            throw new CorbaException(7, ior);
        try {
            byte[] b = new byte[(ior.length() - 4) / 2];
            // A bad hex digit throws NumberFormatException, which is reported below as error 7.
            for (int i = 0; i < b.length; i++)
                b[i] = (byte)Integer.parseInt(ior.substring(4 + 2 * i, 6 + 2 * i), 16);
            Message msg = encapsulation(b, 0, b.length);
            typeId = msg.getString();
            long n = msg.getULong();
            // Stops at the first IIOP profile. Profiles with other tags are passed over by reading
            // their data.
            for (long i = 0; i < n && host == null; i++) {
                long tag = msg.getULong();
                Principal data = msg.getPrincipal(null);
                if (tag == 0) {
                    Message prof = encapsulation(data.data, data.offset, data.length);
                    prof.getByte(); // major
                    prof.getByte(); // minor
                    host = prof.getString();
                    port = prof.getUShort();
                    Principal k = prof.getPrincipal(null);
                    key = k.data;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime exception while parsing, including one from data that ends early,
            // becomes an invalid reference (7).
            throw new CorbaException(7, e.toString());
        }
        if (host == null)
            throw new CorbaException(7, "no IIOP profile");
    }

    /**
     * A message over the bytes of an encapsulation, positioned after its byte order octet.
     */
    private static Message encapsulation(byte[] b, int off, int len) {
        Message msg = new Message();
        // Copied into a fresh message so that reads start at 0. getByte then consumes the byte
        // order octet, where low bit 1 means little-endian.
        Util.arraycopy(b, off, msg.getBuffer(len, false), 0, len);
        msg.msgByteOrder = (msg.getByte() & 1) != 0;
        return msg;
    }
}
