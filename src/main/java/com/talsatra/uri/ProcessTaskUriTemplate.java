package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.ProcessTaskLinkConstants;

/**
 * Tells whether a uri is the link to a task, by the template the server sent for task links.
 */
public class ProcessTaskUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(ProcessTaskLinkConstants.QNAME)
        .build();

    private final UriTemplate template;

    public ProcessTaskUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * False when the server sent no template for task links.
     */
    public boolean matches(String uri) {
        if (template == null || uri == null) {
            return false;
        }
        try {
            template.match(uri);
            return true;
        } catch (UriParseException e) {
            return false;
        }
    }
}
