/*
 * Parses one record field from a dictionary and turns it into RecordFieldData. Text values that
 * are missing become empty strings. The metadata list is parsed eagerly, so bad metadata fails
 * when the field is read, not when its data is requested. Each call to getRecordFieldData builds a
 * new data object from the stored values.
 */
package com.torneno.environments.client.record;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordFieldMetadata;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

final class OfflineRecordField {

    private final String uuid;
    private final String name;
    private final QName typename;
    private final String displayName;
    private final String description;
    /**
     * Holds converted RecordFieldMetadata, not the parsed OfflineRecordFieldMetadata; the
     * constructor converts each entry once.
     */
    private final List<RecordFieldMetadata> recordFieldMetadataList;

    private OfflineRecordField(String uuid, String name, String typeuuid, String displayName, String description, List<OfflineRecordFieldMetadata> recordFieldMetadataList) {
        this.uuid = uuid;
        this.name = name;
        // Resolves the type string to a qualified name once at construction; getRecordFieldData
        // maps it back to a Type on each call.
        this.typename = Type.getQualifiedName(typeuuid);
        this.displayName = displayName;
        this.description = description;
        // Conversion calls getRecordFieldMetadata on each entry, which parses the metadata type as
        // a long, so a non-numeric type fails here.
        this.recordFieldMetadataList = recordFieldMetadataList.stream()
            .map(OfflineRecordFieldMetadata::getRecordFieldMetadata)
            .collect(Collectors.toList());
    }

    /**
     * Missing or null text keys are read as empty strings rather than failing.
     */
    public static OfflineRecordField of(ImmutableDictionary field) {
        String uuid, name, type, description, displayName;
        uuid = getFieldValue(field, "recordFieldUuid");
        name = getFieldValue(field, "recordFieldName");
        type = getFieldValue(field, "recordFieldType");
        description = getFieldValue(field, "recordFieldDescription");
        displayName = getFieldValue(field, "recordFieldDisplayName");
        Value v = field.get("recordFieldMetadataList");
        List<OfflineRecordFieldMetadata> recordFieldMetadataList = new ArrayList<>();
        // A null or absent metadata list leaves the list empty, so a field with no metadata still
        // builds.
        if (!Value.isNull(v)) {
            // The value must hold an array of dictionaries; any other payload fails on this cast.
            recordFieldMetadataList = Arrays.stream((ImmutableDictionary[]) v.getValue())
                    .map(OfflineRecordFieldMetadata::of)
                .collect(Collectors.toList());
        }
        return new OfflineRecordField(uuid, name, type, displayName, description, recordFieldMetadataList);
    }

    public String getUuid() {
        return uuid;
    }
    
    public RecordFieldData getRecordFieldData() {
        // The field uuid is used both as recordFieldUuid and as queryInfo, and the same type is
        // given as both type and topType.
        return RecordFieldData.RecordFieldDataBuilder.init().fieldName(name).recordFieldUuid(uuid)
                .queryInfo(uuid).type(Type.getType(typename)).topType(Type.getType(typename))
                .fieldMetadataList(recordFieldMetadataList).storedDisplayName(displayName).description(description).build();
    }
    
    /**
     * Returns the value's toString when it is not null, otherwise an empty string.
     */
    private static String getFieldValue(ImmutableDictionary field, String key) {
        Value v = field.get(key);
        if (!Value.isNull(v)) {
            return v.toString();
        }
        return "";
    }
}
