/*
 * Registers TalsatraFirebaseMessagingService for dagger.android injection: the service's class
 * keys a map entry whose value is this subcomponent's factory. When the service is injected, its
 * class picks the factory, which builds a subcomponent for that service instance, and the
 * subcomponent fills the service's fields from the parent component.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.service.TalsatraFirebaseMessagingService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of TalsatraFirebaseMessagingService: its subcomponent and the map entry
 * that binds the subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.class)
public abstract class AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService {
  private AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService() {
  }

  /**
   * The map key is the exact class, so only this service class, and not a subclass, resolves to
   * this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(TalsatraFirebaseMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TalsatraFirebaseMessagingServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface TalsatraFirebaseMessagingServiceSubcomponent extends AndroidInjector<TalsatraFirebaseMessagingService> {
    /**
     * Takes the service instance and returns the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TalsatraFirebaseMessagingService> {
    }
  }
}
