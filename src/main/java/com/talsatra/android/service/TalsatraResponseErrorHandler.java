package com.talsatra.android.service;

import com.talsatra.android.Json;
import com.talsatra.android.model.TalsatraServerException;
import com.talsatra.android.service.http.InAppBrowserAuthResponseException;
import com.talsatra.android.service.http.MaintenanceWindowException;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;

/**
 * Turns the server's error responses into the app's errors. The server explains an error in a
 * JSON body: "title" and "message" (or "error") for the user, "errorCode" for support. Then:
 * <ul>
 *   <li>503 with "maintenanceMessage": MaintenanceWindowException</li>
 *   <li>401 with "tokenUrl": InAppBrowserAuthResponseException (sign in again in the browser)</li>
 *   <li>409: ConflictException, with "requiresPasscode" and "versionError"</li>
 *   <li>any other explained error: TalsatraServerException</li>
 * </ul>
 * A response without such a body gets Spring's HttpClientErrorException or HttpServerErrorException.
 */
public class TalsatraResponseErrorHandler extends DefaultResponseErrorHandler {

  @Override
  public void handleError(ClientHttpResponse response) throws IOException {
    final int status = response.getRawStatusCode();
    final byte[] body = ByteStreams.toByteArray(response.getBody());
    final Map<String, Object> error = readError(body);
    if (error == null) {
      handleUnexplainedError(response, body);
      return;
    }
    handleExplainedError(status, error);
  }

  /**
   * Subclasses may throw their own error first; they end by calling this.
   */
  protected void handleExplainedError(int status, Map<String, Object> error) {
    final String title = asString(error.get("title"));
    String message = asString(error.get("message"));
    if (message == null) {
      message = asString(error.get("error"));
    }
    if (status == HttpStatus.SERVICE_UNAVAILABLE.value() && error.containsKey("maintenanceMessage")) {
      throw new MaintenanceWindowException(asString(error.get("maintenanceMessage")));
    }
    if (status == HttpStatus.UNAUTHORIZED.value() && error.containsKey("tokenUrl")) {
      throw new InAppBrowserAuthResponseException(asString(error.get("tokenUrl")),
          asString(error.get("contextUrl")));
    }
    if (status == HttpStatus.CONFLICT.value()) {
      throw new ConflictException(title, message, Boolean.TRUE.equals(error.get("requiresPasscode")),
          Boolean.TRUE.equals(error.get("versionError")));
    }
    throw new TalsatraServerException(title, message, status, asString(error.get("errorCode")));
  }

  private void handleUnexplainedError(ClientHttpResponse response, byte[] body) throws IOException {
    final HttpStatus status = HttpStatus.resolve(response.getRawStatusCode());
    if (status == null) {
      throw new TalsatraServerException(null, response.getStatusText(), response.getRawStatusCode(), null);
    }
    handleError(response, status, body);
  }

  private void handleError(ClientHttpResponse response, HttpStatus status, byte[] body) throws IOException {
    final String statusText = response.getStatusText();
    if (status.is4xxClientError()) {
      throw org.springframework.web.client.HttpClientErrorException.create(status, statusText,
          response.getHeaders(), body, StandardCharsets.UTF_8);
    }
    throw org.springframework.web.client.HttpServerErrorException.create(status, statusText,
        response.getHeaders(), body, StandardCharsets.UTF_8);
  }

  private static Map<String, Object> readError(byte[] body) {
    if (body.length == 0) {
      return null;
    }
    try {
      final Map<String, Object> map = Json.convertToMap(new String(body, StandardCharsets.UTF_8));
      return map.containsKey("message") || map.containsKey("error") || map.containsKey("title")
          || map.containsKey("tokenUrl") || map.containsKey("maintenanceMessage") ? map : null;
    } catch (IllegalArgumentException notJson) {
      return null;
    }
  }

  private static String asString(Object value) {
    return value == null ? null : value.toString();
  }
}
