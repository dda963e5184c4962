package com.torneno.expr.lor.records;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;

import java.util.List;

/**
 * Returns a LiteralObjectReferenceTransformerProvider implementation depending on whether
 * the LOR is being transformed by its uuid or by its stored form, or whether the LOR is not
 * associated with any known record type.
 */
public interface LiteralObjectReferenceTransformerProviderFactory {

  /**
   * Used when the reference is known by its base record type uuid and relationship path.
   */
  LiteralObjectReferenceTransformerProvider forId(String baseRecordTypeUuid, List<String> relationshipPath);

  LiteralObjectReferenceTransformerProvider forStoredForm(
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty);

  LiteralObjectReferenceTransformerProvider forUnknownRecordType();
}
