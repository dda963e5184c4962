/*
 * Supplies FileManager objects for dependency injection. The constructor and create only store the
 * three providers. Each get() asks every provider for one value and hands the three to
 * newInstance, which calls the FileManager constructor in the order application, file service,
 * cryptography.
 */
package com.talsatra.android.service;

import android.app.Application;
import com.talsatra.android.Cryptography;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FileManager from the application, the file service and the cryptography.
 */
public final class FileManager_Factory implements Factory<FileManager> {
  private final Provider<Application> applicationProvider;
  private final Provider<FileService> fileServiceProvider;
  /**
   * Holds the Cryptography source under the name securityProvider; its value goes in as the third
   * constructor argument.
   */
  private final Provider<Cryptography> securityProvider;

  public FileManager_Factory(Provider<Application> applicationProvider, Provider<FileService> fileServiceProvider, Provider<Cryptography> securityProvider) {
    this.applicationProvider = applicationProvider;
    this.fileServiceProvider = fileServiceProvider;
    this.securityProvider = securityProvider;
  }

  @Override
  public FileManager get() {
    return newInstance(applicationProvider.get(), fileServiceProvider.get(), securityProvider.get());
  }

  public static FileManager_Factory create(Provider<Application> applicationProvider, Provider<FileService> fileServiceProvider, Provider<Cryptography> securityProvider) {
    return new FileManager_Factory(applicationProvider, fileServiceProvider, securityProvider);
  }

  public static FileManager newInstance(Application application, FileService fileService, Cryptography security) {
    return new FileManager(application, fileService, security);
  }
}
