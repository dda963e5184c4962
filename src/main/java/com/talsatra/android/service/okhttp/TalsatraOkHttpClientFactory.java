/*
 * Builds OkHttp clients from one shared base client. The base is created lazily once, with
 * 60-second timeouts and the app's TLS socket factory when available. get() derives a client per
 * call from that base with the current account's cookie jar and the injected interceptor. create()
 * lets callers supply their own jar and interceptor. Derived clients share the base's connection
 * pool and dispatcher, and add only their own cookie jar and interceptor.
 */
package com.talsatra.android.service.okhttp;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.SSLSocketFactoryManagerImpl;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.http.BasicCookieJar;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp clients: the current account's cookies, the app's request headers and
 * the app's TLS setup. One base client is shared, so clients share the connection pool.
 */
@Singleton
public class TalsatraOkHttpClientFactory implements OkHttpClientFactory {

  /**
   * The same limit applies to connect, read and write, each measured separately per call.
   */
  private static final long TIMEOUT_SECONDS = 60;

  private final AccountsProvider accountsProvider;
  private final Interceptor interceptor;
  private final SSLSocketFactoryManagerImpl sslSocketFactoryManager;
  private final X509TrustManager trustManager;
  /**
   * Built on first use under the lock in getBaseClient and not replaced after that.
   */
  private OkHttpClient baseClient;

  @Inject
  public TalsatraOkHttpClientFactory(AccountsProvider accountsProvider, Interceptor interceptor,
      SSLSocketFactoryManagerImpl sslSocketFactoryManager, X509TrustManager trustManager,
      AnalyticsService analyticsService, TalsatraPerformanceService performanceService,
      ClientFeatures clientFeatures) {
    this.accountsProvider = accountsProvider;
    this.interceptor = interceptor;
    this.sslSocketFactoryManager = sslSocketFactoryManager;
    this.trustManager = trustManager;
  }

  /**
   * @return a client with the current account's cookies (none without an account)
   */
  @Override
  public OkHttpClient get() {
    Account account = accountsProvider.getCurrentAccount();
    // Without a current account, a fresh empty jar is used. Cookies it receives are not kept for
    // later get() calls, because each call makes a new jar.
    BasicCookieJar cookieJar = account != null ? account.getCookieJar() : new BasicCookieJar();
    return create(cookieJar, interceptor);
  }

  /**
   * @return a client with the given cookies and request interceptor
   */
  public OkHttpClient create(BasicCookieJar cookieJar, Interceptor requestInterceptor) {
    // newBuilder copies the base's settings and shares its pool. The interceptor is appended to
    // the base's list, which is empty here, so it is the only application interceptor.
    return getBaseClient().newBuilder()
        .cookieJar(cookieJar)
        .addInterceptor(requestInterceptor)
        .build();
  }

  /**
   * The synchronized method ensures that concurrent first calls still build only one base client.
   */
  private synchronized OkHttpClient getBaseClient() {
    if (baseClient == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
      // A custom TLS setup is applied only when both the socket factory and the trust manager are
      // present. Otherwise OkHttp's platform defaults are used.
      SSLSocketFactory socketFactory = sslSocketFactoryManager != null
          ? sslSocketFactoryManager.getSslSocketFactory() : null;
      if (socketFactory != null && trustManager != null) {
        builder.sslSocketFactory(socketFactory, trustManager);
      }
      baseClient = builder.build();
    }
    return baseClient;
  }
}
