package com.talsatra.android.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.torneno.type.cdt.Site
import com.torneno.type.json.JsonObject

/**
 * A site the user can open: its name, URL stub and pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverableSiteInfo(
    @JsonProperty(value = "name") var name: String? = null,
    @JsonProperty(value = "urlStub") var urlStub: String? = null,
    @JsonProperty(value = "pages") var pages: List<DiscoverableSitePage>? = null
) {
    companion object {
        /**
         * The site's name and URL stub, read from the site value the server lists; its pages
         * are not part of that value.
         */
        fun fromCdt(site: Site): DiscoverableSiteInfo {
            val json: Any = site.toJsonObject()
            return DiscoverableSiteInfo(
                name = JsonObject.optString(json, "name"),
                urlStub = JsonObject.optString(json, "urlStub")
            )
        }
    }
}
