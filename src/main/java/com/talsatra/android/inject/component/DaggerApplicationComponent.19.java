package com.talsatra.android.inject.component;

import android.app.Application;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.SSLSocketFactoryManagerImpl;
import com.talsatra.android.SSLSocketFactoryManagerImpl_Factory;
import com.talsatra.android.SSLSocketFactoryProvider;
import com.talsatra.android.SSLSocketFactoryProvider_Factory;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormManagerFactoryImpl;
import com.talsatra.android.database.OfflineFormManagerFactoryImpl_Factory;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesClientFeaturesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesOfflineFormTracerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesTrustManagerFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.AvatarCache_Factory;
import com.talsatra.android.service.DefaultTemplateFactory;
import com.talsatra.android.service.DefaultTemplateFactory_Factory;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.FormService_Factory;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ModernUiAttachmentsExtractorProvider;
import com.talsatra.android.service.ModernUiAttachmentsExtractorProvider_Factory;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SessionManager_Factory;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.TempoIntentProvider;
import com.talsatra.android.service.TempoIntentProvider_Factory;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.http.TalsatraRequestFactory_Factory;
import com.talsatra.android.service.offline.AndroidFallbackEvaluator;
import com.talsatra.android.service.offline.AndroidFallbackEvaluator_Factory;
import com.talsatra.android.service.offline.AndroidSubmittedOfflineTaskRetriever;
import com.talsatra.android.service.offline.AndroidSubmittedOfflineTaskRetriever_Factory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.offline.OfflineEvaluatorController_Factory;
import com.talsatra.android.service.offline.tracer.OfflineFormTracer;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory_Factory;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.utils.LocaleProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

public final class DaggerApplicationComponent {

