/*
 * Holds a nullable reference to a datatype by numeric id, along with a uuid that is copied only by
 * the copy constructor and clone.
 */
package com.torneno.type;

import java.io.Serializable;

public final class TypeRef implements Serializable, Cloneable {

    private Long id;
    private String uuid;

    public TypeRef() {}

    public TypeRef(final Long id) {
        this.id = id;
    }

    /**
     * Copies both fields; a null tr throws NullPointerException.
     */
    public TypeRef(final TypeRef tr) {
        id = tr.id;
        uuid = tr.uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public boolean isNullRef() {
        return id == null;
    }

    @Override
    public String toString() {
        return "datatypeRef[id=" + id + "]";
    }

    @Override
    public int hashCode() {
        // Equality and hashing rest on id alone, so two refs with the same id are equal whatever
        // their uuid, and two refs with null ids are equal.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TypeRef)) {
            return false;
        }
        TypeRef other = (TypeRef) obj;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public TypeRef clone() {
        // Copies through the constructor instead of calling super.clone, so no
        // CloneNotSupportedException can arise.
        return new TypeRef(this);
    }
}
