package com.talsatra.android.service

import android.app.Activity

// Disables taking screenshots on the recents (a.k.a. "overview") screen
class ScreenSecurityDisableScreenshotService : ScreenSecurityService {
    override fun onActivityCreate(activity: Activity) {
        // Set once at creation, so the resume and pause hooks have nothing to do.
        activity.setRecentsScreenshotEnabled(false)
    }

    override fun onActivityResume(activity: Activity) {}
    override fun onActivityPause(activity: Activity) {}
}
