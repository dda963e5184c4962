/*
 * Lets Dagger build ModernUiAttachmentsExtractorProvider: create wraps the Application provider,
 * get asks it for the Application and hands it to newInstance, which calls the constructor.
 */
package com.talsatra.android.service;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ModernUiAttachmentsExtractorProvider. get() builds a new provider on every
 * call.
 */
public final class ModernUiAttachmentsExtractorProvider_Factory implements Factory<ModernUiAttachmentsExtractorProvider> {
  private final Provider<Application> applicationProvider;

  public ModernUiAttachmentsExtractorProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ModernUiAttachmentsExtractorProvider get() {
    // The factory holds the Application provider, not the Application, so it is fetched afresh on
    // every get.
    return newInstance(applicationProvider.get());
  }

  public static ModernUiAttachmentsExtractorProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new ModernUiAttachmentsExtractorProvider_Factory(applicationProvider);
  }

  public static ModernUiAttachmentsExtractorProvider newInstance(Application application) {
    return new ModernUiAttachmentsExtractorProvider(application);
  }
}
