package com.talsatra.android;

import com.talsatra.android.model.Branding;

/**
 * Holds the branding (colours, logo) the app's screens are drawn with.
 */
public interface BrandingStore {

  Branding getBranding();
}
