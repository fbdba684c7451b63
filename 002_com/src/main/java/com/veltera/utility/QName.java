/*
 * Namespace-qualified name usable as a map key. Equal means equal names with both namespaces null
 * or equal; hashCode joins namespace and name with a space, so equal instances hash alike;
 * toString gives "name [ns]" or the bare name.
 */
package com.veltera.utility;

class QName {
    String ns, name;
    QName() {
    }
    QName(String ns, String name) {
        this.ns = ns;
        this.name = name;
    }

    public boolean equals(Object obj) {
        if (obj instanceof QName) {
            QName qn = (QName)obj;
            if (this.ns!=null) {
                return this.ns.equals(qn.ns) && this.name.equals(qn.name);
            } else {
                return qn.ns == null && this.name.equals(qn.name);
            }
        }
        return false; 
    }

    public int hashCode() {
        return (ns + " " + name).hashCode();
    }

    public String toString() {
        String s = name;
        if (ns!=null) {
            s += " [" + ns + "]";
        }
        return s;
    }
}
