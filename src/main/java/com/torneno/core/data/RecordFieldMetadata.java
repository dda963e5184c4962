/*
 * Mutable holder for one metadata entry attached to a record field: an id, a uuid, a numeric type,
 * an owning object uuid, an expression, and a type name. Every field except the type name has a
 * setter; the type name is fixed at construction. Instances are gathered into the metadata list of
 * a record field.
 */
package com.torneno.core.data;

import java.util.Objects;

public class RecordFieldMetadata {
    private Long id;
    private String metaDataObjectUuid;
    private String metaDataExpression;
    private Long metaDataType;
    private String uuid;
    private final String metaDataTypeName;

    /**
     * The parameter order differs from the field order. There are two Long and four String
     * parameters, so swapped arguments still compile.
     */
    public RecordFieldMetadata(Long id, String uuid, Long metaDataType, String metaDataObjectUuid, String metaDataExpresison, String metaDataTypeName) {
        this.id = id;
        this.metaDataObjectUuid = metaDataObjectUuid;
        this.metaDataExpression = metaDataExpresison;
        this.metaDataType = metaDataType;
        this.uuid = uuid;
        this.metaDataTypeName = metaDataTypeName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMetaDataType() {
        return metaDataType;
    }

    public void setMetaDataType(Long metaDataType) {
        this.metaDataType = metaDataType;
    }

    public String getMetaDataExpression() {
        return metaDataExpression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecordFieldMetadata that = (RecordFieldMetadata) o;
        // metaDataTypeName takes no part in equality or hashing. Because the compared fields have
        // setters, changing one after the object is stored in a hash-based collection leaves it
        // unfindable there.
        return Objects.equals(id, that.id) && Objects.equals(uuid, that.uuid) && Objects.equals(metaDataType, that.metaDataType) && Objects.equals(metaDataExpression,
                that.metaDataExpression) && Objects.equals(metaDataObjectUuid, that.metaDataObjectUuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uuid, metaDataType, metaDataExpression, metaDataObjectUuid);
    }

    public void setMetaDataExpression(String metaDataExpression) {
        this.metaDataExpression = metaDataExpression;
    }

    public String getMetaDataObjectUuid() {
        return metaDataObjectUuid;
    }

    public void setMetaDataObjectUuid(String metaDataObjectUuid) {
        this.metaDataObjectUuid = metaDataObjectUuid;
    }

    public String getMetadataTypeName() {
        return this.metaDataTypeName;
    }


}
