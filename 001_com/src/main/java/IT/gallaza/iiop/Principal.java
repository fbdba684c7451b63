package IT.gallaza.iiop;

/**
 * Implements a CORBA Principal to be sent back to clients.
 *
 */
public class Principal {
	public static final String rcsid = "$Id: Principal.java,v 1.3 2009/05/04 12:36:24 vendor Exp $";

	final public byte[] data;
	final public int offset;
	/**
	 * Only length can change. The array is kept by reference, not copied.
	 */
	public int length;

	public Principal(byte [] data) {
		this.data = data;
		offset = 0;
		length = data.length;
	}

	/**
	 * offset and len are not checked against the bounds of data.
	 */
	public Principal(byte [] data, int offset, int len) {
		this.data = data;
		this.offset = offset;
		length = len;
	}
}
