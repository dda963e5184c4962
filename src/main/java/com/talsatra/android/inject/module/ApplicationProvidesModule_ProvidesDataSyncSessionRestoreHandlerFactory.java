/*
 * Hands Dagger the DataSyncSessionRestoreHandler that ApplicationProvidesModule builds. create()
 * wraps the module in a factory, and get() and the static providesDataSyncSessionRestoreHandler
 * share one path. A component that calls the static method directly therefore gets the same null
 * check as one that goes through the factory.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's DataSyncSessionRestoreHandler binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory implements Factory<DataSyncSessionRestoreHandler> {
  /**
   * Set once in the constructor; every get() asks this same module instance.
   */
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public DataSyncSessionRestoreHandler get() {
    return providesDataSyncSessionRestoreHandler(module);
  }

  public static ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory(module);
  }

  public static DataSyncSessionRestoreHandler providesDataSyncSessionRestoreHandler(ApplicationProvidesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDataSyncSessionRestoreHandler());
  }
}
