/*
 * Supplies LinkService objects for dependency injection from providers of the template factory,
 * session, form service and feed service. The constructor and create only store the providers.
 * get() asks each one for a value and passes the four to newInstance.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LinkService from its four providers on each get().
 */
public final class LinkService_Factory implements Factory<LinkService> {
  private final Provider<TemplateFactory> templatesProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<FeedService> feedServiceProvider;

  public LinkService_Factory(Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionProvider,
      Provider<FormService> formServiceProvider, Provider<FeedService> feedServiceProvider) {
    this.templatesProvider = templatesProvider;
    this.sessionProvider = sessionProvider;
    this.formServiceProvider = formServiceProvider;
    this.feedServiceProvider = feedServiceProvider;
  }

  @Override
  public LinkService get() {
    // Because form and feed service are resolved here, each LinkService is built with whatever
    // those providers return at this moment. Argument order follows the LinkService constructor.
    return newInstance(templatesProvider.get(), sessionProvider.get(), formServiceProvider.get(),
        feedServiceProvider.get());
  }

  public static LinkService_Factory create(Provider<TemplateFactory> templatesProvider,
      Provider<SessionManager> sessionProvider, Provider<FormService> formServiceProvider,
      Provider<FeedService> feedServiceProvider) {
    return new LinkService_Factory(templatesProvider, sessionProvider, formServiceProvider, feedServiceProvider);
  }

  /**
   * Public, so a LinkService can be made from plain instances without any provider.
   */
  public static LinkService newInstance(TemplateFactory templates, SessionManager session, FormService formService,
      FeedService feedService) {
    return new LinkService(templates, session, formService, feedService);
  }
}
