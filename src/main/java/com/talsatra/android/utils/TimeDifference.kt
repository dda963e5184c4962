package com.talsatra.android.utils

import android.content.res.Resources
import com.talsatra.android.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The time from [from] to [to] in its largest whole unit: days, else hours, else minutes (at least
 * one minute); "" without resources.
 */
fun humanizeTimeDifference(from: Date, resources: Resources?, to: Date): String {
    if (resources == null) {
        return ""
    }
    val millis = maxOf(to.time - from.time, 0L)
    val days = TimeUnit.MILLISECONDS.toDays(millis).toInt()
    if (days > 0) {
        return resources.getQuantityString(R.plurals.time_difference_days, days, days)
    }
    val hours = TimeUnit.MILLISECONDS.toHours(millis).toInt()
    if (hours > 0) {
        return resources.getQuantityString(R.plurals.time_difference_hours, hours, hours)
    }
    val minutes = maxOf(TimeUnit.MILLISECONDS.toMinutes(millis).toInt(), 1)
    return resources.getQuantityString(R.plurals.time_difference_minutes, minutes, minutes)
}
