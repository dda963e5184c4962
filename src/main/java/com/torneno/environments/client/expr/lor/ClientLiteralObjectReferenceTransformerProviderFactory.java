/*
 * Supplies a transformer provider for each way a reference can be looked up: stored form, object
 * id with relationship path, or unknown record type. All three methods ignore their arguments and
 * return a new, stateless provider, so the provider's behavior never depends on which entry point
 * was used.
 */
package com.torneno.environments.client.expr.lor;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.expr.lor.records.LiteralObjectReferenceTransformerProvider;
import com.torneno.expr.lor.records.LiteralObjectReferenceTransformerProviderFactory;

import java.util.List;

public class ClientLiteralObjectReferenceTransformerProviderFactory implements LiteralObjectReferenceTransformerProviderFactory {

    @Override
    public LiteralObjectReferenceTransformerProvider forStoredForm(LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty) {
        return new ClientLiteralObjectReferenceTransformerProvider();
    }

    @Override
    public LiteralObjectReferenceTransformerProvider forId(String objectUuid, List<String> relationshipPath) {
        return new ClientLiteralObjectReferenceTransformerProvider();
    }

    @Override
    public LiteralObjectReferenceTransformerProvider forUnknownRecordType() {
        return new ClientLiteralObjectReferenceTransformerProvider();
    }
}
