package com.talsatra.android.model.forms.interfaces;

import android.net.Uri;

import com.torneno.type.cdt.AbstractCdt;

/**
 * Handles the links the app is opened with: a link the server resolved from the intent's uri, or
 * a uri it could not resolve.
 */
public interface LinksInAppHandler {

  void onResolvedIntent(Uri intentData, AbstractCdt link);

  void onUnresolvedIntent(Uri intentData);
}
