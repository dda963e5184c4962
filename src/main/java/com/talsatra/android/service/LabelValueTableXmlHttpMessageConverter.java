/*
 * Writes a LabelValueTable into the request body as UTF-8 XML and refuses to read one. Spring
 * selects it for LabelValueTable and its subclasses under application/xml.
 */
package com.talsatra.android.service;

import com.talsatra.android.model.LabelValue;
import com.talsatra.android.model.LabelValueTable;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.util.HtmlUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Sends the values of a legacy form as XML: {@code <labelValueTable><row><label/><value/></row>...}.
 */
public class LabelValueTableXmlHttpMessageConverter extends AbstractHttpMessageConverter<LabelValueTable> {

    public LabelValueTableXmlHttpMessageConverter() {
        super(MediaType.APPLICATION_XML);
    }

    @Override
    protected boolean supports(final Class<?> clazz) {
        return LabelValueTable.class.isAssignableFrom(clazz);
    }

    @Override
    protected LabelValueTable readInternal(final Class<? extends LabelValueTable> clazz,
                                           final HttpInputMessage inputMessage) {
        // Reading is refused with an unreadable-message error, so this converter only serves the
        // sending side of an exchange.
        throw new HttpMessageNotReadableException("The values of a legacy form are only sent", inputMessage);
    }

    @Override
    protected void writeInternal(final LabelValueTable table, final HttpOutputMessage outputMessage) throws IOException {
        // The writer is flushed at the end but not closed, which leaves the body stream to the
        // HTTP message that owns it.
        final Writer writer = new OutputStreamWriter(outputMessage.getBody(), StandardCharsets.UTF_8);
        writer.write("<labelValueTable>");
        for (final LabelValue row : table.getRows()) {
            writer.write("<row><label>");
            // A null label or value becomes an empty element. Other text is HTML-escaped, so "A&B"
            // is sent as "A&amp;B" and "<" as "&lt;", which keeps the markup well formed.
            writer.write(row.getLabel() == null ? "" : HtmlUtils.htmlEscape(row.getLabel(), StandardCharsets.UTF_8.name()));
            writer.write("</label><value>");
            writer.write(row.getValue() == null ? "" : HtmlUtils.htmlEscape(row.getValue(), StandardCharsets.UTF_8.name()));
            writer.write("</value></row>");
        }
        // With no rows the whole body is "<labelValueTable></labelValueTable>".
        writer.write("</labelValueTable>");
        writer.flush();
    }
}
