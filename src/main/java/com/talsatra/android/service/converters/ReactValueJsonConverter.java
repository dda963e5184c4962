/*
 * Passes a JSON string through unchanged in both directions: the body is read whole as UTF-8 text,
 * and a string is written as it is, for JSON and any "+json" media type. No parsing or checking
 * happens, so the caller owns the validity of the JSON.
 */
package com.talsatra.android.service.converters;

import com.google.common.io.CharStreams;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Sends a React value (a saved change of a form, already written as JSON) as the body of a request.
 */
public class ReactValueJsonConverter extends AbstractHttpMessageConverter<String> {

  public ReactValueJsonConverter() {
    super(MediaType.APPLICATION_JSON, new MediaType("application", "*+json"));
  }

  @Override
  protected boolean supports(final Class<?> clazz) {
    // Only the exact String class matches.
    return String.class == clazz;
  }

  @Override
  protected String readInternal(final Class<? extends String> clazz, final HttpInputMessage inputMessage)
      throws IOException {
    return CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
  }

  @Override
  protected void writeInternal(final String json, final HttpOutputMessage outputMessage) throws IOException {
    final Writer writer = new OutputStreamWriter(outputMessage.getBody(), StandardCharsets.UTF_8);
    writer.write(json);
    // The flush moves the buffered characters into the body stream before Spring finishes the
    // request.
    writer.flush();
  }
}
