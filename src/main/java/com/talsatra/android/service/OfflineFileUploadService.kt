/*
 * Uploads one file as a multipart form POST to the given URL, refusing to start when the network
 * receiver reports offline. The current account's multipart CSRF token travels as a request
 * header, and the part's MIME type is looked up from the file path. The response is checked by a
 * legacy form error handler and then turned into an InlineFileUploadResponse by an extractor.
 */
package com.talsatra.android.service

import com.talsatra.android.model.InlineFileUploadResponse
import com.talsatra.android.service.http.ClientOfflineException
import com.talsatra.android.service.http.InlineFileUploadResponseExtractor
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory
import com.talsatra.android.service.okhttp.OkHttpClientHttpResponse
import com.talsatra.android.service.receivers.NetworkChangeReceiver
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Performs the file upload requests necessary for any file uploads directly to Talsatra.
 */
class OfflineFileUploadService @Inject constructor(
    private val okHttpClientFactory: TalsatraOkHttpClientFactory,
    private val receiver: NetworkChangeReceiver,
    private val accountsProvider: AccountsProvider
) {

    @Throws(IOException::class)
    fun upload(file: File, overrideFileName: String?, uploadUrl: String): InlineFileUploadResponse {
        // Only the OFFLINE status stops the call, and it does so before any client, account or
        // request work is done.
        if (receiver.networkStatus == NetworkChangeReceiverImpl.NetworkStatus.OFFLINE) {
            throw ClientOfflineException()
        }

        val client = okHttpClientFactory.get()

        val currentAccount = accountsProvider.getCurrentAccount()
        // Requires a current account that has a token: a null account or null token ends the call
        // with a NullPointerException before anything is sent.
        val talsatraMultipartCsrfToken = currentAccount?.talsatraMultipartCsrfToken!!

        // A path whose MIME type cannot be resolved likewise fails here with a
        // NullPointerException.
        val mimeType = MediaTypes.getMimeType(file.absolutePath)!!
        val fileRequestBody = RequestBody.create(mimeType.toMediaTypeOrNull(), file)
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(PARAMETER_FILE, overrideFileName ?: file.name, fileRequestBody)
                .build()
        val request = Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .addHeader(CSRF_TOKEN_HEADER, talsatraMultipartCsrfToken)
                .build()
        val response = OkHttpClientHttpResponse(FirebasePerfOkHttpClient.execute(client.newCall(request)))

        val errorHandler = LegacyFormSubmissionResponseErrorHandler(true)
        // This runs before extraction, so an error response reaches handleError before any data is
        // read from it.
        if (errorHandler.hasError(response)) {
            errorHandler.handleError(response)
        }

        return InlineFileUploadResponseExtractor().extractData(response)
    }

    companion object {
        private const val PARAMETER_FILE = "file"
        private const val CSRF_TOKEN_HEADER = "X-TALSATRA-MP-CSRF-TOKEN"
    }
}
