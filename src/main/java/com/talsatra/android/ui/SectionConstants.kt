package com.talsatra.android.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Paddings and text size of the sections of the error details screen.
 */
object SectionConstants {
    val TITLE_BOTTOM_PADDING = Modifier.padding(bottom = 4.dp)
    val CONTENT_BOTTOM_PADDING = Modifier.padding(bottom = 16.dp)
    val FONT_SIZE_XSMALL = 12.sp
}
