package com.talsatra.uri;

import android.net.Uri;

import com.torneno.core.expr.portable.cdt.NewsEntryLinkConstants;
import com.torneno.type.cdt.NewsEntryLink;

/**
 * Expands the uri of a news entry from its entry id ({entry}); without a template the entry is
 * looked up under the default feed uri.
 */
public class NewsEntryUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(NewsEntryLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public NewsEntryUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    public boolean isSupported() {
        return template != null;
    }

    /**
     * Null when there is neither a template nor a default feed uri.
     */
    public String getEntryUri(NewsEntryLink link, Uri defaultUri) {
        if (template != null) {
            return template.expand("entry", link.getEntry());
        }
        return defaultUri == null ? null : Uri.withAppendedPath(defaultUri, link.getEntry()).toString();
    }
}
