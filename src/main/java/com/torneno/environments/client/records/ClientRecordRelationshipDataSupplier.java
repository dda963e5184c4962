package com.torneno.environments.client.records;

import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.reference.PortableRecordRelationshipDataSupplier;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.exceptions.ObjectNotFoundException;

import java.util.List;

/**
 * Supplies record relationship data for record relationship references from the record types held offline.
 */
public class ClientRecordRelationshipDataSupplier implements PortableRecordRelationshipDataSupplier {

  private final OfflineRecordDataRepository offlineRecordDataRepository;

  public ClientRecordRelationshipDataSupplier(OfflineRecordDataRepository offlineRecordDataRepository) {
    this.offlineRecordDataRepository = offlineRecordDataRepository;
  }

  /**
   * @throws IllegalArgumentException when the record type, a relationship of the path or the relationship is not held
   *     offline
   */
  @Override
  public RecordRelationshipData getRecordRelationshipData(String recordRelationshipUuid, String baseRecordTypeUuid,
      List<String> relationshipPath, TalsatraScriptContext context) {
    try {
      return offlineRecordDataRepository.getRecordRelationship(recordRelationshipUuid, baseRecordTypeUuid,
          relationshipPath);
    } catch (ObjectNotFoundException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
