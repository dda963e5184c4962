package com.torneno.core.expr.portable;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMapKeyData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;

/**
 * What the system knows of its record types, by record type uuid. The AsAdmin methods see every
 * record type, the others only those the current user may see.
 */
public interface PortableRecordTypeFacade {

  RecordFieldData[] getRecordFieldsData(String recordTypeUuid) throws ObjectNotFoundException, InsufficientPrivilegesException;

  RecordRelationshipData[] getRecordRelationshipsData(String recordTypeUuid) throws ObjectNotFoundException;

  RecordRelationshipData[] getRecordRelationshipsDataAsAdmin(String recordTypeUuid) throws ObjectNotFoundException;

  RecordMapKeyData[] getRecordMapKeyDataAsAdmin(String recordTypeUuid) throws ObjectNotFoundException;

  String getRecordNameByUuid(String recordTypeUuid);

  String getRecordNameByUuidAsAdmin(String recordTypeUuid);
}
