/*
 * Finds the first ScrollView in a view tree by depth-first search, checking the view itself and
 * then each child in index order, and reports whether the context's current configuration is
 * landscape.
 */
package com.talsatra.android.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

fun findScrollView(view: View): ScrollView? {
    if (view is ScrollView) {
        return view
    }

    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val result = findScrollView(view.getChildAt(i))
            if (result != null) {
                return result
            }
        }
    }
    return null
}

fun isLandscape(context: Context): Boolean =
    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
