/*
 * Opens a URL in a Custom Tab, choosing which browser package receives the intent. A browser named
 * in CustomTabData is looked up in a fixed name-to-package table. With no name given, the package
 * manager is probed for apps that handle web VIEW intents and also export the custom tabs service.
 * launchUrl resolves the package first, then builds the intent: the toolbar color comes from
 * branding, and getBitmap renders a tinted close icon. It pins the intent to the chosen package,
 * drops an analytics breadcrumb and launches. getPackageNameToUse calls
 * hasSpecializedHandlerIntents to decide whether the system default handler may win.
 */
package com.talsatra.android.service

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.TextUtils

import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.talsatra.android.R
import com.talsatra.android.model.Branding
import com.talsatra.android.ui.tasks.BrowserNotFoundException
import com.google.common.annotations.VisibleForTesting
import com.google.common.collect.Lists

import javax.inject.Inject

import timber.log.Timber

class DefaultCustomTabsLauncher @Inject constructor(val analyticsService: AnalyticsService): CustomTabsLauncher {
    /**
     * The four package ids below LOCAL_PACKAGE are tried by getPackageNameToUse in the order
     * STABLE, BETA, DEV, LOCAL, after the default handler.
     */
    companion object {
        private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"
        private const val STABLE_PACKAGE = "com.android.chrome"
        private const val BETA_PACKAGE = "com.chrome.beta"
        private const val DEV_PACKAGE = "com.chrome.dev"
        /**
         * Keys are matched exactly and case-sensitively against CustomTabData.defaultBrowser. A
         * name missing here makes launchUrl throw BrowserNotFoundException rather than fall back
         * to probing.
         */
        private val BROWSER_PACKAGE_MAP: Map<String, String> = mapOf(
                "chrome" to STABLE_PACKAGE,
                "firefox" to "org.mozilla.firefox",
                "opera" to "com.opera.browser",
                "access" to "com.good.gdgma",
                "airwatch" to "com.airwatch.browser",
                "citrix" to "com.citrix.browser.droid",
                "maas360" to "com.fiberlink.maas360.android.securebrowser",
                "edge" to "com.microsoft.emmx",
                "mobileIron" to "com.mobileiron",
        )
    }

    override fun launchUrl(context: Context, customTabData: CustomTabData) {
        val branding = customTabData.branding
        // A named browser skips the installed-app probing entirely, so whether that package is
        // installed or supports custom tabs is not checked here.
        val packageNameToUse = if (customTabData.defaultBrowser != null) {
            val browserPackage = BROWSER_PACKAGE_MAP[customTabData.defaultBrowser]
            if (browserPackage == null) {
                Timber.e("Browser ${customTabData.defaultBrowser} was not found in map")
                throw BrowserNotFoundException()
            }
            browserPackage
        } else {
            // May be null when no installed app supports custom tabs.
            getPackageNameToUse(context)
        }

        Timber.d("Launching browser: $packageNameToUse")

        // Falls back to the app's primary dark color when branding is null or has no navigation
        // bar color.
        val defaultActionBarColor: Int = branding?.navigationBarColor ?: ContextCompat.getColor(context, R.color.app_primary_dark_color)

        val customTabsIntentBuilder = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(defaultActionBarColor)

        // White is the default tint for the close icon.
        val toolbarItemColor = branding?.activeColor ?: Color.WHITE
        val backArrowDrawable = getBitmap(R.drawable.baseline_arrow_back_24, context, toolbarItemColor)
        // If the drawable cannot be loaded, the builder keeps its own default close button.
        if (backArrowDrawable != null) {
            customTabsIntentBuilder.setCloseButtonIcon(backArrowDrawable)
        }
        val customTabsIntent = customTabsIntentBuilder.build()
        // A null package leaves the intent unpinned, so the system resolves it normally.
        if (packageNameToUse != null) {
            customTabsIntent.intent.`package` = packageNameToUse
        }

        // Leaves a breadcrumb with the host being opened in the custom tab
        analyticsService.dropBreadCrumb("DefaultCustomTabsLauncher", "launchUrl", "Opening browser: ${customTabData.uri.host}")
        customTabsIntent.launchUrl(context, customTabData.uri)
    }

    /**
     * Rasterizes a drawable at its intrinsic size into an ARGB_8888 bitmap. SRC_IN makes every
     * drawn pixel take the given color while keeping its alpha, so a black arrow tinted white
     * comes out as a white arrow on transparency.
     */
    private fun getBitmap(@DrawableRes drawableResource: Int, context: Context, color: Int): Bitmap? {
        val vectorDrawable = ContextCompat.getDrawable(context, drawableResource)
        return if (vectorDrawable == null) {
            null
        } else {
            val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds must match the canvas before draw; a drawable's bounds start empty, and it
            // would otherwise draw nothing.
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

            vectorDrawable.draw(canvas)
            return bitmap
        }
    }

    private fun getPackageNameToUse(context: Context): String? {
        val pm = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        var defaultViewHandlerPackageName: String? = null
        if (defaultViewHandlerInfo != null && defaultViewHandlerInfo.activityInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
        }

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = Lists.newArrayList<String>()
        // Keeps each VIEW handler whose own package also resolves a service for the custom tabs
        // action.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        if (packagesSupportingCustomTabs.isEmpty()) {
            return null
        } else return if (packagesSupportingCustomTabs.size == 1) {
            packagesSupportingCustomTabs[0]
        } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                && !hasSpecializedHandlerIntents(context, activityIntent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            defaultViewHandlerPackageName
        } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            STABLE_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            BETA_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            DEV_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            LOCAL_PACKAGE
        } else null
    }

    /**
     * Returns true once any handler's resolved filter declares both data authorities and data
     * paths and has activity info; such a handler is registered for specific URLs rather than all
     * links. Runtime exceptions from the package manager are logged and treated as false.
     */
    private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
        try {
            val handlers: List<ResolveInfo> = context
                    .packageManager
                    .queryIntentActivities(
                            intent,
                            PackageManager.GET_RESOLVED_FILTER)
            if (handlers.size == 0) {
                return false
            }
            for (resolveInfo in handlers) {
                val filter = resolveInfo.filter
                if (filter == null) continue
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
                if (resolveInfo.activityInfo == null) continue
                return true
            }
        } catch (e: RuntimeException) {
            Timber.e("Exception while getting specialized handlers")
        }
        return false
    }

    @VisibleForTesting
    fun getBrowserPackage(): Map<String, String> {
        return BROWSER_PACKAGE_MAP
    }

    /**
     * A null defaultBrowser means the package is picked by probing installed apps.
     */
    class CustomTabData(val uri: Uri, val branding: Branding?, val defaultBrowser: String?)
}
