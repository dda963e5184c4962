/*
 * Supplies default answers for a client-state contract. Subclasses fill the protected features,
 * locale, client name and serial-save flag in their constructors, and the getters here read them
 * back. Both user-agent bindings wrap the same client name. The form format defaults to normal and
 * the initial form factor to desktop. The URI, state-field and client-mode getters return null,
 * and every designer, dialog, stateful, navigation and undo check answers false.
 */
package com.torneno.environments.client;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.sail.FormFormats;
import com.torneno.sail.PageFormFactor;
import com.torneno.sail.contracts.SailClientState;
import com.torneno.suite.cfg.Features;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractClientState implements SailClientState {
  /**
   * Starts false; the matching getter returns it unchanged, so only a subclass can turn it on.
   */
  protected boolean forceSerialSaveProcessingForDynamicOffline = false;
  protected Features features;
  protected Locale locale;
  protected String clientName;

  @Override
  public Features getFeatures() {
    return features;
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public Value<String> getUserAgentBinding() {
    return Type.STRING.valueOf(clientName);
  }

  @Override
  public Value<String> getUserAgentClientBinding() {
    // Returns the same value as the user-agent binding, so a subclass that overrides only one of
    // the two makes them differ.
    return Type.STRING.valueOf(clientName);
  }

  @Override
  public FormFormats getFormFormat() {
    return FormFormats.NORMAL;
  }

  @Override
  public PageFormFactor getInitialFormFactor() {
    return PageFormFactor.DESKTOP;
  }

  @Override
  public boolean forceSerialSaveProcessingForDynamicOffline() {
    return forceSerialSaveProcessingForDynamicOffline;
  }

  @Override
  public Value<String> getClientModeBinding() {
    return null;
  }

  @Override
  public Value<Dictionary> getStateFieldsValue() {
    return null;
  }

  @Override
  public List<String> getUriPathSegments() {
    return null;
  }

  @Override
  public Map<String, List<String>> getUriQueryParameters() {
    return null;
  }

  @Override
  public boolean isDesignerEnvironment() {
    return false;
  }

  @Override
  public boolean isInterfaceDesignerEnvironment() {
    return false;
  }

  @Override
  public boolean isRecordActionDialog() {
    return false;
  }

  @Override
  public boolean isUsingStatefulSail() {
    return false;
  }

  @Override
  public boolean supportsSailNavigation() {
    return false;
  }

  @Override
  public boolean supportsUndoRedo() {
    return false;
  }
}
