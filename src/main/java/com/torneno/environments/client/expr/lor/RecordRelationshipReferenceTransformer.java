/*
 * Builds the stored form of a record relationship reference from its uuid, its base record type
 * and the relationship path that leads to it.
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.core.data.RecordRelationshipReference;

import java.util.List;

public class RecordRelationshipReferenceTransformer extends ClientLiteralObjectReferenceTransformer  {
    private final String recordRelationshipUuid;
    private final String recordTypeUuid;
    private final List<String> relationshipPath;

    public RecordRelationshipReferenceTransformer(String recordRelationshipUuid, String recordTypeUuid,
                                                  List<String> relationshipPath) {
        this.recordRelationshipUuid = recordRelationshipUuid;
        this.recordTypeUuid = recordTypeUuid;
        this.relationshipPath = relationshipPath;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        // The record type uuid comes first and the relationship uuid second, the reverse of the
        // constructor order.
        return RecordRelationshipReference.getStoredForm(recordTypeUuid, recordRelationshipUuid, relationshipPath);
    }
}
