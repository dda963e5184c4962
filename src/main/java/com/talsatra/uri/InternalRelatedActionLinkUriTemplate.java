/*
 * Builds the uri that starts a related action on a record. The constructor looks up the template
 * under the data-request key once, and each call fills the template's three named variables from
 * its arguments. A null provider leaves the template null, and then every call returns null.
 */
package com.talsatra.uri;

import java.util.HashMap;
import java.util.Map;

import com.torneno.core.expr.portable.cdt.InternalRelatedActionLinkConstants;

/**
 * Expands the uri that starts a record related action ({recordTypeStub}, {opaqueRecordId}, {opaqueRelatedActionId}).
 */
public class InternalRelatedActionLinkUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(InternalRelatedActionLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private final UriTemplate template;

    public InternalRelatedActionLinkUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for related actions.
     */
    public String getInternalRelatedActionLinkUri(String recordTypeStub, String opaqueRecordId, String opaqueRelatedActionId) {
        if (template == null) {
            return null;
        }
        // The keys must match the variable names in the template, and a null argument is still put
        // into the map.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("recordTypeStub", recordTypeStub);
        values.put("opaqueRecordId", opaqueRecordId);
        values.put("opaqueRelatedActionId", opaqueRelatedActionId);
        return template.expand(values);
    }
}
