/*
 * Builds a throwable whose message joins a location with the session, site, server, smooth
 * recovery and form type state, so one message records that state at the point it is created.
 */
package com.talsatra.android.model

/**
 * With location "Main" and server null, the message starts "Main -> Session initialized: true,
 * ..." and prints "Server: null".
 */
class AndroidProcessDeathException(location: String,
                                   isSessionInitialized: Boolean,
                                   siteInitialized: Boolean,
                                   server: String?,
                                   smoothRecoveryEnabledForActivity: Boolean,
                                   formType: String?) : Throwable(
        location +
        " -> Session initialized: $isSessionInitialized, " +
        "Site initialized: $siteInitialized, " +
        "Server: $server " +
        "SmoothRecoveryEnabledForActivity: $smoothRecoveryEnabledForActivity, " +
        "formType: $formType"
)
