package com.talsatra.android.service

import android.content.Context
import com.talsatra.android.service.DefaultCustomTabsLauncher.CustomTabData

/**
 * Opens a web page in a browser tab over the app, in the site's branding.
 */
interface CustomTabsLauncher {
    fun launchUrl(context: Context, customTabData: CustomTabData)
}
