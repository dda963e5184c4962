/*
 * Turns a record field reference, given as field uuid, record type uuid and relationship path,
 * into its stored form. Subclasses for field metadata and field properties extend it.
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.core.data.RecordField;
import com.torneno.expr.lor.records.LiteralRecordFieldReferenceTransformer;

import java.util.List;

public class RecordFieldReferenceTransformer extends ClientLiteralObjectReferenceTransformer implements LiteralRecordFieldReferenceTransformer {
    private final String recordFieldUuid;
    private final String recordTypeUuid;
    private final List<String> relationshipPath;

    public RecordFieldReferenceTransformer(String recordFieldUuid, String recordTypeUuid, List<String> relationshipPath) {
        this.recordFieldUuid = recordFieldUuid;
        this.recordTypeUuid = recordTypeUuid;
        this.relationshipPath = relationshipPath;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        // The constructor order (field, type) is swapped here to match the builder's (type, field)
        // order.
        return RecordField.getStoredForm(recordTypeUuid, recordFieldUuid, relationshipPath);
    }

    @Override
    public boolean isTerminalRecordTypeValid() {
        // Throws UnsupportedOperationException on every call, so client code must not rely on this
        // check.
        throw new UnsupportedOperationException();
    }
}
