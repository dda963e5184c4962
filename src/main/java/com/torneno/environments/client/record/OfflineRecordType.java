/*
 * Builds a read-only lookup of one record type's fields and relationships from the dictionary the
 * server sends, filing each entry under both its uuid and its name so either can be used as the
 * key. The constructor is private, so instances come from of(), which walks the two arrays in
 * order and fills insertion-ordered maps. The helpers dictionaries() and text() turn a missing
 * value into an empty array or an empty string, so an absent key gives an empty map or an empty
 * name instead of an exception.
 */
package com.torneno.environments.client.record;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordTypeData;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A record type an offline form depends on, as the server sends it: recordTypeUuid,
 * recordTypeName, and its fields (recordTypeFields) and relationships (recordTypeRelationships).
 * Fields and relationships are found by uuid or by name.
 */
final class OfflineRecordType {

    private final String uuid;
    private final String name;
    /**
     * An entry appears once under its uuid and usually once more under its name, so the map can
     * hold up to twice as many keys as there are fields.
     */
    private final Map<String, OfflineRecordField> identifiersToFields;
    private final Map<String, OfflineRecordRelationship> identifiersToRelationships;

    private OfflineRecordType(String uuid, String name, Map<String, OfflineRecordField> identifiersToFields,
            Map<String, OfflineRecordRelationship> identifiersToRelationships) {
        this.uuid = uuid;
        this.name = name;
        // Wrapped read-only here, so callers of the getters cannot add or remove keys.
        this.identifiersToFields = Collections.unmodifiableMap(identifiersToFields);
        this.identifiersToRelationships = Collections.unmodifiableMap(identifiersToRelationships);
    }

    public static OfflineRecordType of(ImmutableDictionary recordType) {
        Map<String, OfflineRecordField> fields = new LinkedHashMap<>();
        for (ImmutableDictionary field : dictionaries(recordType.get("recordTypeFields"))) {
            OfflineRecordField offlineRecordField = OfflineRecordField.of(field);
            // put overwrites, so a uuid always wins over a name already stored under the same key:
            // a field named "u2" is replaced by the field whose uuid is "u2" when that field
            // arrives.
            fields.put(offlineRecordField.getUuid(), offlineRecordField);
            // putIfAbsent makes the first field with a given name win; if a second field has the
            // same name, it stays reachable only by its uuid.
            fields.putIfAbsent(text(field.get("recordFieldName")), offlineRecordField);
        }
        Map<String, OfflineRecordRelationship> relationships = new LinkedHashMap<>();
        for (ImmutableDictionary relationship : dictionaries(recordType.get("recordTypeRelationships"))) {
            OfflineRecordRelationship offlineRecordRelationship = OfflineRecordRelationship.of(relationship);
            relationships.put(offlineRecordRelationship.getUuid(), offlineRecordRelationship);
            relationships.putIfAbsent(text(relationship.get("recordRelationshipName")), offlineRecordRelationship);
        }
        return new OfflineRecordType(text(recordType.get("recordTypeUuid")), text(recordType.get("recordTypeName")), fields,
            relationships);
    }

    private static ImmutableDictionary[] dictionaries(Value value) {
        // The cast expects the value to hold an ImmutableDictionary array; any other payload
        // throws ClassCastException.
        return Value.isNull(value) ? new ImmutableDictionary[0] : (ImmutableDictionary[]) value.getValue();
    }

    private static String text(Value value) {
        // A null value gives an empty string, not "null".
        return Value.isNull(value) ? "" : value.toString();
    }

    public String getUuid() {
        return uuid;
    }

    public Map<String, OfflineRecordField> getIdentifiersToFields() {
        return identifiersToFields;
    }

    public Map<String, OfflineRecordRelationship> getIdentifiersToRelationships() {
        return identifiersToRelationships;
    }

    /**
     * A new object on each call, carrying only the uuid and name, with no fields or relationships.
     */
    public RecordTypeData getRecordTypeData() {
        return RecordTypeData.builder().uuid(uuid).name(name).build();
    }
}
