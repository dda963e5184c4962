/*
 * Builds the download URL for a document image node in a JSON UI tree. extractLink takes the image
 * size and style from the parent component and turns the size into pixel dimensions from Android
 * dimension resources. It then picks one of three URI template keys and expands that template with
 * the node's opaque id and, when dimensions exist, a max width and height. Size FIT asks for no
 * dimensions and uses the document-image template. Among other sizes, AVATAR style selects the
 * viewport template and the avatar dimensions, and anything else uses the custom template.
 */
package com.talsatra.android.service.attachmentsExtractor

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DimenRes
import com.talsatra.android.R
import com.talsatra.uri.UriTemplate
import com.talsatra.uri.UriTemplateKey
import com.talsatra.uri.UriTemplateProvider
import com.torneno.core.expr.portable.cdt.DocumentImageConstants
import com.fasterxml.jackson.databind.JsonNode

/**
 * When uriTemplateProvider is null no template is found and every extractLink call returns null;
 * context serves only to resolve dimension resources.
 */
class DocumentImageUrlExtractor(
    val uriTemplateProvider: UriTemplateProvider?,
    val context: Context
) : ComponentUrlExtractor {

    /**
     * Example: parent {"#t":"ImageWrapper","style":"AVATAR"} with no imageSize gives size ICON,
     * the icon avatar pixel sizes and the viewport key. A null parent gives null size and style,
     * so there are no dimensions, the custom key is chosen, and the URL carries only the opaque
     * id.
     */
    override fun extractLink(node: JsonNode, parentComponent: JsonNode?, isInGrid: Boolean): String? {
        val imageSize = getParentImageSizeProp(parentComponent, isInGrid)
        val imageStyle = parentComponent?.get(STYLE_PROP)?.textValue()
        val imageDims = getImageDimensions(imageSize, imageStyle)
        val templateKey = getUriTemplateKey(imageSize, imageStyle)
        val template = uriTemplateProvider?.getUriTemplate(templateKey)
        val opaqueId = node.get(OPAQUE_ID_PROP)?.textValue()
        return getImageUrl(opaqueId, imageDims?.first, imageDims?.second, template)
    }

    /**
     * Given the component to which the document image belongs, return the image size that should be used.
     *
     * @param parentComponent Component to which image belongs
     * @param isInGrid Whether image is within a grid
     * @return Image size string
     */
    private fun getParentImageSizeProp(parentComponent: JsonNode?, isInGrid: Boolean): String? {
        var imageSize: String? = null

        // Without a parent component the size stays null.
        if (parentComponent != null) {
            val typeProp = parentComponent.get(COMPONENT_TYPE)
            // Image wrappers store size under imageSize and fall back to ICON only when it is
            // absent or not textual; an empty string is kept as is here.
            if (typeProp?.textValue() == IMAGE_WRAPPER) {
                val imageSizeProp = parentComponent.get(IMAGE_SIZE_PROP)
                imageSize = imageSizeProp?.textValue() ?: SIZE_ICON
            } else {
                val sizeProp = parentComponent.get(SIZE_PROP)
                imageSize = sizeProp?.textValue()

                // Other components use size, with ICON inside a grid and MEDIUM elsewhere
                // replacing a null or empty value.
                val defaultSize = if (isInGrid) DEFAULT_SIZE_GRID else DEFAULT_SIZE_IMAGE_FIELD
                if (imageSize.isNullOrEmpty()) {
                    imageSize = defaultSize
                }
            }
        }

        return imageSize
    }

    /**
     * Width and height come from one Pair, so either both limits are added or neither is.
     */
    private fun getImageUrl(opaqueId: String?, maxWidth: Int?, maxHeight: Int?, uriTemplate: UriTemplate?): String? {
        val uriParams = mutableMapOf<String, Any?>(OPAQUE_CONTENT_ID to opaqueId)
        if (maxWidth != null) {
            uriParams[ARG_MAX_WIDTH] = maxWidth
            uriParams[ARG_MAX_HEIGHT] = maxHeight
        }
        // Returns the expanded URL, or null when there is no template or expansion yields null.
        uriTemplate?.expand(uriParams)?.let { url ->
            return url
        }

        return null
    }

    /**
     * The defaults apply only when an argument is omitted; extractLink passes explicit values,
     * including null. FIT is tested first, so FIT with AVATAR still gets the document-image key.
     */
    private fun getUriTemplateKey(imageSize: String? = SIZE_FIT, imageStyle: String? = STYLE_STANDARD): UriTemplateKey {
        return if (imageSize == SIZE_FIT) {
            DOCUMENT_IMAGE_TEMPLATE_KEY
        } else if (imageStyle == STYLE_AVATAR) {
            VIEWPORT_TEMPLATE_KEY
        } else {
            CUSTOM_TEMPLATE_KEY
        }
    }

    /**
     * Returns the desired dimensions of the image as a pair with the first value being width and second being height.
     *
     * @param imageSize The pre-defined image size or null if no corresponding size could be found.
     * @param imageStyle The image style of AVATAR or STANDARD taken from the image wrapper that will impact the size
     * of the image that should be requested.
     */
    @Suppress("ReturnCount")
    private fun getImageDimensions(imageSize: String? = SIZE_FIT, imageStyle: String? = STYLE_STANDARD): Pair<Int, Int>? {
        // FIT requests the image with no size limit.
        if (imageSize == SIZE_FIT) {
            return null
        }

        // Null or unmapped sizes, such as "HUGE", give no dimensions, yet getUriTemplateKey still
        // selects the custom key for them.
        val dims = IMAGE_DIMENS_MAP[imageSize] ?: return null

        return dims.getDimens(imageStyle, context.resources)
    }

    /**
     * Holds the dimension resource ids for one named size, a standard and an avatar variant of
     * each side.
     */
    private class ImageDimens(
        @DimenRes val width: Int,
        @DimenRes val height: Int,
        @DimenRes val avatarWidth: Int,
        @DimenRes val avatarHeight: Int
    ) {

        /**
         * Resolves pixels when called, so the values follow the current resource configuration;
         * any style other than AVATAR, null included, uses the standard pair.
         */
        fun getDimens(style: String?, res: Resources): Pair<Int, Int> =
            if (STYLE_AVATAR == style) {
                Pair(res.getDimensionPixelSize(avatarWidth), res.getDimensionPixelSize(avatarHeight))
            } else {
                Pair(res.getDimensionPixelSize(width), res.getDimensionPixelSize(height))
            }
    }

    companion object {
        /**
         * JSON property names and the component type read from the parent component and the image
         * node.
         */
        private const val COMPONENT_TYPE = "#t"
        private const val SIZE_PROP = "size"
        private const val STYLE_PROP = "style"
        private const val OPAQUE_ID_PROP = "_opaqueId"
        private const val IMAGE_SIZE_PROP = "imageSize"
        private const val IMAGE_WRAPPER = "ImageWrapper"

        /**
         * Size and style values as they appear in component JSON; STANDARD serves only as a
         * parameter default.
         */
        private const val SIZE_FIT = "FIT"
        private const val SIZE_GALLERY = "GALLERY"
        private const val SIZE_ICON = "ICON"
        private const val SIZE_TINY = "TINY"
        private const val SIZE_SMALL = "SMALL"
        private const val SIZE_MEDIUM = "MEDIUM"
        private const val SIZE_LARGE = "LARGE"
        private const val STYLE_AVATAR = "AVATAR"

        private const val STYLE_STANDARD = "STANDARD"

        private const val DEFAULT_SIZE_IMAGE_FIELD = SIZE_MEDIUM
        private const val DEFAULT_SIZE_GRID = SIZE_ICON

        /**
         * The three template keys share the qualified name and media type and differ only in rel.
         */
        private val DOCUMENT_IMAGE_TEMPLATE_KEY = UriTemplateKey.builder(DocumentImageConstants.QNAME)
            .setType("application/vnd.talsatra.tv+json")
            .setRel("x-document-image")
            .build()
        private val VIEWPORT_TEMPLATE_KEY = UriTemplateKey.builder(DocumentImageConstants.QNAME)
            .setType("application/vnd.talsatra.tv+json")
            .setRel("x-viewport")
            .build()
        private val CUSTOM_TEMPLATE_KEY = UriTemplateKey.builder(DocumentImageConstants.QNAME)
            .setType("application/vnd.talsatra.tv+json")
            .setRel("x-custom")
            .build()

        /**
         * Parameter names passed to UriTemplate.expand.
         */
        private const val OPAQUE_CONTENT_ID = "opaqueContentId"
        private const val ARG_MAX_WIDTH = "maxWidth"
        private const val ARG_MAX_HEIGHT = "maxHeight"

        /**
         * FIT is deliberately absent, since it requests no limits; any size not listed here gets
         * no dimensions.
         */
        private val IMAGE_DIMENS_MAP = mapOf(
            SIZE_GALLERY to ImageDimens(
                R.dimen.modern_ui_image_gallery_width,
                R.dimen.modern_ui_image_gallery_height,
                R.dimen.modern_ui_image_gallery_avatar_width,
                R.dimen.modern_ui_image_gallery_avatar_height
            ),
            SIZE_ICON to ImageDimens(
                R.dimen.modern_ui_image_icon_width,
                R.dimen.modern_ui_image_icon_height,
                R.dimen.modern_ui_image_icon_avatar_width,
                R.dimen.modern_ui_image_icon_avatar_height
            ),
            SIZE_TINY to ImageDimens(
                R.dimen.modern_ui_image_tiny_width,
                R.dimen.modern_ui_image_tiny_height,
                R.dimen.modern_ui_image_tiny_avatar_width,
                R.dimen.modern_ui_image_tiny_avatar_height
            ),
            SIZE_SMALL to ImageDimens(
                R.dimen.modern_ui_image_small_width,
                R.dimen.modern_ui_image_small_height,
                R.dimen.modern_ui_image_small_avatar_width,
                R.dimen.modern_ui_image_small_avatar_height
            ),
            SIZE_MEDIUM to ImageDimens(
                R.dimen.modern_ui_image_medium_width,
                R.dimen.modern_ui_image_medium_height,
                R.dimen.modern_ui_image_medium_avatar_width,
                R.dimen.modern_ui_image_medium_avatar_height
            ),
            SIZE_LARGE to ImageDimens(
                R.dimen.modern_ui_image_large_width,
                R.dimen.modern_ui_image_large_height,
                R.dimen.modern_ui_image_large_avatar_width,
                R.dimen.modern_ui_image_large_avatar_height
            )
        )
    }
}
