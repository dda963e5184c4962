package com.torneno.sail.contracts;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Value;
import com.torneno.sail.FormFormats;
import com.torneno.sail.PageFormFactor;
import com.torneno.suite.cfg.Features;

/**
 * What a SAIL client tells the server about itself: its features, locale, user agent, form format
 * and the state of its page. It becomes the env! bindings of an interface.
 */
public interface SailClientState {

  Features getFeatures();

  Locale getLocale();

  Value<String> getUserAgentBinding();

  Value<String> getUserAgentClientBinding();

  FormFormats getFormFormat();

  PageFormFactor getInitialFormFactor();

  boolean forceSerialSaveProcessingForDynamicOffline();

  /**
   * Null when the client sends no mode.
   */
  Value<String> getClientModeBinding();

  Value<Dictionary> getStateFieldsValue();

  List<String> getUriPathSegments();

  Map<String, List<String>> getUriQueryParameters();

  boolean isDesignerEnvironment();

  boolean isInterfaceDesignerEnvironment();

  boolean isRecordActionDialog();

  boolean isUsingStatefulSail();

  boolean supportsSailNavigation();

  boolean supportsUndoRedo();
}
