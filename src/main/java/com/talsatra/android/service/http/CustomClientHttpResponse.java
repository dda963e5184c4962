package com.talsatra.android.service.http;

import org.springframework.http.client.ClientHttpResponse;

/**
 * A response read from the network by the app's own HTTP client. Only these are stored in the
 * response cache (see CacheableRequest).
 */
public abstract class CustomClientHttpResponse implements ClientHttpResponse {
}
