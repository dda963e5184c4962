/*
 * A Spring HTTP message converter for JSON responses whose target class is a CDT type. Reading
 * takes the whole body as text and passes the headers and that text to the session. It then parses
 * the same text with a JSON context built on the type service and wraps the result as a CDT model.
 * Writing always throws.
 */
package com.talsatra.android.service;

import com.google.common.io.CharStreams;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.CdtModelFactory;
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
 * Reads a typed value (JSON in the session's types) as the model of its type, a CDT; the URI
 * templates it carries are added to the session's.
 */
public class AbstractCdtHttpMessageConverter extends AbstractHttpMessageConverter<AbstractCdt> {

    private final TypeService typeService;
    private final SessionManager session;

    public AbstractCdtHttpMessageConverter(final TypeService typeService, final SessionManager session) {
        // Accepts application/json and any application subtype with a +json suffix, such as
        // application/vnd.example+json.
        super(MediaType.APPLICATION_JSON, new MediaType("application", "*+json"));
        this.typeService = typeService;
        this.session = session;
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        return AbstractCdt.class.isAssignableFrom(clazz);
    }

    @Override
    protected AbstractCdt readInternal(final Class<? extends AbstractCdt> clazz, final HttpInputMessage inputMessage)
            throws IOException {
        // The stream is read once into a string, since both the session and the parser need the
        // body; the text is always decoded as UTF-8, whatever charset the header names.
        final String body = CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
        session.addUriTemplatesFromSailResponse(inputMessage.getHeaders(), body);
        return CdtModelFactory.create(JsonConverter.fromJson(body, JsonContextCreator.create(typeService)), typeService);
    }

    @Override
    protected void writeInternal(final AbstractCdt cdt, final HttpOutputMessage outputMessage) {
        throw new HttpMessageNotWritableException("A CDT response is only read");
    }
}
