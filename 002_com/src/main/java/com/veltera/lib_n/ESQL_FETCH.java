/*
 * Reads a cursor, an argument object and a count from the call array and passes them to the ESQL
 * runtime's fetch method, returning a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_FETCH
    implements com.veltera.rts.VelteraCall {

    public Object call(Object[] args) {
        com.veltera.types_n.CobolVar cursor$var = null;
        com.veltera.types_n.ObjectVar arguments$var = null;
        com.veltera.types_n.NumericVar itemsPerTime$var = null;
        if (args != null) {
            // Fall-through binds indexes from the highest present one down to zero; arguments past
            // index 2 are not read.
            switch (args.length - 1) {
            default:
                itemsPerTime$var = (com.veltera.types_n.NumericVar) args[2];
            case 1:
                arguments$var = (com.veltera.types_n.ObjectVar) args[1];
            case 0:
                cursor$var = (com.veltera.types_n.CobolVar) args[0];
            case -1:
                ;
            }
            // The count goes over as an int obtained from NumericVar.integer().
            com.veltera.rts_n.EsqlRuntime.get().fetch(cursor$var,
                arguments$var, itemsPerTime$var.integer());
        }
        return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
    }

    public void finalize() {
    }

    /* (non-Javadoc)
     * @see com.veltera.rts.VelteraCall#perform(int, int)
     */
    public void perform(int from, int through) {
    }
}
