/*
 * Builds and holds the two objects needed to turn records into field values offline: a record
 * reference resolver and a literal storage type factory. createRecordLorDependencies wraps one
 * OfflineRecordDataRepository in three data suppliers, for type references, fields and
 * relationships. It gives all three to the resolver through a RecordDataSupplierProvider and
 * passes the same instances straight to the storage type factory, so both objects read through
 * shared suppliers over one repository. The holder only exposes the two results through getters.
 */
package com.torneno.environments.client.sail;

import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.reference.PortableRecordObjectDataSupplier;
import com.torneno.environments.client.expr.ClientLiteralStorageTypeFactory;
import com.torneno.environments.client.expr.ClientRecordReferenceResolver;
import com.torneno.environments.client.expr.lor.ClientLiteralObjectReferenceTransformerProviderFactory;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.environments.client.records.ClientRecordFieldDataSupplier;
import com.torneno.environments.client.records.ClientRecordRelationshipDataSupplier;
import com.torneno.environments.client.records.ClientRecordTypeReferenceDataSupplier;
import com.torneno.expr.lor.records.RecordDataSupplierProvider;
import com.torneno.features.FeatureToggleClient;

import java.util.Arrays;

/**
 * Pairs together the LOR serialization dependencies required to support serializing records to fields in
 * an offline environment
 */
public class OfflineRecordLorDependencies {

  private final ClientRecordReferenceResolver recordReferenceResolver;
  /**
   * The factory method stores a ClientLiteralStorageTypeFactory here, but the public constructor
   * accepts any PortableLiteralStorageTypeFactory.
   */
  private final PortableLiteralStorageTypeFactory literalStorageTypeFactory;

  public OfflineRecordLorDependencies(
      ClientRecordReferenceResolver recordReferenceResolver,
      PortableLiteralStorageTypeFactory literalStorageTypeFactory
  ) {
    this.recordReferenceResolver = recordReferenceResolver;
    this.literalStorageTypeFactory = literalStorageTypeFactory;
  }

  public ClientRecordReferenceResolver getRecordReferenceResolver() {
    return recordReferenceResolver;
  }

  public PortableLiteralStorageTypeFactory getLiteralStorageTypeFactory() {
    return literalStorageTypeFactory;
  }

  public static OfflineRecordLorDependencies createRecordLorDependencies(
      OfflineRecordDataRepository offlineRecordDataRepository,
      FeatureToggleClient featureToggleClient
  ) {
    ClientRecordTypeReferenceDataSupplier clientRecordTypeReferenceDataSupplier =
        new ClientRecordTypeReferenceDataSupplier(offlineRecordDataRepository);
    ClientRecordFieldDataSupplier clientRecordFieldDataSupplier = new ClientRecordFieldDataSupplier(offlineRecordDataRepository);
    ClientRecordRelationshipDataSupplier clientRecordRelationshipDataSupplier =
        new ClientRecordRelationshipDataSupplier(offlineRecordDataRepository);

    // The explicit type argument makes asList build a list of the common supplier interface rather
    // than of one concrete supplier type. The list order is type references, fields,
    // relationships.
    RecordDataSupplierProvider fullDataSupplierProvider = new RecordDataSupplierProvider(Arrays.<PortableRecordObjectDataSupplier>asList(
        clientRecordTypeReferenceDataSupplier,
        clientRecordFieldDataSupplier,
        clientRecordRelationshipDataSupplier
    ));

    // A new ClientLiteralObjectReferenceTransformerProviderFactory is created on each call rather
    // than shared between calls.
    ClientRecordReferenceResolver recordReferenceResolver = new ClientRecordReferenceResolver(
        featureToggleClient,
        fullDataSupplierProvider,
        new ClientLiteralObjectReferenceTransformerProviderFactory()
    );
    // The suppliers go in as fields, relationships, type references, an order that differs from
    // the provider list and follows this constructor's parameters.
    ClientLiteralStorageTypeFactory clientLiteralStorageTypeFactory = new ClientLiteralStorageTypeFactory(
        featureToggleClient,
        clientRecordFieldDataSupplier,
        clientRecordRelationshipDataSupplier,
        clientRecordTypeReferenceDataSupplier
    );
    return new OfflineRecordLorDependencies(recordReferenceResolver, clientLiteralStorageTypeFactory);
  }
}
