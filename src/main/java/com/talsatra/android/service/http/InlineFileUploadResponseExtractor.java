/*
 * Parses the whole upload response body as JSON into an InlineFileUploadResponse, using the mapper
 * from Json.m().
 */
package com.talsatra.android.service.http;

import com.talsatra.android.Json;
import com.talsatra.android.model.InlineFileUploadResponse;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseExtractor;

/**
 * Reads the JSON answer to a file upload.
 */
public class InlineFileUploadResponseExtractor implements ResponseExtractor<InlineFileUploadResponse> {

  @Override
  public InlineFileUploadResponse extractData(ClientHttpResponse response) throws IOException {
    // try-with-resources closes the body stream even when parsing throws.
    try (InputStream body = response.getBody()) {
      return Json.m().readValue(body, InlineFileUploadResponse.class);
    }
  }
}
