/*
 * Produces a shareable link string for a site page from a link object, using one template
 * requested by its rel when the object is built. The result is the expanded template, URL-decoded
 * as UTF-8. It is null when the link, its url stub, its page stub or the template is missing.
 */
package com.talsatra.uri

import com.talsatra.android.service.http.UriTemplateExpander
import com.torneno.core.expr.portable.cdt.SiteDataFabricInsightsLinkConstants
import com.torneno.type.cdt.SiteDataFabricInsightsLink
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class SiteDataFabricInsightsShareLinkTemplate(
    templateProvider: UriTemplateProvider
) {
    private val siteDataFabricInsightsShareTemplate: UriTemplate? = templateProvider.getUriTemplate(URI_TEMPLATE_KEY)

    fun getShareLink(link: SiteDataFabricInsightsLink?): String? = if (link?.urlStub == null || link.pageUrlStub == null || siteDataFabricInsightsShareTemplate == null) {
        null
    } else {
        // Unlike the form Uri builder, the path gets no empty-string default and is passed through
        // as it is. The decoded string is returned without being parsed into a Uri.
        UriTemplateExpander(siteDataFabricInsightsShareTemplate)
            .expand(URL_STUB, link.urlStub, PAGE_URL_STUB, link.pageUrlStub, PATH, link.path)
            .let { URLDecoder.decode(it, StandardCharsets.UTF_8.toString()) }
    }

    companion object {
        private const val URL_STUB = "urlStub"
        private const val PAGE_URL_STUB = "pageUrlStub"
        private const val PATH = "path"

        // rel used for obtaining FOR_SITES template for this context from the server
        private const val REL_DATA_REQUEST_SITE_PAGE = "x-sites-app-page-bookmark-with-context"

        // key of the URI template obtained from the server
        private val URI_TEMPLATE_KEY: UriTemplateKey = UriTemplateKey.builder(SiteDataFabricInsightsLinkConstants.QNAME)
            .setRel(REL_DATA_REQUEST_SITE_PAGE)
            .build()
    }
}
