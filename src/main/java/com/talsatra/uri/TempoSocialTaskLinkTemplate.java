package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.TempoSocialTaskLinkConstants;
import com.torneno.type.cdt.TempoSocialTaskLink;

/**
 * Expands the feed entry uri of a Tempo social task link from its id ({id}).
 */
public class TempoSocialTaskLinkTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(TempoSocialTaskLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public TempoSocialTaskLinkTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for social task links.
     */
    public String getTempoSocialTasksLinkUri(TempoSocialTaskLink link) {
        return template == null ? null : template.expand("id", link.getId());
    }
}
