/*
 * Caches the Firebase installation id in memory after the first successful asynchronous fetch and
 * answers later calls synchronously from that cache. On a cache miss the callback runs from the
 * task's completion listener. On failure only an error is logged and the callback is never
 * invoked. Calls made before the first result arrives each start their own fetch.
 */
package com.talsatra.android.service

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations

import javax.inject.Singleton

import timber.log.Timber

@Singleton
open class FirebaseInstallationIdProvider {
    private var firebaseInstallationId: String? = null

    open fun get(callback: FirebaseIdCallback) {
        if (firebaseInstallationId != null) {
            callback.onComplete(firebaseInstallationId!!)
        } else {
            FirebaseInstallations.getInstance().id.addOnCompleteListener { task: Task<String> ->
                if (task.isSuccessful) {
                    firebaseInstallationId = task.result
                    callback.onComplete(task.result ?: "")
                } else {
                    Timber.e(task.exception, "Failed to get firebase installation id.")
                }
            }
        }
    }

    fun interface FirebaseIdCallback {
        fun onComplete(id: String)
    }
}
