package com.talsatra.android.service

import android.app.PendingIntent

/**
 * The flags the app's PendingIntents are made with: an existing one is updated with the new
 * intent's extras, and none can be changed by the app that receives it (required from Android 12).
 */
class PendingIntentFlagProvider {
    val pendingIntentFlags: Int
        get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
