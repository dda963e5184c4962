/*
 * Adapts Spring's HttpHeaders to the engine's Headers interface, so the engine's header helpers
 * can write into a Spring request.
 */
package com.talsatra.android.service.http;

import com.torneno.type.json.net.CustomHttpHeaders;

import org.springframework.http.HttpHeaders;

/**
 * Spring's request headers, written through the engine's header helpers.
 */
public class SpringHttpHeaders implements CustomHttpHeaders.Headers {

  private final HttpHeaders headers;

  public SpringHttpHeaders(HttpHeaders headers) {
    this.headers = headers;
  }

  @Override
  public void set(String name, String value) {
    // HttpHeaders.set replaces any values already held under that name.
    headers.set(name, value);
  }
}
