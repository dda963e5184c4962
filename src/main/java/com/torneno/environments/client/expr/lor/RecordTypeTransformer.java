/*
 * Wraps one record type uuid and produces its stored form through RecordTypeReference when asked.
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.core.data.RecordTypeReference;

public class RecordTypeTransformer extends ClientLiteralObjectReferenceTransformer {
    private final String uuid;

    public RecordTypeTransformer(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        return RecordTypeReference.getStoredForm(uuid);
    }
}
