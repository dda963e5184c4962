package com.torneno.sail;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * The form factor an interface is laid out for; bound as its name (env!clientFormFactor).
 */
public enum PageFormFactor {
  PHONE,
  TABLET_PORTRAIT,
  TABLET_LANDSCAPE,
  DESKTOP;

  public Value<String> asValue() {
    return Type.STRING.valueOf(name());
  }

  /**
   * The form factor assumed for an offline client before it reports one: a small format is a
   * phone, or a tablet when the user agent names one; otherwise a desktop.
   */
  public static PageFormFactor getFallback(boolean offlineEnabled, String userAgent, FormFormats formFormat) {
    if (!offlineEnabled || formFormat != FormFormats.SMALL) {
      return DESKTOP;
    }
    return userAgent != null && userAgent.toLowerCase().contains("tablet") ? TABLET_PORTRAIT : PHONE;
  }
}
