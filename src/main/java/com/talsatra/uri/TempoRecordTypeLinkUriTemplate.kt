/*
 * Expands one template, requested by the record rel when the object is built, into a record URL
 * from a type link's url stub and view, returning null when no template was supplied.
 */
package com.talsatra.uri

import com.torneno.core.expr.portable.cdt.TempoRecordTypeLinkConstants
import com.torneno.type.cdt.TempoRecordTypeLink

class TempoRecordTypeLinkUriTemplate(templateProvider: UriTemplateProvider) {
    private val recordsTemplate: UriTemplate? = templateProvider.getUriTemplate(URI_TEMPLATE_KEY)

    fun getRecordUri(value: TempoRecordTypeLink): String? = if (recordsTemplate == null) {
        null
    } else {
        // The map keys are the template's placeholder names, so renaming a constant changes which
        // placeholder receives the value.
        HashMap<String, Any>().let {
            it[URL_STUB] = value.urlstub
            it[VIEW] = value.view
            recordsTemplate.expand(it)
        }
    }

    companion object {
        // URL placeholder name
        private const val URL_STUB = "urlStub"
        private const val VIEW = "view"

        // URI template rel
        private const val REL_RECORD = "x-web-bookmark"

        // key of the URI template obtained from the server
        val URI_TEMPLATE_KEY = UriTemplateKey.builder(TempoRecordTypeLinkConstants.QNAME)
            .setRel(REL_RECORD)
            .build()
    }
}
