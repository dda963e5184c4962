package com.talsatra.android.model.forms;

/**
 * A form response read as a typed value: a dynamic form, a legacy form, or no form (the response
 * of a completed submission, or of an offline form the server found unchanged).
 */
public class FieldContainerWrapper extends AbstractContainerWrapper {

  private final DynamicUserInterface dynamicUi;
  private final FieldContainer legacyForm;

  public FieldContainerWrapper(final DynamicUserInterface dynamicUi, final FieldContainer legacyForm) {
    this.dynamicUi = dynamicUi;
    this.legacyForm = legacyForm;
  }

  /**
   * A response that holds no form.
   */
  public static FieldContainerWrapper nonUi() {
    return new FieldContainerWrapper(null, null);
  }

  @Override
  public boolean isDynamicUi() {
    return dynamicUi != null;
  }

  @Override
  public DynamicUserInterface getDynamicUi() {
    return dynamicUi;
  }

  @Override
  public boolean isLegacy() {
    return legacyForm != null;
  }

  @Override
  public FieldContainer getLegacyForm() {
    return legacyForm;
  }
}
