/*
 * Immutable outcome of a form reevaluation: a result type plus whichever of UI, action, error and
 * error code fit it. The static factories choose the type and fill only the fields for that case,
 * leaving the rest null. SUCCESS carries a UI and optionally an action, DISMISSAL only an action,
 * and ERROR an exception with an optional code.
 */
package com.torneno.environments.client.sail;

public final class ReevaluationResult {

  /**
   * Stored as the enum's name, so SUCCESS becomes "SUCCESS" and getResultType returns a String
   * that fromString can map back.
   */
  private final String resultType;
  private final String ui;
  private final String action;
  private final Exception error;
  private final String errorCode;

  private ReevaluationResult(
      ReevaluationResultType resultType,
      String ui,
      String action,
      Exception error,
      String errorCode  ) {
    this.resultType = resultType.name();
    this.ui = ui;
    this.action = action;
    this.error = error;
    this.errorCode = errorCode;
  }

  public static ReevaluationResult success(String ui) {
    return new ReevaluationResult(ReevaluationResultType.SUCCESS, ui, null, null, null);
  }

  public static ReevaluationResult successWithAction(String ui, String actionJson) {
    return new ReevaluationResult(ReevaluationResultType.SUCCESS, ui, actionJson, null, null);
  }

  public static ReevaluationResult dismissal(String actionJson) {
    return new ReevaluationResult(ReevaluationResultType.DISMISSAL, null, actionJson, null, null);
  }

  public static ReevaluationResult error(Exception error) {
    return new ReevaluationResult(ReevaluationResultType.ERROR, null, null, error, null);
  }

  public static ReevaluationResult error(Exception error, String errorCode) {
    return new ReevaluationResult(ReevaluationResultType.ERROR, null, null, error, errorCode);
  }

  public String getResultType() {
    return resultType;
  }

  public String getUi() {
    return ui;
  }

  public String getAction() {
    return action;
  }

  public Exception getError() {
    return error;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public enum ReevaluationResultType {
    SUCCESS,
    DISMISSAL,
    ERROR;

    /**
     * Matches without regard to case through toUpperCase, so "dismissal" gives DISMISSAL, while
     * null or an unknown name such as "done" gives null instead of throwing.
     */
    public static ReevaluationResultType fromString(String text) {
      if (text == null) {
        return null;
      }
      try {
        return ReevaluationResultType.valueOf(text.toUpperCase());
      } catch (IllegalArgumentException e) {
        return null;
      }
    }
  }
}
