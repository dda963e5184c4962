/*
 * Dagger members injector that sets LoadStartFormTask's single form service field, either through
 * injectMembers or through the static injectService.
 */
package com.talsatra.android.ui.tasks;

import com.talsatra.android.service.FormService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoadStartFormTask_MembersInjector implements MembersInjector<LoadStartFormTask> {
  private final Provider<FormService> serviceProvider;

  public LoadStartFormTask_MembersInjector(Provider<FormService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LoadStartFormTask> create(Provider<FormService> serviceProvider) {
    return new LoadStartFormTask_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(LoadStartFormTask instance) {
    // Takes a new value from the provider on each run.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(LoadStartFormTask instance, FormService service) {
    instance.service = service;
  }
}
