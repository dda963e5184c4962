/*
 * Hooks SupportDatePickerDialogFragment into dagger.android injection: the map entry ties the
 * fragment's class to this subcomponent's factory. When a fragment is injected, its class selects
 * the factory, the factory builds a subcomponent around that fragment, and the subcomponent
 * injects the fragment using bindings the parent component can see.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.fragments.dialogFragments.react.SupportDatePickerDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of SupportDatePickerDialogFragment: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_ContributesSupportDatePickerDialogFragment {
  private AndroidComponentsModule_ContributesSupportDatePickerDialogFragment() {
  }

  /**
   * The map key is the exact class, so a subclass of this fragment does not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SupportDatePickerDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SupportDatePickerDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SupportDatePickerDialogFragmentSubcomponent extends AndroidInjector<SupportDatePickerDialogFragment> {
    /**
     * Takes the fragment instance and returns the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SupportDatePickerDialogFragment> {
    }
  }
}
