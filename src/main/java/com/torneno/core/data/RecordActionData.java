package com.torneno.core.data;

/**
 * What the engine reads of a record action (a process model started from a record or a record type), as the record
 * action data supplier gives it. Ids that are missing are -1.
 */
public interface RecordActionData {

  long getId();

  String getReferenceKey();

  String getTitle();

  String getTitleSource();

  String getDescription();

  String getDescriptionSource();

  String getIconId();

  String getVisibilityExpr();

  String getDialogSize();

  String getSecurityType();

  String getOpaqueRelatedActionId();

  boolean isRelatedAction();

  long getProcessModelId();

  String getProcessModelUuid();

  String getProcessModelName();

  String getProcessModelDescription();

  boolean isProcessModelVisible();

  long getRecordTypeId();

  String getRecordTypeUuid();

  String getRecordTypeName();

  String getRecordTypeUrlStub();
}
