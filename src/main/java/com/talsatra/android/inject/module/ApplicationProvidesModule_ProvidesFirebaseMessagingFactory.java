/*
 * Exposes the FirebaseMessaging instance from ApplicationProvidesModule as a Dagger Factory. A
 * factory is made with create(module), and each get() forwards to the static
 * providesFirebaseMessaging, the single place the module method is called.
 */
package com.talsatra.android.inject.module;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's FirebaseMessaging binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesFirebaseMessagingFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    return providesFirebaseMessaging(module);
  }

  public static ApplicationProvidesModule_ProvidesFirebaseMessagingFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesFirebaseMessagingFactory(module);
  }

  public static FirebaseMessaging providesFirebaseMessaging(ApplicationProvidesModule instance) {
    // A null return from the module method throws a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseMessaging());
  }
}
