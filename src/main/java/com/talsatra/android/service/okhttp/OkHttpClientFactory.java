package com.talsatra.android.service.okhttp;

import okhttp3.OkHttpClient;

/**
 * Gives the OkHttp client that requests go through.
 */
public interface OkHttpClientFactory {

  OkHttpClient get();
}
