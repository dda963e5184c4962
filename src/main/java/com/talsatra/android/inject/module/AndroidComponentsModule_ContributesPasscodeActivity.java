package com.talsatra.android.inject.module;

import com.talsatra.android.ui.PasscodeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of PasscodeActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesPasscodeActivity {
  private AndroidComponentsModule_ContributesPasscodeActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(PasscodeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PasscodeActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PasscodeActivitySubcomponent extends AndroidInjector<PasscodeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PasscodeActivity> {
    }
  }
}
