/*
 * Makes SettingsComposeActivity injectable through dagger.android: the activity's class is the key
 * of a map entry holding this subcomponent's factory. On injection the factory is found by class,
 * builds a subcomponent for the given activity, and that subcomponent sets the activity's fields
 * from the parent component's bindings.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.compose.settings.SettingsComposeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of SettingsComposeActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesSettingsComposeActivity {
  private AndroidComponentsModule_ContributesSettingsComposeActivity() {
  }

  /**
   * A second entry under the same class key in one component fails when Dagger builds the graph,
   * so only one module there may bind this class.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsComposeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsComposeActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SettingsComposeActivitySubcomponent extends AndroidInjector<SettingsComposeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsComposeActivity> {
    }
  }
}
