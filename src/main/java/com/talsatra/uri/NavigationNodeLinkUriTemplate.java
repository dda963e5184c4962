package com.talsatra.uri;

import java.util.HashMap;
import java.util.Map;

import android.net.Uri;

import com.torneno.core.expr.portable.cdt.NavigationNodeLinkConstants;

/**
 * Expands the uri of a site page inside a page group ({siteUrlStub}, {groupUrlStub}, {pageUrlStub},
 * {?context*}).
 */
public class NavigationNodeLinkUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(NavigationNodeLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public NavigationNodeLinkUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for grouped pages.
     */
    public Uri getPageUri(String siteUrlStub, String groupUrlStub, String pageUrlStub, Map<String, String> pageContextParameters) {
        if (template == null) {
            return null;
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("siteUrlStub", siteUrlStub);
        values.put("groupUrlStub", groupUrlStub);
        values.put("pageUrlStub", pageUrlStub);
        values.put("context", pageContextParameters);
        return Uri.parse(template.expand(values));
    }
}
