/*
 * Registers OfflineDataSyncActivity for dispatching injection. Its subcomponent fills the
 * activity's fields, and the binding below files that subcomponent's factory in the injector map
 * under the activity class.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.compose.offlinedatasync.OfflineDataSyncActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of OfflineDataSyncActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesOfflineDataSyncActivity {
  /**
   * Private; Dagger reads the abstract binding without creating a module instance.
   */
  private AndroidComponentsModule_ContributesOfflineDataSyncActivity() {
  }

  /**
   * Another entry under this class key would clash as a duplicate map key when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(OfflineDataSyncActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfflineDataSyncActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface OfflineDataSyncActivitySubcomponent extends AndroidInjector<OfflineDataSyncActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfflineDataSyncActivity> {
    }
  }
}
