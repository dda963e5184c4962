package com.talsatra.android.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The icons of the error details screen's bar.
 */
fun getBackIcon(): ImageVector = Icons.Default.ArrowBack

fun getShareIcon(): ImageVector = Icons.Default.Share
