/*
 * Describes the desktop client. It fixes both the client name and the client mode to DESKTOP,
 * forces serial save processing for dynamic offline, and starts in the desktop form factor.
 */
package com.torneno.environments.client;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.sail.PageFormFactor;
import com.torneno.suite.cfg.Features;

import java.util.Locale;

public class SimpleDesktopClientState extends AbstractClientState {
  public static final String DESKTOP_CLIENT_MODE = "DESKTOP";
  public static final String DESKTOP_CLIENT_USER_AGENT = "TalsatraDesktop/24.2 (Talsatra Desktop Client, 24.2; Build 1; TalsatraDesktop)";
  public static final PageFormFactor DESKTOP_INITIAL_FORM_FACTOR = PageFormFactor.DESKTOP;

  public SimpleDesktopClientState(Features supportedFeatures, Locale locale) {
    this.features = supportedFeatures;
    this.locale = locale;
    this.clientName = DESKTOP_CLIENT_MODE;
    this.forceSerialSaveProcessingForDynamicOffline = true;
  }

  @Override
  public PageFormFactor getInitialFormFactor() {
    return DESKTOP_INITIAL_FORM_FACTOR;
  }

  @Override
  public Value<String> getClientModeBinding() {
    return Type.STRING.valueOf(DESKTOP_CLIENT_MODE);
  }

  @Override
  public Value<String> getUserAgentBinding() {
    // Only this binding carries the full user-agent constant; the inherited client binding still
    // returns the plain DESKTOP client name, so the two differ.
    return Type.STRING.valueOf(DESKTOP_CLIENT_USER_AGENT);
  }
}
