package com.talsatra.android.model

/**
 * The priority of a task.
 */
enum class Priority {
    LOW,
    NORMAL,
    HIGH
}
