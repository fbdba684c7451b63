package IT.gallaza.iiop;

/**
 * Type code descriptors of the CORBA basic types, indexed like the CORBA TCKind enumeration.
 * len is the byte size of a leaf type (see TCKindDesc.calcSize).
 */
public interface Corba {
    /**
     * The first argument is the TCKind value. Kinds with no constant here (objref 14, union 16,
     * alias 21, except 22) appear only in tk_descr.
     */
    TCKindDesc TCD_null       = new TCKindDesc(0, null, null, 0);
    TCKindDesc TCD_void       = new TCKindDesc(1, null, null, 0);
    TCKindDesc TCD_short      = new TCKindDesc(2, null, null, 2);
    TCKindDesc TCD_long       = new TCKindDesc(3, null, null, 4);
    TCKindDesc TCD_ushort     = new TCKindDesc(4, null, null, 2);
    TCKindDesc TCD_ulong      = new TCKindDesc(5, null, null, 4);
    TCKindDesc TCD_float      = new TCKindDesc(6, null, null, 4);
    TCKindDesc TCD_double     = new TCKindDesc(7, null, null, 8);
    TCKindDesc TCD_boolean    = new TCKindDesc(8, null, null, 1);
    TCKindDesc TCD_char       = new TCKindDesc(9, null, null, 1);
    TCKindDesc TCD_octet      = new TCKindDesc(10, null, null, 1);
    TCKindDesc TCD_any        = new TCKindDesc(11, null, null, 0);
    TCKindDesc TCD_TypeCode   = new TCKindDesc(12, null, null, 0);
    TCKindDesc TCD_Principal  = new TCKindDesc(13, null, null, 0);
    TCKindDesc TCD_struct     = new TCKindDesc(15, null, null, 0);
    /**
     * An enum travels as its ordinal in a 4-byte ulong, hence len 4.
     */
    TCKindDesc TCD_enum       = new TCKindDesc(17, null, null, 4);
    TCKindDesc TCD_string     = new TCKindDesc(18, null, null, 0);
    TCKindDesc TCD_sequence   = new TCKindDesc(19, null, null, 0);
    TCKindDesc TCD_array      = new TCKindDesc(20, null, null, 0);
    TCKindDesc TCD_longlong   = new TCKindDesc(23, null, null, 8);
    TCKindDesc TCD_ulonglong  = new TCKindDesc(24, null, null, 8);

    /**
     * Indexed by TCKind value, so the order must follow the numbers above: tk_descr[17] is
     * "tk_enum".
     */
    String[] tk_descr = {
        "tk_null", "tk_void", "tk_short", "tk_long", "tk_ushort", "tk_ulong",
        "tk_float", "tk_double", "tk_boolean", "tk_char", "tk_octet", "tk_any",
        "tk_TypeCode", "tk_Principal", "tk_objref", "tk_struct", "tk_union", "tk_enum",
        "tk_string", "tk_sequence", "tk_array", "tk_alias", "tk_except", "tk_longlong",
        "tk_ulonglong"
    };
}
