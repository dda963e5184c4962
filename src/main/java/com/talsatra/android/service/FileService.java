package com.talsatra.android.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.talsatra.android.service.http.TalsatraRequest;
import com.talsatra.uri.ThumbnailUrlTemplate;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.inject.Inject;

/**
 * Downloads documents and images from the account's server.
 */
public class FileService {

    private static final int BUFFER_SIZE = 8192;

    /**
     * Told of a download's progress (percent of the announced length) and, before the content, of
     * its type and disposition.
     */
    public interface DownloadState {
        void onProgressUpdate(int progress);

        void onMetadataReceived(String contentType, String contentDisposition);
    }

    private final ClientHttpRequestFactory requestFactory;
    private final SessionManager session;
    private final TemplateFactory templates;

    @Inject
    public FileService(final ClientHttpRequestFactory requestFactory, final SessionManager session,
                       final TemplateFactory templates) {
        this.requestFactory = requestFactory;
        this.session = session;
        this.templates = templates;
    }

    /**
     * Null until the server sent a template for thumbnails.
     */
    public ThumbnailUrlTemplate getThumbnailUrlTemplate() {
        return ThumbnailUrlTemplate.from(session.getUriTemplateProvider());
    }

    /**
     * Writes the document at the url to the stream and closes it (an encrypting stream writes its
     * last block then). A server error is thrown as the HTTP error it is.
     */
    public void downloadFile(final OutputStream destination, final Uri url, final boolean alwaysUseCachedResponse,
                             final DownloadState downloadState) throws IOException {
        final ClientHttpRequest request = requestFactory.createRequest(URI.create(url.toString()), HttpMethod.GET);
        if (alwaysUseCachedResponse) {
            TalsatraRequest.markAsAlwaysUseCachedResponse(request.getHeaders());
        }
        try (ClientHttpResponse response = execute(request)) {
            final HttpHeaders headers = response.getHeaders();
            downloadState.onMetadataReceived(headers.getFirst(HttpHeaders.CONTENT_TYPE),
                    headers.getFirst(HttpHeaders.CONTENT_DISPOSITION));
            final long length = headers.getContentLength();
            final InputStream in = response.getBody();
            final byte[] buffer = new byte[BUFFER_SIZE];
            long read = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                destination.write(buffer, 0, count);
                read += count;
                if (length > 0) {
                    downloadState.onProgressUpdate((int) (read * 100 / length));
                }
            }
            destination.close();
        }
    }

    /**
     * The image at the url, or null when it is no image this device can read.
     */
    public Bitmap downloadAvatar(final Uri url) throws IOException {
        final ClientHttpRequest request = requestFactory.createRequest(URI.create(url.toString()), HttpMethod.GET);
        try (ClientHttpResponse response = execute(request)) {
            return BitmapFactory.decodeStream(response.getBody());
        }
    }

    private static ClientHttpResponse execute(final ClientHttpRequest request) throws IOException {
        final ClientHttpResponse response = request.execute();
        if (response.getStatusCode().is4xxClientError()) {
            response.close();
            throw new HttpClientErrorException(response.getStatusCode());
        } else if (response.getStatusCode().is5xxServerError()) {
            response.close();
            throw new HttpServerErrorException(response.getStatusCode());
        }
        return response;
    }
}
