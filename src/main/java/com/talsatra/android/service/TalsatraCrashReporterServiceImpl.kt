/*
 * Builds and launches a crash report email: sendEmailReport reads the log file as UTF-8 text,
 * prefixes device and app details, wraps the ACTION_SEND intent in a chooser and starts it from
 * the activity. The log file is deleted afterward whether or not the chooser could be started.
 */
package com.talsatra.android.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talsatra.android.R
import com.google.common.base.Charsets
import com.google.common.io.Files
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class TalsatraCrashReporterServiceImpl @Inject constructor() : TalsatraCrashReporterService {
  companion object {
    const val CRASH_REPORT_EMAIL_RECIPIENT = "reports@vendor.example"
    private const val CONTENT_TYPE_EMAIL = "message/rfc822"
  }

  /* This generates string to be prepended to the email, contains additional phone information to help
   * debug.
   */
  private fun getFormatedPhoneDetails(context: Context): String {
    // If the package lookup throws, the version line reads Unknown instead of failing the report.
    val appVersion = try {
      context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
      "Unknown"
    }
    val deviceInformation = """
      ====== Device Information ======
      Phone Model: ${Build.MODEL}
      Manufacturer: ${Build.MANUFACTURER}
      Brand: ${Build.BRAND}
      Android Version: ${Build.VERSION.RELEASE}
      Talsatra Version: $appVersion
      Talsatra Internal Build Number: 25.4.1 (Build 49112791)
      
      
    """
    // trimIndent strips the common indentation and the blank first and last lines, keeping the
    // inner empty lines so the error cause header follows after a gap.
    return deviceInformation.trimIndent()
  }

  /* Method to create intent and pass strings into it.*/
  fun createEmailCrashReportIntent(logText: String, subject: String, phoneDetails: String): Intent {
    return Intent(Intent.ACTION_SEND)
      .putExtra(Intent.EXTRA_SUBJECT, subject)
      .putExtra(Intent.EXTRA_EMAIL, arrayOf(CRASH_REPORT_EMAIL_RECIPIENT))
      .putExtra(Intent.EXTRA_TEXT, phoneDetails + "====== Error Cause ======\n" + logText)
      .setType(CONTENT_TYPE_EMAIL)
  }

  override fun sendEmailReport(logFile: File, act: Activity) {
    try {
      val logText = Files.toString(logFile, Charsets.UTF_8)
      val subject = act.getString(R.string.send_crash_email_title)
      act.startActivity(
        Intent.createChooser(
          createEmailCrashReportIntent(logText, subject, getFormatedPhoneDetails(act)),
          act.getString(R.string.send_crash_app_chooser)
        )
      )
    } catch (e: Exception) {
      Timber.e(e, "Unable to send email with crash log details.")
    } finally {
      // Runs in finally, so the log file is removed even when reading it or starting the chooser
      // fails.
      deleteLogFile(logFile)
    }
  }

  override fun deleteLogFile(logFile: File) {
    try {
      logFile.delete()
    } catch (e: Exception) {
      Timber.e(e, "Unable to delete crash log file.")
    }
  }
}
