/*
 * Supplies FontDataExtractorProvider objects for dependency injection without any inputs. create()
 * hands out one shared factory, which is possible because a factory with no providers holds no
 * state.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;

/**
 * Builds a new FontDataExtractorProvider on each get(); it takes no inputs.
 */
public final class FontDataExtractorProvider_Factory implements Factory<FontDataExtractorProvider> {
  @Override
  public FontDataExtractorProvider get() {
    return newInstance();
  }

  public static FontDataExtractorProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FontDataExtractorProvider newInstance() {
    return new FontDataExtractorProvider();
  }

  /**
   * The holder class is loaded, and INSTANCE built, only on the first create(). The JVM runs that
   * initialization once even when threads race.
   */
  private static final class InstanceHolder {
    private static final FontDataExtractorProvider_Factory INSTANCE = new FontDataExtractorProvider_Factory();
  }
}
