/*
 * Lets dagger.android inject PendingFormsActivity: when an instance asks to be injected, its class
 * is looked up in the map built from @IntoMap entries, and the factory found there creates a
 * subcomponent for that one instance. That subcomponent then fills the activity's fields from
 * bindings of the parent component that includes this module.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.PendingFormsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of PendingFormsActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesPendingFormsActivity {
  private AndroidComponentsModule_ContributesPendingFormsActivity() {
  }

  /**
   * Dagger passes the subcomponent's factory in, and the wildcard return type lets entries for
   * many classes share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(PendingFormsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PendingFormsActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PendingFormsActivitySubcomponent extends AndroidInjector<PendingFormsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PendingFormsActivity> {
    }
  }
}
