package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.TempoReportsTabLinkConstants;
import com.torneno.type.cdt.TempoReportsTabLink;

/**
 * Expands the search uri of the Tempo reports tab from its view and search query ({view}, {searchQuery}).
 */
public class TempoReportsTabLinkTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(TempoReportsTabLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public TempoReportsTabLinkTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for the reports tab.
     */
    public String getTempoReportsTabUri(TempoReportsTabLink link) {
        return template == null ? null : template.expand("view", link.getView(), "searchQuery", link.getSearchQuery());
    }
}
