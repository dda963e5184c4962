/*
 * Shows a platform AlertDialog inside a DialogFragment, built from four strings in the fragment's
 * arguments: title, message, and the positive and negative button labels. The builder fills the
 * arguments bundle and may attach a listener object. When none is attached, or the fragment was
 * recreated through its default constructor and lost it, onCreateDialog falls back to the parent
 * fragment, then the activity, if either implements DialogActions. A button is added only when its
 * label was set.
 */
package com.talsatra.android.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A message with a title and up to two buttons, whose taps go to its {@link DialogActions}.
 * Made with {@link GenericAlertDialogFragmentBuilder}.
 */
public class GenericAlertDialogFragment extends DialogFragment {
  private static final String ARG_TITLE = "title";
  private static final String ARG_MESSAGE = "message";
  private static final String ARG_POSITIVE = "positiveLabel";
  private static final String ARG_NEGATIVE = "negativeLabel";

  private DialogActions listener;

  /**
   * Receives the button the user tapped.
   */
  public interface DialogActions {
    void onPositiveButtonClick(Activity activity);

    void onNegativeButtonClick(Activity activity);

    void onNeutralButtonClick();
  }

  public static class GenericAlertDialogFragmentBuilder {
    /**
     * This bundle becomes the fragment's arguments, so it survives the fragment being recreated.
     * The listener field does not survive.
     */
    private final Bundle args = new Bundle();
    private DialogActions listener;

    public GenericAlertDialogFragmentBuilder(String title, String message) {
      args.putString(ARG_TITLE, title);
      args.putString(ARG_MESSAGE, message);
    }

    public GenericAlertDialogFragmentBuilder positiveLabelButton(String label) {
      args.putString(ARG_POSITIVE, label);
      return this;
    }

    public GenericAlertDialogFragmentBuilder negativeButton(String label) {
      args.putString(ARG_NEGATIVE, label);
      return this;
    }

    public GenericAlertDialogFragmentBuilder listener(DialogActions listener) {
      this.listener = listener;
      return this;
    }

    public GenericAlertDialogFragment create() {
      final GenericAlertDialogFragment fragment = new GenericAlertDialogFragment();
      fragment.setArguments(args);
      fragment.listener = listener;
      return fragment;
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Bundle args = requireArguments();
    // The parent fragment is checked before the activity, so a dialog shown from a child fragment
    // manager reports to that fragment first.
    if (listener == null) {
      if (getParentFragment() instanceof DialogActions) {
        listener = (DialogActions) getParentFragment();
      } else if (getActivity() instanceof DialogActions) {
        listener = (DialogActions) getActivity();
      }
    }
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
        .setTitle(args.getString(ARG_TITLE))
        .setMessage(args.getString(ARG_MESSAGE));
    if (args.getString(ARG_POSITIVE) != null) {
      builder.setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) -> {
        // Each handler checks the listener again because none may have been found. In that case a
        // tap only dismisses the dialog.
        if (listener != null) {
          listener.onPositiveButtonClick(getActivity());
        }
      });
    }
    if (args.getString(ARG_NEGATIVE) != null) {
      builder.setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> {
        if (listener != null) {
          listener.onNegativeButtonClick(getActivity());
        }
      });
    }
    return builder.create();
  }
}
