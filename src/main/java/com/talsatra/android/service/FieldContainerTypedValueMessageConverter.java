package com.talsatra.android.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.io.CharStreams;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.model.forms.AbstractContainerWrapper;
import com.talsatra.android.model.forms.ComponentCreatorFactory;
import com.talsatra.android.model.forms.FieldContainerWrapper;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotWritableException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a SAIL form response (its ui config as JSON) as a dynamic form. An empty body is the answer
 * to a completed submission. Subclasses see each form received, with the response as sent.
 */
public class FieldContainerTypedValueMessageConverter extends AbstractHttpMessageConverter<AbstractContainerWrapper> {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String STATUS = "status";
    private static final String SUBMITTED = "submitted";
    private static final String DISCARDED = "discarded";

    private final SessionManager session;
    private final DeviceAttributes deviceAttributes;

    public FieldContainerTypedValueMessageConverter(final SessionManager session, final DeviceAttributes deviceAttributes) {
        super(MediaType.APPLICATION_JSON, new MediaType("application", "*+json"));
        this.session = session;
        this.deviceAttributes = deviceAttributes;
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        return AbstractContainerWrapper.class.isAssignableFrom(clazz);
    }

    @Override
    protected AbstractContainerWrapper readInternal(final Class<? extends AbstractContainerWrapper> clazz,
                                                    final HttpInputMessage inputMessage) throws IOException {
        final String body = CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
        final HttpHeaders headers = inputMessage.getHeaders();
        if (body.trim().isEmpty()) {
            final FieldContainerWrapper complete = FieldContainerWrapper.nonUi();
            complete.setSubmissionComplete(true);
            return complete;
        }
        session.addUriTemplatesFromSailResponse(headers, body);
        final FieldContainerWrapper wrapper = FieldContainerWrapper.create(body, new ComponentCreatorFactory(),
                session.getUriTemplateProvider(), session.getTypeService(), deviceAttributes);
        if (wrapper.isDynamicUi()) {
            onSailUiReceived(body, headers, wrapper, session.getOfflineBundleVersion());
        } else {
            // A response without a form tells whether the server completed the submission or
            // discarded the task.
            final String status = MAPPER.readTree(body).path(STATUS).asText(null);
            wrapper.setSubmissionComplete(SUBMITTED.equals(status));
            wrapper.setTaskDiscarded(DISCARDED.equals(status));
        }
        return wrapper;
    }

    /**
     * Called with each form read: the response as sent, its headers, the form, and the offline
     * bundle version it was evaluated with.
     */
    protected void onSailUiReceived(final String formResponse, final HttpHeaders headers,
                                    final FieldContainerWrapper wrapper, final String formState) {
    }

    @Override
    protected void writeInternal(final AbstractContainerWrapper wrapper, final HttpOutputMessage outputMessage) {
        throw new HttpMessageNotWritableException("A form response is only read");
    }
}
