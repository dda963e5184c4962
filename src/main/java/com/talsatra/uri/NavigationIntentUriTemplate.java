package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.LinkConstants;

/**
 * The template the server sends when it can resolve a web uri to the app content it points at.
 */
public final class NavigationIntentUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(LinkConstants.QNAME)
        .setRel("x-navigation-intent")
        .build();

    private NavigationIntentUriTemplate() {
    }

    /**
     * Whether the server supports resolving links, that is whether it sent the template.
     */
    public static boolean isPresent(UriTemplateProvider templateProvider) {
        return templateProvider != null && templateProvider.getUriTemplate(URI_TEMPLATE_KEY) != null;
    }
}
