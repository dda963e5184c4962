/*
 * Builds the OAuth callback address from the session's URI template for the callback type, appends
 * the callback's query parameters, and sends one GET through the injected request factory. A
 * missing template and any non-2xx status end in IllegalStateException; transport errors surface
 * as IOException. The session must hold its URI templates before issueCallback is called.
 */
package com.talsatra.android.service;

import android.net.Uri;

import com.talsatra.android.Utils;
import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateKey;
import com.talsatra.uri.UriTemplateProvider;
import com.torneno.core.expr.portable.cdt.OAuthCallbackConstants;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.cdt.OAuthCallback;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands the server the answer of an OAuth authorization that the user gave in the browser: the
 * callback link's query parameters go to the server's OAuth callback address.
 */
@Singleton
public class OAuthService {

    /**
     * Looks the callback template up by the callback type's qualified name alone.
     */
    private static final UriTemplateKey CALLBACK_TEMPLATE_KEY = UriTemplateKey.builder(OAuthCallbackConstants.QNAME)
            .build();

    private final ClientHttpRequestFactory requestFactory;
    private final SessionManager session;

    @Inject
    public OAuthService(final ClientHttpRequestFactory requestFactory, final SessionManager session) {
        this.requestFactory = requestFactory;
        this.session = session;
    }

    /**
     * Throws IllegalStateException when the server sent no callback template or refuses the call.
     */
    public void issueCallback(final OAuthCallback callback) throws IOException {
        final UriTemplateProvider templates = session.getUriTemplateProvider();
        // The provider is null until the session is initialized; both a null provider and an
        // unknown key land in the same exception.
        final UriTemplate template = templates == null ? null : templates.getUriTemplate(CALLBACK_TEMPLATE_KEY);
        if (template == null) {
            throw new IllegalStateException("The server sent no OAuth callback address");
        }
        // The template is expanded with no variables; appendQueryParameter adds the callback's
        // parameters after any query the expanded address already has.
        final Uri.Builder uri = Uri.parse(template.expand()).buildUpon();
        final TypedValue queryParams = callback.getQueryParams();
        // Parameters are sent only when the value is a Map; any other value sends the request with
        // none. Keys and values both go through valueOf.
        if (queryParams != null && queryParams.getValue() instanceof Map) {
            for (final Map.Entry<?, ?> param : ((Map<?, ?>) queryParams.getValue()).entrySet()) {
                uri.appendQueryParameter(valueOf(param.getKey()), valueOf(param.getValue()));
            }
        }
        // try-with-resources closes the response even when the status check below throws.
        try (ClientHttpResponse response = requestFactory
                .createRequest(Utils.androidUriToJavaUri(uri.build()), HttpMethod.GET).execute()) {
            // A redirect such as 302 is not 2xx, so it is refused like an error.
            if (!response.getStatusCode().is2xxSuccessful()) {
                throw new IllegalStateException("The OAuth callback was refused: " + response.getStatusCode());
            }
        }
    }

    private static String valueOf(final Object value) {
        // Unwraps one level of TypedValue, so a typed value is sent as its plain value's text.
        final Object plain = value instanceof TypedValue ? ((TypedValue) value).getValue() : value;
        return plain == null ? null : plain.toString();
    }
}
