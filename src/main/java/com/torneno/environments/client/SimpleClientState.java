/*
 * Describes a small-screen client whose features, locale, name and tablet flag are fixed at
 * construction. It reports the small form format and starts in either a phone or a portrait-tablet
 * layout.
 */
package com.torneno.environments.client;

import com.torneno.sail.FormFormats;
import com.torneno.sail.PageFormFactor;
import com.torneno.suite.cfg.Features;

import java.util.Locale;

public class SimpleClientState extends AbstractClientState {
  private final boolean isTablet;

  public SimpleClientState(Features supportedFeatures, Locale locale, String clientName, boolean isTablet) {
    this.features = supportedFeatures;
    this.locale = locale;
    this.clientName = clientName;
    this.isTablet = isTablet;
  }

  @Override
  public FormFormats getFormFormat() {
    return FormFormats.SMALL;
  }

  @Override
  public PageFormFactor getInitialFormFactor() {
    // For example, isTablet true gives TABLET_PORTRAIT and false gives PHONE.
    return isTablet ? PageFormFactor.TABLET_PORTRAIT : PageFormFactor.PHONE;
  }

  /**
   * This flag can still change after construction, unlike the other settings; it starts false.
   */
  public void setForceSerialSaveProcessingForDynamicOffline(boolean forceSerial) {
    this.forceSerialSaveProcessingForDynamicOffline = forceSerial;
  }
}
