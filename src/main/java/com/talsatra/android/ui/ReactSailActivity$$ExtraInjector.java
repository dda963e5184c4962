/*
 * Copies launch extras from a source object into ReactSailActivity's fields, one key at a time,
 * through the Dart finder. Four keys are required: READONLY_DETAIL_URL,
 * READONLY_REACT_CONTENT_TYPE, IS_ACTION and IS_CHAINING. Each of these throws
 * IllegalStateException when its extra is absent. Every other key is optional, and a missing one
 * leaves its field at the declared default.
 */
package com.talsatra.android.ui;

import com.f2prateek.dart.Dart;

public class ReactSailActivity$$ExtraInjector {
  /**
   * Reached through Dart.inject(this) in ReactSailActivity.onCreate, so the fields are filled
   * before the activity passes them to its view model.
   */
  public static void inject(Dart.Finder finder, final com.talsatra.android.ui.ReactSailActivity target, Object source) {
    Object extra;
    extra = finder.getExtra(source, "READONLY_DETAIL_URL");
    if (extra == null)
      throw new IllegalStateException("Required extra with key 'READONLY_DETAIL_URL' for field 'uri' was not found. If this extra is optional add '@Nullable' annotation.");
    // Each cast assumes the extra was stored with the matching type, so a wrong type fails with
    // ClassCastException rather than the missing-extra message.
    target.uri = (android.net.Uri) extra;
    extra = finder.getExtra(source, "READONLY_REACT_CONTENT_TYPE");
    if (extra == null)
      throw new IllegalStateException("Required extra with key 'READONLY_REACT_CONTENT_TYPE' for field 'type' was not found. If this extra is optional add '@Nullable' annotation.");
    target.type = (com.talsatra.android.ui.fragments.ReactSailFragment.ReactType) extra;
    extra = finder.getExtra(source, "IS_ACTION");
    if (extra == null)
      throw new IllegalStateException("Required extra with key 'IS_ACTION' for field 'isAction' was not found. If this extra is optional add '@Nullable' annotation.");
    // The Boolean is unboxed into a primitive field, so the null check above is what prevents a
    // NullPointerException.
    target.isAction = (Boolean) extra;
    extra = finder.getExtra(source, "IS_TASK");
    // Optional: when absent, the primitive isTask stays false.
    if (extra != null) {
      target.isTask = (Boolean) extra;
    }
    extra = finder.getExtra(source, "IS_CHAINING");
    if (extra == null)
      throw new IllegalStateException("Required extra with key 'IS_CHAINING' for field 'isChaining' was not found. If this extra is optional add '@Nullable' annotation.");
    target.isChaining = (Boolean) extra;
    extra = finder.getExtra(source, "PENDING_SUBMISSION");
    if (extra != null) {
      target.isFormPendingSubmission = (Boolean) extra;
    }
    extra = finder.getExtra(source, "FORM_OFFLINE_ENABLED");
    if (extra != null) {
      target.offlineEnabled = (Boolean) extra;
    }
    extra = finder.getExtra(source, "READONLY_NAME");
    if (extra != null) {
      target.title = (String) extra;
    }
    extra = finder.getExtra(source, "ENTRY_ID");
    if (extra != null) {
      target.entryId = (String) extra;
    }
    extra = finder.getExtra(source, "FORM_UUID");
    if (extra != null) {
      target.offlineFormUuid = (String) extra;
    }
    extra = finder.getExtra(source, "NOTIFY_OFFLINE_INCOMPATIBILITY");
    if (extra != null) {
      target.notifyOfflineIncompatibility = (Boolean) extra;
    }
    extra = finder.getExtra(source, "SHAREABLE_LINK");
    if (extra != null) {
      target.shareableLink = (String) extra;
    }
    extra = finder.getExtra(source, "RECOVERED");
    if (extra != null) {
      // isFormRecovered is a boxed Boolean, so without this extra it stays null, which
      // initializeFragment treats as not recovered.
      target.isFormRecovered = (Boolean) extra;
    }
    extra = finder.getExtra(source, "FORM_TYPE");
    if (extra != null) {
      target.formType = (FormType) extra;
    }
    extra = finder.getExtra(source, "CURRENT_DISCOVERABLE_SITE_URL_STUB");
    if (extra != null) {
      target.injectedDiscoverableSiteUrlStub = (String) extra;
    }
  }
}
