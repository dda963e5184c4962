/*
 * Makes ErrorDetailsComposeActivity injectable through the dispatching injector. The class-keyed
 * entry below maps the activity to its subcomponent's factory, and that subcomponent does the
 * field injection.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.ErrorDetailsComposeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of ErrorDetailsComposeActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesErrorDetailsComposeActivity {
  /**
   * No instance is ever created; the binding is abstract.
   */
  private AndroidComponentsModule_ContributesErrorDetailsComposeActivity() {
  }

  /**
   * Lookup is by exact class name, so only ErrorDetailsComposeActivity itself, not a subclass,
   * matches this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ErrorDetailsComposeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ErrorDetailsComposeActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ErrorDetailsComposeActivitySubcomponent extends AndroidInjector<ErrorDetailsComposeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorDetailsComposeActivity> {
    }
  }
}