    /**
     * Holds one Provider per binding; providers wrapped in DoubleCheck hand out a single instance
     * for the life of this component, and the rest build a new object on every get().
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {
        private Provider<Application> applicationProvider;

        private Provider<TalsatraConfigurations> provideTalsatraConfigurationsProvider;

        private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

        private Provider<FirebaseRemoteConfig> providesFirebaseRemoteConfigProvider;

        private Provider<X509TrustManager> providesTrustManagerProvider;

        private Provider<DeviceAttributes> bindDeviceAttributesProvider;

        private Provider<AccountDataDbProvider> accountDataDbProvider;

        private Provider<AccountsProvider> accountsProvider;

        private Provider<AnalyticsService> analyticsServiceProvider;

        private Provider<CacheControllerProvider> cacheControllerProvider;

        private Provider<Interceptor> bindInterceptorProvider;

        private Provider<LocaleProvider> localeProvider;

        private Provider<NetworkChangeReceiverImpl> networkChangeReceiverImplProvider;

        private Provider<SSLSocketFactoryProvider> sSLSocketFactoryProvider;

        private Provider<SSLSocketFactoryManagerImpl> sSLSocketFactoryManagerImplProvider;

        private Provider<TalsatraPerformanceService> providesTalsatraPerformanceServiceProvider;

        private Provider<FirebaseInstallationIdProvider> providesFirebaseInstallationIdProvider;

        private Provider<ClientFeatures> providesClientFeaturesProvider;

        private Provider<TalsatraOkHttpClientFactory> talsatraOkHttpClientFactoryProvider;

        private Provider<DefaultTemplateFactory> defaultTemplateFactoryProvider;

        private Provider<SessionManager> sessionManagerProvider;

        private Provider<TalsatraRequestFactory> talsatraRequestFactoryProvider;

        private Provider<TemplateFactory> bindTemplateFactoryProvider;

        private Provider<OfflineFormManagerFactoryImpl> offlineFormManagerFactoryImplProvider;

        private Provider<OfflineFormManagerFactory> bindOfflineFormManagerFactoryProvider;

        private Provider<ModernUiAttachmentsExtractorProvider> modernUiAttachmentsExtractorProvider;

        private Provider<AndroidFallbackEvaluator> androidFallbackEvaluatorProvider;

        private Provider<FormService> formServiceProvider;

        private Provider<OfflineFormTracer> providesOfflineFormTracerProvider;

        private Provider<AndroidSubmittedOfflineTaskRetriever> androidSubmittedOfflineTaskRetrieverProvider;

        private Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

        private Provider<ActiveOfflineFormsTracker> providesActiveFormsTrackerProvider;

        private Provider<AvatarCache> avatarCacheProvider;

        private Provider<IntentProvider> bindIntentProvider;

        private Provider<TempoIntentProvider> tempoIntentProvider;

        /**
         * Wires the second half of the graph. Fields are read when each factory is created, so
         * every provider passed in must already be assigned: a null field would be captured as is.
         * The application, preferences, configuration, accounts, analytics, cache, interceptor,
         * locale, network receiver, account DB and device attribute providers must be set first,
         * and sessionManagerProvider must already be a DelegateFactory with no delegate, since
         * setDelegate below casts it and fails if one is set.
         */
        private void initialize2(ApplicationProvidesModule module, Application application) {
            // Unscoped, so each get() calls the module method again.
            providesTrustManagerProvider = ApplicationProvidesModule_ProvidesTrustManagerFactory.create(module);
            SSLSocketFactoryProvider_Factory sslSocketFactoryProviderFactory = SSLSocketFactoryProvider_Factory.create(
                    providesTrustManagerProvider, (javax.inject.Provider) applicationProvider);
            sSLSocketFactoryProvider = sslSocketFactoryProviderFactory;
            // The manager is a singleton, but the socket factory provider it receives is not, so
            // each get() on that provider builds a new SSLSocketFactoryProvider.
            sSLSocketFactoryManagerImplProvider = DoubleCheck.provider(SSLSocketFactoryManagerImpl_Factory.create(
                    bindTalsatraPreferencesProvider, provideTalsatraConfigurationsProvider, sslSocketFactoryProviderFactory));

            providesFirebaseInstallationIdProvider = ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.create(module);
            providesTalsatraPerformanceServiceProvider = ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory.create(
                    module, providesFirebaseInstallationIdProvider);

            providesFirebaseRemoteConfigProvider = ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory.create(module);
            ApplicationProvidesModule_ProvidesClientFeaturesFactory clientFeaturesFactory = ApplicationProvidesModule_ProvidesClientFeaturesFactory.create(
                    module, providesFirebaseRemoteConfigProvider);
            providesClientFeaturesProvider = clientFeaturesFactory;

            // Takes the local client features factory, which is the same object as
            // providesClientFeaturesProvider.
            talsatraOkHttpClientFactoryProvider = DoubleCheck.provider(TalsatraOkHttpClientFactory_Factory.create(accountsProvider,
                    bindInterceptorProvider, (javax.inject.Provider) sSLSocketFactoryManagerImplProvider,
                    providesTrustManagerProvider, analyticsServiceProvider, providesTalsatraPerformanceServiceProvider,
                    clientFeaturesFactory));

            // Unscoped: every get() builds a new request factory, all sharing the single OkHttp
            // client factory.
            talsatraRequestFactoryProvider = TalsatraRequestFactory_Factory.create(sessionManagerProvider, accountsProvider,
                    (javax.inject.Provider) networkChangeReceiverImplProvider, cacheControllerProvider,
                    bindTalsatraPreferencesProvider, talsatraOkHttpClientFactoryProvider, analyticsServiceProvider,
                    providesClientFeaturesProvider);
            defaultTemplateFactoryProvider = DefaultTemplateFactory_Factory.create(talsatraRequestFactoryProvider, sessionManagerProvider);
            // Only this binding is a singleton; a get() on defaultTemplateFactoryProvider itself
            // would build a separate instance.
            bindTemplateFactoryProvider = DoubleCheck.provider((Provider) defaultTemplateFactoryProvider);

            offlineFormManagerFactoryImplProvider = OfflineFormManagerFactoryImpl_Factory.create(accountsProvider,
                    accountDataDbProvider, analyticsServiceProvider, cacheControllerProvider, sessionManagerProvider);
            // Same rule as the template factory: the bound interface is single, the implementation
            // provider is not.
            bindOfflineFormManagerFactoryProvider = DoubleCheck.provider((Provider) offlineFormManagerFactoryImplProvider);

            modernUiAttachmentsExtractorProvider = DoubleCheck.provider(
                    ModernUiAttachmentsExtractorProvider_Factory.create((javax.inject.Provider) applicationProvider));

            // The form service depends on providers built after it, so it is delegated and filled in below.
            formServiceProvider = new DelegateFactory<>();
            // Receives the form service delegate before it has a target. This works because
            // DoubleCheck resolves lazily; a get() here before setDelegate below would throw
            // IllegalStateException. The cycle is form service to evaluator controller to fallback
            // evaluator and back to form service.
            androidFallbackEvaluatorProvider = DoubleCheck.provider(AndroidFallbackEvaluator_Factory.create(formServiceProvider));

            providesOfflineFormTracerProvider = ApplicationProvidesModule_ProvidesOfflineFormTracerFactory.create(module,
                    providesTalsatraPerformanceServiceProvider);

            AndroidSubmittedOfflineTaskRetriever_Factory submittedTaskRetrieverFactory = AndroidSubmittedOfflineTaskRetriever_Factory.create(
                    bindTalsatraPreferencesProvider, analyticsServiceProvider, bindOfflineFormManagerFactoryProvider);
            androidSubmittedOfflineTaskRetrieverProvider = submittedTaskRetrieverFactory;

            // Also closes the cycle through formServiceProvider, so it too must not be resolved
            // until the delegate is set.
            offlineEvaluatorControllerProvider = DoubleCheck.provider(OfflineEvaluatorController_Factory.create(analyticsServiceProvider,
                    bindTalsatraPreferencesProvider, localeProvider, accountsProvider, androidFallbackEvaluatorProvider,
                    bindOfflineFormManagerFactoryProvider, formServiceProvider, sessionManagerProvider,
                    providesTalsatraPerformanceServiceProvider, providesOfflineFormTracerProvider, submittedTaskRetrieverFactory,
                    providesClientFeaturesProvider));

            ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory activeFormsTrackerFactory = ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory.create(module);
            providesActiveFormsTrackerProvider = activeFormsTrackerFactory;

            // May run only once per delegate; a second setDelegate throws. Everything that needs
            // FormService has been created by now, so the real factory can take them all.
            DelegateFactory.setDelegate(formServiceProvider,
                    DoubleCheck.provider(FormService_Factory.create(bindTemplateFactoryProvider, sessionManagerProvider,
                    bindDeviceAttributesProvider, accountDataDbProvider, accountsProvider,
                    bindTalsatraPreferencesProvider, analyticsServiceProvider, cacheControllerProvider,
                    bindOfflineFormManagerFactoryProvider, (javax.inject.Provider) talsatraRequestFactoryProvider,
                    modernUiAttachmentsExtractorProvider, offlineEvaluatorControllerProvider, activeFormsTrackerFactory,
                    providesClientFeaturesProvider, providesTalsatraPerformanceServiceProvider)));

            // Must be assigned before the session manager factory, which captures this field.
            avatarCacheProvider = DoubleCheck.provider(AvatarCache_Factory.create(applicationProvider));
            // Closes the second cycle, session manager to form service and back. Until this line
            // runs, any get() that reaches sessionManagerProvider, including through the form
            // service, the request factory or the template factory, throws.
            DelegateFactory.setDelegate(sessionManagerProvider,
                    DoubleCheck.provider(SessionManager_Factory.create(formServiceProvider, avatarCacheProvider, accountsProvider,
                    bindTalsatraPreferencesProvider, providesClientFeaturesProvider)));

            tempoIntentProvider = TempoIntentProvider_Factory.create(provideTalsatraConfigurationsProvider, analyticsServiceProvider);
            // Single IntentProvider, while tempoIntentProvider itself stays unscoped.
            bindIntentProvider = DoubleCheck.provider((Provider) tempoIntentProvider);
        }
    }
}
