/*
 * Turns a trust manager provider and a Context provider into SSLSocketFactoryProvider objects:
 * create() wraps both, and get() resolves both and hands them to newInstance(), which calls the
 * constructor directly.
 */
package com.talsatra.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

/**
 * Dagger factory for SSLSocketFactoryProvider. get() builds a new instance on every call.
 */
public final class SSLSocketFactoryProvider_Factory implements Factory<SSLSocketFactoryProvider> {
  private final Provider<X509TrustManager> trustManagerProvider;

  private final Provider<Context> contextProvider;

  public SSLSocketFactoryProvider_Factory(Provider<X509TrustManager> trustManagerProvider,
      Provider<Context> contextProvider) {
    this.trustManagerProvider = trustManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SSLSocketFactoryProvider get() {
    // Both providers are resolved on every call, so each new SSLSocketFactoryProvider holds
    // whatever trust manager and Context they return at that moment.
    return newInstance(trustManagerProvider.get(), contextProvider.get());
  }

  public static SSLSocketFactoryProvider_Factory create(
      Provider<X509TrustManager> trustManagerProvider, Provider<Context> contextProvider) {
    return new SSLSocketFactoryProvider_Factory(trustManagerProvider, contextProvider);
  }

  public static SSLSocketFactoryProvider newInstance(X509TrustManager trustManager,
      Context context) {
    return new SSLSocketFactoryProvider(trustManager, context);
  }
}
