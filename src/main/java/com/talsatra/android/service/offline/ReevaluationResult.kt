package com.talsatra.android.service.offline

/**
 * What the offline evaluator gave for a reevaluation: the result type, the new ui, an action to
 * take and, for an error result, the error.
 */
data class ReevaluationResult(
    val resultType: String,
    val ui: String?,
    val action: String?,
    val e: Exception?
)
