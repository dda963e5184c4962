package com.talsatra.uri;

import java.util.Map;

import android.net.Uri;

import com.torneno.core.expr.portable.cdt.SitePageConstants;

/**
 * Expands the uri of a site page with its context parameters ({siteUrlStub}, {pageUrlStub}, {?context*}).
 */
public class SitesPageWithContextUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(SitePageConstants.QNAME)
        .setRel("x-data-request-with-context")
        .build();

    private final UriTemplate template;

    public SitesPageWithContextUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for site pages with context.
     */
    public Uri getPageUri(String siteUrlStub, String pageUrlStub, Map<String, String> pageContextParameters) {
        return template == null ? null : Uri.parse(template.expand("siteUrlStub", siteUrlStub, "pageUrlStub", pageUrlStub,
            "context", pageContextParameters));
    }
}
