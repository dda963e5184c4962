package com.talsatra.android.service

import com.talsatra.android.model.AndroidProcessDeathWrapperException

/**
 * This class is responsible for tracking all logging for event fires that occur during the restoration
 * of app state. */
open class AppStateRestorationLogger(val analyticsService: AnalyticsService) {

  /** Tracks if we are currently running the cycle of restoring app state. [startSmoothRecoveryMode]
   * will turn this flag on */
  private var smoothRecoveryMode = false

  open fun startSmoothRecoveryMode() {
    smoothRecoveryMode = true
  }

  open fun resetSmoothRecoveryMode() {
    smoothRecoveryMode = false
  }

  open fun logProcessDeathException(throwable: Throwable) {
    // Exceptions are always logged. The flag only records whether recovery mode was on when this
    // was called.
    analyticsService.logErrorToFirebase(AndroidProcessDeathWrapperException(throwable, smoothRecoveryMode))
  }

  open fun logAppStateRestoreStatus(offlineEnabled: Boolean, formType: String, success: Boolean) {
    /* Be sure to check if smoothRecoveryMode is on before logging an event,
     * and if it is not enabled do not take any action. */
    if (!smoothRecoveryMode) {
      return
    }

    analyticsService.logAppStateRestoredOnLaunch(success, formType, offlineEnabled)
    // A restore status is logged at most once per recovery cycle. Later calls do nothing until
    // startSmoothRecoveryMode runs again.
    resetSmoothRecoveryMode()
  }

  val smoothRecoveryModeForTest: Boolean
    get() = smoothRecoveryMode
}
