/*
 * Builds the stored form of a record field metadata reference, and separately the stored form of
 * the field that owns it. The superclass handles the plain field reference, and this class adds
 * the metadata uuid.
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.core.data.RecordField;
import com.torneno.expr.lor.records.LiteralRecordFieldMetadataTransformer;

import java.util.List;

public class RecordFieldMetadataTransformer extends RecordFieldReferenceTransformer implements LiteralRecordFieldMetadataTransformer {

    /**
     * These copies are needed because the superclass keeps the same values in private fields that
     * this class cannot read.
     */
    private final String recordFieldUuid;
    private final String recordTypeUuid;
    private final List<String> relationshipPath;
    private final String recordFieldMetadataUuid;

    public RecordFieldMetadataTransformer(String recordFieldUuid, String recordTypeUuid, List<String> relationshipPath, String recordFieldMetadataUuid) {
        super(recordFieldUuid, recordTypeUuid, relationshipPath);
        this.recordFieldUuid = recordFieldUuid;
        this.recordTypeUuid = recordTypeUuid;
        this.relationshipPath = relationshipPath;
        this.recordFieldMetadataUuid = recordFieldMetadataUuid;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        // The record type uuid comes first here, unlike the constructor, which takes the field
        // uuid first.
        return RecordField.getStoredFormForFieldMetadata(recordTypeUuid, recordFieldUuid, relationshipPath, recordFieldMetadataUuid);
    }

    @Override
    public String getRecordFieldMetaDataInterfaceUuid() {
        return "";
    }

    @Override
    public String getRecordFieldStoredForm() {
        // Leaves out the metadata uuid, so this is the same stored form that the plain field
        // transformer would produce for the same type, field and path.
        return RecordField.getStoredForm(recordTypeUuid, recordFieldUuid, relationshipPath);
    }
}
