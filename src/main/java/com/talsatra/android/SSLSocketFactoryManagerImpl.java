package com.talsatra.android;

import java.security.GeneralSecurityException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.net.ssl.SSLSocketFactory;

import timber.log.Timber;

/**
 * Decides whether the app's connections present a client certificate: only when the managed
 * configuration enables certificate-based authentication and the user has chosen a certificate.
 */
@Singleton
public class SSLSocketFactoryManagerImpl {
  private final TalsatraPreferences preferences;
  private final Provider<TalsatraConfigurations> configurationsProvider;
  private final Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  @Inject
  public SSLSocketFactoryManagerImpl(TalsatraPreferences preferences,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider) {
    this.preferences = preferences;
    this.configurationsProvider = configurationsProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  /**
   * The socket factory presenting the chosen client certificate, or null for the platform's
   * default (no client certificate).
   */
  public SSLSocketFactory getSslSocketFactory() {
    if (!configurationsProvider.get().isCertificateBasedAuthEnabled()) {
      return null;
    }
    String alias = preferences.getClientCertificateAlias();
    if (alias == null) {
      return null;
    }
    try {
      return sslSocketFactoryProvider.get().create(alias);
    } catch (GeneralSecurityException e) {
      Timber.e(e, "Unable to use the client certificate");
      return null;
    }
  }
}
