/*
 * Connects FollowersPostFragment to dispatching injection. Its subcomponent performs the
 * injection, and the binding below registers that subcomponent's factory under the fragment's
 * class in the injector map.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.fragments.FollowersPostFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of FollowersPostFragment: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_ContributesFollowersPostFragment {
  /**
   * Blocks instantiation; Dagger uses only the abstract binding.
   */
  private AndroidComponentsModule_ContributesFollowersPostFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FollowersPostFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FollowersPostFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FollowersPostFragmentSubcomponent extends AndroidInjector<FollowersPostFragment> {
    /**
     * create(fragment) makes a fresh subcomponent for that fragment instance, which then injects
     * it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FollowersPostFragment> {
    }
  }
}
