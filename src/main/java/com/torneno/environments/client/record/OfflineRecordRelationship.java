/*
 * Parses one record relationship from a dictionary and turns it into RecordRelationshipData. The
 * repository uses its target record type uuid to follow relationship paths from one type to the
 * next.
 */
package com.torneno.environments.client.record;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.expr.portable.Value;

final class OfflineRecordRelationship {

    private final String uuid;
    private final String name;
    private final String targetRecordTypeUuid;
    /**
     * Stays false unless the dictionary has a true value for this key.
     */
    private final boolean isNToMany;

    private OfflineRecordRelationship(String uuid, String name, String targetRecordTypeUuid, boolean isNToMany) {
        this.uuid = uuid;
        this.name = name;
        this.targetRecordTypeUuid = targetRecordTypeUuid;
        this.isNToMany = isNToMany;
    }

    public static OfflineRecordRelationship of(ImmutableDictionary field) {
        // Unlike the field parsers, these three values are read without a null check, so the uuid,
        // name and target keys must be present.
        String uuid = field.get("recordRelationshipUuid").toString();
        String name = field.get("recordRelationshipName").toString();
        String targetRecordTypeUuid = field.get("recordRelationshipTargetRecordUuid").toString();
        Value isNToManyValue = field.get("recordRelationshipIsNToMany");
        // A null value from the dictionary means false, so a missing flag is treated as not
        // N-to-many.
        boolean isNToMany = isNToManyValue != null && isNToManyValue.booleanValue();
        return new OfflineRecordRelationship(uuid, name, targetRecordTypeUuid, isNToMany);
    }

    public String getTargetRecordTypeUuid() {
        return targetRecordTypeUuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Builds a new data object on each call from the stored name, uuid, target and flag.
     */
    public RecordRelationshipData getRecordRelationshipData() {
        return RecordRelationshipData.builder().relationshipName(name).uuid(uuid)
                .targetRecordTypeUuid(targetRecordTypeUuid).isNToMany(isNToMany).build();
    }
}
