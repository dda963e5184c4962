package com.torneno.core.expr.portable;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMapKeyData;
import com.torneno.core.data.RecordRelationshipData;

/**
 * What the system knows of its record types, by record type uuid. The AsAdmin methods see every
 * record type, the others only those the current user may see.
 */
public interface PortableRecordTypeFacade {

  RecordFieldData[] getRecordFieldsData(String recordTypeUuid);

  RecordRelationshipData[] getRecordRelationshipsData(String recordTypeUuid);

  RecordRelationshipData[] getRecordRelationshipsDataAsAdmin(String recordTypeUuid);

  RecordMapKeyData[] getRecordMapKeyDataAsAdmin(String recordTypeUuid);

  String getRecordNameByUuid(String recordTypeUuid);

  String getRecordNameByUuidAsAdmin(String recordTypeUuid);
}
