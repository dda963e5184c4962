/*
 * Holds the mutable, serializable description of a data type: its id, names, description, the ids
 * of related types, and an int bit set of flags. The qualified name is not stored; it is built
 * from namespace and nameWithinNamespace on each call, and setQualifiedName splits a QName back
 * into those two fields. The type checks compare the foundation id with TalsatraTypeLong constants
 * or test bits in flags, so they reflect whatever the setters last stored.
 */
package com.torneno.suiteapi.type;

import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.DataTypeProperties;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class DatatypeProperties implements DataTypeProperties,Serializable {
    private Long id;

    private String name;
    private String namespace;
    private String nameWithinNamespace;
    private String description;

    private Long base;
    private Long foundation;
    private Long typeof;
    private Long list;

    private int flags;

    public static final Long AUTO_GENERATE_LIST = Long.valueOf(-1);

    public DatatypeProperties() {
    }

    @Override
    public Long getId() {
        return id;
    }
    public void setId(Long id) { this.id = id; }

    @Override
    public String getName() { return this.name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String getNamespace() { return this.namespace; }
    public void setNamespace(String namespace) { this.namespace = namespace; }

    @Override
    public String getNameWithinNamespace() { return this.nameWithinNamespace; }
    public void setNameWithinNamespace(String name) { this.nameWithinNamespace = name; }

    // Computes and returns the qualified name based on the current namespace and name within namespace, or null
    // if name within namespace is not set
    @Override
    public QName getQualifiedName() {
        if (this.nameWithinNamespace == null) {
            return null;
        }
        return new QName(this.namespace, this.nameWithinNamespace);
    }
    /**
     * A null QName clears both namespace and nameWithinNamespace, so getQualifiedName then returns
     * null; otherwise the namespace URI and local part are copied into the two fields.
     */
    public void setQualifiedName(QName name) {
        if (name == null) {
            this.namespace = null;
            this.nameWithinNamespace = null;
        } else {
            this.namespace = name.getNamespaceURI();
            this.nameWithinNamespace = name.getLocalPart();
        }
    }

    @Override
    public String getDescription() { return this.description; }
    public void setDescription(String description) { this.description = description; }

    public Long getBase() { return this.base; }
    public void setBase(Long base) { this.base = base; }

    @Override
    public Long getFoundation() { return this.foundation; }
    public void setFoundation(Long foundation) { this.foundation = foundation; }

    @Override
    public Long getTypeof() { return this.typeof; }
    public void setTypeof(Long typeOf) { this.typeof = typeOf; }

    @Override
    public Long getList() { return this.list; }
    public void setList(Long list) { this.list = list; }

    @Override
    public int getFlags() { return this.flags; }
    public void setFlags(int flags) { this.flags = flags; }
    @Override
    public boolean hasFlag( int flag ) { return ( (this.flags & flag) == flag ); }
    public void addFlag( int flag ) { this.flags = flag | this.flags; }
    /**
     * Clears only the bits of flag and keeps the rest: with flags 12, removeFlag(4) gives ~4 & 12
     * = 8.
     */
    public void removeFlag( int flag ) { this.flags = (~flag) & this.flags; }

    /**
     * Returns true if the foundation type is the list type.
     */
    @Override
    public boolean isListType() { return TalsatraTypeLong.LIST.equals(getFoundation()); }

    /**
     * Like the list check, equals is called on the constant, so a null foundation gives false
     * instead of throwing.
     */
    @Override
    public boolean isRecordType() { return TalsatraTypeLong.RECORD.equals(getFoundation()); }

    // flag 4 marks a hidden type
    @Override
    public boolean isHidden() { return hasFlag(4); }

    public boolean isUnionType() { return TalsatraTypeLong.UNION.equals(getFoundation()); }

    // flag 8 marks a system type
    public boolean isSystemType() { return hasFlag(8); }

    public String getExternalTypeId() { return ""; }

    // Returns true if this type is its own foundation type.
    public boolean isFoundationType() {
        // A null id gives false even when foundation is also null, so a type without an id is
        // never its own foundation.
        return id != null && id.equals(getFoundation());
    }
}
