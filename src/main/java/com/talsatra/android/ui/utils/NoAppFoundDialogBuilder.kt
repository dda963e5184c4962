package com.talsatra.android.ui.utils

import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import com.talsatra.android.R
import com.talsatra.android.ui.fragments.GenericAlertDialogFragment

/**
 * The message shown when no app on the device can do what the user picked: pick from the gallery
 * (showsGalleryContent) or take or choose another file.
 */
fun getDialog(showsGalleryContent: Boolean, resources: Resources): DialogFragment {
    val message = if (showsGalleryContent) R.string.no_app_found_gallery_message else R.string.no_app_found_message
    return GenericAlertDialogFragment.GenericAlertDialogFragmentBuilder(
        resources.getString(R.string.no_app_found_title),
        resources.getString(message)
    )
        .positiveLabelButton(resources.getString(R.string.ok))
        .create()
}
