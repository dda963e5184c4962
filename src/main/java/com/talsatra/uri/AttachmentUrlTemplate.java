package com.talsatra.uri;

import java.util.LinkedHashSet;
import java.util.Set;

import com.torneno.core.expr.portable.cdt.DocumentDownloadLinkConstants;

/**
 * Expands the download uri of an attachment from its opaque document id.
 */
public class AttachmentUrlTemplate extends OpaqueIdBasedTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(DocumentDownloadLinkConstants.QNAME)
        .setRel("x-attachment")
        .build();

    public AttachmentUrlTemplate(UriTemplateProvider templateProvider) {
        super(templateProvider, URI_TEMPLATE_KEY);
    }

    public String getAttachmentUri(String opaqueId) {
        return expand(opaqueId);
    }

    /**
     * Ids that give no uri are left out.
     */
    public Set<String> getAttachmentUris(Set<String> opaqueIds) {
        Set<String> uris = new LinkedHashSet<String>();
        for (String opaqueId : opaqueIds) {
            String uri = expand(opaqueId);
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris;
    }
}
