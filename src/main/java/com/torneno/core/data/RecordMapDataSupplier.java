package com.torneno.core.data;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies the keys of the record maps of a record type: its fields and relationships, from the record type facade of
 * the evaluation's environment.
 */
public final class RecordMapDataSupplier {

  private final PortableRecordTypeFacade recordTypeFacade;

  private RecordMapDataSupplier(PortableRecordTypeFacade recordTypeFacade) {
    this.recordTypeFacade = recordTypeFacade;
  }

  /**
   * The supplier of the session's expression environment when the session is an evaluation's context, else of the
   * evaluation environment.
   */
  public static RecordMapDataSupplier getSupplierFromSession(Session session) {
    return new RecordMapDataSupplier(session instanceof TalsatraScriptContext
        ? ((TalsatraScriptContext) session).getExpressionEnvironment().getRecordTypeFacade()
        : EvaluationEnvironment.getRecordTypeFacade());
  }

  /**
   * The fields, then the relationships, of the record type, by uuid, as the administrator sees them.
   *
   * @throws ObjectNotFoundException when the record type is not known
   */
  public Map<String, RecordMapKeyData> getKeysToRecordMapKeyDataAsAdmin(String recordTypeUuid)
      throws ObjectNotFoundException {
    RecordMapKeyData[] keyData = recordTypeFacade.getRecordMapKeyDataAsAdmin(recordTypeUuid);
    if (keyData == null) {
      throw new ObjectNotFoundException(recordTypeUuid, ErrorCode.RECORD_TYPE_NOT_FOUND_INSUFFICIENT_PRIVILEGES,
          recordTypeUuid);
    }
    Map<String, RecordMapKeyData> keysToKeyData = new LinkedHashMap<>();
    for (RecordMapKeyData data : keyData) {
      keysToKeyData.put(data.getUuid(), data);
    }
    return keysToKeyData;
  }
}
