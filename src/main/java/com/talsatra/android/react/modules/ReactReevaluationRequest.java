package com.talsatra.android.react.modules;

import com.talsatra.android.dui.ReevaluationRequest;

/**
 * A saved change of an offline React form: React's save request, kept as the JSON React sent, and
 * handed back to React as it was when the form is reevaluated or submitted.
 */
public class ReactReevaluationRequest extends ReevaluationRequest {

  private final String reactValue;

  public ReactReevaluationRequest(final String formUuid, final Long index, final String componentId,
      final String reactValue, final State state) {
    this(formUuid, index, componentId, reactValue, state, null, null);
  }

  /**
   * @param error the error stored with the request, or null
   * @param id the stored request's id, or null when it is not stored yet
   */
  public ReactReevaluationRequest(final String formUuid, final Long index, final String componentId,
      final String reactValue, final State state, final String error, final Long id) {
    super(formUuid, index, componentId, state, id);
    this.reactValue = reactValue;
    setError(error);
  }

  public String getReactValue() {
    return reactValue;
  }
}
