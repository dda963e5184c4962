/*
 * Builds the React Native native modules and view managers from injected services and keeps the
 * last built lists readable. createNativeModules replaces the shared field helper and stores the
 * offline-form and file-picker modules in companion state. That state is shared by every instance
 * of the package and holds the result of the most recent call on any of them.
 * notifyPendingTasksUpdated and filePickerModule read that state, so they do nothing or return
 * null until a build has run. createViewManagers works on its own and reuses one video preview
 * cache held by this instance.
 */
package com.talsatra.android.react

import android.content.Context
import androidx.collection.ArrayMap

import com.talsatra.android.database.AccountDataDbProvider
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.react.components.ReactVideo
import com.talsatra.android.react.components.RecordNewsViewManager
import com.talsatra.android.react.modules.ActivityChainingModule
import com.talsatra.android.react.modules.AnalyticsModule
import com.talsatra.android.react.modules.AuthModule
import com.talsatra.android.react.modules.BannerModule
import com.talsatra.android.react.modules.BarcodeModule
import com.talsatra.android.react.modules.BaseTalsatraModule
import com.talsatra.android.react.modules.DataTypesModule
import com.talsatra.android.react.modules.DocumentViewerModule
import com.talsatra.android.react.modules.FilePickerModule
import com.talsatra.android.react.modules.GeolocationModule
import com.talsatra.android.react.modules.HandleJsErrorModule
import com.talsatra.android.react.modules.ImageDownloaderModule
import com.talsatra.android.react.modules.ImageViewerModule
import com.talsatra.android.react.modules.KeyboardModule
import com.talsatra.android.react.modules.LinksNavigationModule
import com.talsatra.android.react.modules.NetworkActivityIndicatorModule
import com.talsatra.android.react.modules.OfflineFormModule
import com.talsatra.android.react.modules.OpenSettingsModule
import com.talsatra.android.react.modules.ReactFormActionsModule
import com.talsatra.android.react.modules.ReactNetworkMonitoringModule
import com.talsatra.android.react.modules.ToastManager
import com.talsatra.android.react.modules.UriTemplatesModule
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.ActiveOfflineFormsTracker
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FeedService
import com.talsatra.android.service.FileManager
import com.talsatra.android.service.FormService
import com.talsatra.android.service.IntentProvider
import com.talsatra.android.service.ReactActivityTracker
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.offline.OfflineEvaluatorController
import com.talsatra.android.ui.BaseTalsatraActivity
import com.talsatra.android.ui.FieldHelper
import com.talsatra.android.ui.MediaMetadataService
import com.talsatra.android.ui.adapters.FeedAdapterFactory
import com.talsatra.android.ui.authdata.AuthDataManager
import com.talsatra.android.ui.fragments.dialogFragments.react.TalsatraDatePickerDialogModule
import com.talsatra.android.ui.fragments.dialogFragments.react.TalsatraTimePickerDialogModule
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import javax.inject.Inject
import javax.inject.Provider

import org.springframework.http.client.ClientHttpRequestFactory

/**
 * Every dependency arrives through the injected constructor, and two arrive as Provider so the
 * modules that receive them can ask for instances when needed. Being open, a subclass can override
 * the notification hook and the file-picker accessor.
 */
