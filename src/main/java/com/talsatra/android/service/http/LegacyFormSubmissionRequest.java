/*
 * Writes a label/value table as a hand-built XML body. It sets the Accept header to the single
 * mobile media type for the column format, asking the server for the next form in that layout.
 */
package com.talsatra.android.service.http;

import com.talsatra.android.model.LabelValue;
import com.talsatra.android.model.LabelValueTable;
import com.talsatra.android.service.ColumnFormat;
import com.talsatra.android.service.MediaTypes;

import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.util.HtmlUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Submits a legacy form: its values as XML, asking for the next form in the device's column format.
 */
public class LegacyFormSubmissionRequest implements RequestCallback {

  private final LabelValueTable values;
  private final ColumnFormat columnFormat;

  public LegacyFormSubmissionRequest(LabelValueTable values, ColumnFormat columnFormat) {
    this.values = values;
    this.columnFormat = columnFormat;
  }

  @Override
  public void doWithRequest(ClientHttpRequest request) throws IOException {
    request.getHeaders().setContentType(MediaType.APPLICATION_XML);
    // Anything but TWO_COLUMNS, null included, asks for one column.
    request.getHeaders().setAccept(Collections.singletonList(columnFormat == ColumnFormat.TWO_COLUMNS
        ? MediaTypes.TALSATRA_MOBILE_TWO_COLUMNS : MediaTypes.TALSATRA_MOBILE_ONE_COLUMN));
    Writer writer = new OutputStreamWriter(request.getBody(), StandardCharsets.UTF_8);
    writer.write("<labelValueTable>");
    for (LabelValue row : values.getRows()) {
      writer.write("<row><label>");
      // htmlEscapeDecimal replaces markup characters with decimal references, so "a<b" becomes
      // "a&#60;b" and the XML stays well formed. A null label or value becomes an empty element.
      writer.write(row.getLabel() == null ? "" : HtmlUtils.htmlEscapeDecimal(row.getLabel()));
      writer.write("</label><value>");
      writer.write(row.getValue() == null ? "" : HtmlUtils.htmlEscapeDecimal(row.getValue()));
      writer.write("</value></row>");
    }
    writer.write("</labelValueTable>");
    // Flushing moves the buffered text into the request body; the writer is flushed but not
    // closed.
    writer.flush();
  }
}
