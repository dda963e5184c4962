/*
 * Parses one field-metadata entry from a dictionary and converts it to RecordFieldMetadata. The id
 * is parsed as a long when the entry is built, and the metadata type only when it is converted, so
 * the two numbers fail at different times.
 */
package com.torneno.environments.client.record;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordFieldMetadata;
import com.torneno.core.expr.portable.Value;

final class OfflineRecordFieldMetadata {
    /**
     * Boxed Long, filled from Long.parseLong, so after construction it is never null.
     */
    private final Long id;
    private final String uuid;
    private final String metadataType;
    private final String metadataTypeName;
    private final String metadataExpression;
    private final String metadataObjectUuid;

    private OfflineRecordFieldMetadata(Long id, String uuid, String metadataType, String metadataTypeName, String metadataExpression, String metadataObjectUuid) {
        this.id = id;
        this.uuid = uuid;
        this.metadataType = metadataType;
        this.metadataTypeName = metadataTypeName;
        this.metadataExpression = metadataExpression;
        this.metadataObjectUuid = metadataObjectUuid;
    }

    public static OfflineRecordFieldMetadata of(ImmutableDictionary field) {
        String id, uuid, metadataType, metadataTypeName, metadataExpression, metadataObjectUuid;
        // All values are read as strings first; a missing key gives an empty string.
        id = getFieldMetadataValue(field, "recordFieldMetadataId");
        uuid = getFieldMetadataValue(field, "recordFieldMetadataUuid");
        metadataType = getFieldMetadataValue(field, "recordFieldMetadataType");
        metadataTypeName = getFieldMetadataValue(field, "recordFieldMetadataTypeName");
        metadataExpression = getFieldMetadataValue(field, "recordFieldMetadataExpression");
        metadataObjectUuid = getFieldMetadataValue(field, "recordFieldMetadataObjectUuid");
        // An id that is missing or not numeric makes parseLong throw NumberFormatException, which
        // stops the whole field from parsing.
        return new OfflineRecordFieldMetadata(Long.parseLong(id), uuid, metadataType, metadataTypeName, metadataExpression, metadataObjectUuid);
    }

    public RecordFieldMetadata getRecordFieldMetadata() {
        // The object uuid and expression are passed in the reverse order of this class's
        // constructor; the metadata type is parsed here on each call.
        return new RecordFieldMetadata(id, uuid, Long.parseLong(metadataType),  metadataObjectUuid , metadataExpression, metadataTypeName);
    }

    /**
     * Same null-to-empty-string rule as the field parser: toString for non-null values, otherwise
     * an empty string.
     */
    private static String getFieldMetadataValue(ImmutableDictionary field, String key) {
        Value v = field.get(key);
        if (!Value.isNull(v)) {
            return v.toString();
        }
        return "";
    }
}
