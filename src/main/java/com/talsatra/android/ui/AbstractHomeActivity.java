/*
 * Declares, as injected fields, the services the home screen works with: the event bus,
 * preferences, sites and task data, caches, analytics, push registration, session and accounts,
 * device status, view models, custom fonts and forms. It adds no methods, so subclasses hold all
 * the behaviour.
 */
package com.talsatra.android.ui;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.ReactFeatures;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SitesService;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base of the app's home screen: a link handling screen that shows the user's tabs, with the
 * services the home screen works with.
 */
public abstract class AbstractHomeActivity extends AbstractLinkHandlingActivity {
  /**
   * These fields are package-visible rather than private so that field injection can set them
   * directly; each stays null until injection runs, so reading one earlier, such as in a field
   * initialiser, gives null.
   */
  @Inject Bus bus;
  @Inject ReactFeatures reactFeatures;
  @Inject TalsatraPreferences preferences;
  @Inject SitesService sitesService;
  @Inject CacheControllerProvider cacheControllerProvider;
  @Inject AnalyticsService analyticsService;
  @Inject FirebaseRegistrationService firebaseRegistrationService;
  @Inject SessionManager sessionManager;
  @Inject AccountsProvider accountsProvider;
  @Inject DeviceStatusRepository deviceStatusRepository;
  @Inject SitesTaskRepository sitesTaskRepository;
  @Inject AccountDataDbProvider accountDataProvider;
  /**
   * Pass this to ViewModelProvider so that view models are built with their injected dependencies.
   */
  @Inject ViewModelProvider.Factory viewModelFactory;
  @Inject CustomFontDownloadManager customFontDownloadManager;
  @Inject FormService formService;
}
