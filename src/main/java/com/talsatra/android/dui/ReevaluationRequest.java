package com.talsatra.android.dui;

import com.torneno.suiteapi.type.TypedValue;

import com.talsatra.android.model.forms.FileUploadExtraData;

import java.io.File;

/**
 * One saved change of an offline form: the value a component saved into a variable, in the order
 * the user made it (its index). Stored by ReevaluationRequestTable and replayed to reevaluate the
 * form; a request that was already sent to the server is marked as sent.
 */
public class ReevaluationRequest {

  /**
   * Whether the request sets a value or clears it; stored by its key.
   */
  public enum State {
    UNSET(0),
    SET(1);

    private final int key;

    State(final int key) {
      this.key = key;
    }

    public int key() {
      return key;
    }

    /**
     * A null or unknown key reads as SET.
     */
    public static State fromKey(final Integer key) {
      if (key != null) {
        for (final State state : values()) {
          if (state.key == key) {
            return state;
          }
        }
      }
      return SET;
    }
  }

  private Long id;
  private String formUuid;
  private final Long index;
  private final String componentId;
  private final State state;
  private String saveInto;
  private TypedValue value;
  private File uploadFile;
  private String error;
  private FileUploadExtraData extraData;
  private boolean sent;

  protected ReevaluationRequest(final String formUuid, final Long index, final String componentId,
      final State state, final Long id) {
    this.formUuid = formUuid;
    this.index = index;
    this.componentId = componentId;
    this.state = state;
    this.id = id;
  }

  public ReevaluationRequest(final String formUuid, final Long index, final String componentId,
      final String saveInto, final TypedValue value, final State state) {
    this(formUuid, index, componentId, state, null);
    this.saveInto = saveInto;
    this.value = value;
  }

  /**
   * The same change, made again on an updated form: it keeps the old request's form, value, state
   * and upload, and takes the new component, variable and index. It has no id until it is stored.
   */
  public static ReevaluationRequest forUpdatedForm(final int index, final String componentId,
      final String saveInto, final ReevaluationRequest oldRequest) {
    final ReevaluationRequest request = new ReevaluationRequest(oldRequest.getFormUuid(),
        (long) index, componentId, saveInto, oldRequest.getValue(), oldRequest.getState());
    request.setUploadFile(oldRequest.getUploadFile());
    return request;
  }

  /**
   * @return the value the request saves, or null when it has none
   */
  public TypedValue getValue() {
    return value;
  }

  public void markAsSent() {
    sent = true;
  }

  public boolean isSentRequest() {
    return sent;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public String getFormUuid() {
    return formUuid;
  }

  public void setFormUuid(final String formUuid) {
    this.formUuid = formUuid;
  }

  public Long getIndex() {
    return index;
  }

  public String getComponentId() {
    return componentId;
  }

  public State getState() {
    return state;
  }

  public String getSaveInto() {
    return saveInto;
  }

  public void setSaveInto(final String saveInto) {
    this.saveInto = saveInto;
  }

  public File getUploadFile() {
    return uploadFile;
  }

  public void setUploadFile(final File uploadFile) {
    this.uploadFile = uploadFile;
  }

  public String getError() {
    return error;
  }

  public void setError(final String error) {
    this.error = error;
  }

  public FileUploadExtraData getExtraData() {
    return extraData;
  }

  public void setExtraData(final FileUploadExtraData extraData) {
    this.extraData = extraData;
  }
}
