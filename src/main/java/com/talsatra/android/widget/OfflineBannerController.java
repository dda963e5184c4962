package com.talsatra.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsatra.android.R;

/**
 * Shows the offline banner at the top of a screen while the device is offline. A tap hides it
 * until the device has been online again.
 */
public class OfflineBannerController {
  private View banner;
  private boolean dismissed;

  public void update(Activity activity, boolean offline) {
    if (!offline) {
      dismissed = false;
      if (banner != null) {
        banner.setVisibility(View.GONE);
      }
      return;
    }
    if (dismissed) {
      return;
    }
    final ViewGroup content = activity.findViewById(android.R.id.content);
    if (content == null) {
      return;
    }
    if (banner == null || banner.getParent() != content) {
      banner = LayoutInflater.from(activity).inflate(R.layout.offline_banner, content, false);
      banner.setOnClickListener(view -> {
        dismissed = true;
        view.setVisibility(View.GONE);
      });
      content.addView(banner);
    }
    banner.setVisibility(View.VISIBLE);
  }
}
