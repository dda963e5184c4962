/*
 * Shows a yes/no dialog that asks the user to accept a task. The form URI, task id and auto-accept
 * flag are kept in the fragment's arguments, so they are still there when the framework re-creates
 * the dialog. Yes passes all three to the host activity. No, or cancelling, calls the activity's
 * onCancelDialog. If the activity does not implement the listener interface, it gets no callback.
 */
package com.talsatra.android.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talsatra.android.R;

/**
 * Asks the user to accept a task before its form opens. The answer goes to the screen that shows
 * the dialog, which implements {@link TaskAcceptDialogListener}.
 */
public class TaskAcceptanceDialog extends DialogFragment {
  public static final String TAG = "TaskAcceptanceDialog";
  private static final String ARG_FORM_GET_URI = "formGetUri";
  private static final String ARG_TASK_ID = "taskId";
  private static final String ARG_AUTO_ACCEPT = "isAutoAccept";

  /**
   * Receives the user's answer.
   */
  public interface TaskAcceptDialogListener {
    void onAcceptDialogYes(Uri formGetUrl, String taskId, boolean isAutoAccept);

    void onCancelDialog();
  }

  /**
   * Use this rather than the constructor. Values stored in the arguments bundle are restored when
   * the fragment is re-created, while constructor fields would be lost.
   */
  public static TaskAcceptanceDialog newInstance(Uri formGetUri, String taskId, boolean isAutoAccept) {
    final Bundle args = new Bundle();
    args.putParcelable(ARG_FORM_GET_URI, formGetUri);
    args.putString(ARG_TASK_ID, taskId);
    args.putBoolean(ARG_AUTO_ACCEPT, isAutoAccept);
    final TaskAcceptanceDialog dialog = new TaskAcceptanceDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // requireArguments throws if the dialog was built without arguments. getBoolean gives false
    // when the key is missing.
    final Bundle args = requireArguments();
    final Uri formGetUri = args.getParcelable(ARG_FORM_GET_URI);
    final String taskId = args.getString(ARG_TASK_ID);
    final boolean isAutoAccept = args.getBoolean(ARG_AUTO_ACCEPT);
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.task_accept_title)
        .setMessage(R.string.task_accept_message)
        .setPositiveButton(R.string.yes, (dialog, which) -> {
          // The activity is looked up when the button is tapped, not when the dialog is built, so
          // the activity current at that moment receives the answer.
          if (getActivity() instanceof TaskAcceptDialogListener) {
            ((TaskAcceptDialogListener) getActivity()).onAcceptDialogYes(formGetUri, taskId, isAutoAccept);
          }
        })
        .setNegativeButton(R.string.no, (dialog, which) -> cancelled())
        .create();
  }

  /**
   * A back press or a tap outside the dialog arrives here. The negative button calls cancelled
   * directly, so both paths report the same way.
   */
  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    cancelled();
  }

  private void cancelled() {
    if (getActivity() instanceof TaskAcceptDialogListener) {
      ((TaskAcceptDialogListener) getActivity()).onCancelDialog();
    }
  }
}
