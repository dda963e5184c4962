/*
 * Builds an Android Uri for a site page from a link object by expanding one template requested
 * when the object is built. The public method unwraps the link into its url stub, page stub and
 * path. The private overload does the expansion, URL-decodes the result as UTF-8 and parses it,
 * returning null when the template is missing.
 */
package com.talsatra.uri

import android.net.Uri
import com.talsatra.android.service.http.UriTemplateExpander
import com.torneno.core.expr.portable.cdt.SiteDataFabricInsightsLinkConstants
import com.torneno.type.cdt.SiteDataFabricInsightsLink
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class SiteDataFabricInsightsLinkTemplate(templateProvider: UriTemplateProvider) {
    private val siteDataFabricInsightsTemplate: UriTemplate? = templateProvider.getUriTemplate(URI_TEMPLATE_KEY)

    private fun getFormUri(siteUrlStub: String, pageUrlStub: String, path: String?): Uri? = if (siteDataFabricInsightsTemplate == null) {
        null
    } else {
        // A null path is passed as an empty string, so the path placeholder always receives a
        // value.
        val url = UriTemplateExpander(siteDataFabricInsightsTemplate)
            .expand(URL_STUB, siteUrlStub, PAGE_URL_STUB, pageUrlStub, PATH, path ?: "")
        // Percent escapes in the expanded string, such as %2F, become their characters (/) before
        // parsing; a literal + also becomes a space.
        URLDecoder.decode(url, StandardCharsets.UTF_8.toString()).let { Uri.parse(it) }
    }

    fun getFormUri(link: SiteDataFabricInsightsLink?): Uri? {
        // A null link returns null before the template is used.
        link ?: return null
        return getFormUri(link.urlStub, link.pageUrlStub, link.path)
    }

    companion object {

        private const val URL_STUB = "urlStub"
        private const val PAGE_URL_STUB = "pageUrlStub"
        private const val PATH = "path"

        // rel used for obtaining FOR_SITES template for this context from the server
        private const val REL_DATA_REQUEST_SITE_PAGE = "x-data-request-site-page"

        // key of the URI template obtained from the server
        val URI_TEMPLATE_KEY: UriTemplateKey = UriTemplateKey.builder(SiteDataFabricInsightsLinkConstants.QNAME)
            .setRel(REL_DATA_REQUEST_SITE_PAGE)
            .build()
    }
}
