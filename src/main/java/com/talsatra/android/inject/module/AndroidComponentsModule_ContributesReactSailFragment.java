/*
 * Wires ReactSailFragment into dagger.android injection: the fragment's class keys a map entry
 * whose value is the subcomponent factory. Injecting a fragment creates one subcomponent from that
 * factory for that instance, which then injects its fields.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.fragments.ReactSailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of ReactSailFragment: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_ContributesReactSailFragment {
  /**
   * No instance is ever needed, since the module's one binding is abstract.
   */
  private AndroidComponentsModule_ContributesReactSailFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ReactSailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReactSailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ReactSailFragmentSubcomponent extends AndroidInjector<ReactSailFragment> {
    /**
     * The factory takes the fragment instance and returns the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReactSailFragment> {
    }
  }
}
