package com.talsatra.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.R;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.Utils;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.ui.fragments.TaskAcceptanceDialog;
import com.talsatra.android.ui.tasks.InjectingAsyncTask;
import com.talsatra.android.ui.tasks.TaskHolder;
import com.talsatra.android.utils.ActivityToastsKt;
import com.talsatra.android.widget.OfflineBannerController;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base of the app's screens. It locks them behind the passcode, keeps the offline banner and the
 * screen security settings in place, checks that a user is signed in, and keeps the fields marked
 * {@link ActivityPersistent} across configuration changes.
 */
public abstract class BaseTalsatraActivity extends AbstractTabsActivity {
  @Inject AccountsProvider accounts;
  @Inject ActivityLock lock;
  @Inject FormService formService;
  @Inject TalsatraPreferences preferences;
  @Inject NetworkChangeReceiver networkReceiver;
  @Inject OfflineBannerController offlineBannerController;
  @Inject SessionManager session;
  @Inject IntentProvider intentProvider;
  @Inject AnalyticsService analyticsService;
  @Inject OfflineFormTableFactory offlineFormTableFactory;
  @Inject OfflineFormManagerFactory offlineFormManagerFactory;
  @Inject TalsatraConfigurations configurations;
  @Inject ClientFeatures clientFeatures;
  @Inject AuthDataManager authDataManager;
  @Inject DataSyncStateRepository dataSyncStateRepository;
  @Inject TalsatraPerformanceService talsatraPerformanceService;
  @Inject DataSyncSessionRestoreHandler dataSyncSessionRestoreHandler;
  @Inject ScreenSecurityService screenSecurityService;

  /**
   * Marks a field whose value is handed from the old instance of the screen to the new one when
   * the screen is recreated for a configuration change.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface ActivityPersistent {
  }

  /**
   * A screen that runs background tasks through a task holder.
   */
  public interface HasTaskHolder {
    TaskHolder<?> getTaskHolder();
  }

  /**
   * Receives the outcome of a background task on the main thread: the result or the exception,
   * then, in either case, the end of the task.
   */
  public interface SimpleTaskCallback<Result> {
    void onTaskSuccess(Result result);

    void onTaskException(Exception error);

    void onTaskFinally(InjectingAsyncTask<?> task);
  }

  /**
   * Asks whether to leave the screen and drop the changes made on it.
   */
  protected static final int DIALOG_DISCARD_CHANGES = 776;

  private AlertDialog errorDialog;

  private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      handleOnConnectivityChange();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restorePersistentFields();
    screenSecurityService.onActivityCreate(this);
    // Ignore touches delivered while another window covers this one
    getWindow().getDecorView().setFilterTouchesWhenObscured(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    screenSecurityService.onActivityResume(this);
    checkSessionTimeOutOrUpdateActivity(this, preferences, accounts, analyticsService);
    finishActivityIfUserIsNotAuthenticated(this);
    lock.activityResumed(this);
    registerReceiver(connectivityReceiver, NetworkChangeReceiver.INTENT);
    handleOnConnectivityChange();
  }

  @Override
  protected void onPause() {
    super.onPause();
    screenSecurityService.onActivityPause(this);
    lock.activityPaused();
    unregisterReceiver(connectivityReceiver);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(intent, requestCode, options);
    if (lock != null) {
      lock.activityStartedOtherActivity(intent);
    }
  }

  /**
   * Reads the connectivity again and shows or hides the offline banner.
   */
  protected void handleOnConnectivityChange() {
    final boolean offline = networkReceiver.updateAndGetNetworkStatus(this)
        == NetworkChangeReceiverImpl.NetworkStatus.OFFLINE;
    offlineBannerController.update(this, offline);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows the title in the action bar, with the icon when one is given (0 for none).
   */
  public void updateActionBar(CharSequence title, int iconResId) {
    setTitle(title);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar == null) {
      return;
    }
    actionBar.setTitle(title);
    if (iconResId != 0) {
      actionBar.setIcon(iconResId);
    }
  }

