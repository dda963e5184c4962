/*
 * Shows the pending-forms screen and opens a form that PendingFormsViewModel reports through its
 * open-form event. onCreate registers with the bus, sets up the action bar, layout and view model,
 * then starts observing; onDestroy unregisters from the bus. onResume sends the user home whenever
 * the session is not initialized. Activity results reach the view model before the superclass.
 */
package com.talsatra.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.background.events.OfflineSubmissionAuthFailedEvent;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.Branding;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.ui.tasks.TaskHolder;
import com.talsatra.android.ui.viewmodels.PendingFormsViewModel;
import com.talsatra.android.utils.SailActivityUtilsKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Lists pending forms and opens the one tapped for editing. It listens on the Otto bus for failed
 * offline submissions that need the user to sign in again.
 */
public class PendingFormsActivity extends AbstractLinkHandlingActivity {
  @Inject ViewModelProvider.Factory viewModelFactory;
  @Inject AccountsProvider accountsProvider;
  @Inject Bus bus;

  PendingFormsViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered only in onDestroy, so bus events reach this activity even
    // while it is paused or stopped.
    bus.register(this);

    updateActionBar(getString(com.talsatra.android.R.string.pending_forms), 0);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final Branding branding = ((TalsatraApplication) getApplicationContext()).getBranding();
    getSupportActionBar().setHomeAsUpIndicator(Branding.getHomeIndicatorDrawable(this, branding));

    setContentView(com.talsatra.android.R.layout.pending_actions_layout);
    // Scoped to this activity through ViewModelProvider, so the same view model is returned after
    // a configuration change; observing with this as owner delivers events only while the activity
    // is at least started.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(PendingFormsViewModel.class);
    viewModel.getOpenPendingForm().observe(this, this::openPendingForm);
  }

  /**
   * A modern form opens in the React form screen, any other in the legacy edit screen; a saved
   * task opens as a task, every other form as a pending submission.
   */
  private void openPendingForm(OfflineForm form) {
    final boolean isTask = form.getOfflineFormType() == OfflineForm.PersistedOfflineFormType.TASK;
    if (form.getUiType() == OfflineForm.UiType.MODERN_STATIC_FORM) {
      final Account account = accountsProvider.getCurrentAccount();
      // The seventh argument is true for every status except SAVED; with no current account the
      // site-stub argument is null rather than the call failing.
      SailActivityUtilsKt.startReactEditPendingFormActivity(Uri.parse(form.getFormGetUrl()), form.getFormTitle(),
          form.getFormUuid(), this, isTask, form.getStatus() != OfflineForm.OfflineFormStatus.SAVED, false,
          account == null ? null : account.getCurrentDiscoverableSiteStub(), null);
    } else {
      SailActivityUtilsKt.startLegacyEditPendingFormActivity(form.getFormTitle(), form.getFormUuid(), this, isTask);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // session comes from the injected superclass fields; checking here on each resume also catches
    // a session lost while the screen was in the background.
    if (!session.isInitialized()) {
      startHomeActivity(false);
    }
  }

  @Subscribe
  public void handleUnauthorizedForceSubmissionFailure(
      OfflineSubmissionAuthFailedEvent offlineSubmissionAuthFailedEvent) {
    handleServerError(offlineSubmissionAuthFailedEvent.getInAppBrowserAuthResponseException());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The view model sees the result first, before the superclass handles it.
    viewModel.handleActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean shouldApplyCustomFonts() {
    final Account currentAccount = accountsProvider.getCurrentAccount();
    // A null current account counts as false, so custom fonts apply only to a signed-in sites
    // account.
    return currentAccount != null && currentAccount.isSites();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  @Override
  public TaskHolder<?> getTaskHolder() {
    return null;
  }
}
