package com.talsatra.android.service

import android.content.Context
import android.net.Uri

import com.talsatra.android.background.OfflineSubmissionWorker
import com.talsatra.android.model.SiteData

import javax.inject.Inject

/**
 * Loads the site api bootstrap URL and does some initial load work on suite site
 */
open class LoadSiteService @Inject constructor(
        private val sitesService: SitesService,
        private val customFontDownloadManager: CustomFontDownloadManager,
        private val countDownLatchProvider: CountDownLatchProvider,
        private val context: Context,
        private val session: SessionManager,
        private val firebaseRegistrationService: FirebaseRegistrationService
) {
    @Throws(InterruptedException::class)
    open fun initialize(baseSiteBootstrapUri: Uri, siteUrlStub: String): SiteData {
        // Must run first, because the session values read below are populated by this call.
        sitesService.initializeCurrentSite(baseSiteBootstrapUri, siteUrlStub, context)

        // Wait for the custom typefaces to finish downloading
        if (session.customTypefaceConfigs != null) {
            // Count of 1, so a single countDown from the download manager releases the wait.
            val countDownLatch = countDownLatchProvider.getCountDownLatch(1)
            customFontDownloadManager.downloadCustomTypefaces(countDownLatch, session.customTypefaceConfigs!!)
            // Blocks the calling thread until the fonts finish. Throws InterruptedException if the
            // thread is interrupted while waiting.
            countDownLatch.await()
        }

        OfflineSubmissionWorker.queueOfflineSubmissionWorker()

        // Register the current firebase token
        firebaseRegistrationService.registerCurrentToken()

        // Reads the navigation layout from the session after the site has been initialized.
        return SiteData(session.navigationLayout)
    }
}
