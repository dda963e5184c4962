/*
 * Holds typed references to the outdated_app_error_layout views: an image, an update button, and
 * title and description texts under a ConstraintLayout root. inflate creates the view tree,
 * optionally attaches it to a parent, and passes the root to bind. bind checks for each of the
 * four children by id and constructs the holder only if every one is found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.talsatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatra.android.R;

public final class OutdatedAppErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView conflictImage;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView versionErrorDescription;

  @NonNull
  public final TextView versionErrorTitle;

  private OutdatedAppErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView conflictImage, @NonNull Button updateButton,
      @NonNull TextView versionErrorDescription, @NonNull TextView versionErrorTitle) {
    this.rootView = rootView;
    this.conflictImage = conflictImage;
    this.updateButton = updateButton;
    this.versionErrorDescription = versionErrorDescription;
    this.versionErrorTitle = versionErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutdatedAppErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutdatedAppErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attachment happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.outdated_app_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutdatedAppErrorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, conflict_image first. A null result sets id and breaks to the
    // throw below, skipping the remaining lookups.
    missingId: {
      ImageView conflictImage = ViewBindings.findChildViewById(rootView, R.id.conflict_image);
      if (conflictImage == null) {
        id = R.id.conflict_image;
        break missingId;
      }

      Button updateButton = ViewBindings.findChildViewById(rootView, R.id.update_button);
      if (updateButton == null) {
        id = R.id.update_button;
        break missingId;
      }

      TextView versionErrorDescription = ViewBindings.findChildViewById(rootView, R.id.version_error_description);
      if (versionErrorDescription == null) {
        id = R.id.version_error_description;
        break missingId;
      }

      TextView versionErrorTitle = ViewBindings.findChildViewById(rootView, R.id.version_error_title);
      if (versionErrorTitle == null) {
        id = R.id.version_error_title;
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with a missing-id error.
      return new OutdatedAppErrorLayoutBinding((ConstraintLayout) rootView, conflictImage,
          updateButton, versionErrorDescription, versionErrorTitle);
    }
    // The numeric id is resolved to its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
