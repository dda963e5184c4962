/*
 * Pairs an optional bitmap with an optional color int, with equality and copy coming from the data
 * class.
 */
package com.talsatra.android.model

import android.graphics.Bitmap

data class ColoredBitmap(val bitmap: Bitmap?, val color: Int?)
