package com.talsatra.android.service;

import com.talsatra.android.model.FormNotMobileException;

import java.util.Map;

import org.springframework.http.HttpStatus;

/**
 * Errors of form requests. A form the server will not give to a mobile client (406) is a
 * FormNotMobileException.
 */
public class FormResponseErrorHandler extends TalsatraResponseErrorHandler {

  @Override
  protected void handleExplainedError(int status, Map<String, Object> error) {
    if (status == HttpStatus.NOT_ACCEPTABLE.value()) {
      final Object message = error.containsKey("message") ? error.get("message") : error.get("error");
      throw new FormNotMobileException(message == null ? null : message.toString());
    }
    super.handleExplainedError(status, error);
  }
}
