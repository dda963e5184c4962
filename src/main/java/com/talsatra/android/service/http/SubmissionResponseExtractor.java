package com.talsatra.android.service.http;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.io.CharStreams;
import com.talsatra.android.model.JsonTaskForm;
import com.talsatra.android.service.ColumnFormat;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseExtractor;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the server's answer to a submission.
 */
public final class SubmissionResponseExtractor {

  private SubmissionResponseExtractor() {
  }

  /**
   * The next legacy form of the process, laid out in the given column format; null when the
   * answer is empty (the process has no next form for the user).
   */
  public static class LegacyFormExtractor implements ResponseExtractor<JsonTaskForm> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final ColumnFormat columnFormat;

    public LegacyFormExtractor(ColumnFormat columnFormat) {
      this.columnFormat = columnFormat;
    }

    @Override
    public JsonTaskForm extractData(ClientHttpResponse response) throws IOException {
      String body = CharStreams.toString(new InputStreamReader(response.getBody(), StandardCharsets.UTF_8));
      return body.trim().isEmpty() ? null : MAPPER.readValue(body, JsonTaskForm.class);
    }
  }
}
