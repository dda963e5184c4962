package com.talsatra.android.ui;

import android.net.Uri;

/**
 * A screen that opens the next form of a chain (or goes back to the previous one) in place.
 */
public interface ActivityChainHandler {

  void handleActivityChain(Uri uri, boolean useBackButton, String title);
}
