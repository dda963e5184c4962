/*
 * Gives Dagger the ReactFontManager produced by ApplicationProvidesModule. Control runs from
 * create(module) to the constructor, then from each get() to the static providesReactFontManager,
 * where the module method is called and its result null-checked.
 */
package com.talsatra.android.inject.module;

import com.facebook.react.common.assets.ReactFontManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's ReactFontManager binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesReactFontManagerFactory implements Factory<ReactFontManager> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesReactFontManagerFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public ReactFontManager get() {
    return providesReactFontManager(module);
  }

  public static ApplicationProvidesModule_ProvidesReactFontManagerFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesReactFontManagerFactory(module);
  }

  public static ReactFontManager providesReactFontManager(ApplicationProvidesModule instance) {
    // Throws a NullPointerException if the module hands back null, so injection fails at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.providesReactFontManager());
  }
}
