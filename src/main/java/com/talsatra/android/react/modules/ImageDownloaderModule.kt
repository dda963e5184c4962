/*
 * Serves image URLs to React Native as local file URIs, downloading each one into the cache file
 * that FileManager maps its URL to when that file is not already present. getImageData checks the
 * cache file first and resolves the promise at once on a hit. On a miss it runs downloadImage on
 * the RxJava io scheduler and resolves or rejects the promise from that subscription.
 * downloadImage builds a GET from a fresh ClientHttpRequestFactory, tags its headers for offline
 * use, and streams a successful body into the file through the overridable copyStreamToFile.
 */
package com.talsatra.android.react.modules

import android.net.Uri
import com.talsatra.android.service.FileManager
import com.talsatra.android.service.http.TalsatraRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URI
import javax.inject.Provider
import org.springframework.http.HttpMethod
import org.springframework.http.HttpStatus
import org.springframework.http.client.ClientHttpRequestFactory
import timber.log.Timber

@ReactModule(name = "ImageDownloaderModule")
open class ImageDownloaderModule(
    reactContext: ReactApplicationContext,
    private val requestFactoryProvider: Provider<ClientHttpRequestFactory>,
    private val fileManager: FileManager
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "ImageDownloaderModule"
    }

    @ReactMethod
    fun getImageData(
        url: String,
        offlineEnabled: Boolean,
        nativeContainerId: String?,
        isPullToRefresh: Boolean?,
        onDownloadCompletePromise: Promise
    ) {
        // The cache file is both the existence check and the download target, so both paths
        // resolve the same file URI.
        val cacheFile = fileManager.getCacheFile(Uri.parse(url))

        if (cacheFile.exists()) {
            Timber.d("Image already exists $url")
            onDownloadCompletePromise.resolve(cacheFile.toURI().toString())
        } else {
            Completable.fromCallable {
                downloadImage(url, cacheFile, offlineEnabled, isPullToRefresh)
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        Timber.d("Image download successful $url")
                        onDownloadCompletePromise.resolve(cacheFile.toURI().toString())
                    },
                    { e ->
                        Timber.d("Error when fetching image $url")
                        // Any failure from downloadImage, including the IOException for a non-2xx
                        // status, reaches JavaScript as a promise rejection.
                        onDownloadCompletePromise.reject(e)
                    }
                )
        }
    }

    @Throws(IOException::class)
    private fun downloadImage(url: String, file: File, offlineEnabled: Boolean, isPullToRefresh: Boolean?) {
        val request = requestFactoryProvider.get().createRequest(URI(url), HttpMethod.GET)
        request.headers.add("Accept-Language", "")
        if (offlineEnabled) {
            TalsatraRequest.markAsOfflineFormAttachment(request.headers)
        }
        if (offlineEnabled && isPullToRefresh != true) {
            TalsatraRequest.markAsAlwaysUseCachedResponse(request.headers)
            // this use case is taking a pull to refresh into account. On pull to refresh,
            // we want to fetch the renewed resources.
        }
        val response = request.execute()
        try {
            // series() groups status codes, so any 2xx passes, while a 304 or a 404 throws before
            // anything is written to the file.
            if (response.statusCode.series() != HttpStatus.Series.SUCCESSFUL) {
                throw IOException("Unexpected status ${response.statusCode} for $url")
            }
            try {
                copyStreamToFile(file, response.body)
            } catch (e: Exception) {
                // Deleting a partly written file keeps a later exists() check in getImageData from
                // treating it as a cached image.
                file.delete()
                throw e
            }
        } finally {
            // The response is closed in every case, including the status failure and the copy
            // failure above.
            response.close()
        }
    }

    @Throws(IOException::class)
    open fun copyStreamToFile(file: File, inputStream: InputStream) {
        file.outputStream().use { inputStream.copyTo(it) }
    }
}
