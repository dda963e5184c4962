package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.InternalRelatedActionQuickTaskLinkConstants;

/**
 * Expands the uri of the attributes of the task that a related action quick task link starts, from
 * the link's opaque quick task id.
 */
public class RelatedActionQuickTaskLinkUriTemplate extends OpaqueIdBasedTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(InternalRelatedActionQuickTaskLinkConstants.QNAME)
        .setRel("x-task-attributes")
        .build();

    public RelatedActionQuickTaskLinkUriTemplate(UriTemplateProvider templateProvider) {
        super(templateProvider, URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for quick task links.
     */
    public String getOpaqueAttributesUri(String opaqueQuickTaskId) {
        return expand(opaqueQuickTaskId);
    }
}
