/*
 * Checks that the resolver made by OfflineRecordLorDependencies turns a stored record reference
 * into a record type reference when the offline repository knows its UUID, and gives null for a
 * portal reference.
 */
package com.torneno.expr.lor.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.environments.client.sail.OfflineRecordLorDependencies;
import com.torneno.features.sail.ClientFeatureToggleClient;

import org.junit.Test;

/**
 * E6: the offline record reference resolver turns record references in an expression into literal references.
 */
public class RecordReferenceResolverTest {

  private static final String RECORD_TYPE_UUID = "0a1b2c3d-0000-4000-8000-000000000001";

  @Test
  public void resolvesRecordTypeReferenceAndLeavesOtherReferences() {
    OfflineRecordDataRepository repository = new OfflineRecordDataRepository();
    // Registers one record type, so the resolver has a UUID to resolve.
    repository.addRecordType(ImmutableDictionary.of("recordTypeUuid", RECORD_TYPE_UUID, "recordTypeName", "Case"));
    RecordReferenceResolver resolver = OfflineRecordLorDependencies
        .createRecordLorDependencies(repository, new ClientFeatureToggleClient())
        .getRecordReferenceResolver();

    // A stored form is the prefix followed by the UUID; the same string is passed for both parts
    // of the token text.
    String storedForm = LiteralObjectReference.RECORD_REFERENCE_PREFIX + RECORD_TYPE_UUID;
    LiteralObjectReference reference = resolver.resolveFromStoredForm(new TokenText(storedForm, storedForm), storedForm);
    assertTrue(reference instanceof LiteralRecordTypeReference);
    assertEquals(RECORD_TYPE_UUID, reference.getUuid());

    // The same UUID under the portal prefix is not a record reference, so the resolver gives no
    // reference at all.
    String portal = LiteralObjectReference.PORTAL_REFERENCE_PREFIX + RECORD_TYPE_UUID;
    assertNull(resolver.resolveFromStoredForm(new TokenText(portal, portal), portal));
  }
}
