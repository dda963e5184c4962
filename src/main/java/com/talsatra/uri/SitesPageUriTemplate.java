package com.talsatra.uri;

import android.net.Uri;

import com.torneno.core.expr.portable.cdt.SitePageConstants;

/**
 * Expands the uri of a site page from the site and page url stubs ({siteUrlStub}, {pageUrlStub}).
 */
public class SitesPageUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(SitePageConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public SitesPageUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for site pages.
     */
    public Uri getPageUri(String siteUrlStub, String pageUrlStub) {
        return template == null ? null : Uri.parse(template.expand("siteUrlStub", siteUrlStub, "pageUrlStub", pageUrlStub));
    }
}
