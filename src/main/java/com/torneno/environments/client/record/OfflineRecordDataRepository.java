/*
 * Keeps an in-memory catalog of record types, keyed by uuid, and answers lookups for types, fields
 * and relationships from it. Callers first load types with addRecordType; each lookup then starts
 * from a base record type. Field and relationship lookups with a non-empty relationship path
 * follow one relationship per recursion step, moving to its target type, until the path is used
 * up. Each miss is logged at debug level and raised as ObjectNotFoundException, with an error code
 * that tells whether the type, the field or the relationship was missing.
 */
package com.torneno.environments.client.record;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.RecordTypeData;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfflineRecordDataRepository {

    private static final Logger LOG = LoggerFactory.getLogger(OfflineRecordDataRepository.class);
    /**
     * This is the only state; every lookup reads it, and addRecordType and clear are the only
     * methods that change it.
     */
    private final Map<String, OfflineRecordType> uuidToRecordTypes = new HashMap<>();

    /**
     * Parses the dictionary into an OfflineRecordType, so parse errors surface here and not at
     * lookup time.
     */
    public void addRecordType(ImmutableDictionary recordType) {
        OfflineRecordType offlineRecordType = OfflineRecordType.of(recordType);
        // Adding a type whose uuid is already present replaces the earlier entry.
        uuidToRecordTypes.put(offlineRecordType.getUuid(), offlineRecordType);
    }

    /**
     * Returns only the type's data; the field and relationship maps stay inside the repository.
     */
    public RecordTypeData getRecordType(String recordTypeUuid) throws ObjectNotFoundException {
        OfflineRecordType offlineRecordType = uuidToRecordTypes.get(recordTypeUuid);
        if (offlineRecordType == null) {
            LOG.debug("Record type not found. Record type uuid: {}", recordTypeUuid);
            // The uuid is given both as the missing object and as the message argument.
            throw new ObjectNotFoundException(recordTypeUuid, ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES, recordTypeUuid);
        }
        return offlineRecordType.getRecordTypeData();
    }

    public void clear() {
        uuidToRecordTypes.clear();
    }

    /**
     * Example: field f with path [r1, r2] on type A first looks up r1 on A, giving target B with
     * path [r2]; then r2 on B gives C with path []; then f is read from C's field map.
     */
    public RecordFieldData getRecordField(String recordFieldIdentifier, String baseRecordTypeUuid, List<String> relationshipPath) throws ObjectNotFoundException {
        OfflineRecordType baseRecordType = uuidToRecordTypes.get(baseRecordTypeUuid);
        if (baseRecordType == null) {
            LOG.debug("Cannot get record field because the record type could not be found. Record type uuid: {}. Record field identifier: {}", baseRecordTypeUuid, recordFieldIdentifier);
            throw new ObjectNotFoundException(baseRecordTypeUuid, ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES, baseRecordTypeUuid);
        }
        OfflineRecordField offlineRecordField;

        // Null and empty paths are treated the same: the field is read directly from the base
        // type.
        if (relationshipPath != null && !relationshipPath.isEmpty()) {
            return getNestedRecordField(recordFieldIdentifier, baseRecordTypeUuid, relationshipPath, baseRecordType);
        }
        // The identifier must match a key in the type's field map exactly; there is no fallback
        // lookup.
        offlineRecordField = baseRecordType.getIdentifiersToFields().get(recordFieldIdentifier);
        if (offlineRecordField == null) {
            LOG.debug("Cannot get record field because the field could not be found on the record type. Record type uuid: {}. Record field identifier: {}", baseRecordTypeUuid, recordFieldIdentifier);
            // A missing field gets a different error code than a missing type, so callers can tell
            // the two cases apart.
            throw new ObjectNotFoundException(recordFieldIdentifier, ErrorCode.RECORD_MAP_INDEX_INVALID_FIELD, recordFieldIdentifier);
        }

        return offlineRecordField.getRecordFieldData();
    }

    // Follows the first relationship in the path and resolves the field on its target record type
    private RecordFieldData getNestedRecordField(String recordFieldIdentifier, String baseRecordTypeUuid, List<String> relationshipPath, OfflineRecordType baseRecordType) throws ObjectNotFoundException {
        // Only the first step of the path is handled here; the rest is left to the recursive call.
        String relationshipIdentifier = relationshipPath.get(0);
        OfflineRecordRelationship offlineRecordRelationship = baseRecordType.getIdentifiersToRelationships().get(relationshipIdentifier);
        if (offlineRecordRelationship == null) {
            LOG.debug("Cannot get record field because the relationship could not be found on the record type. Record type uuid: {}. Relationship identifier: {}. Record field identifier: {}", baseRecordTypeUuid, relationshipIdentifier, recordFieldIdentifier);
            throw new ObjectNotFoundException(relationshipIdentifier, ErrorCode.RECORD_MAP_INDEX_INVALID_RELATIONSHIP, relationshipIdentifier);
        }
        // subList returns a view, so each level sees a shorter view of the caller's list; the path
        // must not be changed while the lookup runs.
        List<String> newRelationshipPath = relationshipPath.subList(1, relationshipPath.size());
        // Recursion goes back through getRecordField, so the target type must also be loaded, or
        // the lookup fails with the type-not-found code.
        return getRecordField(recordFieldIdentifier, offlineRecordRelationship.getTargetRecordTypeUuid(), newRelationshipPath);
    }

    /**
     * A type with no fields gives an empty array, not an exception; the order follows the type's
     * field map.
     */
    public RecordFieldData[] getRecordFields(String baseRecordTypeUuid) throws ObjectNotFoundException {
        OfflineRecordType baseRecordType = uuidToRecordTypes.get(baseRecordTypeUuid);
        if (baseRecordType == null) {
            LOG.debug("Cannot get record fields because the record type could not be found. Record type uuid: {}", baseRecordTypeUuid);
            throw new ObjectNotFoundException(baseRecordTypeUuid, ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES, baseRecordTypeUuid);
        }

        // Each element is built fresh by getRecordFieldData, so changes to the array do not affect
        // the repository.
        return baseRecordType.getIdentifiersToFields().values()
                .stream()
                .map(OfflineRecordField::getRecordFieldData)
                .toArray(RecordFieldData[]::new);
    }

    /**
     * The last relationship is looked up by recordRelationshipUuid in the same map the path steps
     * use, so both must be keys of that map.
     */
    public RecordRelationshipData getRecordRelationship(String recordRelationshipUuid, String baseRecordTypeUuid, List<String> relationshipPath) throws ObjectNotFoundException {
        OfflineRecordType baseRecordType = uuidToRecordTypes.get(baseRecordTypeUuid);
        if (baseRecordType == null) {
            LOG.debug("Cannot get record relationship because the record type could not be found. Record type uuid: {}. Record relationship uuid: {}", baseRecordTypeUuid, recordRelationshipUuid);
            throw new ObjectNotFoundException(baseRecordTypeUuid, ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES, baseRecordTypeUuid);
        }
        // Like the field lookup, a null or empty path reads from the base type, and any longer
        // path is resolved one step at a time.
        if (relationshipPath != null && !relationshipPath.isEmpty()) {
            return getNestedRecordRelationship(recordRelationshipUuid, baseRecordTypeUuid, relationshipPath, baseRecordType);
        }

        // Example: relationship x with path [r1] on type A looks up r1 on A, giving target B, and
        // then x on B.
        OfflineRecordRelationship offlineRecordRelationship = baseRecordType.getIdentifiersToRelationships().get(recordRelationshipUuid);
        if (offlineRecordRelationship == null) {
            LOG.debug("Cannot get record relationship because the relationship could not be found on the record type. Record type uuid: {}. Record relationship uuid: {}", baseRecordTypeUuid, recordRelationshipUuid);
            throw new ObjectNotFoundException(recordRelationshipUuid, ErrorCode.RECORD_MAP_INDEX_INVALID_RELATIONSHIP, recordRelationshipUuid);
        }

        return offlineRecordRelationship.getRecordRelationshipData();
    }

    // Follows the first relationship in the path and resolves the relationship on its target record type
    private RecordRelationshipData getNestedRecordRelationship(String recordRelationshipUuid, String baseRecordTypeUuid,
                                                                List<String> relationshipPath, OfflineRecordType baseRecordType) throws ObjectNotFoundException {
        // The first path element is resolved against the current base type, as in
        // getNestedRecordField.
        String relationshipIdentifier = relationshipPath.get(0);
        OfflineRecordRelationship offlineRecordRelationship = baseRecordType.getIdentifiersToRelationships().get(relationshipIdentifier);
        if (offlineRecordRelationship == null) {
            LOG.debug("Cannot get record relationship because relationship path could not be found on the record type. Record type uuid: {}. Record relationship uuid: {}", baseRecordTypeUuid, relationshipIdentifier);
            throw new ObjectNotFoundException(relationshipIdentifier, ErrorCode.RECORD_MAP_INDEX_INVALID_RELATIONSHIP, relationshipIdentifier);
        }
        // The rest of the path is a subList view, one element shorter on each call, so the
        // recursion ends once it is empty.
        List<String> newRelationshipPath = relationshipPath.subList(1, relationshipPath.size());
        return getRecordRelationship(recordRelationshipUuid, offlineRecordRelationship.getTargetRecordTypeUuid(), newRelationshipPath);
    }

    /**
     * The parameter is a record type uuid despite its name; a missing type throws the
     * type-not-found error.
     */
    public RecordRelationshipData[] getRecordRelationships(String recordUuid) throws ObjectNotFoundException {
        OfflineRecordType baseRecordType = uuidToRecordTypes.get(recordUuid);
        if (baseRecordType == null) {
            LOG.debug("Cannot get record relationships because the record type could not be found. Record type uuid: {}", recordUuid);
            throw new ObjectNotFoundException(recordUuid, ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES, recordUuid);
        }

        // A type with no relationships yields an empty array; each element is new data built from
        // the stored relationship.
        return baseRecordType.getIdentifiersToRelationships().values()
                .stream()
                .map(OfflineRecordRelationship::getRecordRelationshipData)
                .toArray(RecordRelationshipData[]::new);
    }
}
