/*
 * Wires BarcodeScanningActivity into dispatching injection. A map entry keyed by the activity
 * class points to the factory of the subcomponent declared here, which fills the activity's
 * fields.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.BarcodeScanningActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of BarcodeScanningActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesBarcodeScanningActivity {
  private AndroidComponentsModule_ContributesBarcodeScanningActivity() {
  }

  /**
   * A second entry with the same class key would be rejected as a duplicate binding when the graph
   * is built.
   */
  @Binds
  @IntoMap
  @ClassKey(BarcodeScanningActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BarcodeScanningActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface BarcodeScanningActivitySubcomponent extends AndroidInjector<BarcodeScanningActivity> {
    /**
     * create(activity) binds the given activity into a new subcomponent, whose inject then fills
     * that activity's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BarcodeScanningActivity> {
    }
  }
}
