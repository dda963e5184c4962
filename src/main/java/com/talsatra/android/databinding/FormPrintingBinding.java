/*
 * Wraps the form_printing layout in typed fields. inflate builds the view tree, optionally adds it
 * to a parent, and hands the root to bind, which finds the one required child by id and builds the
 * holder. The root LinearLayout is stored twice: as the private root returned by getRoot, and as
 * actionbarMenuPrint.
 */
package com.talsatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatra.android.R;

public final class FormPrintingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionbarMenuPrint;

  @NonNull
  public final ImageView formPrinting;

  private FormPrintingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionbarMenuPrint, @NonNull ImageView formPrinting) {
    this.rootView = rootView;
    this.actionbarMenuPrint = actionbarMenuPrint;
    this.formPrinting = formPrinting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPrintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view. Attaching
    // is done by the addView call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_printing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPrintingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout actionbarMenuPrint = (LinearLayout) rootView;

    int id;
    missingId: {
      ImageView formPrinting = ViewBindings.findChildViewById(rootView, R.id.formPrinting);
      if (formPrinting == null) {
        id = R.id.formPrinting;
        break missingId;
      }

      return new FormPrintingBinding((LinearLayout) rootView, actionbarMenuPrint, formPrinting);
    }
    // If the child is absent, the break lands here with id set, and the id is turned into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