open class TalsatraReactPackage @Inject constructor(
    private val mediaMetadataService: MediaMetadataService,
    private val session: SessionManager,
    private val intentProvider: IntentProvider,
    private val accountsProvider: AccountsProvider,
    private val reactActivityTracker: ReactActivityTracker,
    private val formService: FormService,
    private val analyticsService: AnalyticsService,
    private val offlineFormManagerFactory: OfflineFormManagerFactory,
    private val fileManager: FileManager,
    private val feedService: FeedService,
    private val feedAdapterFactory: FeedAdapterFactory,
    private val loadEntryAvatarTaskProvider: Provider<LoadListAvatarsHelper>,
    private val accountDataDbProvider: AccountDataDbProvider,
    private val requestFactoryProvider: Provider<ClientHttpRequestFactory>,
    private val offlineEvaluatorController: OfflineEvaluatorController,
    private val activeOfflineFormsTracker: ActiveOfflineFormsTracker,
    private val toastManager: ToastManager,
    private val authDataManager: AuthDataManager,
    ) : ReactPackage {
    /**
     * Owned by this package instance and passed to each ReactVideo it creates, so repeated
     * createViewManagers calls share the same cache entries.
     */
    private val videoPreviewCache = ArrayMap<String, Any>()
    /**
     * Holds the list from the most recent createNativeModules call; it is empty until then, and
     * only this class can replace it.
     */
    var nativeModules: List<NativeModule> = emptyList()
        private set
    var viewManagers: List<ViewManager<*, *>> = emptyList()
        private set

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Assigned before any module is built, so the shared helper's activityContext resolves to
        // this context instead of the null it starts with.
        reactFieldHelper = getFieldHelper(reactContext)
        offlineFormModule = OfflineFormModule(
            reactContext,
            offlineFormManagerFactory,
            offlineEvaluatorController
        )
        // Qualified with Companion because the instance property of the same name is read-only.
        // This writes the shared static slot, so a later call on any instance overwrites the
        // module an earlier call stored.
        Companion.filePickerModule = FilePickerModule(
            reactContext,
            intentProvider,
            fileManager,
            accountDataDbProvider,
            accountsProvider
        )
        // The offline-form and file-picker entries are the same objects kept in companion state,
        // so calls made through those statics reach the modules React Native registered. The
        // non-null assertions hold because both were assigned just above.
        nativeModules = listOf(
            NetworkActivityIndicatorModule(reactContext),
            LinksNavigationModule(reactContext, session),
            DataTypesModule(reactContext, session),
            UriTemplatesModule(reactContext, session),
            AuthModule(
                reactContext,
                accountsProvider,
                intentProvider,
                authDataManager
            ),
            BaseTalsatraModule(reactContext, reactActivityTracker),
            ActivityChainingModule(reactContext, formService, session, analyticsService),
            KeyboardModule(reactContext),
            GeolocationModule(reactContext),
            OpenSettingsModule(reactContext, intentProvider),
            AnalyticsModule(reactContext, analyticsService, offlineFormManagerFactory),
            HandleJsErrorModule(reactContext),
            offlineFormModule!!,
            ImageDownloaderModule(reactContext, requestFactoryProvider, fileManager),
            ReactFormActionsModule(reactContext),
            ReactNetworkMonitoringModule(reactContext),
            BannerModule(reactContext, toastManager),
            BarcodeModule(reactContext, intentProvider),
            ImageViewerModule(reactContext),
            Companion.filePickerModule!!,
            DocumentViewerModule(reactContext),
            TalsatraDatePickerDialogModule(reactContext),
            TalsatraTimePickerDialogModule(reactContext)
        )
        return nativeModules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        viewManagers = listOf(
            RecordNewsViewManager(session, feedService, feedAdapterFactory, loadEntryAvatarTaskProvider),
            ReactVideo(videoPreviewCache, mediaMetadataService)
        )
        return viewManagers
    }

    open fun notifyPendingTasksUpdated() {
        // Copied into a local because the companion var can be reassigned, so the safe call runs
        // on one stable read. It is a no-op until createNativeModules has run.
        val offlineFormModule = offlineFormModule
        offlineFormModule?.notifyPendingTasksUpdated()
    }

    /**
     * Exposes the private companion field read-only; it is null before the first
     * createNativeModules call on any instance.
     */
    open val filePickerModule: FilePickerModule? get() = Companion.filePickerModule

    companion object {
        private var filePickerModule: FilePickerModule? = null
        private var offlineFormModule: OfflineFormModule? = null
        /**
         * The helper's activityContext asserts the captured context is non-null on each read. The
         * default helper built with null therefore throws NullPointerException if read before
         * createNativeModules replaces it.
         */
        private fun getFieldHelper(context: ReactApplicationContext?): FieldHelper<BaseTalsatraActivity> =
            object : FieldHelper<BaseTalsatraActivity>() {
                override val activityContext: Context
                    get() = context!!
            }
        /**
         * JvmStatic gives Java callers a static getter, while the setter stays private to this
         * class.
         */
        @JvmStatic
        var reactFieldHelper: FieldHelper<BaseTalsatraActivity> = getFieldHelper(null)
            private set
    }
}
