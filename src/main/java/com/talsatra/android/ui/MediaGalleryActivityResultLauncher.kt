package com.talsatra.android.ui

/**
 * Single entry point for opening the visual media picker.
 */
interface MediaGalleryActivityResultLauncher {
    /**
     * Launches the visual media picker.
     */
    fun startVisualMediaPicker()
}
