package com.torneno.environments.client.expr.lor;

import com.torneno.core.expr.Id;
import com.torneno.expr.lor.records.LiteralObjectReferenceTransformer;

/**
 * Client-side transformer: only the stored form, built from uuids. The client knows no object
 * names, so there is no id form, and nothing to validate the stored form against.
 */
public abstract class ClientLiteralObjectReferenceTransformer implements LiteralObjectReferenceTransformer {

    @Override
    public Id asId() {
        throw new UnsupportedOperationException("Record references have no id form on the client");
    }

    @Override
    public String asStoredForm() {
        return asStoredFormWithoutValidation();
    }
}
