package com.talsatra.android.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs an action once the calls for its key have stopped for the given delay: each call for a key
 * cancels the action still waiting for that key and schedules the new one.
 */
class Debouncer {
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val delayedActions = ConcurrentHashMap<Any, ScheduledFuture<*>>()

    fun debounce(key: Any, action: () -> Unit, delay: Long, unit: TimeUnit) {
        var scheduled: ScheduledFuture<*>? = null
        scheduled = scheduler.schedule({
            try {
                action()
            } finally {
                delayedActions.remove(key, scheduled)
            }
        }, delay, unit)
        delayedActions.put(key, scheduled)?.cancel(false)
    }
}
