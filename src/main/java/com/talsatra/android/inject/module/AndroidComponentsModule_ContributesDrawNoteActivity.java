package com.talsatra.android.inject.module;

import com.talsatra.android.ui.DrawNoteActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the Android injector of DrawNoteActivity: its subcomponent and the map entry that binds the
 * subcomponent's factory to the class.
 */
@Module(subcomponents = AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.class)
public abstract class AndroidComponentsModule_ContributesDrawNoteActivity {
  private AndroidComponentsModule_ContributesDrawNoteActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(DrawNoteActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DrawNoteActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface DrawNoteActivitySubcomponent extends AndroidInjector<DrawNoteActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DrawNoteActivity> {
    }
  }
}
