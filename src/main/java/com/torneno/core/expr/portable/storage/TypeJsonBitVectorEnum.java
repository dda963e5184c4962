package com.torneno.core.expr.portable.storage;

/**
 * The parts a type may be written with in JSON: its id, whether it is an XSD type, its qualified
 * name, the local part of that name, and a qualified name that only lives during evaluation. Each
 * part is one bit of a mask.
 */
public enum TypeJsonBitVectorEnum {
    ID,
    XSD,
    QNAME,
    LOCAL,
    TRANSIENT_QNAME;

    public int mask() {
        return 1 << ordinal();
    }
}
