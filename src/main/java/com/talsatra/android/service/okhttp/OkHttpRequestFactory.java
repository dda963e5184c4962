/*
 * Adapts Spring's request factory interface to an OkHttpClient. Each createRequest returns a
 * request that gathers headers and body bytes in memory. execute then turns them into one OkHttp
 * Request, runs it synchronously on the client and wraps the response. Headers and body must be
 * set before execute, because that is the only point where they are read.
 */
package com.talsatra.android.service.okhttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import org.springframework.http.HttpHeaders;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Makes Spring requests that run on an OkHttp client. The body is buffered and sent on execute.
 */
public class OkHttpRequestFactory implements ClientHttpRequestFactory {

  private final OkHttpClient client;

  public OkHttpRequestFactory(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public ClientHttpRequest createRequest(URI uri, org.springframework.http.HttpMethod httpMethod) {
    return new OkHttpClientHttpRequest(client, uri, httpMethod);
  }

  private static final class OkHttpClientHttpRequest implements ClientHttpRequest {
    private final OkHttpClient client;
    private final URI uri;
    private final org.springframework.http.HttpMethod method;
    private final HttpHeaders headers = new HttpHeaders();
    /**
     * The body is buffered in memory in full before sending. Bytes written after execute are not
     * sent.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    OkHttpClientHttpRequest(OkHttpClient client, URI uri, org.springframework.http.HttpMethod method) {
      this.client = client;
      this.uri = uri;
      this.method = method;
    }

    @Override
    public ClientHttpResponse execute() throws IOException {
      byte[] bytes = body.toByteArray();
      String contentType = headers.getFirst(HttpHeaders.CONTENT_TYPE);
      RequestBody requestBody = null;
      // A request with no bytes sends no body unless OkHttp says the method requires one. GET with
      // nothing written gets a null body. POST with nothing written gets an empty body, since
      // OkHttp rejects a null body for POST.
      if (bytes.length > 0 || HttpMethod.requiresRequestBody(method.name())) {
        // With no Content-Type header, or one MediaType.parse cannot read, the body is sent
        // without a media type.
        requestBody = RequestBody.create(bytes, contentType == null ? null : MediaType.parse(contentType));
      }
      // uri.toURL() throws MalformedURLException, which is an IOException, for a relative URI.
      Request.Builder builder = new Request.Builder().url(uri.toURL()).method(method.name(), requestBody);
      // addHeader is used instead of header, so every value of a header set more than once is
      // sent.
      for (Map.Entry<String, List<String>> header : headers.entrySet()) {
        for (String value : header.getValue()) {
          builder.addHeader(header.getKey(), value);
        }
      }
      // The call blocks the current thread until the response headers arrive. The caller owns the
      // returned response and must close it.
      return new OkHttpClientHttpResponse(client.newCall(builder.build()).execute());
    }

    @Override
    public OutputStream getBody() {
      return body;
    }

    @Override
    public org.springframework.http.HttpMethod getMethod() {
      return method;
    }

    @Override
    public String getMethodValue() {
      return method.name();
    }

    @Override
    public URI getURI() {
      return uri;
    }

    @Override
    public HttpHeaders getHeaders() {
      return headers;
    }
  }
}
