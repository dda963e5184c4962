package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.TempoReportLinkConstants;
import com.torneno.type.cdt.TempoReportLink;

/**
 * Expands the data request uri of a Tempo report link from its url stub ({urlstub}).
 */
public class TempoReportLinkTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(TempoReportLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public TempoReportLinkTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for Tempo report links.
     */
    public String getTempoReportLinkUri(TempoReportLink link) {
        return template == null ? null : template.expand("urlstub", link.getUrlstub());
    }
}
