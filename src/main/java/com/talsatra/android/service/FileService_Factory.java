/*
 * Supplies FileService objects for dependency injection. The three providers are kept as given and
 * nothing is resolved until get(). get() asks the request factory, session and template providers
 * for one value each and passes them to newInstance.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;
import javax.inject.Provider;
import org.springframework.http.client.ClientHttpRequestFactory;

/**
 * Builds a new FileService from its three providers on each get().
 */
public final class FileService_Factory implements Factory<FileService> {
  private final Provider<ClientHttpRequestFactory> requestFactoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<TemplateFactory> templatesProvider;

  public FileService_Factory(Provider<ClientHttpRequestFactory> requestFactoryProvider,
      Provider<SessionManager> sessionProvider, Provider<TemplateFactory> templatesProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.templatesProvider = templatesProvider;
  }

  @Override
  public FileService get() {
    // Providers are read in the order the FileService constructor takes its parameters.
    // newInstance is public, so a caller holding plain instances can build a FileService without
    // any provider.
    return newInstance(requestFactoryProvider.get(), sessionProvider.get(), templatesProvider.get());
  }

  public static FileService_Factory create(Provider<ClientHttpRequestFactory> requestFactoryProvider,
      Provider<SessionManager> sessionProvider, Provider<TemplateFactory> templatesProvider) {
    return new FileService_Factory(requestFactoryProvider, sessionProvider, templatesProvider);
  }

  public static FileService newInstance(ClientHttpRequestFactory requestFactory, SessionManager session,
      TemplateFactory templates) {
    return new FileService(requestFactory, session, templates);
  }
}
