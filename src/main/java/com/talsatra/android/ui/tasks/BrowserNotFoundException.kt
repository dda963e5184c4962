package com.talsatra.android.ui.tasks

/**
 * Thrown when the browser that the app's configuration names is not installed.
 */
class BrowserNotFoundException : Exception()
