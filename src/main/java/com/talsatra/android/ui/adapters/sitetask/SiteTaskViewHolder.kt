/*
 * Fills one row of a site-task list from a SiteTaskListItem and supplies selection details for the
 * recyclerview-selection library. The constructor caches the row's views from the binding. bind
 * must run before getItemDetails, because it sets the lateinit task that both the details and the
 * tap listeners read. bind turns the item and the branding into the row's assignee, due-date,
 * star, dimming, download and warning states, and forwards taps to itemTapped or starTapped
 * together with the index it was given.
 */
package com.talsatra.android.ui.adapters.sitetask

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.talsatra.android.Dates
import com.talsatra.android.R
import com.talsatra.android.databinding.SiteTaskItemBinding
import com.talsatra.android.model.Branding
import com.talsatra.android.model.SiteTask
import com.talsatra.android.model.SiteTaskListItem
import com.talsatra.android.utils.TimeZoneProvider
import com.talsatra.android.utils.humanizeTimeDifference
import java.util.Calendar

class SiteTaskViewHolder(
    viewBinding: SiteTaskItemBinding,
    private val dates: Dates,
    private val itemTapped: (SiteTask, Int) -> Unit,
    private val starTapped: (SiteTask, Int) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Set on every bind. Until the first bind, reading it from getItemDetails or a listener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var task: SiteTask

    private val taskItemView: View = viewBinding.taskItem
    private val taskTitle: TextView = viewBinding.taskTitle
    private val dueValue: TextView = viewBinding.dueDate
    private val dueIcon: ImageView = viewBinding.dueDateIcon
    private val receivedValue: TextView = viewBinding.receivedDate
    private val assigneesValue: TextView = viewBinding.assigneesValue
    private val taskIcon: ImageView = viewBinding.taskIcon
    private val starToggle: ImageView = viewBinding.starToggle
    private val downloadIndicator: ProgressBar = viewBinding.siteTaskProgressBar
    private val warningIcon: ImageView = viewBinding.entryWarning
    private val warningGuideLine: Guideline = viewBinding.warningGuideline
    private val assigneeGroup: Group = viewBinding.assigneeGroup

    private val selectGroup: Group = viewBinding.selectGroup

    fun bind(
        index: Int,
        item: SiteTaskListItem,
        branding: Branding,
        customTypeface: Typeface?,
    ) {
        task = item.task

        val disabled = item.isDisabled
        val disableActions = item.disableActions
        val currentCal = Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone())
        val appContext = dueValue.context
        val resources: Resources? = appContext?.resources

        // Only a task with exactly one assignee whose isUser is true counts as a person. A null
        // isUser counts as false, and zero or two assignees give the group icon.
        val isPerson = when {
            task.assignees.size != 1 -> false
            else -> task.assignees[0].isUser == true
        }

        if (customTypeface != null) {
            taskTitle.typeface = customTypeface
            dueValue.typeface = customTypeface
            receivedValue.typeface = customTypeface
            assigneesValue.typeface = customTypeface
        }

        taskIcon.setImageResource(if (isPerson) R.drawable.person_blue else R.drawable.people_3_blue)
        taskTitle.text = task.name
        receivedValue.text = item.relativeTimeDisplay
        assigneesValue.text = task.assignees.map { it.displayName }.joinToString(", ")
        // Names are listed only for group tasks; a single user shows just the person icon.
        assigneeGroup.isVisible = !isPerson

        // With no due date, both the label and the icon are hidden, and the label is cleared so
        // recycled rows show no stale text.
        if (task.dueDate == null) {
            dueValue.text = ""
            dueValue.isVisible = false
            dueIcon.isVisible = false
        } else {
            // Either the overdue flag or a due time earlier than now in the device time zone gives
            // the overdue label. For example, a due time one minute in the past is overdue even if
            // the flag is false.
            if (task.overdue || task.dueDate!!.before(currentCal.time)) {
                dueValue.text = resources?.getString(R.string.entry_overdue_time)
                dueValue.isVisible = true
                dueIcon.setImageResource(R.drawable.task_deadline_overdue)
                dueIcon.isVisible = true
            } else {
                // Only future due dates reach this branch, so the countdown runs from now to the
                // deadline.
                val countdown = humanizeTimeDifference(currentCal.time, resources, task.dueDate!!)
                dueValue.text = resources?.getString(R.string.entry_deadline_time, countdown)
                dueValue.isVisible = true
                dueIcon.setImageResource(R.drawable.task_deadline)
                dueIcon.isVisible = true
            }
        }
        // Listeners are set again on each bind so that a recycled row reports its current index.
        // The task is read when the tap happens.
        taskItemView.setOnClickListener {
            itemTapped(task, index)
        }

        // The star can't be tapped if either the item is disabled or its actions are disabled.
        starToggle.isEnabled = !disabled && !disableActions

        if (task.starred) {
            starToggle.setImageResource(R.drawable.baseline_star_24)
            starToggle.setColorFilter(
                ContextCompat.getColor(
                    dueValue.context,
                    R.color.star_color,
                ),
            )
        } else {
            starToggle.setImageResource(R.drawable.outline_star_border_24)
            starToggle.setColorFilter(
                ContextCompat.getColor(
                    dueValue.context,
                    R.color.overflow_icon_color,
                ),
            )
        }

        starToggle.setOnClickListener {
            starTapped(task, index)
        }

        // Legacy-form tasks are dimmed like disabled ones but stay enabled, so they can still be
        // tapped.
        if (disabled) {
            taskItemView.alpha = 0.45f
        } else {
            if (task.legacyForm) {
                taskItemView.alpha = 0.45f
            } else {
                taskItemView.alpha = 1f
            }
        }
        taskItemView.isEnabled = !disabled

        // Without an accent colour, the tint set by an earlier bind or the layout stays in place.
        branding.accentColor?.let {
            downloadIndicator.indeterminateTintList = ColorStateList.valueOf(it)
        }
        if (item.isDownloading) {
            downloadIndicator.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the spinner's space so the row layout doesn't shift. The warning
            // icon below uses GONE and also toggles its guideline.
            downloadIndicator.visibility = View.INVISIBLE
        }
        if (item.showWarning) {
            warningIcon.visibility = View.VISIBLE
            warningGuideLine.isEnabled = true
        } else {
            warningIcon.visibility = View.GONE
            warningGuideLine.isEnabled = false
        }

        selectGroup.isVisible = item.isSelected
    }

    /**
     * The icon's bounds are shifted by the row's offset in its parent. For example, a row at top
     * 240 with a 40-pixel icon at left 16 and top 12 gives Rect(16, 252, 56, 292).
     */
    fun getItemDetails(): ItemDetailsLookup.ItemDetails<String> = SiteTaskItemDetails(task, adapterPosition) {
        val onScreenX = taskIcon.left + itemView.left
        val onScreenY = taskIcon.top + itemView.top
        Rect(onScreenX, onScreenY, onScreenX + taskIcon.width, onScreenY + taskIcon.height)
    }
}
