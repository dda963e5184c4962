package com.talsatra.android.service

import android.app.Activity

// Whenever a new activity is created, an implementation of this service should add the desired privacy
// measure to the activity (e.g. via the FLAG_SECURE Window flag).
interface ScreenSecurityService {
    /**
     * Implementations receive every activity's create, resume and pause callbacks.
     */
    fun onActivityCreate(activity: Activity)
    fun onActivityResume(activity: Activity)
    fun onActivityPause(activity: Activity)
}
