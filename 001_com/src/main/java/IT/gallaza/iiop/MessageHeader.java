package IT.gallaza.iiop;

/**
 * The fields of a GIOP message header (see Giop.checkHeader).
 */
class MessageHeader {
    public static final String rcsid = "$Id: MessageHeader.java $";

    int type;
    /**
     * size is the body length without the 12 header bytes. byteOrder is true when the sender wrote
     * little-endian.
     */
    int size;
    boolean byteOrder;
}
