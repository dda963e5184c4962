/*
 * Keeps the current activity across attach and detach, runs a batch of submission actions, and
 * starts a follow-up task only after every action reports success. Actions report back through
 * onPendingActionCompleted and onPendingActionFailed. A PendingActionCounter tracks them while a
 * progress dialog stays up, and checkActionStatus decides whether the stored task runs. It also
 * routes activity results and permission grants to the form component whose id was stored with
 * setActivityResultCallback, and holds a per-key data cache for form fields.
 */
package com.talsatra.android.ui.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.talsatra.android.R;
import com.talsatra.android.model.forms.ComponentCreator;
import com.talsatra.android.model.forms.FieldActivityCallbackMetadata;
import com.talsatra.android.model.forms.SupportsActivityCreation;
import com.talsatra.android.model.forms.interfaces.PerformsSubmissionActions;
import com.talsatra.android.model.forms.listeners.PermissionListener;
import com.talsatra.android.ui.FieldHelper;
import com.talsatra.android.widget.ProgressBar;

import java.util.concurrent.Callable;

import timber.log.Timber;

public class ComponentActivityHolder<ActivityType extends FragmentActivity> extends TaskHolder<ActivityType>
  implements PendingActionCompletedCallback {

  /**
   * The only request code processActivityResult handles; results with any other code are ignored.
   */
  public static final int INTENT_FORM_ELEMENT = 2;
  protected ActivityType currentActivity;
  /**
   * Non-null only while a batch of actions is in progress; checkActionStatus normally resets it to
   * null when the batch ends.
   */
  private PendingActionCounter pendingCounter = null;
  private AlertDialog workingDialog;

  /**
   * Task waiting on pending actions; while it is set, performActionsAndTask ignores new calls.
   */
  private TaskHolder.TaskInstance<?, ? extends InjectingAsyncTask<?>, ActivityType> taskToExecuteAfterActions;
  /**
   * Extra gate checked after all actions succeed; the stored task runs only when it returns true.
   */
  private Callable<Boolean> executeIfTrue;
  private final ArrayMap<String, Object> fieldDataCache = new ArrayMap<>();

  /**
   * Identifies the component that started an activity or asked for a permission;
   * getComponentCreator looks the component up by its id.
   */
  private FieldActivityCallbackMetadata lastCallback;

  public ComponentActivityHolder(ActivityType activity) {
    currentActivity = activity;
  }

  public void setActivityResultCallback(FieldActivityCallbackMetadata fieldActivityCallbackMetadata) {
    lastCallback = fieldActivityCallbackMetadata;
  }

  public FieldActivityCallbackMetadata getLastCallback() {
    return lastCallback;
  }

  @Override
  public void attach(ActivityType activity) {
    // The activity must be stored before showWorkingDialog, which builds the dialog from it;
    // re-attaching while actions are pending brings the progress dialog back.
    currentActivity = activity;
    super.attach(activity);
    showWorkingDialog();
  }

  private void showWorkingDialog() {
    // Shows nothing when no batch is running or when every counted action has already reported.
    if (pendingCounter == null || pendingCounter.haveAllActionsCompleted()) {
      return;
    }
    workingDialog = ProgressBar.buildProgressDialog(currentActivity);
    workingDialog.setMessage(currentActivity.getString(R.string.working));
    workingDialog.setCancelable(false);
    workingDialog.show();
  }

  @Override
  public void detach() {
    // Drops the activity and dialog so the holder keeps no reference to a detached activity;
    // attach rebuilds the dialog if it is still needed.
    currentActivity = null;
    if (workingDialog != null) {
      workingDialog.dismiss();
      workingDialog = null;
    }
    super.detach();
  }

  public synchronized void performActionsAndTask(
    TaskHolder.TaskInstance<?, ? extends InjectingAsyncTask<?>, ActivityType> taskToInjectAndExecuteAfterActions,
    Iterable<PerformsSubmissionActions> actions,
    Callable<Boolean> executeLaterAfterActions) {
    if (taskToExecuteAfterActions != null) {
      //A task is already waiting for pending actions so just return
      return;
    }

    // A fresh counter for each batch; actions already ready for submission are skipped and never
    // counted.
    pendingCounter = new PendingActionCounter();

    for (PerformsSubmissionActions action : actions) {
      if (action.isReadyForSubmission()) {
        continue;
      }

      // The count is raised before the action runs because performSubmissionActions may call back
      // synchronously, and that callback must find the action already counted.
      pendingCounter.increasePendingActionCount();
      action.performSubmissionActions(this);
      // A synchronous callback can end the batch. checkActionStatus clears the counter once all
      // counted actions have reported, except when all succeeded and no gate is stored, so a
      // synchronous failure stops the loop here.
      if (pendingCounter == null) {
        break;
      }
    }

    if (pendingCounter == null) {
      //If a synchronous callback at submit happened we need to return
      return;
    }

    // The dialog appears only if some action is still pending.
    showWorkingDialog();
    // All succeeded here includes the case of no counted actions (0 of 0); the task runs at once
    // and the executeLaterAfterActions gate is never consulted on this path.
    if (pendingCounter.haveAllActionsSucceeded()) {
      addTaskHolder(taskToInjectAndExecuteAfterActions, currentActivity);
      InjectingAsyncTask<?> taskInstance = taskToInjectAndExecuteAfterActions.getTask();
      taskInstance.execute();
    } else {
      // Otherwise some action is still pending, so the task and its gate are kept for
      // checkActionStatus.
      executeIfTrue = executeLaterAfterActions;
      taskToExecuteAfterActions = taskToInjectAndExecuteAfterActions;
    }
  }

  @Override
  public synchronized void onPendingActionCompleted() {
    pendingCounter.actionCompleted();
    checkActionStatus();
  }

  @Override
  public synchronized void onPendingActionFailed() {
    pendingCounter.actionFailed();
    checkActionStatus();
  }

  private void checkActionStatus() {
    // Does nothing until succeeded plus failed equals the count; for example, 2 of 3 reported
    // keeps waiting.
    if (!pendingCounter.haveAllActionsCompleted()) {
      return;
    }

    if (workingDialog != null) {
      workingDialog.dismiss();
    }
    if (pendingCounter.haveAllActionsSucceeded()) {
      boolean valid;
      try {
        // With no gate stored, this returns early and leaves the counter and the stored task in
        // place.
        if (executeIfTrue == null) {
          return;
        }
        valid = executeIfTrue.call();
      } catch (Exception e) {
        Timber.e(e, "executeIfTrue call() failed");
        valid = false;
      }
      if (valid) {
        addTaskHolder(taskToExecuteAfterActions, currentActivity);
        InjectingAsyncTask<?> taskInstance = taskToExecuteAfterActions.getTask();
        taskInstance.execute();
      }
    }

    // Clearing both ends the batch and lets performActionsAndTask accept a new task; a batch with
    // a failed action also reaches this point, without running the task.
    taskToExecuteAfterActions = null;
    pendingCounter = null;
  }

  public void processActivityResult(FieldHelper<ActivityType> fieldHelper, int requestCode, int resultCode, Intent data) {
    final FieldActivityCallbackMetadata fieldActivityCallbackMetadata = getLastCallback();
    if (fieldActivityCallbackMetadata == null) {
      return;
    }
    final ComponentCreator fieldById = getComponentCreator(fieldHelper);
    if (fieldById == null) {
      return;
    }
    // For INTENT_FORM_ELEMENT, RESULT_OK passes the data to the component and any other result
    // code reports the activity as closed; components that do not support activity creation are
    // left alone.
    switch (requestCode) {
      case ComponentActivityHolder.INTENT_FORM_ELEMENT: {
        if (fieldById instanceof SupportsActivityCreation) {
          if (resultCode == Activity.RESULT_OK) {
            ((SupportsActivityCreation)fieldById).onActivityResult(data, fieldActivityCallbackMetadata);
          } else {
            ((SupportsActivityCreation)fieldById).onActivityClosed(fieldActivityCallbackMetadata);
          }
        }
        break;
      }
    }
  }

  public void processOnPermissionGranted(FieldHelper<ActivityType> fieldHelper, int id) {
    final ComponentCreator fieldById = getComponentCreator(fieldHelper);
    if (fieldById == null) {
      return;
    }
    if (fieldById instanceof PermissionListener) {
      ((PermissionListener)fieldById).onPermissionGranted(id);
    }
  }

  @Nullable
  private ComponentCreator getComponentCreator(FieldHelper<ActivityType> fieldHelper) {
    // A missing last callback or helper raises NullPointerException, which is logged and turned
    // into a null result; processOnPermissionGranted depends on this because it does not check the
    // last callback first.
    ComponentCreator component = null;
    try {
      component = fieldHelper.getFieldForId(getLastCallback().getId());
    } catch (NullPointerException e) {
      Timber.e(e, "Error when retrieving component for activity result.");
    }
    return component;
  }

  public void addCacheData(String key, Object value) {
    fieldDataCache.put(key, value);
  }

  public void removeCacheData(String key) {
    fieldDataCache.remove(key);
  }

  public Object getCacheData(String key) {
    return fieldDataCache.get(key);
  }

  /**
   * Returns the live map, so a caller's changes affect the cache directly.
   */
  public ArrayMap<String, Object> getFieldDataCache() {
    return fieldDataCache;
  }

  /**
   * Counts the actions started, succeeded and failed in one batch. Completed means succeeded plus
   * failed equals started; for example, 3 started with 2 succeeded and 1 failed is completed but
   * not all succeeded.
   */
  private class PendingActionCounter {
    private int pendingActionsCount = 0;
    private int pendingActionsSucceededCount = 0;
    private int pendingActionsFailedCount = 0;

    public boolean haveAllActionsSucceeded() {
      return pendingActionsSucceededCount == pendingActionsCount;
    }

    public boolean haveAllActionsCompleted() {
      return (pendingActionsFailedCount + pendingActionsSucceededCount) == pendingActionsCount;
    }

    public void increasePendingActionCount() {
      pendingActionsCount++;
    }

    public void actionCompleted() {
      pendingActionsSucceededCount++;
    }

    public void actionFailed() {
      pendingActionsFailedCount++;
    }
  }
}
