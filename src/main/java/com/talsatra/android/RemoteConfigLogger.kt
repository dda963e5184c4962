/*
 * Contract for logging Remote Config values, either every known key or only the keys reported as
 * updated.
 */
package com.talsatra.android

interface RemoteConfigLogger {
    fun logAllConfigValues()
    fun logUpdatedConfigValues(updatedKeys: Set<String>)
}
