/*
 * Answers record type metadata queries from OfflineRecordDataRepository and turns its
 * ObjectNotFoundException into a null result. Each AsAdmin method calls its plain counterpart, so
 * both views give the same result. The combined key lookup calls both the field and relationship
 * lookups and merges their arrays.
 */
package com.torneno.environments.client.record;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMapKeyData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.exceptions.ObjectNotFoundException;

import java.util.stream.Stream;

/**
 * Record type metadata of the record types an offline form brought with it. Offline there is no
 * other user to act for, so the administrator's view is the user's view. An unknown record type
 * gives null.
 */
public class OfflineRecordTypeFacade implements PortableRecordTypeFacade {

    private final OfflineRecordDataRepository offlineRecordDataRepository;

    public OfflineRecordTypeFacade(OfflineRecordDataRepository offlineRecordDataRepository) {
        this.offlineRecordDataRepository = offlineRecordDataRepository;
    }

    @Override
    public RecordFieldData[] getRecordFieldsData(String recordTypeUuid) {
        try {
            return offlineRecordDataRepository.getRecordFields(recordTypeUuid);
        } catch (ObjectNotFoundException e) {
            // Null rather than an empty array, so callers can tell an unknown type from a type
            // that has no fields.
            return null;
        }
    }

    @Override
    public RecordRelationshipData[] getRecordRelationshipsData(String recordTypeUuid) {
        try {
            return offlineRecordDataRepository.getRecordRelationships(recordTypeUuid);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    @Override
    public RecordRelationshipData[] getRecordRelationshipsDataAsAdmin(String recordTypeUuid) {
        return getRecordRelationshipsData(recordTypeUuid);
    }

    /**
     * The fields, then the relationships, of the record type.
     */
    @Override
    public RecordMapKeyData[] getRecordMapKeyDataAsAdmin(String recordTypeUuid) {
        // Two separate repository lookups. If either one returns null, the whole result is null,
        // never a partial array.
        RecordFieldData[] fields = getRecordFieldsData(recordTypeUuid);
        RecordRelationshipData[] relationships = getRecordRelationshipsData(recordTypeUuid);
        if (fields == null || relationships == null) {
            return null;
        }
        // Fields come first, then relationships: 3 fields and 2 relationships give an array of 5,
        // with the fields at indexes 0 to 2.
        return Stream.concat(Stream.of(fields), Stream.of(relationships)).toArray(RecordMapKeyData[]::new);
    }

    @Override
    public String getRecordNameByUuid(String recordTypeUuid) {
        try {
            // Reads the name from the RecordTypeData the repository returns. An unknown uuid is
            // caught below, not returned as empty data.
            return offlineRecordDataRepository.getRecordType(recordTypeUuid).getName();
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getRecordNameByUuidAsAdmin(String recordTypeUuid) {
        return getRecordNameByUuid(recordTypeUuid);
    }
}
