package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.DocumentDownloadLinkConstants;
import com.torneno.type.cdt.DocumentDownloadLink;

/**
 * Expands the download uri of a document download link from its opaque id.
 */
public class DocumentLinkUriTemplate extends OpaqueIdBasedTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(DocumentDownloadLinkConstants.QNAME)
        .setRel("x-content")
        .build();

    public DocumentLinkUriTemplate(UriTemplateProvider templateProvider) {
        super(templateProvider, URI_TEMPLATE_KEY);
    }

    public String getDocumentUrl(DocumentDownloadLink link) {
        return expand(getOpaqueId(link));
    }
}
