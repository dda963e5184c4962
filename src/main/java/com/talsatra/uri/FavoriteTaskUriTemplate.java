package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.ProcessTaskLinkConstants;

/**
 * Expands the uri that marks a task as a favorite from the task's id ({luid}).
 */
public class FavoriteTaskUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(ProcessTaskLinkConstants.QNAME)
        .setRel("x-favorite")
        .build();

    private final UriTemplate template;

    public FavoriteTaskUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for favorites.
     */
    public String getFavoriteUri(String luid) {
        return template == null ? null : template.expand("luid", luid);
    }
}
