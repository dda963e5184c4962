/*
 * Decrypts incoming push data, turns it into a notification for a known account, and reacts to
 * task links. showNotification reads the key, iv and payload entries and decrypts them through
 * decryptPayload. It then parses a PushNotification and posts a notification built by
 * buildNotification, whose tap opens LinksToAppActivity through buildIntentForLink. After posting,
 * refreshTaskFeed schedules a task-feed refresh and offline task download when the link matches
 * the session's task template and belongs to the current account, and an analytics event is
 * recorded. Any failure along the way is logged through Timber and ends processing without
 * rethrowing.
 */
package com.talsatra.android

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.talsatra.android.background.OfflineFormType
import com.talsatra.android.background.OfflineFormsDownloadWorker
import com.talsatra.android.database.SitesTaskRepository
import com.talsatra.android.model.Account
import com.talsatra.android.model.PushNotification
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FileService
import com.talsatra.android.service.PendingIntentFlagProvider
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.tracing.TalsatraPerformanceService
import com.talsatra.android.ui.LinksToAppActivity
import com.talsatra.android.utils.Debouncer

import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class DefaultPushNotificationService @Inject constructor(
    private val cryptographer: FirebaseCryptographer,
    private val context: Context,
    private val preferences: TalsatraPreferences,
    private val accountsProvider: AccountsProvider,
    private val fileService: FileService,
    private val session: SessionManager,
    private val analyticsService: AnalyticsService,
    private val performanceService: TalsatraPerformanceService,
    private val sitesTaskRepository: SitesTaskRepository
) : PushNotificationService {
    /**
     * One instance per service, so every call to refreshTaskFeed hands its work to the same
     * debouncer under the same key.
     */
    private val debouncer: Debouncer = Debouncer()

    override fun showNotification(data: Map<String, String?>?) {
        // Null or empty data maps, and maps missing the key, iv or payload entry, are dropped
        // without logging.
        if (data == null || data.isEmpty()) {
            return
        }
        val encryptedSecretKey = data[KEY_PRIVATE_KEY]
        val iv = data[KEY_VECTOR]
        if (encryptedSecretKey == null || iv == null) {
            return
        }
        val encryptedPayload = data[KEY_PAYLOAD] ?: return

        // A decryption error is logged and turned into an empty string, which the isEmpty check
        // below treats like a payload that decrypted to nothing.
        val payloadString = try {
            decryptPayload(encryptedPayload, iv, encryptedSecretKey)
        } catch (e: Exception) {
            Timber.e(e, "Cannot decrypt the payload")
            ""
        }

        if (payloadString.isEmpty()) {
            return
        }

        try {
            val notificationModel = PushNotification.fromJson(payloadString)
            // Pushes for users or servers not held by accountsProvider are dropped silently;
            // nothing is posted or logged.
            if (accountsProvider.containsAccount(notificationModel.user, notificationModel.serverHost)) {
                // The id comes from the link's hash, so a second push with the same link replaces
                // the earlier notification instead of adding another.
                val notificationId = notificationModel.link.hashCode()
                // Downloaded synchronously before posting; a failed or absent avatar gives null
                // and the notification goes out without a large icon.
                val avatar = fetchAvatar(notificationModel)
                NotificationManagerCompat.from(context).notify(
                    notificationId,
                    buildNotification(
                        notificationModel.title,
                        notificationModel.body,
                        notificationModel.link,
                        notificationModel.user,
                        avatar
                    )
                )
                // Runs after notify, so an exception here or in the metric call is caught below
                // while the notification stays shown.
                refreshTaskFeed(notificationModel.user, notificationModel.serverHost, notificationModel.link)
                logPushNotificationMetric(notificationModel.link)
            }
        } catch (e: Exception) {
            Timber.e(e.message)
        }
    }

    private fun logPushNotificationMetric(notificationModelLink: String) {
        // Links matching the session's task URI template are counted as task pushes, all others as
        // not_a_task.
        if (session.processTaskUriTemplate!!.matches(notificationModelLink)) {
            analyticsService.logPushNotificationsEvent(TASK)
        } else {
            analyticsService.logPushNotificationsEvent(NOT_A_TASK)
        }
    }

    private fun buildNotification(
        title: String,
        content: String,
        link: String,
        user: String,
        avatar: Bitmap?
    ): Notification {
        // The fixed package string checked against INTERNAL_APPS picks the accent color: if it is
        // absent from the set, the welcome screen background is used; otherwise app_primary_color
        // is used.
        val notificationBackgroundColor: Int = if (isBrandedApp()) {
            context.resources.getColor(R.color.welcome_screen_background)
        } else {
            ContextCompat.getColor(context, R.color.app_primary_color)
        }
        // Posts to the channel named by default_channel_id; sound and defaults come from the
        // user's preferences, and auto-cancel removes the notification once tapped.
        val builder: NotificationCompat.Builder = NotificationCompat
            .Builder(context, context.resources.getString(R.string.default_channel_id))
            .setSmallIcon(R.drawable.talsatra_notification)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title))
            .setColor(notificationBackgroundColor)
            .setAutoCancel(true)
            .setContentIntent(buildIntentForLink(Uri.parse(link), user))
            .setSound(preferences.notificationRingtone)
            .setDefaults(preferences.notificationDefaults)

        avatar?.let {
            builder.setLargeIcon(it)
        }

        return builder.build()
    }

    private fun isBrandedApp(): Boolean {
        return !INTERNAL_APPS.contains("com.talsatra.usf")
    }

    private fun buildIntentForLink(link: Uri, user: String): PendingIntent {
        val pushIntent = Intent(
            context,
            LinksToAppActivity::class.java
        ).apply {
            // The user travels as EXTRA_USER next to the link so LinksToAppActivity can open the
            // link for that account.
            data = link
            putExtra("EXTRA_USER", user)

            // User has just clicked notification, so the link has not been processed yet.
            putExtra("LINK_PROCESSED", false)
            action = Intent.ACTION_VIEW
        }

        // Every notification shares request code 2, but Intents with different data URIs are not
        // equal under Intent.filterEquals, so distinct links keep distinct PendingIntents.
        return PendingIntent.getActivity(
            context,
            /* requestCode */
            2,
            pushIntent,
            PendingIntentFlagProvider().pendingIntentFlags
        )
    }

    private fun fetchAvatar(model: PushNotification): Bitmap? {
        return try {
            if (model.hasAvatar()) {
                fileService.downloadAvatar(Uri.parse(model.avatar))
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e.message)
            null
        }
    }

    private fun decryptPayload(encryptedPayLoad: String, iv: String, encryptedSecretKey: String): String {
        // Unpadded decryption is tried first and only a GeneralSecurityException triggers the
        // padded attempt; other exceptions, and any from the padded attempt, propagate to
        // showNotification.
        return try {
            cryptographer.decryptPayloadWithoutPadding(encryptedPayLoad, iv, encryptedSecretKey)
        } catch (e: GeneralSecurityException) {
            // Fall back to the padded payload decryption
            cryptographer.decryptPayload(encryptedPayLoad, iv, encryptedSecretKey)
        }
    }

    private fun refreshTaskFeed(user: String, serverHost: String, link: String) {
        // A refresh needs all three: an initialized session, a push for the current account, and a
        // link matching the task template; any other push leaves the feeds untouched.
        if (session.isInitialized &&
            isNotificationForCurrentAccount(user, serverHost, accountsProvider.currentAccount)
        ) {
            if (session.processTaskUriTemplate!!.matches(link)) {
                // Work goes to the debouncer under TASK_DOWNLOAD_DEBOUNCE_KEY with a delay of
                // TASK_DOWNLOAD_DELAY_SEC, that is 3 seconds.
                debouncer.debounce(
                    TASK_DOWNLOAD_DEBOUNCE_KEY,
                    { refreshTaskFeedsAndDownloadNewOfflineTasks() },
                    TASK_DOWNLOAD_DELAY_SEC.toLong(),
                    TimeUnit.SECONDS
                )
            }
        }
    }

    /**
     * This method should only be used by the debouncer.
     * It refreshes both the standard and offline task feed.
     */
    private fun refreshTaskFeedsAndDownloadNewOfflineTasks() {
        Timber.d("Refreshing current task feed and offline task feed")
        sitesTaskRepository.fetchDefaultTempoTasks()
        sitesTaskRepository.fetchDefaultTasks()
        OfflineFormsDownloadWorker.queueOneTimeWorker(
            OfflineFormType.TASK,
            false,
            accountsProvider,
            performanceService
        )
    }

    private fun isNotificationForCurrentAccount(user: String, serverHost: String?, currentAccount: Account?): Boolean {
        // A null current account never matches; otherwise both user and server must match through
        // Account's own comparisons.
        return currentAccount != null && currentAccount.isSameUser(user) && currentAccount.isSameServer(serverHost)
    }

    companion object {
        /**
         * Entry names in the push data map holding the initialization vector, the encrypted key
         * and the encrypted payload.
         */
        private const val KEY_VECTOR = "iv"
        private const val KEY_PRIVATE_KEY = "key"
        private const val KEY_PAYLOAD = "payload"
        /**
         * Event values passed to logPushNotificationsEvent.
         */
        private const val TASK = "task"
        private const val NOT_A_TASK = "not_a_task"
        /**
         * Read only by isBrandedApp.
         */
        private val INTERNAL_APPS: Set<String> = setOf(
            "com.talsatra.android",
            "com.talsatra.android.ci",
            "com.talsatra.android.devtest",
            "com.talsatra.android.intune",
            "com.talsatraEarlyAccess.android",
            "com.talsatra.daily",
            "com.talsatra.weekly",
            "com.hardcoded.android",
            "com.hardcodedtemposso.android",
            "com.hardcodedsitessso.android",
            "com.hardcodedsites.android",
            "com.kioskTestsso.android",
            "com.kioskTest.android",
            "com.talsatra.dailyrc"
        )
        private const val TASK_DOWNLOAD_DEBOUNCE_KEY = "OFFLINE_TASK_DOWNLOAD"
        private const val TASK_DOWNLOAD_DELAY_SEC = 3
    }
}
