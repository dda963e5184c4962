package com.talsatra.android.ui

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context

private const val BYTES_IN_MB = 1024L * 1024L

/**
 * The device's memory state in megabytes, read from [ActivityManager.MemoryInfo].
 */
class TalsatraMemoryInfo(private val memoryInfo: ActivityManager.MemoryInfo) {
    val availableSystemMemoryMb: Long
        get() = memoryInfo.availMem / BYTES_IN_MB

    fun totalMemoryMb(): Long = memoryInfo.totalMem / BYTES_IN_MB

    fun thresholdMb(): Long = memoryInfo.threshold / BYTES_IN_MB

    fun lowMemory(): Boolean = memoryInfo.lowMemory
}

class TalsatraMemoryUsageUtil {
    companion object {
        /**
         * The trim levels at which the system is about to kill the app's process or the
         * foreground app itself is short of memory.
         */
        fun isCriticalMemoryLevel(level: Int): Boolean =
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ||
                level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE

        fun getAvailableMemory(context: Context): TalsatraMemoryInfo {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return TalsatraMemoryInfo(memoryInfo)
        }
    }
}
