package com.talsatra.android.service.http

/**
 * The server refuses this app: its alert title and message are shown to the user as they are.
 */
class RestrictedServerAccessException(val alertTitle: String, val alertMessage: String) :
    Exception(alertMessage)