  /**
   * Opens the app's start screen; when clearStack is set, every screen above it is closed.
   */
  public void startHomeActivity(boolean clearStack) {
    final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (intent == null) {
      finish();
      return;
    }
    intent.addFlags(clearStack
        ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        : Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  /**
   * Tells the user that a request to the server failed.
   */
  public void handleServerError(Throwable e) {
    Timber.e(e, "Server error");
    analyticsService.logErrorToFirebase(e);
    if (isFinishing()) {
      return;
    }
    final String message = e.getLocalizedMessage();
    new AlertDialog.Builder(this)
        .setTitle(R.string.actions_error_title)
        .setMessage(message != null ? message : e.getClass().getSimpleName())
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  /**
   * Tells the user that a form could not be loaded; with finishOnDismiss set, the screen closes
   * once the user dismisses the message.
   */
  public void handleFormLoadingServerError(Exception e, boolean finishOnDismiss) {
    Timber.e(e, "Form loading error");
    analyticsService.logErrorToFirebase(e);
    if (isFinishing()) {
      return;
    }
    final String message = e.getLocalizedMessage();
    errorDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.server_error_title)
        .setMessage(message != null ? message : e.getClass().getSimpleName())
        .setPositiveButton(R.string.ok, null)
        .setOnDismissListener(dialog -> {
          if (finishOnDismiss) {
            finish();
          }
        })
        .show();
  }

  /**
   * Shows a message with its title; one such message shows at a time.
   */
  public void showErrorDialog(String title, String message) {
    if (isFinishing() || isErrorDialogShowing()) {
      return;
    }
    errorDialog = new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  public boolean isErrorDialogShowing() {
    return errorDialog != null && errorDialog.isShowing();
  }

  /**
   * Asks the user whether to accept the task before its form opens; the answer goes to the
   * listener.
   */
  public void showTaskAcceptanceAlert(Uri formGetUri, String taskId, boolean isAutoAccept,
      TaskAcceptanceDialog.TaskAcceptDialogListener listener) {
    TaskAcceptanceDialog.newInstance(formGetUri, taskId, isAutoAccept)
        .show(getSupportFragmentManager(), TaskAcceptanceDialog.TAG);
  }

  /**
   * Tells the user that an action has completed and opened no form.
   */
  public void showActionCompletedToast() {
    ActivityToastsKt.showActionCompletedToast(this);
  }

  /**
   * Whether the screen shows its text in the site's custom fonts.
   */
  public boolean shouldApplyCustomFonts() {
    return false;
  }

  public void finishNoAnimation() {
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    if (id == DIALOG_DISCARD_CHANGES) {
      return builder.setTitle(R.string.form_close_title)
          .setMessage(R.string.form_close_confirm)
          .setPositiveButton(R.string.yes, (dialog, which) -> finish())
          .setNegativeButton(R.string.no, null)
          .create();
    }
    onCreateDialogAttachments(id, builder);
    return builder.create();
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    onPrepareDialogAttachments(id);
  }

  /**
   * Sets up the dialogs of the screens that take attachments.
   */
  protected void onCreateDialogAttachments(int id, AlertDialog.Builder builder) {
  }

  protected void onPrepareDialogAttachments(int id) {
  }

  /**
   * Runs {@link #onPermissionGranted} with the request code once the permissions are granted:
   * at once when they already are, else after the user granted them.
   */
  public void performWithPermission(String[] permissions, int requestCode) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return;
      }
    }
    onPermissionGranted(requestCode);
  }

  /**
   * Called with the request code once the user granted the permissions asked for.
   */
  protected void onPermissionGranted(int permissionCode) {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (grantResults.length == 0) {
      return;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }
    onPermissionGranted(requestCode);
  }

  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    final Map<Field, Object> values = new HashMap<>();
    for (Field field : Utils.getAllFieldsWithAnnotation(getClass(), ActivityPersistent.class)) {
      try {
        field.setAccessible(true);
        values.put(field, field.get(this));
      } catch (IllegalAccessException e) {
        Timber.e(e, "Cannot keep field %s", field.getName());
      }
    }
    return values;
  }

  @SuppressWarnings("unchecked")
  private void restorePersistentFields() {
    final Object retained = getLastCustomNonConfigurationInstance();
    if (!(retained instanceof Map)) {
      return;
    }
    for (Map.Entry<Field, Object> entry : ((Map<Field, Object>) retained).entrySet()) {
      try {
        entry.getKey().setAccessible(true);
        entry.getKey().set(this, entry.getValue());
      } catch (IllegalAccessException e) {
        Timber.e(e, "Cannot restore field %s", entry.getKey().getName());
      }
    }
  }

  /**
   * Records that the user is active now; called by every screen as it resumes, so the session's
   * idle time counts from the last screen the user saw.
   */
  public static void checkSessionTimeOutOrUpdateActivity(Activity activity,
      TalsatraPreferences preferences, AccountsProvider accountsProvider,
      AnalyticsService analyticsService) {
    if (accountsProvider.getCurrentAccount() == null) {
      return;
    }
    analyticsService.logBreadcrumb(activity.getClass().getSimpleName() + " resumed");
    preferences.saveLastActiveTimeStamp(System.currentTimeMillis());
  }

  /**
   * Closes the screen when the app marked the user as unauthenticated (signed out).
   */
  public static void finishActivityIfUserIsNotAuthenticated(Activity activity) {
    final TalsatraApplication application = (TalsatraApplication) activity.getApplication();
    if (application.isUnauthenticatedUser()) {
      Timber.d("No signed in user, finishing %s", activity.getClass().getSimpleName());
      activity.finish();
    }
  }

  /**
   * Colours the status bar as the site's branding asks.
   */
  public static void setNotificationBarColor(Integer color, Window window) {
    if (color != null) {
      window.setStatusBarColor(color);
    }
  }
}
