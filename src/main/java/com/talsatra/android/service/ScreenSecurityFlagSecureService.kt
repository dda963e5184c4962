package com.talsatra.android.service

import android.app.Activity
import android.view.WindowManager

// Sets the FLAG_SECURE Window flag while the activity is paused and clears it again on resume
class ScreenSecurityFlagSecureService : ScreenSecurityService {

    /**
     * Cleared while visible so screenshots work in the foreground.
     */
    override fun onActivityResume(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onActivityPause(activity: Activity) {
        // Set when leaving the foreground so the recents thumbnail hides the content; the mask
        // touches only FLAG_SECURE.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    // Do nothing on create for FLAG_SECURE implementation
    override fun onActivityCreate(activity: Activity) {}
}
