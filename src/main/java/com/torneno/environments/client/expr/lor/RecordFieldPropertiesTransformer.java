/*
 * Builds the stored form of a record field properties reference. It reuses the field reference
 * base and adds the property uuid, which the plain field transformer has no place for.
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.core.data.RecordField;
import com.torneno.expr.lor.records.LiteralRecordFieldReferenceTransformer;

import java.util.List;

public class RecordFieldPropertiesTransformer extends RecordFieldReferenceTransformer implements LiteralRecordFieldReferenceTransformer {
    /**
     * These copies are kept here because the superclass stores the same three values in private
     * fields that are not visible to this class.
     */
    private final String recordFieldUuid;
    private final String recordTypeUuid;
    private final List<String> relationshipPath;
    private final String recordFieldPropertyUuid;

    public RecordFieldPropertiesTransformer(String recordFieldUuid, String recordTypeUuid, List<String> relationshipPath,
                                            String recordFieldPropertyUuid) {
        super(recordFieldUuid, recordTypeUuid, relationshipPath);
        this.recordFieldUuid = recordFieldUuid;
        this.recordTypeUuid = recordTypeUuid;
        this.relationshipPath = relationshipPath;
        this.recordFieldPropertyUuid = recordFieldPropertyUuid;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        // The property uuid goes last; the record type uuid leads, as in every RecordField
        // stored-form call in this package.
        return RecordField.getStoredFormForFieldProperties(recordTypeUuid, recordFieldUuid, relationshipPath,
                                                           recordFieldPropertyUuid);
    }
}
