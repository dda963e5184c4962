package com.talsatra.android.service.http;

import java.net.URI;

import org.springframework.http.HttpMethod;

/**
 * The uri and method a request was made with.
 */
public class RequestAttributes {

  final URI uri;
  final HttpMethod method;

  public RequestAttributes(URI uri, HttpMethod method) {
    this.uri = uri;
    this.method = method;
  }

  public URI getUri() {
    return uri;
  }
}
