package com.talsatra.android.utils

import android.app.Activity
import android.widget.Toast
import com.talsatra.android.R

/**
 * Tells the user that an action has completed and opened no form.
 */
fun Activity.showActionCompletedToast() {
    Toast.makeText(this, R.string.action_completed, Toast.LENGTH_SHORT).show()
}
