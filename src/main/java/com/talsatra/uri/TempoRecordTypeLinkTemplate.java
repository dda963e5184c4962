package com.talsatra.uri;

import java.util.HashMap;
import java.util.Map;

import com.torneno.core.expr.portable.cdt.TempoRecordTypeLinkConstants;
import com.torneno.type.cdt.TempoRecordTypeLink;

/**
 * Expands the record list uri of a record type ({urlstub}, {view}), or its search uri ({searchQuery}
 * too) when the link carries a search.
 */
public class TempoRecordTypeLinkTemplate {

    private static final UriTemplateKey LIST_KEY = UriTemplateKey.builder(TempoRecordTypeLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    private static final UriTemplateKey SEARCH_KEY = UriTemplateKey.builder(TempoRecordTypeLinkConstants.QNAME)
        .setRel("x-data-request-search")
        .build();

    private final UriTemplate template;

    public TempoRecordTypeLinkTemplate(UriTemplateProvider templateProvider, boolean hasSearch) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(hasSearch ? SEARCH_KEY : LIST_KEY);
    }

    /**
     * Null when the server sent no template for this kind of record type link.
     */
    public String getTempoRecordTypeLinkUri(TempoRecordTypeLink link) {
        if (template == null) {
            return null;
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("urlstub", link.getUrlstub());
        values.put("view", link.getView());
        values.put("searchQuery", link.getSearchQuery());
        return template.expand(values);
    }
}
