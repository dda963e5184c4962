/*
 * Describes a site page or group read from JSON by Jackson, nesting further pages through
 * children. Unknown JSON keys are ignored and every field defaults to null. Two checks read its
 * fields: one looks up an offline flag in the foreign attributes, and the other compares the
 * object type with the interface type.
 */
package com.talsatra.android.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import javax.xml.namespace.QName

@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverableSitePage (

    @JsonProperty(value = "name") var name: String? = null,
    @JsonProperty(value = "description") var description: String? = null,
    @JsonProperty(value = "icon") var icon: String? = null,
    @JsonProperty(value = "objectType") var objectType: String? = null,
    @JsonProperty(value = "objectUuid") var objectUuid: String? = null,
    @JsonProperty(value = "urlStub") var urlStub: String? = null,
    @JsonProperty(value = "pageWidth") var pageWidth: String? = null,

    @JsonProperty(value = "foreignAttributes") var foreignAttributes: Map<QName, String>? = null,

    @JsonProperty(value = "isGroup") var isGroup: Boolean? = null,
    @JsonProperty(value = "children") var children: List<DiscoverableSitePage>? = null) {

    fun isOfflineEnabled(): Boolean {
        // QName.valueOf on a plain name gives an empty namespace, so only attribute keys without a
        // namespace match; toBoolean is true only for "true" in any case, so "yes", a missing key
        // or a null map all give false.
        return foreignAttributes?.get(QName.valueOf(OFFLINE))?.toBoolean() ?: false
    }

    fun isInterface(): Boolean {
        // Exact match on the full qualified name in {namespace}local form, so a different
        // namespace, a different case or a null object type gives false.
        return objectType == INTERFACE_OBJECT_TYPE
    }

    companion object {
        const val OFFLINE = "offline"
        const val INTERFACE_OBJECT_TYPE = "{http://www.talsatra.com/ae/types/2009}Interface"
    }
}
