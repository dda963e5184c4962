/*
 * Looks up the data request template for report links and expands it from the opaque id the link
 * carries as a foreign attribute, returning an Android Uri.
 */
package com.talsatra.uri;

import android.net.Uri;

import com.torneno.core.expr.portable.cdt.ReportLinkConstants;
import com.torneno.type.cdt.ReportLink;

/**
 * Expands the data request uri of a report link from its opaque id.
 */
public class ReportLinkTemplate extends OpaqueIdBasedTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(ReportLinkConstants.QNAME)
        .setRel("x-data-request")
        .build();

    public ReportLinkTemplate(UriTemplateProvider templateProvider) {
        super(templateProvider, URI_TEMPLATE_KEY);
    }

    public Uri getReportLinkUri(ReportLink link) {
        String uri = expand(getOpaqueId(link));
        // A null expansion, from no template or no opaque id, stays null instead of reaching
        // Uri.parse.
        return uri == null ? null : Uri.parse(uri);
    }
}
