package com.talsatra.android.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The server's answer to a sign-in token exchange: who signed in, the site the sign-in was for,
 * the parameter that signs the user in to that site, and the sites the user may open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VerificationResult(
    @JsonProperty(value = "identity") var identity: String? = null,
    @JsonProperty(value = "siteUrlStub") var siteUrlStub: String? = null,
    @JsonProperty(value = "signinParameter") var signinParameter: String? = null,
    @JsonProperty(value = "discoverableSites") var discoverableSites: List<DiscoverableSitePage> = emptyList()
)
