/*
 * Holds typed references to the views of the offline_status_layout_sites layout: an image, a text,
 * four Guideline views and the root ConstraintLayout. inflate builds the view tree from the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up each required
 * child by id in a fixed order and builds the holder only when all are found. The root appears
 * both as the private rootView and as the public offlineStatusLayout field.
 */
package com.talsatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatra.android.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field holds a
 * found view once constructed.
 */
public final class OfflineStatusLayoutSitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectToWifiText;

  @NonNull
  public final Guideline offlineImageHorizontalGuideline;

  @NonNull
  public final Guideline offlineImageLeftVerticalGuideline;

  @NonNull
  public final Guideline offlineImageRightVerticalGuideline;

  @NonNull
  public final ImageView offlineStatusImage;

  @NonNull
  public final ConstraintLayout offlineStatusLayout;

  @NonNull
  public final Guideline offlineTextHorizontalGuideline;

  private OfflineStatusLayoutSitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectToWifiText, @NonNull Guideline offlineImageHorizontalGuideline,
      @NonNull Guideline offlineImageLeftVerticalGuideline,
      @NonNull Guideline offlineImageRightVerticalGuideline, @NonNull ImageView offlineStatusImage,
      @NonNull ConstraintLayout offlineStatusLayout,
      @NonNull Guideline offlineTextHorizontalGuideline) {
    this.rootView = rootView;
    this.connectToWifiText = connectToWifiText;
    this.offlineImageHorizontalGuideline = offlineImageHorizontalGuideline;
    this.offlineImageLeftVerticalGuideline = offlineImageLeftVerticalGuideline;
    this.offlineImageRightVerticalGuideline = offlineImageRightVerticalGuideline;
    this.offlineStatusImage = offlineStatusImage;
    this.offlineStatusLayout = offlineStatusLayout;
    this.offlineTextHorizontalGuideline = offlineTextHorizontalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineStatusLayoutSitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineStatusLayoutSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters from that
    // parent. The addView call then attaches it, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.offline_status_layout_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineStatusLayoutSitesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null records its id and breaks out of this block, skipping the
    // later lookups, so the first missing view in this order is the one reported. For example, if
    // both connect_to_wifi_text and offline_status_image are absent, the message names
    // connect_to_wifi_text.
    missingId: {
      TextView connectToWifiText = ViewBindings.findChildViewById(rootView, R.id.connect_to_wifi_text);
      if (connectToWifiText == null) {
        id = R.id.connect_to_wifi_text;
        break missingId;
      }

      Guideline offlineImageHorizontalGuideline = ViewBindings.findChildViewById(rootView, R.id.offline_image_horizontal_guideline);
      if (offlineImageHorizontalGuideline == null) {
        id = R.id.offline_image_horizontal_guideline;
        break missingId;
      }

      Guideline offlineImageLeftVerticalGuideline = ViewBindings.findChildViewById(rootView, R.id.offline_image_left_vertical_guideline);
      if (offlineImageLeftVerticalGuideline == null) {
        id = R.id.offline_image_left_vertical_guideline;
        break missingId;
      }

      Guideline offlineImageRightVerticalGuideline = ViewBindings.findChildViewById(rootView, R.id.offline_image_right_vertical_guideline);
      if (offlineImageRightVerticalGuideline == null) {
        id = R.id.offline_image_right_vertical_guideline;
        break missingId;
      }

      ImageView offlineStatusImage = ViewBindings.findChildViewById(rootView, R.id.offline_status_image);
      if (offlineStatusImage == null) {
        id = R.id.offline_status_image;
        break missingId;
      }

      // No lookup is made here: offlineStatusLayout is the root itself, so it cannot be missing,
      // only of the wrong type, which fails the cast.
      ConstraintLayout offlineStatusLayout = (ConstraintLayout) rootView;

      Guideline offlineTextHorizontalGuideline = ViewBindings.findChildViewById(rootView, R.id.offline_text_horizontal_guideline);
      if (offlineTextHorizontalGuideline == null) {
        id = R.id.offline_text_horizontal_guideline;
        break missingId;
      }

      return new OfflineStatusLayoutSitesBinding((ConstraintLayout) rootView, connectToWifiText,
          offlineImageHorizontalGuideline, offlineImageLeftVerticalGuideline,
          offlineImageRightVerticalGuideline, offlineStatusImage, offlineStatusLayout,
          offlineTextHorizontalGuideline);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
