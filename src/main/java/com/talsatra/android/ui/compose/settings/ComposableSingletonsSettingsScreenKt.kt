/*
 * Holds reusable composable lambdas: a back-arrow icon whose "Back" text serves as its content
 * description, and three lazy-list item bodies that each render one settings section (developer,
 * notifications and diagnostics).
 */
package com.talsatra.android.ui.compose.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal val lambda_1: @Composable () -> Unit = {
    Icon(
        Icons.Default.ArrowBack,
        "Back"
    )
}

internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    DeveloperSection()
}

internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    NotificationsSection()
}

internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    DiagnosticsSection()
}
