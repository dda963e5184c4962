package com.torneno.type;

/**
 * A value that carries a reference to its data type.
 */
public interface HasTypeRef {

    TypeRef getTypeRef();

    void setTypeRef(TypeRef typeRef);
}
