/*
 * Turns an internal related action link into shareable URL strings using two templates, one keyed
 * by the tempo rel and one by the sites rel. Both templates are requested once in the constructor
 * and kept as nullable fields. Each link method returns null when its template was not supplied;
 * otherwise it fills a map of placeholder values and expands the template with it.
 */
package com.talsatra.uri

import com.torneno.core.expr.portable.cdt.InternalRelatedActionLinkConstants
import com.torneno.type.cdt.InternalRelatedActionLink

class InternalRelatedActionLinkTemplate(templateProvider: UriTemplateProvider) {
    val uriTemplateForTempo: UriTemplate?
    val uriTemplateForSites: UriTemplate?

    init {
        // Both keys share the same QNAME and differ only in rel, so the provider can return
        // either, both or neither template.
        uriTemplateForTempo = templateProvider.getUriTemplate(
            UriTemplateKey.builder(InternalRelatedActionLinkConstants.QNAME)
                .setRel(REL_TEMPO)
                .build()
        )
        uriTemplateForSites = templateProvider.getUriTemplate(
            UriTemplateKey.builder(InternalRelatedActionLinkConstants.QNAME)
                .setRel(REL_SITE)
                .build()
        )
    }

    fun getShareableLinkForSites(
        internalRelatedActionLink: InternalRelatedActionLink,
        siteUrlStub: String,
        pageUrlStub: String
    ): String? {
        // The sites link also needs the site and page stubs from the caller, so it fills four
        // placeholders where the tempo link fills two.
        return if (uriTemplateForSites == null) {
            null
        } else HashMap<String, Any>().run {
            this[SITE_URL_STUB] = siteUrlStub
            this[PAGE_URL_STUB] = pageUrlStub
            // The map keys must match the placeholder names in the template text; these two keys
            // are literals and are repeated in the tempo method.
            this["opaqueRecordRef"] = internalRelatedActionLink.opaqueRecordRef
            this["opaqueRelatedActionId"] = internalRelatedActionLink.opaqueRelatedActionId
            uriTemplateForSites.expand(this)
        }
    }

    /**
     * Returns null when no tempo template was supplied; the expanded string is returned as-is,
     * with no decoding.
     */
    fun getShareableLinkForTempo(internalRelatedActionLink: InternalRelatedActionLink): String? {
        return if (uriTemplateForTempo == null) {
            null
        } else HashMap<String, Any>().let {
            it["opaqueRecordRef"] = internalRelatedActionLink.opaqueRecordRef
            it["opaqueRelatedActionId"] = internalRelatedActionLink.opaqueRelatedActionId
            uriTemplateForTempo.expand(it)
        }
    }

    companion object {
        // rel used for obtaining FOR_TEMPO template for Internal Related Action Link context from the server
        private const val REL_TEMPO = "x-web-bookmark"

        // rel used for obtaining FOR_SITES template for Internal Related Action Link context from the server
        private const val REL_SITE = "x-web-bookmark-sites"

        // template placeholder names
        private const val SITE_URL_STUB = "siteUrlStub"
        private const val PAGE_URL_STUB = "pageUrlStub"
    }
}
