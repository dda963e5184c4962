/*
 * Turns a form response body into a container wrapper. A blank body means the submission
 * completed; a JSON body whose "status" is "submitted" or "discarded" means no form follows, with
 * the matching flag set; any other JSON becomes the React user interface, holding its "title" and
 * the whole body as text. Writing sends the user interface's JSON back unchanged, or an empty body
 * when the wrapper has none.
 */
package com.talsatra.android.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.io.CharStreams;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.model.forms.AbstractContainerWrapper;
import com.talsatra.android.model.forms.ReactContainerWrapper;
import com.talsatra.android.model.forms.ReactUserInterface;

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
 * Reads a form response for the React screen: the form's JSON as the server sent it, or, for a
 * submission, the server's word that it completed the submission or discarded the task.
 */
public class ReactFormMessageConverter extends AbstractHttpMessageConverter<AbstractContainerWrapper> {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String STATUS = "status";
    private static final String SUBMITTED = "submitted";
    private static final String DISCARDED = "discarded";
    private static final String TITLE = "title";

    public ReactFormMessageConverter(final SessionManager session, final DeviceAttributes deviceAttributes,
                                     final boolean enableNonSailForms) {
        super(MediaType.APPLICATION_JSON, new MediaType("application", "*+json"));
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        // Any subclass may be asked for, but every read returns a ReactContainerWrapper.
        return AbstractContainerWrapper.class.isAssignableFrom(clazz);
    }

    @Override
    protected AbstractContainerWrapper readInternal(final Class<? extends AbstractContainerWrapper> clazz,
                                                    final HttpInputMessage inputMessage) throws IOException {
        // The body is read whole as UTF-8 text because it is both parsed and kept verbatim as the
        // form's JSON.
        final String body = CharStreams.toString(new InputStreamReader(inputMessage.getBody(), StandardCharsets.UTF_8));
        // A whitespace-only body counts as empty and is never parsed.
        final JsonNode json = body.trim().isEmpty() ? null : MAPPER.readTree(body);
        if (json == null) {
            final AbstractContainerWrapper complete = new ReactContainerWrapper(null);
            complete.setSubmissionComplete(true);
            return complete;
        }
        // A missing or JSON null status gives null, which matches neither word and falls through
        // to the form case.
        final String status = json.path(STATUS).asText(null);
        if (SUBMITTED.equals(status) || DISCARDED.equals(status)) {
            final AbstractContainerWrapper noForm = new ReactContainerWrapper(null);
            // Exactly one of the two flags is set: "submitted" marks completion, "discarded" marks
            // the task discarded.
            noForm.setSubmissionComplete(SUBMITTED.equals(status));
            noForm.setTaskDiscarded(DISCARDED.equals(status));
            return noForm;
        }
        // The title is null when the JSON has none; the untrimmed body is kept as the form's JSON.
        return new ReactContainerWrapper(new ReactUserInterface(json.path(TITLE).asText(null), body));
    }

    @Override
    protected void writeInternal(final AbstractContainerWrapper wrapper, final HttpOutputMessage outputMessage)
            throws IOException {
        final Writer writer = new OutputStreamWriter(outputMessage.getBody(), StandardCharsets.UTF_8);
        writer.write(wrapper.getReactUi() == null ? "" : wrapper.getReactUi().getUiJson());
        // Flushed but not closed, since the stream belongs to the output message.
        writer.flush();
    }
}
