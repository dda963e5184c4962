/*
 * Builds Material snackbars from either a literal message or a string resource, and passes each
 * through one shared helper that sets the message text to white before handing the snackbar back
 * to the caller.
 */
package com.talsatra.android.utils

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.talsatra.usf.R
import com.google.android.material.snackbar.Snackbar

fun createSnackbar(parent: View, message: String, duration: Int): Snackbar {
    val snackbar = Snackbar.make(parent, message, duration)
    return fixTextColor(snackbar)
}

fun createSnackbar(parent: View, @StringRes messageResource: Int, duration: Int): Snackbar {
    val snackbar = Snackbar.make(parent, messageResource, duration)
    return fixTextColor(snackbar)
}

// Forces the snackbar message text to white
private fun fixTextColor(snackbar: Snackbar): Snackbar {
    val text = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    // The message TextView is found by the snackbar_text id inside the snackbar's own view; the !!
    // throws if that lookup returns null.
    text!!.setTextColor(Color.WHITE)
    return snackbar
}
