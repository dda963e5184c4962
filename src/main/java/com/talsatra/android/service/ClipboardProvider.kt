package com.talsatra.android.service

import android.app.Application
import android.content.ClipboardManager
import android.content.Context

/**
 * The system clipboard, for the screens that copy text to it.
 */
class ClipboardProvider(private val application: Application) {
    val clipboard: ClipboardManager
        get() = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}
