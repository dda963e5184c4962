/*
 * Each call builds its own RestTemplate from TemplateFactory with a single converter and
 * TalsatraResponseErrorHandler. getUiAsJson sends the SAIL headers for a React request, registers
 * any URI templates in the returned JSON with the session, then returns the body untouched.
 * getReportDetailsFeed sends no headers of its own and maps the JSON body onto ReportDetailsFeed.
 */
package com.talsatra.android.service;

import android.net.Uri;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.Utils;
import com.talsatra.android.model.reports.ReportDetailsFeed;
import com.talsatra.android.service.http.HttpUtils;
import com.talsatra.android.service.http.HttpUtils.RequestType;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Fetches the SAIL user interfaces that React Native renders as they are (record lists, reports,
 * insights), and the feed of a report.
 */
@Singleton
public class SailService {

    private final TemplateFactory templates;
    private final SessionManager session;
    private final TalsatraPreferences preferences;
    private final DeviceAttributes deviceAttributes;

    @Inject
    public SailService(final TemplateFactory templates, final SessionManager session,
                       final TalsatraPreferences preferences, final DeviceAttributes deviceAttributes) {
        this.templates = templates;
        this.session = session;
        this.preferences = preferences;
        this.deviceAttributes = deviceAttributes;
    }

    /**
     * The user interface at the uri, as its JSON; the URI templates it carries join the session.
     */
    public String getUiAsJson(final Uri uri) {
        final StringHttpMessageConverter stringConverter = new StringHttpMessageConverter();
        // Stops the converter adding an Accept-Charset header that lists every charset the
        // platform supports.
        stringConverter.setWriteAcceptCharset(false);
        final RestTemplate template = templates.createTemplate(stringConverter);
        // Error statuses are judged by TalsatraResponseErrorHandler instead of RestTemplate's
        // default handler.
        template.setErrorHandler(new TalsatraResponseErrorHandler());
        final HttpHeaders headers = HttpUtils.getSailHeaders(RequestType.REACT, session, preferences, deviceAttributes);
        // RestTemplate takes a java.net.URI, so the Android Uri is converted first.
        final ResponseEntity<String> response = template.exchange(Utils.androidUriToJavaUri(uri), HttpMethod.GET,
                new HttpEntity<Void>(headers), String.class);
        // The templates are registered before the JSON is returned; a null body is ignored and
        // unreadable JSON is only logged, so neither stops the result.
        session.addUriTemplatesFromSailResponse(response.getHeaders(), response.getBody());
        return response.getBody();
    }

    public ReportDetailsFeed getReportDetailsFeed(final Uri uri) {
        // A Jackson converter here, since this body is mapped to an object rather than kept as
        // text.
        final RestTemplate template = templates.createTemplate(new MappingJackson2HttpMessageConverter());
        template.setErrorHandler(new TalsatraResponseErrorHandler());
        return template.exchange(Utils.androidUriToJavaUri(uri), HttpMethod.GET,
                new HttpEntity<Void>(new HttpHeaders()), ReportDetailsFeed.class).getBody();
    }
}
