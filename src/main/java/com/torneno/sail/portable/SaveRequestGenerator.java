package com.torneno.sail.portable;

import java.util.List;

import com.torneno.core.data.Record;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Value;
import com.torneno.sail.contracts.SailXrayLogger;

/**
 * Turns a SaveRequest value sent by a client (saveInto: the encrypted save target, value, label,
 * isBatchEnd, isolatedUiId) into the engine's {@link SaveRequest}.
 */
public final class SaveRequestGenerator {

  private SaveRequestGenerator() {
  }

  /**
   * A save whose label is one of the non-user actions is not a user's edit. Returns null when the
   * request has no save target.
   */
  public static SaveRequest generateSaveRequest(Record saveRequest, TalsatraScriptContext context, SailXrayLogger sailXrayLogger,
      List<String> nonUserActions, boolean isOfflineForm) {
    String saveInto = stringOf(saveRequest.getValue("saveInto"));
    String label = stringOf(saveRequest.getValue("label"));
    Value isBatchEnd = saveRequest.getValue("isBatchEnd");
    boolean userEdited = label == null || !nonUserActions.contains(label);
    return SaveRequest.createSaveRequest(saveInto, Devariant.devariant(saveRequest.getValue("value")), context, saveRequest,
        !Value.isNull(isBatchEnd) && isBatchEnd.booleanValue(), userEdited, stringOf(saveRequest.getValue("isolatedUiId")));
  }

  private static String stringOf(Value value) {
    return Value.isNull(value) ? null : String.valueOf(Devariant.devariant(value).getValue());
  }
}
