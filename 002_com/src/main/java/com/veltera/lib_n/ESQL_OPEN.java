/*
 * Hands a cursor and an optional argument object to the runtime's open method and returns a
 * numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_OPEN
    implements com.veltera.rts.VelteraCall {

    public Object call(Object[] args) {
        com.veltera.types_n.CobolVar cursor$var = null;
        com.veltera.types_n.ObjectVar arguments$var = null;
        if (args != null) {
            // The fall-through leaves arguments null when only the cursor is supplied, and a null
            // args array skips open altogether.
            switch (args.length - 1) {
            default:
                arguments$var = (com.veltera.types_n.ObjectVar) args[1];
            case 0:
                cursor$var = (com.veltera.types_n.CobolVar) args[0];
            case -1:
                ;
            }
            com.veltera.rts_n.EsqlRuntime.get()
                .open(cursor$var, arguments$var);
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
