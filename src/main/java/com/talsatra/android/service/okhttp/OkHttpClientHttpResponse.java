/*
 * Wraps an OkHttp Response so that Spring code can read its status, headers and body. Closing the
 * wrapper closes the OkHttp body.
 */
package com.talsatra.android.service.okhttp;

import com.talsatra.android.service.http.CustomClientHttpResponse;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;

/**
 * An OkHttp response seen as a Spring response.
 */
public class OkHttpClientHttpResponse extends CustomClientHttpResponse {

  private final Response response;
  private HttpHeaders headers;

  public OkHttpClientHttpResponse(Response response) {
    this.response = response;
  }

  @Override
  public HttpStatus getStatusCode() {
    // HttpStatus.valueOf throws IllegalArgumentException for a code Spring has no constant for.
    // getRawStatusCode still returns such a code as a plain int.
    return HttpStatus.valueOf(response.code());
  }

  @Override
  public int getRawStatusCode() {
    return response.code();
  }

  @Override
  public String getStatusText() {
    return response.message();
  }

  @Override
  public void close() {
    ResponseBody body = response.body();
    if (body != null) {
      body.close();
    }
  }

  @Override
  public InputStream getBody() throws IOException {
    ResponseBody body = response.body();
    // When there is no body, an empty stream is returned instead of null, so callers can always
    // read from it.
    return body != null ? body.byteStream() : InputStream.nullInputStream();
  }

  @Override
  public HttpHeaders getHeaders() {
    // The headers are copied once and cached. Every value of a header sent more than once is kept.
    if (headers == null) {
      HttpHeaders result = new HttpHeaders();
      for (String name : response.headers().names()) {
        for (String value : response.headers(name)) {
          result.add(name, value);
        }
      }
      headers = result;
    }
    return headers;
  }
}
