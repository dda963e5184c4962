package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.SiteConstants;

/**
 * Expands the navigation uri of a site from its url stub ({siteUrlStub}).
 */
public class SitesNavigationUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(SiteConstants.QNAME)
        .setRel("x-data-request-navigation")
        .build();

    private final UriTemplate template;

    public SitesNavigationUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for site navigation.
     */
    public String getNavigationUri(String siteUrlStub) {
        return template == null ? null : template.expand("siteUrlStub", siteUrlStub);
    }
}
