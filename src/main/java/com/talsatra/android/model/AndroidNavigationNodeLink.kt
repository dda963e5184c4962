/*
 * Holds one navigation link read from JSON by Jackson: a label and three URL stubs, each of which
 * stays null when its key is absent.
 */
package com.talsatra.android.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fields are picked up whatever their visibility, and unknown JSON keys are skipped instead of
 * failing the read.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class AndroidNavigationNodeLink (
    @JsonProperty(value = "label") var label: String? = null,
    @JsonProperty(value = "pageUrlStub") var pageUrlStub: String? = null,
    @JsonProperty(value = "groupUrlStub") var groupUrlStub: String? = null,
    @JsonProperty(value = "baseUrlStub") var baseUrlStub: String? = null
) {

    /**
     * Trims leading and trailing whitespace; a missing label stays null rather than becoming an
     * empty string.
     */
    fun getSanitizedLabel(): String? = label?.trim()

}
