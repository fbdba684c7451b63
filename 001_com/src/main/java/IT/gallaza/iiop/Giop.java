package IT.gallaza.iiop;

/**
 * GIOP 1.0 message header: magic "GIOP", version 1.0, byte order flag, message type and the
 * size of the body after the 12 header bytes.
 */
class Giop {
    public static final String rcsid = "$Id: Giop.java $";

    static final int REQUEST = 0;
    static final int REPLY = 1;
    static final int CLOSE_CONNECTION = 5;
    static final int MESSAGE_ERROR = 6;

    /**
     * Writes a header of the given message type with a zero size and returns the position of
     * the size field, to be filled in with putAtULong once the body is written.
     */
    static int header(Message msg, int type) {
        msg.putByte((byte)'G');
        msg.putByte((byte)'I');
        msg.putByte((byte)'O');
        msg.putByte((byte)'P');
        msg.putByte((byte)1);
        msg.putByte((byte)0);
        // Byte order flag of the message; the receiver reads it before any multi-byte field.
        msg.putBoolean(msg.getMyByteOrder());
        msg.putByte((byte)type);
        // The size is known only once the body is written, so its 4 bytes are reserved here and
        // filled in later.
        return msg.skipBytes(4);
    }

    /**
     * Reads the 12 header bytes at the start of msg into hdr; false if they are not a GIOP 1.x
     * header.
     */
    static boolean checkHeader(MessageHeader hdr, Message msg) {
        if (msg.getByte() != 'G' || msg.getByte() != 'I' ||
            msg.getByte() != 'O' || msg.getByte() != 'P')
            return false;
        byte major = msg.getByte();
        // The minor version is not checked, so any GIOP 1.x header passes.
        msg.getByte(); // minor
        hdr.byteOrder = (msg.getByte() & 1) != 0;
        hdr.type = msg.getByte() & 0xFF;
        // Set before getULong so the size is read in the sender's byte order.
        msg.msgByteOrder = hdr.byteOrder;
        long size = msg.getULong();
        // Caps the size so that 12 + size still fits an int buffer length, i.e. at most
        // 2147483635.
        if (major != 1 || size > Integer.MAX_VALUE - 12)
            return false;
        hdr.size = (int)size;
        return true;
    }
}
