package com.torneno.type;

/**
 * A typed item that has a name.
 */
public interface NamedType {

    String getName();

    void setName(String name);
}
