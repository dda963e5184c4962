/*
 * Registers how ActionsListFragment is injected. The subcomponent below does the injecting, and
 * the map entry lets the dispatching injector find that subcomponent's factory by the fragment's
 * class.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.fragments.ActionsListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of ActionsListFragment: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_ContributesActionsListFragment {
  /**
   * Never instantiated; Dagger only reads the abstract binding.
   */
  private AndroidComponentsModule_ContributesActionsListFragment() {
  }

  /**
   * Keyed by the exact class, so a subclass of ActionsListFragment finds no entry and stays
   * uninjected.
   */
  @Binds
  @IntoMap
  @ClassKey(ActionsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActionsListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ActionsListFragmentSubcomponent extends AndroidInjector<ActionsListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ActionsListFragment> {
    }
  }
}
