/*
 * Describes a typecode as a tree: each node holds a kind code, a name, a length and optional child
 * descriptors. dup copies the whole tree, isSameTypeOf compares two trees by kind and child
 * structure, calcSize adds up a running total over the tree, and getJavaClass maps a kind code to
 * a Java class.
 */
package IT.gallaza.iiop;

public class TCKindDesc implements Corba
{
    public static final String rcsid = "$Id: TCKindDesc.java,v 1.3 2011/09/19 15:40:41 gallaZa Exp $";

	int kind;
	String name;
	TCKindDesc suppl[];
	int len;

	public
	TCKindDesc(int kind, String name, TCKindDesc suppl[], int len)
	{
	    this.kind  = kind;
	    this.name  = name;
	    this.suppl = suppl;
	    this.len   = len;
	}

	TCKindDesc
	dup()
	{
	    TCKindDesc d = new TCKindDesc(kind, name, suppl, len);
	    if(suppl != null){
			d.suppl = new TCKindDesc[suppl.length];
			for(int i = 0; i < suppl.length; i++){
				// Each child is copied recursively, so the copy shares the name but no child nodes
				// with the original.
				d.suppl[i] = suppl[i].dup();
			}
	    }
	    return d;
	}

	/**
	 * Confronta due TYPECODE (anche complessi)
	 *
	 */
	boolean
	isSameTypeOf(TCKindDesc td) {
		
		if(kind == td.kind){
			if(suppl == null && td.suppl == null){
				// stesso kind e nessun sottotipo: i due TC sono uguali
				return(true);
			} else if(suppl != null && td.suppl != null && suppl.length == td.suppl.length){
				int i;
				for(i = 0; i < suppl.length; i++){
					if(!suppl[i].isSameTypeOf(td.suppl[i])){
						break;
					}
				}
				// i reaches the end only if no child differed. Names and len are never compared,
				// so two kind-20 nodes with lengths 3 and 5 still match.
				if(i == suppl.length){
					return(true);
				}
			}
		}
		return(false);
	}

	int
	calcSize(int size)
	{
	    int tot_len = size;


		switch (kind) {
		    case 15:

			if (suppl != null) {
		    	for (int j=0; j< suppl.length; j++) {
					// Each child adds its own size to the running total, in order.
					tot_len = suppl[j].calcSize(tot_len);
		    	}
			}
			break;
		    case 20:

			// len elementi tutti del tipo suppl[0]
			if (suppl != null && len > 0) {
				for (int j=0; j< len; j++) {
		    		// With len 3 and a leaf child of len 4, this adds 12.
		    		tot_len = suppl[0].calcSize(tot_len);
				}
			}
			break;
		    default:
				// A leaf adds its own len.
				tot_len += len;
				break;
		}
		return(tot_len);
	}

	public int
	getKind(){
		return(kind);
	}

	public String
	toString()
	{
	    return("" + name + "," + Corba.tk_descr[kind] + "," + len + "," + (suppl != null));
	}
	public static final Class
	getJavaClass(final TCKindDesc t)
	{

	    // Kinds that are not listed return null.
	    switch(t.kind){
	    case 2:  return Short.class;
	    case 3:  return Integer.class;
	    case 4:  return Integer.class;
	    case 5:  return Long.class;
	    case 6:  return Float.class;
	    case 7:  return Double.class;
	    case 8:  return Boolean.class;
	    case 9:
	    case 10: return Byte.class;
	    case 11: return CorbaAny.class;
	    case 12: return CorbaTypeCode.class;
	    case 13: return Principal.class;
	    case 15: return Object[].class;
	    case 17: return Integer.class;
	    case 18: return String.class;
	    case 19:
	    case 20: return Object[].class;
	    case 23:
	    case 24: return Long.class;
	    default:
			return null;
	    }
	}
}
