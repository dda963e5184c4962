/*
 * Reports whether the device looks rooted by combining the Crashlytics root check, a scan for su
 * binaries and superuser files at fixed paths, and a lookup of known root manager packages.
 */
package com.talsatra.android.rootdetection

import android.content.Context
import com.google.firebase.crashlytics.internal.common.CommonUtils
import java.io.File
import timber.log.Timber

class RootDetector {
  companion object {
    private val COMMON_SU_PATHS = arrayOf(
      "/data/local/su",
      "/data/local/bin/su",
      "/data/local/xbin/su",
      "/sbin/su",
      "/su/bin/su",
      "/system/app/Superuser.apk",
      "/system/xbin/su",
      "/system/bin/failsafe/su",
      "/system/bin/su",
      "/system/sd/xbin/su"
    )
    private val COMMON_ROOT_APPS = arrayOf(
      "com.topjohnwu.magisk",
      "eu.chainfire.supersu",
      "com.koushikdutta.superuser",
      "com.noshufou.android.su",
      "me.phh.superuser"
    )

    @JvmStatic
    fun isRooted(context: Context): Boolean {
      // The || chain short-circuits, so the later checks run only while the earlier ones report
      // false.
      return CommonUtils.isRooted() || checkSuBinaries() || hasRootManagerSystemApp(context)
    }

    private fun checkSuBinaries(): Boolean {
      for (path in COMMON_SU_PATHS) {
        if (File(path).exists()) {
          return true
        }
      }
      return false
    }

    private fun hasRootManagerSystemApp(context: Context): Boolean {
      for (appId in COMMON_ROOT_APPS) {
        try {
          context.packageManager.getApplicationInfo(appId, 0)
          return true
        } catch (e: Exception) {
          Timber.e(e, "Could not get application info from package manager for root detection.")
        }
      }
      return false
    }
  }
}
