/*
 * Binds the draw_note layout to typed fields. inflate builds the view tree, then bind finds the
 * clear button, the drawing frame and the save button under the root. If any of the three is
 * missing, it fails with the resource name of the first one missing. The root view has to be a
 * LinearLayout, or the cast in bind throws ClassCastException.
 */
package com.talsatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatra.android.R;

/**
 * Typed references into the draw_note layout.
 */
public final class DrawNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final FrameLayout drawingView;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so instances come only from bind, after all three views were found.
   */
  private DrawNoteBinding(@NonNull LinearLayout rootView, @NonNull Button clearButton,
      @NonNull FrameLayout drawingView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.drawingView = drawingView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to resolve against and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout parameters from
    // that parent. Attaching is done separately below, so when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.draw_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawNoteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error below, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      FrameLayout drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new DrawNoteBinding((LinearLayout) rootView, clearButton, drawingView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
