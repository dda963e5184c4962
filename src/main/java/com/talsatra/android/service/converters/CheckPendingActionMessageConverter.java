/*
 * Reads a typed value from the server's answer to a pending-action check, parsing with the type
 * service taken from the session at read time. The constructor registers three media types: the
 * mobile one- or two-column type picked by the column format, plain JSON, and any "+json" type. A
 * body that is empty or only whitespace yields null, so callers must handle a null result. Writing
 * is refused outright.
 */
package com.talsatra.android.service.converters;

import com.google.common.io.CharStreams;
import com.talsatra.android.service.ColumnFormat;
import com.talsatra.android.service.MediaTypes;
import com.talsatra.android.service.SessionManager;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.json.JsonContextCreator;
import com.torneno.type.json.JsonConverter;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotWritableException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the server's answer to whether a pending action's form changed: the form as a typed value
 * in the session's types, or null for an empty answer.
 */
public class CheckPendingActionMessageConverter extends AbstractHttpMessageConverter<TypedValue> {

  private final SessionManager session;

  public CheckPendingActionMessageConverter(ColumnFormat columnFormat, SessionManager session) {
    // Any format other than TWO_COLUMNS, null included, picks the one-column type.
    super(columnFormat == ColumnFormat.TWO_COLUMNS ? MediaTypes.TALSATRA_MOBILE_TWO_COLUMNS
        : MediaTypes.TALSATRA_MOBILE_ONE_COLUMN, MediaType.APPLICATION_JSON, new MediaType("application", "*+json"));
    this.session = session;
  }

  @Override
  protected boolean supports(Class<?> clazz) {
    return TypedValue.class.isAssignableFrom(clazz);
  }

  @Override
  protected TypedValue readInternal(Class<? extends TypedValue> clazz, HttpInputMessage inputMessage) throws IOException {
    String body = CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
    // trim() makes a body such as "  \n" count as empty, so it returns null instead of handing
    // whitespace to the JSON parser.
    return body.trim().isEmpty() ? null : JsonConverter.fromJson(body, JsonContextCreator.create(session.getTypeService()));
  }

  @Override
  protected void writeInternal(TypedValue value, HttpOutputMessage outputMessage) {
    // Throwing here makes any attempt to send a TypedValue body through this converter fail rather
    // than send nothing.
    throw new HttpMessageNotWritableException("The check of a pending action only reads");
  }
}
