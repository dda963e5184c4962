/*
 * Presents a stored CachedResponse as a Spring response that always reports 200 OK, whatever
 * status the original had. The body stream is fetched on first request and reused afterwards, and
 * close releases it only if it was opened.
 */
package com.talsatra.android.service.httpclient;

import com.talsatra.android.model.CachedResponse;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;

/**
 * A response served from the cache: status 200 with the stored headers and body.
 */
public class CachedClientHttpResponse implements ClientHttpResponse {

  private final CachedResponse cachedResponse;
  private InputStream body;

  public CachedClientHttpResponse(CachedResponse cachedResponse) {
    this.cachedResponse = cachedResponse;
  }

  @Override
  public HttpStatus getStatusCode() {
    return HttpStatus.OK;
  }

  @Override
  public int getRawStatusCode() {
    return HttpStatus.OK.value();
  }

  @Override
  public String getStatusText() {
    return HttpStatus.OK.getReasonPhrase();
  }

  @Override
  public void close() {
    // There is nothing to close when getBody was never called.
    if (body != null) {
      try {
        body.close();
      } catch (IOException ignored) {
        // nothing left to release
      }
    }
  }

  @Override
  public InputStream getBody() {
    if (body == null) {
      // Later calls return this same stream, so a body partly read by one reader does not start
      // over.
      body = cachedResponse.getBody();
    }
    return body;
  }

  @Override
  public HttpHeaders getHeaders() {
    return cachedResponse.getHttpHeaders();
  }
}
