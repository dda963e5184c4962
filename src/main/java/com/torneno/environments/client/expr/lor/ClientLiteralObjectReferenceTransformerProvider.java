/*
 * Maps each kind of literal object reference to a client-side transformer that turns it into its
 * stored form. Each call builds a new transformer from its arguments and holds no shared state.
 * Record types, record fields, field metadata, field properties and record relationships get
 * concrete transformers that call the stored-form builders. Record actions and user filters get a
 * no-op transformer whose stored form is null. Search result references and record type properties
 * get no transformer at all (null).
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.expr.lor.records.LiteralObjectReferenceTransformer;
import com.torneno.expr.lor.records.LiteralObjectReferenceTransformerProvider;
import com.torneno.expr.lor.records.LiteralRecordFieldMetadataTransformer;
import com.torneno.expr.lor.records.LiteralRecordFieldReferenceTransformer;
import com.torneno.expr.lor.records.RecordSearchResultReference;

import java.util.List;

public class ClientLiteralObjectReferenceTransformerProvider implements LiteralObjectReferenceTransformerProvider {
    /**
     * The uuid is passed through unchanged; the stored form is only built when the transformer's
     * asStoredFormWithoutValidation is called.
     */
    @Override
    public ClientLiteralObjectReferenceTransformer getRecordTypeReferenceTransformer(String uuid) {
        return new RecordTypeTransformer(uuid);
    }

    /**
     * Both uuids are ignored; the result is a no-op transformer, so asStoredFormWithoutValidation
     * on it returns null instead of a stored form.
     */
    @Override
    public ClientLiteralObjectReferenceTransformer getRecordActionReferenceTransformer(String recordActionUuid,
                                                                                       String recordTypeUuid) {
        return new NoopLiteralObjectReferenceTransformer();
    }

    /**
     * Both uuids are ignored, as for record actions, so the stored form of a user filter reference
     * on the client is null.
     */
    @Override
    public ClientLiteralObjectReferenceTransformer getUserFilterReferenceTransformer(String userFilterUuid,
                                                                                     String recordTypeUuid) {
        return new NoopLiteralObjectReferenceTransformer();
    }

    /**
     * The return type is narrowed to the concrete class. The arguments keep their order here:
     * field uuid, record type uuid, path.
     */
    @Override
    public RecordFieldReferenceTransformer getRecordFieldReferenceTransformer(String recordFieldUuid,
                                                                              String recordTypeUuid, List<String> relationshipPath) {
        return new RecordFieldReferenceTransformer(recordFieldUuid, recordTypeUuid, relationshipPath);
    }

    /**
     * The metadata uuid is the second parameter here but the last constructor argument; keep this
     * mapping in step if either signature changes.
     */
    @Override
    public LiteralRecordFieldMetadataTransformer getRecordFieldMetadataReferenceTransformer(String recordFieldUuid,
                                                                                            String recordMetadataUuid,
                                                                                            String recordTypeUuid,
                                                                                            List<String> relationshipPath) {
        return new RecordFieldMetadataTransformer(recordFieldUuid, recordTypeUuid, relationshipPath, recordMetadataUuid);
    }

    /**
     * The property uuid is moved from the second parameter to the last constructor argument, as
     * for field metadata.
     */
    @Override
    public LiteralRecordFieldReferenceTransformer getRecordFieldPropertiesReferenceTransformer(String recordFieldUuid,
                                                                              String recordFieldPropertyUuid,
                                                                              String recordTypeUuid,
                                                                              List<String> relationshipPath) {
        return new RecordFieldPropertiesTransformer(recordFieldUuid, recordTypeUuid, relationshipPath, recordFieldPropertyUuid);
    }

    /**
     * The relationship path is passed on as given, so a null or empty path reaches the stored-form
     * builder unchanged.
     */
    @Override
    public ClientLiteralObjectReferenceTransformer getRecordRelationshipReferenceTransformer(String recordRelationshipUuid,
                                                                                             String recordTypeUuid,
                                                                                             List<String> relationshipPath) {
        return new RecordRelationshipReferenceTransformer(recordRelationshipUuid, recordTypeUuid, relationshipPath);
    }

    /**
     * Returns null rather than a transformer, so callers must check the result before using it.
     */
    @Override
    public LiteralRecordFieldReferenceTransformer getRecordSearchResultReferenceTransformer(
        RecordSearchResultReference recordSearchResultReference) {
        return null;
    }

    /**
     * Returns null as well, so a record type properties reference has no transformer on the
     * client.
     */
    @Override
    public LiteralObjectReferenceTransformer getRecordTypePropertiesReferenceTransformer(String recordTypePropertiesUuid,
                                                                                         String recordTypeUuid) {
        return null;
    }
}
