/*
 * Holds the values for one site page in a single immutable data class with no logic, so equality,
 * hashCode and copy cover all ten properties.
 */
package com.talsatra.android.model

import com.talsatra.android.react.modules.ReactReevaluationRequest

/**
 * Only offlineFormUuid and pendingReevaluationRequests may be null; every other property must be
 * supplied non-null.
 */
data class SitePageUiData(val offlineFormUuid: String?,
                          val reactUi: String,
                          val formUrl: String,
                          val notifyOfflineIncompatibility: Boolean,
                          val isAction: Boolean,
                          val isRecovered: Boolean,
                          val pendingReevaluationRequests: List<ReactReevaluationRequest>?,
                          val showPrintToPdfMenuOption: Boolean,
                          val isPullToRefresh: Boolean,
                          val offlineFormNextSaveRequestId: Long)
