/*
 * Implements RemoteConfigLogger with empty methods, so nothing gets logged.
 */
package com.talsatra.android

class NoOpRemoteConfigLogger : RemoteConfigLogger {
    override fun logAllConfigValues() {}

    override fun logUpdatedConfigValues(updatedKeys: Set<String>) {}
}
