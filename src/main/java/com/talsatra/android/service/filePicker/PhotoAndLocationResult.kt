/*
 * Outcomes sent to the photo-and-location callback: with location, without location, or still
 * processing.
 */
package com.talsatra.android.service.filePicker

enum class PhotoAndLocationResult {
    COMPLETE_WITH_LOCATION, COMPLETE_WITHOUT_LOCATION, PHOTO_PROCESSING_IN_PROGRESS
}
