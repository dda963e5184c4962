/*
 * Shows the inflated offline_banner XML layout inside Compose through AndroidView and removes it
 * from composition once it is tapped. A remembered boolean is the only link between the two: the
 * click listener set in the view factory clears it, and the next recomposition skips the
 * AndroidView.
 */
package com.talsatra.android.ui.compose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import com.talsatra.android.R

/**
 * Composable that shows a banner which is hidden once it is clicked
 */
@Composable
fun OfflineBanner() {
    val visible = remember { mutableStateOf(true) }
    if (visible.value) {
        AndroidView(
                factory = { context: Context ->
                    val banner =
                            LayoutInflater.from(context).inflate(R.layout.offline_banner, null)
                    banner.setOnClickListener {
                        // The state lives only in remember, so hiding lasts only while this
                        // composable stays in composition; a fresh entry shows the banner again.
                        visible.value = false
                    }
                    banner
                }, modifier = Modifier.fillMaxWidth()
                .testTag("offline_banner")
        )
    }
}
