/*
 * Lets the dispatching injector fill AttachmentOptionsDialogFragment's fields. The binding below
 * puts its subcomponent factory into the class-keyed injector map, and that subcomponent performs
 * the injection.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ui.fragments.AttachmentOptionsDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of AttachmentOptionsDialogFragment: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment.AttachmentOptionsDialogFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment {
  /**
   * Private and unused, since the module holds only an abstract binding and Dagger needs no
   * instance.
   */
  private AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AttachmentOptionsDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttachmentOptionsDialogFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules of its own, so the fragment sees only bindings from the parent graph plus the
   * fragment itself.
   */
  @Subcomponent
  public interface AttachmentOptionsDialogFragmentSubcomponent extends AndroidInjector<AttachmentOptionsDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AttachmentOptionsDialogFragment> {
    }
  }
}
