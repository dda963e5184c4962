package com.talsatra.uri;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import com.torneno.core.expr.portable.cdt.RecordLinkConstants;
import com.torneno.type.cdt.RecordLink;

/**
 * Expands the uri of a record dashboard from the record link's opaque id and dashboard ({opaqueId},
 * {dashboard}).
 */
public class RecordUriTemplate {

    /**
     * Foreign attribute of a record link holding the record's legacy reference.
     */
    public static final QName Q_NAME_RECORD_REF = new QName("recordRef");

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(RecordLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public RecordUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for record links.
     */
    public String getRecordDashboardUrl(RecordLink link) {
        if (template == null) {
            return null;
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("opaqueId", OpaqueIdBasedTemplate.getOpaqueId(link));
        values.put("dashboard", link.getDashboard());
        return template.expand(values);
    }
}
