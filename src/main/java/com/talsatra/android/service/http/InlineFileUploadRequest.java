/*
 * Writes a single-part multipart/form-data body by hand. A random UUID serves as the boundary and
 * the content type header announces it. The body is then the part headers, the file's bytes and
 * the closing delimiter.
 */
package com.talsatra.android.service.http;

import com.talsatra.android.ui.ApplicationConstants;

import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.web.client.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Sends one file as a multipart form (the part named "file", with its name and media type), with
 * the multipart CSRF token when the account has one.
 */
public class InlineFileUploadRequest implements RequestCallback {

  private static final String CRLF = "\r\n";

  private final String fileName;
  private final File file;
  private final String mediaType;
  private final String csrfToken;

  public InlineFileUploadRequest(final String fileName, final File file, final String mediaType,
      final String csrfToken) {
    this.fileName = fileName;
    this.file = file;
    this.mediaType = mediaType;
    this.csrfToken = csrfToken;
  }

  @Override
  public void doWithRequest(final ClientHttpRequest request) throws IOException {
    // A random UUID is very unlikely to occur inside the file bytes, where it would end the part
    // early.
    final String boundary = UUID.randomUUID().toString();
    request.getHeaders().setContentType(MediaType.parseMediaType("multipart/form-data; boundary=" + boundary));
    if (csrfToken != null) {
      request.getHeaders().set(ApplicationConstants.WebAuth.CSRF_TOKEN_REQUEST_KEY, csrfToken);
    }
    // Example with boundary B: "--B", then the disposition line and the content-type line, then an
    // empty line before the data, all separated by CRLF.
    final String partHeaders = "--" + boundary + CRLF
        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + CRLF
        + "Content-Type: " + mediaType + CRLF + CRLF;
    final OutputStream body = request.getBody();
    body.write(partHeaders.getBytes(StandardCharsets.UTF_8));
    // The whole file is read into memory as one array before it is written.
    body.write(Files.readAllBytes(file.toPath()));
    // CRLF ends the data; "--B--" with two trailing dashes marks the last part.
    body.write((CRLF + "--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
  }
}
