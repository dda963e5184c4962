/*
 * Shared spacing and title size for the settings sections, held as ready Modifier values so every
 * section pads alike, for example 16 dp on three sides and 8 dp below.
 */
package com.talsatra.android.ui.compose.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Paddings and sizes shared by the settings sections.
 */
object StyleConstants {
    val sectionPadding = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    val titleFontSize = 14.sp
    val titlePadding = Modifier.padding(vertical = 8.dp)
    val preferenceSummaryTextPadding = Modifier.padding(bottom = 8.dp)
}
