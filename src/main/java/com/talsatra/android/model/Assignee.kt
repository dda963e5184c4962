package com.talsatra.android.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A user or group a task is assigned to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Assignee(
    var id: String? = null,
    var displayName: String? = null
)
