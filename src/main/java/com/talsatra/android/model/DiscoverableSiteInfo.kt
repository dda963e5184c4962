package com.talsatra.android.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A site the user can open: its name, URL stub and pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverableSiteInfo(
    @JsonProperty(value = "name") var name: String? = null,
    @JsonProperty(value = "urlStub") var urlStub: String? = null,
    @JsonProperty(value = "pages") var pages: List<DiscoverableSitePage>? = null
)
