package com.talsatra.android;

/**
 * The size class and orientation of the device's screen, as reported to the server.
 */
public enum FormFactor {
  PHONE,
  TABLET_PORTRAIT,
  TABLET_LANDSCAPE
}
