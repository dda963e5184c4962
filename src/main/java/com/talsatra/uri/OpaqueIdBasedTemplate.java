package com.talsatra.uri;

import java.util.Map;

import javax.xml.namespace.QName;

import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.DocumentDownloadLink;

/**
 * A template expanded from the opaque id ({opaqueId}) that links carry as a foreign attribute.
 */
public abstract class OpaqueIdBasedTemplate {

    static final QName OPAQUE_ID = new QName("opaqueId");

    private final UriTemplate template;

    protected OpaqueIdBasedTemplate(UriTemplateProvider templateProvider, UriTemplateKey key) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(key);
    }

    public static String getOpaqueIdFromDocumentDownloadLink(DocumentDownloadLink link) {
        return getOpaqueId(link);
    }

    static String getOpaqueId(AbstractCdt link) {
        Map<QName, String> attributes = link.getForeignAttributes();
        return attributes == null ? null : attributes.get(OPAQUE_ID);
    }

    /**
     * Null when the server sent no template or the opaque id is missing.
     */
    protected String expand(String opaqueId) {
        return template == null || opaqueId == null ? null : template.expand("opaqueId", opaqueId);
    }
}
