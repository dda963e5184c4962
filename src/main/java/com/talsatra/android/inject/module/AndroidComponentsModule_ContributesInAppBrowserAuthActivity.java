/*
 * Gives InAppBrowserAuthActivity an injector. The binding enters this module's subcomponent
 * factory into the class-keyed map, and the dispatching injector picks it when such an activity is
 * created.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.InAppBrowserAuthActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of InAppBrowserAuthActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesInAppBrowserAuthActivity {
  /**
   * Private so the module is never instantiated; its one binding is abstract.
   */
  private AndroidComponentsModule_ContributesInAppBrowserAuthActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(InAppBrowserAuthActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InAppBrowserAuthActivitySubcomponent.Factory builder);

  /**
   * Has no modules, so injection draws only on the parent graph and the activity instance.
   */
  @Subcomponent
  public interface InAppBrowserAuthActivitySubcomponent extends AndroidInjector<InAppBrowserAuthActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InAppBrowserAuthActivity> {
    }
  }
}
