/*
 * Dagger members injector for IntentNavigationTask. It holds one provider for each @Inject field.
 * injectMembers takes a value from each provider and writes it straight into the task's
 * package-visible field. The static inject methods set a single field without an injector
 * instance, and create builds an injector from given providers.
 */
package com.talsatra.android.ui.tasks;

import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LinkService;
import com.talsatra.android.service.SessionManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class IntentNavigationTask_MembersInjector implements MembersInjector<IntentNavigationTask> {
  /**
   * Each provider is asked again on every injectMembers call, so whether two tasks share a service
   * depends on how that provider is scoped.
   */
  private final Provider<LinkService> linkServiceProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<FormService> formServiceProvider;

  public IntentNavigationTask_MembersInjector(Provider<LinkService> linkServiceProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<FormService> formServiceProvider) {
    this.linkServiceProvider = linkServiceProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.sessionProvider = sessionProvider;
    this.formServiceProvider = formServiceProvider;
  }

  public static MembersInjector<IntentNavigationTask> create(Provider<LinkService> linkServiceProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<FormService> formServiceProvider) {
    return new IntentNavigationTask_MembersInjector(linkServiceProvider, feedServiceProvider, sessionProvider, formServiceProvider);
  }

  @Override
  public void injectMembers(IntentNavigationTask instance) {
    // Fields are set in a fixed order. If a provider throws, the fields after it stay null.
    injectLinkService(instance, linkServiceProvider.get());
    injectFeedService(instance, feedServiceProvider.get());
    injectSession(instance, sessionProvider.get());
    injectFormService(instance, formServiceProvider.get());
  }

  /**
   * Direct field assignment works because the field has package access and this class is in the
   * same package.
   */
  public static void injectLinkService(IntentNavigationTask instance, LinkService linkService) {
    instance.linkService = linkService;
  }

  public static void injectFeedService(IntentNavigationTask instance, FeedService feedService) {
    instance.feedService = feedService;
  }

  public static void injectSession(IntentNavigationTask instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectFormService(IntentNavigationTask instance, FormService formService) {
    instance.formService = formService;
  }
}
