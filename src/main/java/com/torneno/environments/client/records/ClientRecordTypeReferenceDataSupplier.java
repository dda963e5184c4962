package com.torneno.environments.client.records;

import com.torneno.core.data.RecordTypeData;
import com.torneno.core.expr.portable.reference.PortableRecordTypeReferenceDataSupplier;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.exceptions.ObjectNotFoundException;

/**
 * Supplies record type data for record type references from the record types held offline. A record type that is not
 * held offline gives data marked as not found, with its uuid alone.
 */
public class ClientRecordTypeReferenceDataSupplier implements PortableRecordTypeReferenceDataSupplier {

  private final OfflineRecordDataRepository offlineRecordDataRepository;

  public ClientRecordTypeReferenceDataSupplier(OfflineRecordDataRepository offlineRecordDataRepository) {
    this.offlineRecordDataRepository = offlineRecordDataRepository;
  }

  @Override
  public RecordTypeData getRecordTypeData(String recordTypeUuid) {
    try {
      return offlineRecordDataRepository.getRecordType(recordTypeUuid);
    } catch (ObjectNotFoundException e) {
      return RecordTypeData.builder().uuid(recordTypeUuid).recordTypeNotFoundOrInsufficientPrivileges(true).build();
    }
  }
}
