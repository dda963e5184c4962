/*
 * Draws the standard back-arrow icon with a localized content description for accessibility
 * services; it only draws and handles no clicks itself.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talsatra.android.R

@Composable
internal fun BackNavigationIcon() {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = stringResource(R.string.data_sync_screen_back_navigation_description)
    )
}
