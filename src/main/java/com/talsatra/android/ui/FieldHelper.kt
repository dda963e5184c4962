package com.talsatra.android.ui

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.talsatra.android.model.forms.ComponentCreator
import com.talsatra.android.ui.tasks.TaskHolder

/**
 * Gives the fields of a form what they need from the screen that shows them: the screen, its task
 * holder, the field for an id, and the dialogs the fields show. A screen overrides the parts it
 * has; this helper itself has no fields and no task holder.
 */
abstract class FieldHelper<ActivityType : FragmentActivity> {

    open fun getActivity(): ActivityType? = null

    /**
     * The context to build the fields' views and dialogs with.
     */
    open val activityContext: Context?
        get() = getActivity()

    open fun getTaskHolder(): TaskHolder<ActivityType>? = null

    /**
     * The field with the id, or null when the form has none.
     */
    open fun getFieldForId(id: String): ComponentCreator? = null

    /**
     * The dialog a field shows under the id, or null when none of the fields does.
     */
    open fun getFieldDialog(id: Int): Dialog? = null
}
