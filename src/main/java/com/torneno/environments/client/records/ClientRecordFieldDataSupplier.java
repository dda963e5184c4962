package com.torneno.environments.client.records;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.reference.PortableRecordFieldDataSupplier;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.exceptions.ObjectNotFoundException;

import java.util.List;

/**
 * Supplies record field data for record field references from the record types held offline.
 */
public class ClientRecordFieldDataSupplier implements PortableRecordFieldDataSupplier {

  private final OfflineRecordDataRepository offlineRecordDataRepository;

  public ClientRecordFieldDataSupplier(OfflineRecordDataRepository offlineRecordDataRepository) {
    this.offlineRecordDataRepository = offlineRecordDataRepository;
  }

  /**
   * @throws IllegalArgumentException when the record type, a relationship of the path or the field is not held offline
   */
  @Override
  public RecordFieldData getRecordFieldData(String recordFieldUuid, String recordTypeUuid,
      List<String> relationshipPath, TalsatraScriptContext context) {
    try {
      return offlineRecordDataRepository.getRecordField(recordFieldUuid, recordTypeUuid, relationshipPath);
    } catch (ObjectNotFoundException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
