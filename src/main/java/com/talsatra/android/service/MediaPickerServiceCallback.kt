/*
 * Receives picker results as a request code and an Intent, null when cancelled.
 */
package com.talsatra.android.service

import android.content.Intent

fun interface MediaPickerServiceCallback {
    fun onMediaPickerResult(requestCode : Int, data: Intent?)
}
