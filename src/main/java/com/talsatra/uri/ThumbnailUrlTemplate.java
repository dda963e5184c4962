package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.DocumentDownloadLinkConstants;

/**
 * Expands the uri of a document's image scaled to fit a size, from the document's opaque id
 * ({opaqueId}, {width}, {height}).
 */
public class ThumbnailUrlTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(DocumentDownloadLinkConstants.QNAME)
        .setRel("x-thumbnail")
        .build();

    private final UriTemplate template;

    private ThumbnailUrlTemplate(UriTemplate template) {
        this.template = template;
    }

    /**
     * Null when the server sent no template for thumbnails.
     */
    public static ThumbnailUrlTemplate from(UriTemplateProvider templateProvider) {
        UriTemplate template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
        return template == null ? null : new ThumbnailUrlTemplate(template);
    }

    public String getThumbnailUrl(String opaqueId, int width, int height) {
        return template.expand("opaqueId", opaqueId, "width", width, "height", height);
    }
}
