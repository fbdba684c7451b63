/*
 * Stores CorbaMethod objects under their name field; put replaces and returns any same-named
 * entry.
 */
package IT.gallaza.iiop;

import java.util.Hashtable;

public class MethodTable extends Hashtable {
   public static final String rcsid = "$Id: MethodTable.java,v 1.1 2011/08/30 13:16:28 devel Exp $";

    public Object put(CorbaMethod value) {
	return super.put(value.name, value);
    }
}
