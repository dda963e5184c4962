package com.talsatra.uri;

import android.net.Uri;

import com.torneno.core.expr.portable.cdt.TempoNewsEntryLinkConstants;
import com.torneno.type.cdt.NewsEntryLink;
import com.torneno.type.cdt.TempoNewsEntryLink;

/**
 * Expands the uri of a news entry from its entry id ({entry}); without a template the entry is
 * looked up under the default feed uri.
 */
public class TempoNewsEntryUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(TempoNewsEntryLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public TempoNewsEntryUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when there is neither a template nor a default feed uri.
     */
    public String getEntryUri(TempoNewsEntryLink link, Uri defaultUri) {
        return getEntryUri(link.getEntry(), defaultUri);
    }

    public String getEntryUri(NewsEntryLink link, Uri defaultUri) {
        return getEntryUri(link.getEntry(), defaultUri);
    }

    private String getEntryUri(String entry, Uri defaultUri) {
        if (template != null) {
            return template.expand("entry", entry);
        }
        return defaultUri == null ? null : Uri.withAppendedPath(defaultUri, entry).toString();
    }
}
