/*
 * Transformer whose asStoredFormWithoutValidation always returns null, used where the client has
 * no stored form to produce.
 */
package com.torneno.environments.client.expr.lor;

public class NoopLiteralObjectReferenceTransformer extends ClientLiteralObjectReferenceTransformer {

    @Override
    public String asStoredFormWithoutValidation() {
        return null;
    }
}
