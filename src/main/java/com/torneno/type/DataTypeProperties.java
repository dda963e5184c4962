/*
 * Declares read-only accessors for a data type's id, names, qualified name, description, the ids
 * of related types and its int flags, plus checks for the list, record and hidden kinds.
 */
package com.torneno.type;

import javax.xml.namespace.QName;

/**
 * Read-only view of the properties of a data type.
 */
public interface DataTypeProperties {

    Long getId();

    String getName();

    String getNamespace();

    String getNameWithinNamespace();

    QName getQualifiedName();

    String getDescription();

    Long getFoundation();

    Long getTypeof();

    Long getList();

    int getFlags();

    boolean hasFlag(int flag);

    boolean isListType();

    boolean isRecordType();

    boolean isHidden();
}
