/*
 * Lets LinksToAppActivity be injected by the dispatching injector. A map entry keyed by its class
 * leads to the factory of the subcomponent declared below.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.LinksToAppActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of LinksToAppActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesLinksToAppActivity {
  /**
   * Never instantiated; the module holds an abstract binding only.
   */
  private AndroidComponentsModule_ContributesLinksToAppActivity() {
  }

  /**
   * Exact-class key: a subclass of LinksToAppActivity would find no factory and be left
   * uninjected.
   */
  @Binds
  @IntoMap
  @ClassKey(LinksToAppActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LinksToAppActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface LinksToAppActivitySubcomponent extends AndroidInjector<LinksToAppActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LinksToAppActivity> {
    }
  }
}
