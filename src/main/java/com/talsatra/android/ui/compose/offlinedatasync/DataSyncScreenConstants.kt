/*
 * Fixed sizes for laying out the offline data sync screen: dp values for the tablet box, paddings
 * and spacing, one sp heading size, and a plain layout weight.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the offline data sync screen.
 */
object DataSyncScreenConstants {
    val TABLET_BOX_WIDTH = 480.dp
    val TABLET_BOX_HEIGHT = 640.dp
    val COLUMN_PADDING = 24.dp
    const val SPACER_WEIGHT = 1f
    val NETWORK_INFO_TEXT_PADDING = 16.dp
    val SPACER_HEIGHT = 16.dp
    val TEXT_BOTTOM_PADDING = 8.dp
    val DATA_SYNC_HEADING_FONT_SIZE = 20.sp
    val DIVIDER_VERTICAL_PADDING = 16.dp
}
