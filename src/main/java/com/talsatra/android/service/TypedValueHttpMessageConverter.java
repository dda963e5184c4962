/*
 * Converts typed values to and from JSON bodies for Spring's REST machinery, building a JSON
 * context from the shared TypeService on every read and write. Reading takes the whole body as
 * UTF-8 text before parsing; writing emits the JSON object's string form. Before a write,
 * addDefaultHeaders adds two engine headers on top of Spring's defaults. It skips them once
 * setIncludeStatefulCacheHeaders(false) has been called, and that setting holds for every later
 * request through this instance.
 */
package com.talsatra.android.service;

import com.google.common.io.CharStreams;
import com.talsatra.android.service.http.SpringHttpHeaders;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.json.JsonContextCreator;
import com.torneno.type.json.JsonConverter;
import com.torneno.type.json.net.CustomHttpHeaders;

import org.springframework.http.HttpHeaders;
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
 * Sends a typed value as JSON in the session's types. Unless told otherwise, the request also asks
 * for a stateful UI and names the datatypes the session already holds.
 */
public class TypedValueHttpMessageConverter extends AbstractHttpMessageConverter<TypedValue> {

    private final TypeService typeService;
    /**
     * True by default, so requests carry the stateful-UI and datatype-cache headers until a caller
     * turns them off.
     */
    private boolean includeStatefulCacheHeaders = true;

    public TypedValueHttpMessageConverter(final TypeService typeService) {
        super(MediaType.APPLICATION_JSON);
        this.typeService = typeService;
    }

    public void setIncludeStatefulCacheHeaders(final boolean includeStatefulCacheHeaders) {
        this.includeStatefulCacheHeaders = includeStatefulCacheHeaders;
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        // isAssignableFrom accepts TypedValue and every subtype, so a request declaring a subclass
        // still reaches this converter.
        return TypedValue.class.isAssignableFrom(clazz);
    }

    @Override
    protected TypedValue readInternal(final Class<? extends TypedValue> clazz, final HttpInputMessage inputMessage)
            throws IOException {
        final String body = CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
        return JsonConverter.fromJson(body, JsonContextCreator.create(typeService));
    }

    @Override
    protected void addDefaultHeaders(final HttpHeaders headers, final TypedValue value, final MediaType contentType)
            throws IOException {
        // Spring's defaults (content type and, where known, length) are set first; the engine
        // headers are added after them.
        super.addDefaultHeaders(headers, value, contentType);
        if (includeStatefulCacheHeaders) {
            final SpringHttpHeaders convenienceHeaders = new SpringHttpHeaders(headers);
            CustomHttpHeaders.statefulUiRequest(convenienceHeaders);
            // The cached ids are written from typeService as it stands at the moment of this
            // request.
            CustomHttpHeaders.datatypeCache(convenienceHeaders).writeCachedIds(typeService);
        }
    }

    @Override
    protected void writeInternal(final TypedValue value, final HttpOutputMessage outputMessage) throws IOException {
        final Writer writer = new OutputStreamWriter(outputMessage.getBody(), StandardCharsets.UTF_8);
        // String.valueOf turns a null JSON object into the text "null" rather than throwing.
        writer.write(String.valueOf(JsonConverter.toJsonObject(value, JsonContextCreator.create(typeService))));
        // Flushing pushes the writer's buffered characters into the body stream; without it the
        // body could be cut short.
        writer.flush();
    }
}
