/*
 * Dagger members injector for QuickTaskTransparentIdLoader. injectMembers asks the provider for a
 * link service and writes it into the loader's package-visible field. create builds an injector
 * around a given provider.
 */
package com.talsatra.android.ui.tasks;

import com.talsatra.android.service.LinkService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuickTaskTransparentIdLoader_MembersInjector implements MembersInjector<QuickTaskTransparentIdLoader> {
  private final Provider<LinkService> linkServiceProvider;

  public QuickTaskTransparentIdLoader_MembersInjector(Provider<LinkService> linkServiceProvider) {
    this.linkServiceProvider = linkServiceProvider;
  }

  public static MembersInjector<QuickTaskTransparentIdLoader> create(Provider<LinkService> linkServiceProvider) {
    return new QuickTaskTransparentIdLoader_MembersInjector(linkServiceProvider);
  }

  @Override
  public void injectMembers(QuickTaskTransparentIdLoader instance) {
    injectLinkService(instance, linkServiceProvider.get());
  }

  /**
   * Overwrites any value already in the field. It needs no injector instance.
   */
  public static void injectLinkService(QuickTaskTransparentIdLoader instance, LinkService linkService) {
    instance.linkService = linkService;
  }
}
