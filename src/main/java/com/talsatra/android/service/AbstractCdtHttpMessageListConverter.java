/*
 * A Spring HTTP message converter that reads a JSON response body as UTF-8 text and parses it with
 * a JSON context built on the type service. AbstractCdt.listOf then turns the parsed value into
 * CDTs. Writing always throws.
 */
package com.talsatra.android.service;

import com.google.common.io.CharStreams;
import com.torneno.type.cdt.AbstractCdt;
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
 * Reads a list of typed values (JSON in the session's types) as the list of their CDTs. Asked
 * for a CDT type, it answers with the list of values of that type.
 */
public class AbstractCdtHttpMessageListConverter extends AbstractHttpMessageConverter<Object> {

    private final TypeService typeService;

    public AbstractCdtHttpMessageListConverter(final TypeService typeService, final SessionManager session) {
        // application/json plus any application subtype ending in +json.
        super(MediaType.APPLICATION_JSON, new MediaType("application", "*+json"));
        this.typeService = typeService;
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        // This test is the same as in the single-value converter, so the order the two are
        // registered in decides which one Spring uses for a CDT class.
        return AbstractCdt.class.isAssignableFrom(clazz);
    }

    @Override
    protected Object readInternal(final Class<?> clazz, final HttpInputMessage inputMessage) throws IOException {
        final String body = CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
        // The element types come from the parsed JSON and the type service, not from the requested
        // class.
        return AbstractCdt.listOf(JsonConverter.fromJson(body, JsonContextCreator.create(typeService)), typeService);
    }

    @Override
    protected void writeInternal(final Object value, final HttpOutputMessage outputMessage) {
        throw new HttpMessageNotWritableException("A list of CDTs is only read");
    }
}
