/*
 * Copies size bytes from a, starting at ai, into b, starting at bi, in ascending index order.
 */
package IT.gallaza.iiop;

class Util {
   public static final String rcsid = "$Id: Util.java,v 1.2 2009/05/04 12:36:24 vendor Exp $";

    static void arraycopy(byte[] a, int ai, byte[] b, int bi, int size) {
	int stop = ai + size;
	while (ai < stop)
	    b[bi++] = a[ai++];
    }
}
